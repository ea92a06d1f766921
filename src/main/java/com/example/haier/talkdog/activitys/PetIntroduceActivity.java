/*
 * Shows one feed article. onCreate looks up the views, reads the "title" and "content" extras from
 * the starting intent, then sets them and wires the return button. The order matters: setBaceInfo
 * uses the views from init and the strings from getIntentInfo. A missing extra gives null, which
 * setText shows as empty text.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.haier.talkdog.R;

//喂养知识详情
public class PetIntroduceActivity extends AppCompatActivity {
    private String content;
    private String title;
    private TextView Content;
    private TextView Title;
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_introduce);
        init();
        getIntentInfo();
        setBaceInfo();
    }

    private void setBaceInfo() {
        Content.setText(content);
        Title.setText(title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return starts a new EncyclopediaActivity and finishes this one.
                Intent intent = new Intent(getBaseContext(), EncyclopediaActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        title = intent.getStringExtra("title");
    }

    private void init() {
        Content = (TextView) findViewById(R.id.introduce_content);
        Title = (TextView) findViewById(R.id.introduce_title);
        back = (ImageButton) findViewById(R.id.btn_return);
    }
}
