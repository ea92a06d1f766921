/*
 * Settings screen that mirrors stored preferences into switches and labels, writes switch changes
 * back, and handles the rows for logout, update, feedback, about and calling the service phone. On
 * each resume it refreshes the views from SharePerfencesHelper, attaches the switch listeners and
 * asks for CALL_PHONE until the user refuses once. The call row becomes clickable only after the
 * permission is granted. Turning the publicity switch also posts the choice to a server, which can
 * make the stored flag revert.
 */
package com.example.haier.talkdog.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.GetVersion;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.example.haier.talkdog.utils.UpdateManger;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class SettinglActvity extends AppCompatActivity implements View.OnClickListener{
    private Switch voice,translation,publicity;
    private RelativeLayout update,idea,quit,about,call;
    private ImageButton back;
    private TextView Login,phone,version;
    private ImageView hint;
    /**
     * Set by doFailSomething and never reset, so after one refusal this instance stops asking in
     * onResume; a new instance of the activity asks again.
     */
    private boolean refused;
    /**
     * Preference keys. Voice and Translation are stored inverted, true meaning the switch is off,
     * while Publicity is stored as shown.
     */
    private String Voice = "voice";
    private String Translation = "translation";
    private String Setting = "Setting";
    private String Publicity = "Publicity";
    /**
     * Endpoint that receives the publicity choice from httpOpen.
     */
    private String ShowInfoUrl="https://www.server.example/a/showinfo.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_setting);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setBaseInfo();
        // setBaseInfo runs before listen, so on the first resume its setChecked calls reach no
        // listener; on later resumes the listeners from the previous call are still attached, and
        // a setChecked that changes a switch runs them, for publicity including a server request.
        listen();
        // Not asked again once refused: the closed dialog resumes this screen.
        if (!refused) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            "android.permission.CALL_PHONE"
                    )
                    .request();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method below annotated with the
        // matching request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
           // Only here does the call row get a click listener, so without the permission tapping
           // it does nothing.
           call.setOnClickListener(this);
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        refused = true;
        Toast.makeText(this, "电话没有权限", Toast.LENGTH_SHORT).show();
    }

    private void setBaseInfo(){
        // Create is called before the getters below; listen and onClick later use the same static
        // helper.
        SharePerfencesHelper.Create(getApplicationContext(), "User");
        //從緩存中拿到基本信息
        Boolean login = SharePerfencesHelper.getBoolean("IsLogin");
        if (!login){
            Login.setText("登录");
        }
        boolean isVoice = SharePerfencesHelper.getBoolean(Voice);
        if (isVoice){
            // Stored true means off (see listen), so only the off case is applied; otherwise the
            // switch keeps the layout's state.
            voice.setChecked(false);
        }
        boolean isTranslation = SharePerfencesHelper.getBoolean(Translation);
        if (isTranslation){
            translation.setChecked(false);
        }
        boolean isPublicity = SharePerfencesHelper.getBoolean(Publicity);
        // Unlike the two keys above, Publicity true means on; again only the off case is applied.
        if (!isPublicity){
            publicity.setChecked(false);
        }
        // The layout's phone text stays unless a non-empty servicePhone is stored; the call row
        // later dials whatever this view shows.
        if (!SharePerfencesHelper.getString("servicePhone").equals("")) {
            phone.setText("" + SharePerfencesHelper.getString("servicePhone"));
        }
        int VersionCode= SharePerfencesHelper.getInt("versionCode");
        // A stored versionCode above the installed one, e.g. 12 against 11, shows the stored
        // versionName and the spot image; an equal or lower code shows the installed version name.
        if (VersionCode>GetVersion.getVerCode(this)){
            version.setText("发现新版本："+SharePerfencesHelper.getString("versionName"));
            hint.setImageResource(R.drawable.spot);
        }else {
            version.setText("本版本号：" + GetVersion.getVerName(this));

        }
    }
    private void listen(){
        //监听 声音 翻译 开关状态
        voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked stores false and unchecked stores true, the inverse that setBaseInfo
                // reads back; translation below follows the same rule.
                if(isChecked){
                    SharePerfencesHelper.putBoolean(Voice,false);
                }else{
                    SharePerfencesHelper.putBoolean(Voice,true);
                }
            }
        });

        translation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharePerfencesHelper.putBoolean(Translation,false);
                }else{
                    SharePerfencesHelper.putBoolean(Translation,true);
                }
            }
        });

        publicity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //开启社交
                    SharePerfencesHelper.putBoolean(Publicity,true);
                    httpOpen(isChecked);
                }else {
                    //关闭社交
                    SharePerfencesHelper.putBoolean(Publicity,false);
                    httpOpen(isChecked);
                }
            }
        });

    }

    /**
     * Posts the action, the stored access token and show as 1 or 0 to ShowInfoUrl. The caller has
     * already written the flag; on code "400" it is set back to the opposite of isChecked, while
     * the switch stays where the user left it. Code "200" only shows the server's message, other
     * codes do nothing, and a response without code or message ends in the JSONException branch.
     */
    private void httpOpen(boolean isChecked){
        RequestParams params=new RequestParams();
        params.put("action","showinfo");
        String token=SharePerfencesHelper.getString("access_token");
        params.put("token",token);
        if (isChecked){
            params.put("show",1);
        }
        else {
            params.put("show",0);
        }
        HttpClientUtils.post(ShowInfoUrl, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                //请求成功返回的数据
                try {
                    if (response.getString("code").equals("200")){
                        Toast.makeText(getApplicationContext(),response.getString("message"),Toast.LENGTH_SHORT).show();
                    }else if(response.getString("code").equals("400")){
                        SharePerfencesHelper.putBoolean(Publicity,!isChecked);
                        Toast.makeText(getApplicationContext(),response.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Every row except call_phone gets this activity as click listener here; call_phone waits for
     * doSomething.
     */
    private void init(){
        update = (RelativeLayout) findViewById(R.id.update);
        idea= (RelativeLayout) findViewById(R.id.idea);
        quit = (RelativeLayout) findViewById(R.id.quit);
        about = (RelativeLayout) findViewById(R.id.about);
        call = (RelativeLayout) findViewById(R.id.call_phone);
        update.setOnClickListener(this);
        idea.setOnClickListener(this);
        quit.setOnClickListener(this);
        about.setOnClickListener(this);
        hint= (ImageView) findViewById(R.id.hint_image);
        version= (TextView) findViewById(R.id.version_text);
        Login= (TextView) findViewById(R.id.Login);
        phone = (TextView) findViewById(R.id.phone);
        voice = (Switch) findViewById(R.id.sound_select);
        translation = (Switch) findViewById(R.id.translate_sound);
        publicity= (Switch) findViewById(R.id.switch3);
        //返回操作
        back= (ImageButton) findViewById(R.id.btn_return);

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quit:
                //退出登录
                if (SharePerfencesHelper.getBoolean("IsLogin")){
                    SharePerfencesHelper.putBoolean("IsLogin", false);//记录登陆状态
                    SharePerfencesHelper.putString("access_token", null);//记录token
                    Intent intent=new Intent(this,MainActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.btn_return:
                Intent intent3=new Intent(this,MainActivity.class);
                startActivity(intent3);
                //返回操作
                break;
            case R.id.update:
                //检测更新
                int VersionCode=SharePerfencesHelper.getInt("versionCode");
                if (VersionCode>GetVersion.getVerCode(this)){
                    if (!SharePerfencesHelper.getString("apkUrl").equals("")){
                        UpdateManger updateManger=new UpdateManger(this,SharePerfencesHelper.getString("apkUrl"));
                        updateManger.checkUpdateInfo();
                    }
                }else {
                    Toast.makeText(this,"已经是最新版本了",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.idea:
                //意见反馈
                Intent intent1 = new Intent(this, IdeaActivity.class);
                startActivity(intent1);
                break;
            case R.id.about:
                //关于我们
                Intent intent2 = new Intent(this, AboutActivity.class);
                startActivity(intent2);
                break;
            case R.id.call_phone:
                //电话
                String strMobile = phone.getText().toString();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
                // Checked again because starting ACTION_CALL without CALL_PHONE throws a
                // SecurityException; without the permission the tap is ignored.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }

                break;
        }
    }
}
