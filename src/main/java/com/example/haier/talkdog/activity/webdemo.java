/*
 * Reads the string passed in the "result" extra and routes it. If it starts with the 33-character
 * binding prefix and the user is logged in, the remaining characters and the stored access token
 * are POSTed to postUrl in the WebView. Other strings starting with "http:" open directly in the
 * WebView. Anything else only appears as a toast. judge fills the shared result and buf fields
 * that httpBind and httphtml read, so it must run before either of them.
 */
package com.example.haier.talkdog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.FindActivity;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import cz.msebera.android.httpclient.util.EncodingUtils;

public class webdemo extends Activity {
	private String result;
	private WebView webView;
	private char[] joint;
	private char[] buf;
	private char[] head;
	private ImageButton btn_back;
    /**
     * Endpoint that receives the binding POST built in httpBind.
     */
    private String postUrl="https://www.abc.example/a/check_code.php";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		init();
	}

	public void init() {
		btn_back=(ImageButton)findViewById(R.id.btn_return);
		// Starts a new FindActivity without finishing this one, so this screen stays on the back
		// stack.
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(webdemo.this, FindActivity.class);
				startActivity(i);
			}
		});

		judge();
	}

	private void judge() {

		// Read once here and reused by httpBind and httphtml.
		result= getIntent().getExtras().getString("result");

		// 33 is the length of the binding prefix checked below. For a 40-character string, buf
		// gets its first 33 characters and head its first 5.
		if(result.length()>=33){
			buf =new char[33];
			head=new char[5];
			// Must run before the IsLogin read and before httpBind reads access_token, which is
			// only reached through this branch.
			SharePerfencesHelper.Create(this,"User");

			result.getChars(0, 33, buf, 0);
			result.getChars(0, 5, head, 0);
			//判断返回字段是否为绑定二维码
			Log.i("tag", String.valueOf(buf));
			// A non-logged-in user with a binding link gets the link opened as an ordinary page
			// instead.
			if (String.valueOf(buf).equals("http://www.abc.example/a/c.php?K=")) {
                if(SharePerfencesHelper.getBoolean("IsLogin")){
				httpBind();
                }
                else{
                    httphtml();
                }
			} else if (String.valueOf(head).equals("http:")) {
				httphtml();
			} else {
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}
		}else if(result.length()>5){
			buf =new char[5];
			result.getChars(0, 5, buf, 0);
			if (String.valueOf(buf).equals("http:")){
				httphtml();
			}else{
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
	}


	private void httpBind() {
		Toast.makeText(this, "进入Load绑定页面", Toast.LENGTH_SHORT).show();
		// The key is everything after the 33-character prefix. A 40-character result gives a
		// 7-character key, and exactly 33 characters gives an empty key.
		joint = new char[result.length() - 33];
		result.getChars(33, result.length(), joint, 0);


		webView = (WebView) findViewById(R.id.webview);
		// 设置支持JS
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		// 加载URL
		webView.setWebViewClient(new WebViewClient());
		webView.requestFocus();
		// Form body in the shape K=<key>&token=<token>, sent as UTF-8 bytes because postUrl takes
		// a byte array.
		String postData="K="+String.valueOf(joint)+"&token="+SharePerfencesHelper.getString("access_token");
		webView.postUrl(postUrl, EncodingUtils.getBytes(postData,"UTF-8"));
	}

	private void httphtml() {

		// buf holds either the 33-character or the 5-character prefix, depending on which branch
		// of judge called this method.
		Toast.makeText(this, String.valueOf(buf), Toast.LENGTH_SHORT).show();

		webView = (WebView) findViewById(R.id.webview);

		// 设置支持JS
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// 加载URL
		webView.setWebViewClient(new WebViewClient());
		// Loads the whole result string, not just the checked prefix.
		webView.loadUrl(result);
	}

}
