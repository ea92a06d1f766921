/*
 * Signs a user in. init binds the views and opens the "User" preference store, and listen routes
 * four clickables to onClick. The login branch requires both fields to be non-empty, then
 * httpLogin sends the name and an MD5 digest of the password and reads the server's "code". On
 * "200" the reply is parsed into LoginInfo, and saveBaseInfo copies account, token, points and dog
 * profile into preferences. The user then goes to AlterActivity on first login and to MainActivity
 * otherwise; other codes only show toasts.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.LoginInfo;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.MD5Utils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Button register_btn, findCode_btn;          //注册按钮，找回密码按钮
    private RelativeLayout login;                      //登陆按钮
    private TextView hint;                             //提示信息
    /**
     * Name of the preference store, and also the key under which saveBaseInfo stores the uid.
     */
    private String User = "User";                      //用户
    private EditText UserName, UserCode;               //登陆界面用户名组件，登陆界面密码组件
    private  ImageButton back;                         //返回按钮
    private  LoginInfo info;                          //登陆信息解析
    private  Gson gson;                               //用Gson来解析
    /**
     * Login endpoint, called with GET, so the loopj client appends the name and digest to the
     * query string.
     */
    private String URL_LOGIN = "https://www.service-host.example/a/userLogin.php";//登陆的链接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();                //初始化
        listen();
    }

    //初始化
    private void init() {
        register_btn = (Button) findViewById(R.id.register_button);     //注册按钮
        findCode_btn = (Button) findViewById(R.id.button_find);        //找回密码按钮
        UserName = (EditText) findViewById(R.id.loginPhone);           //输入用户名
        UserCode = (EditText) findViewById(R.id.login_password);       //输入密码
        login = (RelativeLayout) findViewById(R.id.Login);             //登陆按钮
        back = (ImageButton) findViewById(R.id.btn_return);
        hint = (TextView) findViewById(R.id.hint);                    //提示信息
        // Opening the store here readies it for reads and writes made later on this screen.
        SharePerfencesHelper.Create(this, User);           //打开用户数据存储
    }

    //设置监听
    private void listen() {
        register_btn.setOnClickListener(this);
        findCode_btn.setOnClickListener(this);
        login.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_button:          //注册
                // Register and find-password open without finish, so back returns to this login
                // screen.
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.button_find:
                Intent intent =new Intent(this, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.Login:
                // The username is checked first, so with both fields empty only the account
                // message appears; each message replaces the previous hint text.
                if (!UserName.getText().toString().equals("")) {   //判断用户是否输入用户名
                    if (!UserCode.getText().toString().equals(""))
                    httpLogin();                       //提交登录
                   else
                    {
                        hint.setText("密码不能为空");
                    }
                } else {
                    hint.setText("账户名不能为空");
                }

                break;
            // Back opens MainActivity and finishes, removing the login screen from the stack.
            case R.id.btn_return:
                Intent intent2 = new Intent(this,MainActivity.class);
                startActivity(intent2);
                finish();
                break;
        }
    }

    //登陆
    private void httpLogin() {
        RequestParams params = new RequestParams();
        params.put("user", UserName.getText() + "");          //传用户名和密码
        // Only the digest from MD5Utils.encode goes into the request, so the server receives the
        // encoded form of the typed password.
        params.put("passWord", MD5Utils.encode(UserCode.getText().toString()));
        // A fresh Gson per request; it is used only in the "200" branch to map the whole reply
        // onto LoginInfo.
        gson = new Gson();
        HttpClientUtils.get(URL_LOGIN, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("tag", "login status " + statusCode);
                try {
                    // Codes are compared as strings: 401 means missing input, 402 wrong
                    // credentials and 403 a general failure. Each shows a toast, and any other
                    // code that is not "200" does nothing.
                    if (response.getString("code").equals("401")) {
                        Toast.makeText(LoginActivity.this, "请输入密码和账号", Toast.LENGTH_SHORT).show();
                    } else if (response.getString("code").equals("402")) {
                        Toast.makeText(LoginActivity.this, "用户名或者密码错误,请重新进行登录", Toast.LENGTH_SHORT).show();
                    } else if (response.getString("code").equals("403")) {
                        Toast.makeText(LoginActivity.this, "登录失败请重新登录", Toast.LENGTH_SHORT).show();

                    } else if (response.getString("code").equals("200")) {
                        //登录接口不报错的时候会在返回json中带出code为200，表示请求下来了数据
                        info = gson.fromJson(response.toString(), LoginInfo.class);
                        // 用户资料里面的firstlogin为0时代表第一次登陆
                        if (info.getFirstlogin().equals("0")) {
                            //firstlogin为0，就跳转到修改界面去修改信息
                            Toast.makeText(LoginActivity.this, "第一次登录", Toast.LENGTH_SHORT).show();
                            // Data is saved before AlterActivity starts. This branch does not
                            // finish, so back from AlterActivity returns to login.
                            saveBaseInfo(info);//调用保存
                            Intent intent = new Intent(LoginActivity.this, AlterActivity.class);
                            startActivity(intent);
                        } else if (info.getMessage().equals("001")) {
                            saveBaseInfo(info);
                            //跳到首页去
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            saveBaseInfo(info);
                            //跳到首页去
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(LoginActivity.this, "网络出问题，请检查", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Rewrites the session and profile from one parsed reply into the "User" store; each put
     * overwrites the value from any earlier login.
     */
    private void saveBaseInfo(LoginInfo info) {
        SharePerfencesHelper.Create(LoginActivity.this, User);
        // The uid is stored under the key "User", the same text as the store name.
        SharePerfencesHelper.putString(User, info.getData().getUid());
        SharePerfencesHelper.putBoolean("IsLogin", true);
        SharePerfencesHelper.putString("access_token", info.getData().getAccess_token());
        SharePerfencesHelper.putString("created_time", info.getData().getCreated_time());
        // The expiry goes through String.valueOf, so a value of 7200 is stored as the text "7200"
        // under existTime.
        SharePerfencesHelper.putString("existTime", String.valueOf(info.getData().getExpire_in()));
        Log.i("tag","0"+info.getUser().getIntegral());
        // Points are stored as an int only when the text is not empty: "150" becomes 150. An empty
        // value leaves any earlier stored integral unchanged, and Integer.parseInt needs decimal
        // digits.
        if (!info.getUser().getIntegral().equals("")){
             SharePerfencesHelper.putInt("integral",Integer.parseInt(info.getUser().getIntegral()));
         }
        Log.i("tag","1");
        // Dog fields are stored as strings under dog_ keys, with renamed sources: breed takes
        // cate_name, icon takes min_img, brand takes brand_zh, and "montion" takes motion_bg.
        SharePerfencesHelper.putString("dog_name", info.getDog().getDog_name());
        SharePerfencesHelper.putString("dog_sex", info.getDog().getDog_sex());
        SharePerfencesHelper.putString("dog_birthday", info.getDog().getDog_birthday());
        SharePerfencesHelper.putString("dog_breed", info.getDog().getCate_name());
        SharePerfencesHelper.putString("dog_weight", info.getDog().getWeight());
        SharePerfencesHelper.putString("dog_brand", info.getDog().getBrand_zh());
        SharePerfencesHelper.putString("dog_type", info.getDog().getType_name());
        SharePerfencesHelper.putString("dog_birthPlace", info.getDog().getBirthplace());
        SharePerfencesHelper.putString("dog_family", info.getDog().getDog_family());
        SharePerfencesHelper.putString("dog_studbook", info.getDog().getStudbook());
        SharePerfencesHelper.putString("dog_character", info.getDog().getDog_character());
        SharePerfencesHelper.putString("dog_icon", info.getDog().getMin_img());
        SharePerfencesHelper.putString("dog_bg", info.getDog().getDog_bg());
        SharePerfencesHelper.putString("montion", info.getDog().getMotion_bg());

    }
}
