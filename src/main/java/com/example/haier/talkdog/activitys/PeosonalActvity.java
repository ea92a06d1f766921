/*
 * Shows the logged-in user's dog profile and lets the user replace the avatar. onCreate looks up
 * the views and shows a cached avatar from a per-user jpg, then requests the dog record with the
 * stored access token. A response whose code is "200" is parsed by Gson into UserInfo, shown in
 * the text views by setData and copied into preferences by saveBaseInfo. The image button opens
 * the gallery with crop extras that write a square image into that same jpg, and onActivityResult
 * reloads the avatar from it. Tapping the layout opens AlterActivity.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.UserInfo;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PeosonalActvity extends AppCompatActivity implements View.OnClickListener {

    private Button button;
    private TextView headName;
    private TextView Name;
    private TextView sex;
    private TextView breed;
    private TextView birthday;
    private TextView birthplace;
    private TextView character;
    private TextView weight;
    private TextView studbook;
    private TextView dog_family;
    private TextView dog_food;//饮食
    /**
     * MIME filter for the picker: any image subtype.
     */
    private final String IMAGE_TYPE = "image/*";
    /**
     * Request code passed to startActivityForResult; onActivityResult tests only resultCode, never
     * this value.
     */
    private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
    /**
     * Set once in init and shared by onClick, which names it as the crop output, and
     * onActivityResult, which decodes it; init runs in onCreate before either can fire.
     */
    private File sdcardTempFile;
    private ImageView head;
    private RelativeLayout relativeLayout;
    private String PERSONAL_URL="https://dogdata.example/app/userDogInfor.php";//宠物信息
    private Gson gson;
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_dogdata);

        // init must come before httpInfo because the response callback writes into views that init
        // looks up.
        init();
        initinfo();
        httpInfo();
    }

    private void initinfo() {
        SharePerfencesHelper.Create(this,"User");
        String uid=SharePerfencesHelper.getString("User");
    }

    private void init() {
        relativeLayout = (RelativeLayout) findViewById(R.id.alter);
        button = (Button) findViewById(R.id.image_send);
        head = (ImageView) findViewById(R.id.profile_image);
        breed = (TextView) findViewById(R.id.pensonal_breed_text);
        headName = (TextView) findViewById(R.id.dog_name);
        Name = (TextView) findViewById(R.id.pensonal_name_text);
        sex = (TextView) findViewById(R.id.pensonal_sex_text);
        birthday = (TextView) findViewById(R.id.pensonal_birday_text);
        character = (TextView) findViewById(R.id.pensonal_character_text);
        weight = (TextView) findViewById(R.id.pensonal_weight_text);
        birthplace = (TextView) findViewById(R.id.pensonal_birthplace_text);
        studbook = (TextView) findViewById(R.id.pensonal_certificate_text);
        dog_family = (TextView) findViewById(R.id.pensonal_family_text);
        dog_food = (TextView) findViewById(R.id.pensonal_dogfood_text);

        relativeLayout.setOnClickListener(this);
        button.setOnClickListener(this);


        // Each method here calls Create with "User" before touching preferences, so none depends
        // on another having done it first.
        SharePerfencesHelper.Create(this, "User");
        String phoneNumber = SharePerfencesHelper.getString("User");//找到当前用户的telNumber
        // The stored value under "User" becomes the file name, e.g. "abc" gives
        // /mnt/sdcard/abc.jpg; the same path is reused as the crop target.
        sdcardTempFile = new File("/mnt/sdcard/", phoneNumber + ".jpg");//获得该用户的sd卡上头像的储存位置路径
        //判断有无头像 有则设置
        if (sdcardTempFile.exists()) {
            // Only an existing file is decoded; otherwise the layout's default image stays.
            head.setImageBitmap(BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath()));//设置头像
        }
    }

    public void httpInfo() {
        // Created here and captured by the anonymous handler, which uses it to parse the response.
        gson = new Gson();
        RequestParams params = new RequestParams();
        SharePerfencesHelper.Create(this,"User");
        // The token saved under "access_token" identifies the user; the "userDog" action selects
        // the dog record.
        String token= SharePerfencesHelper.getString("access_token");
        params.put("action","userDog");
        params.put("token",token);
        // Asynchronous: the views are filled only when a callback runs, after onCreate has
        // returned.
        HttpClientUtils.get(PERSONAL_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Only a body code of "200" updates anything; any other code does nothing, and
                    // a body without "code" throws JSONException, caught below, leaving the views
                    // as laid out.
                    if (response.getString("code").equals("200")) {
                        Toast.makeText(PeosonalActvity.this, "数据请求成功", Toast.LENGTH_SHORT).show();
                        Log.i("tag",response.toString());
                        // The whole JSON is parsed again by Gson so the entity from getData can
                        // feed both setData and saveBaseInfo.
                        UserInfo userInfo = gson.fromJson(response.toString(), UserInfo.class);
                        setData(userInfo.getData());
                        saveBaseInfo(userInfo.getData());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure only a toast appears; the views keep their layout text.
                Toast.makeText(PeosonalActvity.this,"读取本地数据库",Toast.LENGTH_SHORT).show();
                SharePerfencesHelper.Create(PeosonalActvity.this, "User");
            }
        });
    }

    /**
     * Maps one entity field to each view; the dog name fills both the header and the name row,
     * breed comes from cate_name and food from type_name.
     */
    private void setData(UserInfo.DataEntity userInfo) {
        headName.setText(userInfo.getDog_name());
        Name.setText(userInfo.getDog_name());
        sex.setText(userInfo.getDog_sex());

        birthday.setText(userInfo.getDog_birthday());
        birthplace.setText(userInfo.getBirthplace());
        character.setText(userInfo.getDog_character());

        weight.setText(userInfo.getWeight());
        studbook.setText(userInfo.getStudbook());
        dog_family.setText(userInfo.getDog_family());
        breed.setText(userInfo.getCate_name());
        dog_food.setText(userInfo.getType_name());

    }

    /**
     * Preference keys differ from entity getters: cate_name goes to dog_breed, type_name to
     * dog_type and brand_zh to dog_brand, which setData does not display.
     */
    private void saveBaseInfo(UserInfo.DataEntity userInfo) {
        SharePerfencesHelper.Create(this, "User");
        SharePerfencesHelper.putString("dog_name", userInfo.getDog_name());
        SharePerfencesHelper.putString("dog_sex", userInfo.getDog_sex());
        SharePerfencesHelper.putString("dog_birthday", userInfo.getDog_birthday());
        SharePerfencesHelper.putString("dog_breed", userInfo.getCate_name());
        SharePerfencesHelper.putString("dog_weight", userInfo.getWeight());
        SharePerfencesHelper.putString("dog_brand", userInfo.getBrand_zh());
        SharePerfencesHelper.putString("dog_type", userInfo.getType_name());
        SharePerfencesHelper.putString("dog_birthPlace", userInfo.getBirthplace());
        SharePerfencesHelper.putString("dog_family", userInfo.getDog_family());
        SharePerfencesHelper.putString("dog_studbook", userInfo.getStudbook());
        SharePerfencesHelper.putString("dog_character", userInfo.getDog_character());
        // Reads dog_name back after the writes and logs it with a suffix.
        Log.i("tag",SharePerfencesHelper.getString("dog_name")+"fdfs");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_send:
                // ACTION_PICK on external images; the extras below ask the picking app for a 1:1
                // crop scaled to 180 by 180.
                Intent getAlbum = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getAlbum.setType(IMAGE_TYPE);
                // The "output" extra points the crop at sdcardTempFile, the file onActivityResult
                // reads.
                getAlbum.putExtra("output", Uri.fromFile(sdcardTempFile));
                getAlbum.putExtra("crop", "true");
                getAlbum.putExtra("aspectX", 1); // 裁剪框比例
                getAlbum.putExtra("aspectY", 1);
                getAlbum.putExtra("outputX", 180); // 输出图片大小
                getAlbum.putExtra("outputY", 180);
                startActivityForResult(getAlbum, IMAGE_CODE);
                break;
            case R.id.alter:
                Intent intent = new Intent(this, AlterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads from the file; BitmapFactory.decodeFile returns null when the file
        // is absent or cannot be decoded.
        if (resultCode == RESULT_OK) {
            Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
            head.setImageBitmap(bmp);
        }
    }
}
