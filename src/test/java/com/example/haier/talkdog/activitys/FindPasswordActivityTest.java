/*
 * Resets the password of a freshly registered account through the reset screen. A code is
 * requested for the phone and typed in, the new password is entered twice and sent; the test then
 * expects the success toast, an https request and a move to the login screen. Sending the same
 * code a second time must be refused as expired. Finally the old password must fail to log in and
 * the new one must succeed, which stores the login flag and the user's phone.
 */
package com.example.haier.talkdog.activitys;

import backend.BackendServer;
import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.haier.talkdog.activitys.RegisterActivityTest.requestCode;
import static com.example.haier.talkdog.activitys.RegisterActivityTest.text;
import static com.example.haier.talkdog.activitys.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Test
    public void aFreshCodeResetsThePasswordOnceAndTheNewOneLogsIn() throws Exception {
        LoginActivityTest.register("17700000021", "oldpass123");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        assertEquals("找回密码", text(find, R.id.title));
        assertEquals("确定修改", text(find, R.id.sure_text));
        // The code returned by requestCode for this phone is typed into the field, and the hint is
        // checked right after typing.
        type(find, R.id.verification_code, requestCode(find, "17700000021"));
        assertEquals("正确", text(find, R.id.hint_text));
        type(find, R.id.new_code, "newpass123");
        type(find, R.id.new_code_again, "newpass123");
        find.findViewById(R.id.Register).performClick();
        Backend.waitFor(() -> "设置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The path's entry in BackendServer.schemes shows which scheme the reset request used.
        assertEquals("https", BackendServer.schemes.get("/a/userResetPwd.php"));
        assertEquals(LoginActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        // The same, already used code is sent again without requesting a new one, so the refusal
        // shows that a code resets the password once only.
        find.findViewById(R.id.Register).performClick();
        Backend.waitFor(() -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in with the old password must fail before the new one is tried, which proves the
        // reset replaced the password instead of adding a second one.
        LoginActivityTest.logIn("17700000021", "oldpass123");
        Backend.waitFor(() -> "用户名或者密码错误,请重新进行登录".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivityTest.logIn("17700000021", "newpass123");
        Backend.waitFor(() -> SharePerfencesHelper.getBoolean("IsLogin"));
        assertEquals("17700000021", SharePerfencesHelper.getString("User"));
    }
}
