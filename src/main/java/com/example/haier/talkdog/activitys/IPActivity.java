/*
 * Shows the user agreement layout. The return button finishes the activity, so the screen that
 * opened it is shown again.
 */
package com.example.haier.talkdog.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.example.haier.talkdog.R;

//用户协议
public class IPActivity extends AppCompatActivity {
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip);
        back = (ImageButton) findViewById(R.id.btn_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到注册页面
                finish();
            }
        });
    }
}
