/*
 * Drives LoginActivity under Robolectric against the in-process backend. register creates an
 * account by calling the code-request and register endpoints directly, and logIn fills the two
 * fields and clicks Login. The first test checks the local empty-field hints and the toast for a
 * rejected password. The second test first checks a first login, which opens AlterActivity. It
 * then gives the server-side user a dog name, breed and points, and checks that a later login
 * opens MainActivity and leaves the session, dog and points in shared preferences. Each test
 * registers its own phone number.
 */
package com.example.haier.talkdog.activitys;

import android.widget.EditText;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.MD5Utils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Fills in LoginActivity and presses its login button. */
    static LoginActivity logIn(String phone, String password) {
        // setup() runs create, start and resume, so the views exist before setText is called on
        // them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Returns straight after the click, so any server reply lands later; this is why callers
        // wait with Backend.waitFor.
        login.findViewById(R.id.Login).performClick();
        return login;
    }

    static void register(String phone, String password) throws Exception {
        Backend.start();
        // The code request must come first: it puts a code into Accounts.codes, and the register
        // URL reads that code back for the same phone.
        Backend.get("http://talkdog.example/a/aliResetMsm.php?mobCode=" + phone);
        // The password is sent as its MD5Utils encoding, not as plain text.
        Backend.get("http://talkdog.example/a/userRegister.php?mobile=" + phone + "&smsCode="
                + Accounts.codes.get(phone) + "&pwd=" + MD5Utils.encode(password));
    }

    @Test
    public void emptyFieldsAreHintedAndAWrongPasswordGetsThe402Toast() throws Exception {
        register("13900000001", "secret123");
        // Empty fields are checked before any request, so each hint can be asserted right after
        // the click without waiting.
        assertEquals("账户名不能为空", ((TextView) logIn("", "secret123").findViewById(R.id.hint)).getText().toString());
        assertEquals("密码不能为空", ((TextView) logIn("13900000001", "").findViewById(R.id.hint)).getText().toString());
        logIn("13900000001", "secret124");
        // A password one character off gets only the toast, and IsLogin must stay false
        // afterwards.
        Backend.waitFor(() -> "用户名或者密码错误,请重新进行登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharePerfencesHelper.getBoolean("IsLogin"));
    }

    @Test
    public void theRightPasswordStoresSessionAndDogThenOpensAlterFirstAndMainAfter() throws Exception {
        register("13900000002", "secret123");
        LoginActivity login = logIn("13900000002", "secret123");
        // The toast, scheme and started activity are read only once the login reply has been
        // stored.
        Backend.waitFor(() -> SharePerfencesHelper.getBoolean("IsLogin"));
        assertEquals("第一次登录", ShadowToast.getTextOfLatestToast());
        // BackendServer.schemes records the scheme each path was called with, so this asserts that
        // the login went over https.
        assertEquals("https", BackendServer.schemes.get("/a/userLogin.php"));
        assertEquals(AlterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SharePerfencesHelper.getInt("integral"));

        Accounts.User user = Accounts.users.get("13900000002");
        user.dog.put("dog_name", "旺财");
        user.dog.put("cate_name", "柯基");
        user.integral = 12;
        // Clearing the flag makes the wait below see the second login's result rather than the
        // first one's.
        SharePerfencesHelper.putBoolean("IsLogin", false);
        login = logIn("13900000002", "secret123");
        Backend.waitFor(() -> SharePerfencesHelper.getBoolean("IsLogin"));
        // With a dog now set on the server, the next screen is MainActivity rather than
        // AlterActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13900000002", SharePerfencesHelper.getString("User"));
        // 604800 seconds is seven days: 7 × 24 × 3600.
        assertEquals("604800", SharePerfencesHelper.getString("existTime"));
        assertEquals(12, SharePerfencesHelper.getInt("integral"));
        assertEquals("旺财", SharePerfencesHelper.getString("dog_name"));
        assertEquals("柯基", SharePerfencesHelper.getString("dog_breed"));
        String token = SharePerfencesHelper.getString("access_token");
        // The token kept after login must be accepted by the sign endpoint, which shows it is
        // valid on the server and not just stored locally.
        assertTrue(Backend.get("http://www.server.example/a/sign.php?token=" + token).contains("\"code\":\"200\""));
    }
}
