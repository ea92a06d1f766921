/*
 * Lets a user send free-text feedback to the server. onCreate inflates the layout, and init wires
 * the back button and the confirm area to the shared onClick. The confirm branch rejects blank
 * input with a toast; otherwise httpInfo posts the text with the stored access token and reports
 * the server's reply through toasts. The back branch opens the settings screen and finishes this
 * one.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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

//用户反馈
public class IdeaActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageButton backButton;
    private RelativeLayout relativeLayout;
    private EditText ideaText;
    /**
     * Feedback endpoint; httpInfo posts the action, token and content fields here.
     */
    private String URl = "https://www.service-host.example/a/feedback.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea);
        init();
    }

    /**
     * The lookups only find these views after setContentView has run in onCreate, so init must
     * keep being called after it.
     */
    private void init() {
        backButton = (ImageButton) findViewById(R.id.btn_return);
        ideaText = (EditText) findViewById(R.id.editText);
        relativeLayout = (RelativeLayout) findViewById(R.id.sure_text);

        backButton.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_return:         //返回按钮
                // Opens SettinglActvity explicitly and finishes, so this screen leaves the back
                // stack instead of staying under settings.
                Intent intent = new Intent(this,SettinglActvity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.sure_text:
                // Only an exactly empty string is rejected; whitespace such as "  " passes the
                // check and is sent as feedback.
                if (!ideaText.getText().toString().equals("")){
                    httpInfo();
                }else {
                    Toast.makeText(getBaseContext(),"内容不能为空",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void httpInfo() {
        RequestParams params = new RequestParams();
        // Opens the "User" preference store before the read; LoginActivity.saveBaseInfo writes
        // access_token under this same store name.
        SharePerfencesHelper.Create(this,"User");
        String token = SharePerfencesHelper.getString("access_token");
        params.put("action","feedback");
        params.put("token",token);
        // Concatenating with "" turns the Editable into a plain String for the request.
        params.put("content",ideaText.getText()+"");
        // The request runs asynchronously, and only one of the handler's callbacks fires per
        // request.
        HttpClientUtils.post(URl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The code is compared as a string: "200" shows thanks and "400" shows the
                    // empty-input message. Other codes show nothing, and a reply without a "code"
                    // key throws JSONException, which is only printed.
                    if (response.getString("code").equals("200")){
                        Log.i("tag",response.toString());
                        Toast.makeText(IdeaActivity.this,"感谢您的宝贵意见",Toast.LENGTH_SHORT).show();
                    }else if (response.getString("code").equals("400")){
                        Toast.makeText(IdeaActivity.this,"输入的不能为空",Toast.LENGTH_SHORT).show();
                    }else if (response.getString("code").equals("106")){

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(IdeaActivity.this,"网络通信有问题，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(IdeaActivity.this,"网络通信有问题，请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
