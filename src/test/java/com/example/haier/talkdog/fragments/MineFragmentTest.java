/*
 * Checks the mine tab's header and its sign-in button against the backend's user record. The test
 * edits that record on the server, logs in again so the phone receives the values, and reads the
 * dog name, points, sign-in state and sex icon. Signing in adds 5 points once. A repeat is refused
 * on the phone while isSign is set and by the server when isSign is cleared, and an unknown token
 * ends the session and opens LoginActivity.
 */
package com.example.haier.talkdog.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.LoginActivity;
import com.example.haier.talkdog.activitys.MainActivity;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Set in the test and read by text.
     */
    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheStoredProfileAndSignInAddsPointsOncePerDay() throws Exception {
        Backend.login("13900000061", "secret123");
        Accounts.User user = Accounts.users.get("13900000061");
        // The server's user record is edited between the two logins; the header is expected to
        // show these values afterwards.
        user.dog.put("dog_name", "旺财");
        user.dog.put("dog_sex", "公");
        user.integral = 10;
        // IsLogin is cleared before the second login, which brings the edited profile down to the
        // phone.
        SharePerfencesHelper.putBoolean("IsLogin", false);
        Backend.login("13900000061", "secret123");
        SharePerfencesHelper.putString("dog_icon", "http://img.lingshi.cccwei.com/icon.jpg");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // each resume loads the dog's pictures through the same request queue
        long threads = Backend.volleyThreads();
        controller.pause().resume().pause().resume();
        // After two resume cycles the thread count must be unchanged, so loading the dog's
        // pictures reuses the queue.
        assertEquals(threads, Backend.volleyThreads());
        main.findViewById(R.id.mine_button).performClick();
        assertEquals("旺财", text(R.id.dog_name));
        assertEquals("10", text(R.id.integral_text));
        assertEquals("未签到", text(R.id.sign_text));
        ImageView sex = (ImageView) main.findViewById(R.id.dog_sex);
        // A dog_sex of "公" must give the mine_male drawable.
        assertEquals(R.drawable.mine_male, shadowOf(sex.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.sign).performClick();
        Backend.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The points rise from 10 to 15, so one sign-in adds 5.
        assertEquals("15", text(R.id.integral_text));
        assertEquals("已签到", text(R.id.sign_text));
        assertEquals(15, user.integral);
        // The sign-in request must have arrived over https.
        assertEquals("https", BackendServer.schemes.get("/a/sign_ing.php"));
        main.findViewById(R.id.sign).performClick();
        // This check has no wait, so the phone itself refuses while isSign is set.
        assertEquals("今天您已经签到了", ShadowToast.getTextOfLatestToast());
        // with the day's mark gone from the phone, the server refuses the second sign-in itself
        SharePerfencesHelper.putBoolean("isSign", false);
        main.findViewById(R.id.sign).performClick();
        Backend.waitFor(() -> "今天你已经签到了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, user.integral);
        // Neither the server record nor the stored points change on a refused sign-in.
        assertEquals(15, SharePerfencesHelper.getInt("integral"));

        // a token the server does not know ends the session
        SharePerfencesHelper.putBoolean("isSign", false);
        // The server does not know this token.
        SharePerfencesHelper.putString("access_token", "0123456789abcdef");
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.sign).performClick();
        Backend.waitFor(() -> "登录信息已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharePerfencesHelper.getBoolean("IsLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
