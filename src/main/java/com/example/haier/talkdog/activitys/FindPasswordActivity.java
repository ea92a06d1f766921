/*
 * Lets the user reset a forgotten password by phone number, using the shared register layout with
 * its title and button text replaced. A text watcher checks the phone field on every change and
 * writes a marker word into the hint view when the number matches the mobile pattern. The
 * verification button only asks the server for an SMS code while that marker is shown. The confirm
 * button checks that both password entries match and have at least 8 characters, then sends phone,
 * SMS code and the encoded password to the reset endpoint. The response code is turned into a
 * toast, and on success the login screen is opened.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.MD5Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private TextWatcher phoneTextWatcher;
    private EditText userPhone, verificationNumber, password, passwordAgain;
    private TextView hint, passwordhint;
    private Button verification;
    /**
     * Latest phone text, rewritten by the watcher on every edit of the phone field.
     */
    private String number;
    private String URL_RESET_PASSWORD = "https://www.pet-service.example/a/userResetPwd.php";
    /**
     * Marker text for a valid phone number; onClick compares the hint view against this same
     * string, so the hint's text serves as the validity flag.
     */
    private String sure = "正确";
    private ImageButton back;
    private RelativeLayout register;
    /**
     * Endpoint that sends the SMS verification code; it is called with a GET carrying the phone
     * under "mobCode".
     */
    private String URl = "http://www.pet-service.example/a/aliResetMsm.php";
    private TextView title;
    private TextView sure_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The register layout is reused here; the title and confirm-button label are overwritten
        // in init.
        setContentView(R.layout.activity_register);
        init();/*初始化*/
        listen();/*控件监听*/
    }

    private void listen() {
        back.setOnClickListener(this);
        verification.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    private void init() {
        back = (ImageButton) findViewById(R.id.btn_return);
        verification = (Button) findViewById(R.id.verifical_button);
        userPhone = (EditText) findViewById(R.id.phone_number);
        verificationNumber = (EditText) findViewById(R.id.verification_code);
        password = (EditText) findViewById(R.id.new_code);
        hint = (TextView) findViewById(R.id.hint_text);
        passwordhint = (TextView) findViewById(R.id.passwordhint);
        passwordAgain = (EditText) findViewById(R.id.new_code_again);
        register = (RelativeLayout) findViewById(R.id.Register);

        title=(TextView)findViewById(R.id.title);
        sure_text=(TextView)findViewById(R.id.sure_text);
        title.setText("找回密码");
        sure_text.setText("确定修改");
        // Only onTextChanged does work; the before/after callbacks are left empty.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                number = userPhone.getText().toString();
                // A valid number shows the marker, and anything else clears the hint, so the
                // verification button stops working as soon as the number becomes invalid again.
                if (isMobileNO(number))
                    hint.setText(sure);
                else
                    hint.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        userPhone.addTextChangedListener(phoneTextWatcher);
    }

    /*判断输入的号码是否合适*/
    public static boolean isMobileNO(String mobiles) {
        // Accepts 11 digits in total: a prefix of 13x, 14x, 15x (any digit but 4), 17x or 18x,
        // then 8 more digits; for example "13812345678" passes while "15412345678" and
        // "1381234567" fail.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return://返回登录界面
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.verifical_button://请求验证码
                // Compares the hint's CharSequence with the marker string, which is true only when
                // the watcher last judged the number valid.
                if (hint.getText().equals(sure))
                    httpVerification();
                break;
            case R.id.Register:
                // Equality is checked first, so a mismatch reports "passwords differ" even when
                // both entries are also too short.
                if (password.getText().toString().equals(passwordAgain.getText().toString())){
                    if (password.getText().length()>=8)
                        httpResetPassword();
                    else
                        passwordhint.setText("请至少输入8位数的密码");
                }else
                    passwordhint.setText("两次密码不相同");
                break;

        }

    }

    /*请求验证码*/
    private void httpVerification() {
        RequestParams params = new RequestParams();
        params.put("mobCode", userPhone.getText());
        HttpClientUtils.get(URl, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Toast.makeText(FindPasswordActivity.this, "已请求验证码成功，请留意", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(FindPasswordActivity.this, "网络通信有问题，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(FindPasswordActivity.this, "网络通信有问题，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*请求重置密码*/
    private void httpResetPassword() {
        RequestParams params = new RequestParams();
        params.put("action", "resetPwd");//设置值
        params.put("phone",""+userPhone.getText());
        params.put("smsCode",verificationNumber.getText().toString());
        // The second password field is sent after MD5Utils.encode; at this point it equals the
        // first field.
        params.put("pwd",MD5Utils.encode(passwordAgain.getText().toString()));
        HttpClientUtils.get(URL_RESET_PASSWORD, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
        Log.i("tag",response.toString());
        try {
            // Codes 401, 402 and 403 map to empty-account, expired-code and wrong-code toasts; any
            // other code shows nothing, and a missing "code" key ends in the JSONException
            // handler.
            if(response.getString("code").equals("401"))
            {
                Toast.makeText(FindPasswordActivity.this,"账号密码不能为空", Toast.LENGTH_SHORT).show();
            }
            else if(response.getString("code").equals("402"))
            {
                Toast.makeText(FindPasswordActivity.this,"验证码已过期", Toast.LENGTH_SHORT).show();
            }
            else if(response.getString("code").equals("403"))
            {
                Toast.makeText(FindPasswordActivity.this,"验证码不正确", Toast.LENGTH_SHORT).show();
            }
            else if(response.getString("code").equals("200"))
            {
                Toast.makeText(FindPasswordActivity.this,"设置密码成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FindPasswordActivity.this,LoginActivity.class);
                startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
            }
            // Only the string-body failure is handled here, and it only logs; the user sees no
            // message for it.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("请求失败","请求失败");

            }
        });
    }
}
