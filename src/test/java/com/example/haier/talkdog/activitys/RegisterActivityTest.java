/*
 * Drives RegisterActivity against the backend. requestCode clears any old code for the phone,
 * clicks the verification button and waits for the backend to log a new code, which the test then
 * types in. The first test covers the live code hint, the password-mismatch, too-short and
 * agreement checks, and a successful https registration that returns to LoginActivity. It then
 * registers the same phone again, which is refused and leaves the stored password unchanged. The
 * second test covers a code sent before any was requested, a wrong code, and the agreement screen.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.Screen;
import com.example.haier.talkdog.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * setText fires any TextWatcher on the field, just as typing would; other tests import this
     * helper and text.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the phone and asks for a code; gives the code the stand-in logged. */
    static String requestCode(Activity activity, String phone) {
        // Removing the old code first means the wait below can only be satisfied by a code issued
        // for this click.
        Accounts.codes.remove(phone);
        type(activity, R.id.phone_number, phone);
        activity.findViewById(R.id.verifical_button).performClick();
        Backend.waitFor(() -> Accounts.codes.containsKey(phone));
        return Accounts.codes.get(phone);
    }

    @Test
    public void aGoodFormRegistersOnceAndEachSlipGetsItsHint() throws Exception {
        Backend.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With only ten digits in the number, the hint stays empty.
        type(register, R.id.phone_number, "1390000001");
        assertEquals("", text(register, R.id.hint_text));
        // requestCode retypes the phone with all eleven digits before asking for a code, and its
        // result is typed as the code.
        type(register, R.id.verification_code, requestCode(register, "13900000011"));
        // The hint changes as soon as the matching code is typed, before any submit.
        assertEquals("正确", text(register, R.id.hint_text));
        Backend.waitFor(() -> "已请求验证码成功，请留意".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.new_code, "dog12345");
        type(register, R.id.new_code_again, "dog12346");
        register.findViewById(R.id.Register).performClick();
        // Password errors go to passwordhint rather than a toast, so no wait is needed.
        assertEquals("两次密码不相同", text(register, R.id.passwordhint));
        type(register, R.id.new_code, "dog1234");
        type(register, R.id.new_code_again, "dog1234");
        register.findViewById(R.id.Register).performClick();
        // Seven characters is one short of the eight-character minimum.
        assertEquals("请至少输入8位数的密码", text(register, R.id.passwordhint));
        type(register, R.id.new_code, "dog12345");
        type(register, R.id.new_code_again, "dog12345");
        register.findViewById(R.id.Register).performClick();
        // With valid matching passwords, an unchecked agreement button still blocks the request.
        assertEquals("请阅读协议", ShadowToast.getTextOfLatestToast());
        ((RadioButton) register.findViewById(R.id.radioButton)).setChecked(true);
        register.findViewById(R.id.Register).performClick();
        Backend.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
        // The server keeps the MD5Utils encoding of the password.
        assertEquals(MD5Utils.encode("dog12345"), Accounts.users.get("13900000011").pwd);
        assertEquals("https", BackendServer.schemes.get("/a/userRegister.php"));

        // A fresh activity with the same phone exercises the duplicate-user case.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.verification_code, requestCode(register, "13900000011"));
        type(register, R.id.new_code, "other1234");
        type(register, R.id.new_code_again, "other1234");
        ((RadioButton) register.findViewById(R.id.radioButton)).setChecked(true);
        register.findViewById(R.id.Register).performClick();
        Backend.waitFor(() -> "注册失败，用户已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second attempt leaves the first password in place.
        assertEquals(MD5Utils.encode("dog12345"), Accounts.users.get("13900000011").pwd);
    }

    @Test
    public void aMissingOrWrongCodeIsRefusedAndTheAgreementOpens() throws Exception {
        Backend.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_number, "13900000012");
        // No code has been requested for this phone yet, so the server answers that the code has
        // expired.
        type(register, R.id.verification_code, "123456");
        type(register, R.id.new_code, "dog12345");
        type(register, R.id.new_code_again, "dog12345");
        ((RadioButton) register.findViewById(R.id.radioButton)).setChecked(true);
        register.findViewById(R.id.Register).performClick();
        Backend.waitFor(() -> "验证码过期，请重新请求".equals(ShadowToast.getTextOfLatestToast()));
        String code = requestCode(register, "13900000012");
        // Types whichever of the two six-digit values differs from the issued code, so the code is
        // wrong whatever the backend chose.
        type(register, R.id.verification_code, code.equals("123456") ? "654321" : "123456");
        register.findViewById(R.id.Register).performClick();
        Backend.waitFor(() -> "验证码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt created the user.
        assertTrue(!Accounts.users.containsKey("13900000012"));

        register.findViewById(R.id.IP).performClick();
        // The agreement activity is built from the intent that the IP click started.
        IPActivity agreement = Robolectric.buildActivity(IPActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertTrue(Screen.describe(agreement).contains("用户协议"));
        agreement.findViewById(R.id.btn_return).performClick();
        assertTrue(agreement.isFinishing());
    }
}
