/*
 * Shows one diet article whose title, text and image address arrive as Intent extras "title",
 * "content" and "ImageURL". The image is fetched by a Volley ImageLoader backed by BitmapCahe,
 * with the same drawable as placeholder and error image. The back button opens
 * EncyclopediaActivity and closes this screen.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.BitmapCahe;

public class PetDietActivity extends AppCompatActivity {
    private String content;
    private String title;
    private String ImageURl;
    private ImageView bigImage;
    private TextView Content;
    private TextView Title;
    private RequestQueue mQueue;
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_introduce);
        init();
        // getIntentInfo must run before HttpImage and setBaceInfo, which read the fields it fills.
        getIntentInfo();
        HttpImage();
        setBaceInfo();
    }

    private void setBaceInfo() {
        Content.setText(content);
        Title.setText(title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getBaseContext(),EncyclopediaActivity.class);
                startActivity(intent);
                // finish keeps this screen off the back stack once the encyclopedia is reopened.
                finish();
            }
        });
    }

    private void getIntentInfo() {
        Intent intent=getIntent();
          content=intent.getStringExtra("content");
          title=intent.getStringExtra("title");
          ImageURl=intent.getStringExtra("ImageURL");

    }

    private void init() {
        bigImage= (ImageView)findViewById(R.id.diet_Image);
        Content= (TextView)findViewById(R.id.content);
        Title= (TextView) findViewById(R.id.diet_title);
        back= (ImageButton) findViewById(R.id.btn_return);
    }

    private void HttpImage() {
        // With no "ImageURL" extra no request is made and the layout image stays.
        if(ImageURl != null) {
            // A new request queue is made each time the activity is created.
            mQueue = Volley.newRequestQueue(getBaseContext());
            ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCahe());
            // The same drawable covers both loading and failure.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(bigImage, R.drawable.wikipedia_avoid_img, R.drawable.wikipedia_avoid_img);
            imageLoader.get(ImageURl, listener);
        }
    }
}
