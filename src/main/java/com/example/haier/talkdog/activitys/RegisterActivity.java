/*
 * Registration screen: phone number, SMS code, password entered twice and an agreement checkbox. A
 * TextWatcher checks the phone number on each edit and writes the sure marker into hint; the code
 * button sends a request only while hint holds that marker. Register checks matching passwords, a
 * length of at least 8 and the agreement, then sends the phone, the SMS code and an MD5 hash of
 * the password. The response code picks a toast, and "200" moves on to LoginActivity.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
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

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton back;
    private Button verification;
    private EditText userPhone;
    private EditText verificationNumber;
    private EditText password;
    private EditText passwordAgain;
    private RelativeLayout register;
    private RadioButton radioButton;
    private TextView hint;
    private String number;
    private TextWatcher phoneTextWatcher;
    private String URL_REGISTER="https://talkdog.example/a/userRegister.php";
    /**
     * Marker shown in hint when the number is valid; onClick compares hint's text with it, so the
     * hint text doubles as the validity flag.
     */
    private String sure="正确";
    private TextView passwordhint;
    /**
     * Endpoint that sends the SMS verification code.
     */
    private String URl="http://talkdog.example/a/aliResetMsm.php";
    private Button Ip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        listen();
    }

    private void listen() {
        back.setOnClickListener(this);
        verification.setOnClickListener(this);
        register.setOnClickListener(this);
        Ip.setOnClickListener(this);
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
        radioButton = (RadioButton) findViewById(R.id.radioButton);
        Ip= (Button) findViewById(R.id.IP);
        //简单验证手机号
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; both hold the same text here.
                number = userPhone.getText().toString();
                if (isMobileNO(number)) {
                    // Writing or clearing the marker on every edit keeps the code button in step
                    // with the current number.
                    hint.setText(sure);
                } else {
                    hint.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        //添加监听器
        userPhone.addTextChangedListener(phoneTextWatcher);

    }

    /**
     * 判断手机号码是否合法
     */
    public static boolean isMobileNO(String mobiles) {
        // Eleven digits: prefix 13, 14, 17 or 18 with any third digit, or 15 with any digit but 4
        // ([^4,\\D] excludes 4, the comma and non-digits), then exactly 8 digits. E.g.
        // "15012345678" passes, "15412345678" fails and the 10-digit "1381234567" fails. The
        // pattern is recompiled on every call.
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return: {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.Register: {
                //两次密码输入要一致
                if (password.getText().toString().equals(passwordAgain.getText().toString())) {
                    //密码至少8位
                    if (password.getText().length() >= 8) {
                        //勾选阅读协议
                        if (radioButton.isChecked()) {
                            httpRegister();
                        } else {
                            Toast.makeText(this, "请阅读协议", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        passwordhint.setText("请至少输入8位数的密码");
                    }
                } else {
                    passwordhint.setText("两次密码不相同");
                }
                break;
            }
            case R.id.verifical_button: {
                //获取验证码要提醒号码正确
                if (hint.getText().equals(sure)) {
                    httpVerification();
                }
                break;
            }
            //查看用户协议
            case R.id.IP:{
                Intent intent=new Intent(this,IPActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    //请求验证码
    private void httpVerification() {
        RequestParams params=new RequestParams();
        // The typed phone number goes under "mobCode".
        params.put("mobCode",userPhone.getText());
        HttpClientUtils.get(URl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Shown for any successful JSON response; the body is not inspected.
                Toast.makeText(RegisterActivity.this,"已请求验证码成功，请留意",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    private void httpRegister() {
        RequestParams params = new RequestParams();
        params.put("mobile", "" + userPhone.getText());
        params.put("smsCode", verificationNumber.getText().toString());
        // Hashes passwordAgain, which onClick has already checked equals password.
        params.put("pwd", MD5Utils.encode(passwordAgain.getText().toString()));
        HttpClientUtils.get(URL_REGISTER, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Each code gets its own toast; a code not listed shows nothing, and a missing
                    // "code" throws JSONException, caught below.
                    if(response.getString("code").equals("401")){
                        Toast.makeText(RegisterActivity.this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                    else if(response.getString("code").equals("402")){
                        Toast.makeText(RegisterActivity.this, "验证码过期，请重新请求", Toast.LENGTH_SHORT).show();
                    }
                    else if(response.getString("code").equals("403")){
                        Toast.makeText(RegisterActivity.this, "验证码不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                     else if(response.getString("code").equals("200")){
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                        // On "200" the login screen opens and finish drops this screen from the
                        // back stack.
                        Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else if(response.getString("code").equals("40")){
                        Toast.makeText(RegisterActivity.this, "注册失败，用户已存在", Toast.LENGTH_SHORT).show();
                    }
                    else if(response.getString("code").equals("400")){
                        Toast.makeText(RegisterActivity.this, "没有接受用户注册资料", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Covers failures whose body is plain text.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(RegisterActivity.this,"网络通信有问题，请检查网络",Toast.LENGTH_SHORT).show();
            }

            // Covers failures whose body parsed as JSON; both overloads show the same network
            // toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(RegisterActivity.this,"网络通信有问题，请检查网络",Toast.LENGTH_SHORT).show();
            }
        });

    }

}
