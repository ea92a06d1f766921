/*
 * Checks that PeosonalActvity fills its dog profile from the server rather than from local
 * preferences. After a login, the dog is written on the server through the editDog endpoint and
 * the activity is opened. Once its success toast appears, every text field, and the stored name
 * and brand, must match what was written. text reads a TextView's current text by id.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PeosonalActvityTest {

    @Test
    public void loadsTheStoredDogFromTheServerAndShowsIt() throws Exception {
        // Logs in through the backend helper; the edit request below reads the access_token left
        // in preferences.
        Backend.login("13900010005", "dog123");
        // Stored from another phone: this phone's prefs still hold the empty dog of the login.
        Backend.get("http://www.dogservice.example/a/userDogInfor.php?action=editDog&token="
                + SharePerfencesHelper.getString("access_token") + "&name=" + URLEncoder.encode("豆豆", "UTF-8")
                + "&sex=" + URLEncoder.encode("公", "UTF-8") + "&birthday=2018-01-20&cate="
                + URLEncoder.encode("柯基", "UTF-8") + "&weight=11&character=" + URLEncoder.encode("温顺", "UTF-8")
                + "&brand_zh=" + URLEncoder.encode("宝路", "UTF-8") + "&type_name="
                + URLEncoder.encode("鸡肉味幼犬粮", "UTF-8") + "&family=" + URLEncoder.encode("柯基家族", "UTF-8"));
        // An empty local name proves that whatever is shown later can only come from the server
        // request.
        assertEquals("", SharePerfencesHelper.getString("dog_name"));

        PeosonalActvity personal = Robolectric.buildActivity(PeosonalActvity.class).setup().get();
        Backend.waitFor(() -> "数据请求成功".equals(ShadowToast.getTextOfLatestToast()));
        // The expected order is header name, name, sex, birthday, breed, weight, character, family
        // and food type; the brand is not on screen and is checked in preferences instead.
        assertEquals("豆豆|豆豆|公|2018-01-20|柯基|11|温顺|柯基家族|鸡肉味幼犬粮", text(personal, R.id.dog_name) + "|"
                + text(personal, R.id.pensonal_name_text) + "|" + text(personal, R.id.pensonal_sex_text) + "|"
                + text(personal, R.id.pensonal_birday_text) + "|" + text(personal, R.id.pensonal_breed_text) + "|"
                + text(personal, R.id.pensonal_weight_text) + "|" + text(personal, R.id.pensonal_character_text) + "|"
                + text(personal, R.id.pensonal_family_text) + "|" + text(personal, R.id.pensonal_dogfood_text));
        // Loading also writes the fetched name and brand back into the preferences.
        assertEquals("豆豆|宝路", SharePerfencesHelper.getString("dog_name") + "|" + SharePerfencesHelper.getString("dog_brand"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
