/*
 * Shows an entry passed in by intent: a title, body text and two image URLs. onCreate binds the
 * views, then reads the extras, sets the text and wires the back button, then loads the images.
 * Each step uses what the step before it set. The images come through a Volley ImageLoader backed
 * by a BitmapCahe, and the back button opens EncyclopediaActivity and finishes this page.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.BitmapCahe;

public class DodIntroduceActivity extends AppCompatActivity {
    /**
     * Filled from the extras "content", "title", "ImageURL" and "imagebuttomUrl"; any of them is
     * null when the intent lacks it.
     */
    private String ImageURl, title,content,bottomUrl;
    private TextView Content,dogName;
    private ImageView mainImage,buttomImage;
    private ImageButton back;
    /**
     * Created only when a main image URL exists, which is why onDestroy checks it for null.
     */
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dog_introduce);
        Log.i("tag", "info0"  );
        init();
        getIntentInfo();
        HttpImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQueue != null) {
            mQueue.stop();            // the page's request queue ends with the page
        }
    }

    private void getIntentInfo() {
        Log.i("tag", "info0"  );
        Intent intent=getIntent();
        content=intent.getStringExtra("content");
        title=intent.getStringExtra("title");
        // The extra key is "ImageURL", with a capital URL; a sender using another spelling leaves
        // ImageURl null, and then no image loads.
        ImageURl=intent.getStringExtra("ImageURL");
        bottomUrl=intent.getStringExtra("imagebuttomUrl");
        dogName.setText(title);
        Content.setText(content);
        // The back button opens EncyclopediaActivity and finishes this page, so the entry is not
        // left on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getBaseContext(),EncyclopediaActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }



    private void init() {
        buttomImage=(ImageView) findViewById(R.id.bottom_image);
        back= (ImageButton) findViewById(R.id.btn_return);
        dogName=(TextView) findViewById(R.id.dog_name_text);
        mainImage=(ImageView) findViewById(R.id.image_view);
        Content=(TextView) findViewById(R.id.dog_introduce);
    }
    /**
     * Image loading is skipped entirely when the main URL is absent. Each call builds a new
     * request queue, stopped in onDestroy. The same drawable serves as both the loading and the
     * error image.
     */
    private void HttpImage() {
        if (ImageURl != null){
            mQueue= Volley.newRequestQueue(getBaseContext());
            ImageLoader imageLoader=new ImageLoader(mQueue,new BitmapCahe());
            // The listener shows the default drawable in mainImage until the request for ImageURl
            // completes.
            ImageLoader.ImageListener listener=ImageLoader.getImageListener(mainImage, R.drawable.wikipedia_pure_img,R.drawable.wikipedia_pure_img);
            imageLoader.get(ImageURl,listener);
            ImageLoader.ImageListener listener1=ImageLoader.getImageListener(buttomImage, R.drawable.wikipedia_pure_img,R.drawable.wikipedia_pure_img);
            // The bottom image is loaded through the same loader and cache as the main image.
            imageLoader.get(bottomUrl,listener1);
        }

    }
}
