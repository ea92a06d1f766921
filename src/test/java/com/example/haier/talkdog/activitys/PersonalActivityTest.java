/*
 * Checks the validation and saving of the owner form in PersonalActivity. With a name and an
 * address typed in, the complete button first asks for a sex and then for a phone number. Only a
 * fully filled form reaches the server, whose Accounts user record is then read back field by
 * field.
 */
package com.example.haier.talkdog.activitys;

import android.widget.RadioButton;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Accounts;

import static com.example.haier.talkdog.activitys.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Test
    public void ownerInfoNeedsASexAndAPhoneThenIsSentAndStored() throws Exception {
        Backend.login("13900000031", "secret123");
        // Holds the server-side owner map directly, so the test can check that it stays empty
        // until the form is valid.
        Map<String, String> owner = Accounts.users.get("13900000031").owner;
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        type(personal, R.id.pensonal_name_text, "张三");
        // The text typed into phone_num is asserted below as the owner's address.
        type(personal, R.id.phone_num, "青岛市崂山区");
        personal.findViewById(R.id.alter_compelete).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        ((RadioButton) personal.findViewById(R.id.boy)).setChecked(true);
        personal.findViewById(R.id.alter_compelete).performClick();
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        // Neither of the refused clicks sent anything to the server.
        assertTrue(owner.isEmpty());

        type(personal, R.id.phone_text, "13900000031");
        personal.findViewById(R.id.alter_compelete).performClick();
        Backend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三", owner.get("name"));
        // The checked boy button is stored as the sex value 男.
        assertEquals("男", owner.get("sex"));
        assertEquals("13900000031", owner.get("phone"));
        assertEquals("青岛市崂山区", owner.get("address"));
    }
}
