/*
 * Shows the about screen with a version line built from the 版本 label and GetVersion.getVerName for
 * this context. The return button only finishes the activity, so the screen that started it comes
 * back without a new copy being stacked.
 */
package com.example.haier.talkdog.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.GetVersion;

//关于我们
public class AboutActivity extends AppCompatActivity {
    private ImageButton back;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        back = (ImageButton) findViewById(R.id.btn_return);
        version = (TextView) findViewById(R.id.about_version);
        version.setText("版本：" + GetVersion.getVerName(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到设置页面
                finish();
            }
        });
    }
}
