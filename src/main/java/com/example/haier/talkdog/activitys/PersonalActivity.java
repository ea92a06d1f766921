/*
 * Edits the user's own profile: name, address, phone and a sex picked from a radio group, sent by
 * POST with the stored access token. listen stores the checked button's label in Sextext and sets
 * isSelect. The complete button sends only after a sex is chosen and the phone field is non-empty.
 * The back button opens MainActivity.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends AppCompatActivity implements View.OnClickListener  {
    private RelativeLayout complate;
    /**
     * Label text of the checked radio button; null until the first selection.
     */
    private String Sextext;
    private ImageButton back_btn;
    private RadioButton mu;
    private RadioButton gong;
    private EditText Name;
    private EditText phone;
    private EditText address;
    /**
     * Endpoint for the "updateUser" action posted by httpAlter.
     */
    private String personalURl="https://talkdog.example/a/userInfor.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        init();
        // listen runs after init because it uses group and back_btn found there; its back-button
        // listener replaces the one init set, and both open MainActivity.
        listen();
    }

    private void init() {
        back_btn = (ImageButton) findViewById(R.id.btn_return);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        mu = (RadioButton) findViewById(R.id.girl);
        gong = (RadioButton) findViewById(R.id.boy);
        Name= (EditText) findViewById(R.id.pensonal_name_text);
        phone= (EditText) findViewById(R.id.phone_text);
        address= (EditText) findViewById(R.id.phone_num);
        complate= (RelativeLayout) findViewById(R.id.alter_compelete);
        complate.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_return:{
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.alter_compelete:{
                // isSelect starts false and becomes true only in onCheckedChanged, so a sex must
                // be tapped at least once.
                if(!isSelect) {
                    Toast.makeText(PersonalActivity.this,"请选择性别",Toast.LENGTH_SHORT).show();
                }  else {
                    // Only the phone is required; name and address may be sent empty.
                    if(phone.getText().toString().equals("")){
                        Toast.makeText(PersonalActivity.this,"请填写电话号码",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        httpAlter();

                    }
                }
                break;
            }
        }
    }

    private void httpAlter() {
        RequestParams params=new RequestParams();
        SharePerfencesHelper.Create(this,"User");
        // Token saved under "access_token" tells the server whose profile to update.
        String token= SharePerfencesHelper.getString("access_token");
        params.put("action","updateUser");
        params.put("token",token);
        params.put("name",Name.getText());
        params.put("address",address.getText());
        params.put("phone",phone.getText());
        // Sends the visible label of the radio button, not its id.
        params.put("sex",Sextext);
        HttpClientUtils.post(personalURl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Only code "200" gives feedback; other codes and network failures show
                    // nothing.
                    if(response.getString("code").equals("200")){
                        Toast.makeText(PersonalActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }
        });
    }

    /**
     * Declared here but used throughout: group from init and listen, isSelect by onClick.
     */
    private RadioGroup group;
    private  boolean isSelect;

    public void listen() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取当前选中的值
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据id获取RadioButton实例
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                // Appending "" turns the label CharSequence into a String.
                Sextext=rb.getText()+"";
                isSelect=true;
                Log.i("tag",rb.getText()+"");
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PersonalActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
