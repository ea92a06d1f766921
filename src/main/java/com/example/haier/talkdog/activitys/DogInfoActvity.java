/*
 * Shows a dog's profile, lets the user replace its avatar and background picture, and sends each
 * new picture to a server. onResume calls initinfo every time the screen returns, which loads both
 * pictures through Volley and fills the text views from fields saved in SharePerfencesHelper.
 * httpInfo fetches the same fields from the server, shows them with setData and saves them with
 * saveBaseInfo under the keys that getBaseinfo reads back. A picture change runs onClick, then the
 * gallery activity, then onActivityResult, then HttpUpdata or HttpUpback. The lei field carries
 * the choice between avatar and background across that round trip.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.UserInfo;
import com.example.haier.talkdog.utils.BitmapCahe;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DogInfoActvity extends AppCompatActivity implements View.OnClickListener {


    private Button button;//更换头像按钮
    private Button backbutton;//更换背景按钮
    private ImageView head;//头像
    private ImageView background;//背景
    /*
背景，
* 头像，
生日，
性别，
品种，
名字，
*/
    private TextView headName;//狗头像那儿的 狗的 名字
    private TextView Name;//狗的真实名字
    private TextView sex;
    private TextView birthday;//生日
    private TextView character;//狗性格
    private TextView weight;//重量
    private TextView birthplace;//出生地
    private TextView dog_family;//家庭
    private TextView studbook;//血统
    private TextView dog_food;//食物
    private TextView breed;//品种；

    private ImageButton back_btn;  //返回按钮
    private RelativeLayout relativeLayout;

    /**
     * Both local picture files are built under this directory and named after the phone number
     * stored under the User key.
     */
    private String SDCARD_DIR = "/mnt/sdcard";

    private final String IMAGE_TYPE = "image/*";


    /**
     * Both picture buttons use this same request code, so onActivityResult cannot tell them apart
     * by code and reads lei instead.
     */
    private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的


    /**
     * Target file for the cropped avatar, rebuilt in each initinfo; onClick passes it to the
     * gallery and HttpUpdata uploads it, so initinfo must run before either.
     */
    private File sdcardTempFile;//用来储存文件
    private File sdBackImage;//用来储存文件

    private Gson gson;


    private String PERSONAL_URL = "https://dogapp.example/app/userDogInfor.php";

    /**
     * Holds 1 after the avatar button and 2 after the background button; onActivityResult uploads
     * nothing for any other value.
     */
    private int lei;//标记是更换的背景还是头像成功


    /**
     * Set to 1 by an upload success callback and to 2 by a failure callback.
     */
    private int success;//标记是否成功更换


    /**
     * Both upload methods post here and tell avatar from background only by the action parameter.
     */
    private String Image_URl = "https://petsite.example/a/androidphp.php";

    private Bitmap bitmap;

    /**
     * Created once on the first initinfo and reused for every later image load.
     */
    private RequestQueue mQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_dogdata);
        init();

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on each return to this screen, so edits saved locally elsewhere show up without a
        // restart.
        initinfo();//初始化


    }

    private void initinfo() {

        // The phone number read next selects the local file names, so it is read after Create
        // selects the User store.
        SharePerfencesHelper.Create(this, "User");
        String phoneNumber = SharePerfencesHelper.getString("User");
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(DogInfoActvity.this);
        }

        /**
         * 判断是否有头像图片
         */
        File destDir = new File(SDCARD_DIR);
        // If the stored phone number is abc, the avatar file is /mnt/sdcard/abc.jpg and the
        // background below is /mnt/sdcard/abcback.jpg.
        sdcardTempFile = new File(destDir, phoneNumber + ".jpg");
        if (sdcardTempFile.exists()) {

            // Both branches load the saved dog_icon URL with health_head as placeholder, so the
            // file check only builds the path the gallery and upload steps use.
            httpIcon(head, SharePerfencesHelper.getString("dog_icon"), R.drawable.health_head);
        } else {

            httpIcon(head, SharePerfencesHelper.getString("dog_icon"), R.drawable.health_head);
        }


        destDir = new File(SDCARD_DIR);
        sdBackImage = new File(destDir, phoneNumber + "back.jpg");
        if (sdBackImage.exists()) {
            // Loads the saved dog_bg URL into the background view, with mine_img shown while
            // loading and on error.
            httpIcon(background, SharePerfencesHelper.getString("dog_bg"), R.drawable.mine_img);


        } else {
            httpIcon(background, SharePerfencesHelper.getString("dog_bg"), R.drawable.mine_img);

        }

        // A fresh entity is filled from the local store only, so this screen never waits on the
        // network to show text.
        UserInfo.DataEntity dataEntity = new UserInfo.DataEntity();
        dataEntity = getBaseinfo(dataEntity);
        setData(dataEntity);


    }

    /**
     * 初始化控件
     */
    private void init() {
        relativeLayout = (RelativeLayout) findViewById(R.id.alter);
        background = (ImageView) findViewById(R.id.back_Image);
        button = (Button) findViewById(R.id.image_send);
        backbutton = (Button) findViewById(R.id.backimage_btn);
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
        back_btn = (ImageButton) findViewById(R.id.btn_return);

        // The whole alter layout, both picture buttons and the return arrow all route to onClick.
        relativeLayout.setOnClickListener(this);
        button.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        backbutton.setOnClickListener(this);
    }


    /**
     * 判断内存中是否有sd卡
     */

    private boolean isHasSdcard() {

        // Only the MEDIA_MOUNTED state counts as usable; read-only or removed storage returns
        // false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the saved access token with action userDog and shows the server's answer on success.
     */
    public void httpInfo() {

        gson = new Gson();

        RequestParams params = new RequestParams();
        SharePerfencesHelper.Create(DogInfoActvity.this, "User");
        String access_token = SharePerfencesHelper.getString("access_token");
        params.put("action", "userDog");
        params.put("token", access_token);
        HttpClientUtils.post(PERSONAL_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The body must carry a code field; any code other than 200 is ignored
                    // silently, and a missing field lands in the JSONException catch.
                    if (response.getString("code").equals("200")) {

                        Toast.makeText(DogInfoActvity.this, "数据请求成功", Toast.LENGTH_SHORT).show();
                        Log.i("tag", response.toString());
                        // Gson maps the whole response onto UserInfo, so the screen and the local
                        // store get the same data entity.
                        UserInfo userInfo = gson.fromJson(response.toString(), UserInfo.class);
                        setData(userInfo.getData());//设置数据
                        saveBaseInfo(userInfo.getData());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // Views are not changed here; they keep the values initinfo read from the local
                // store.
                Toast.makeText(DogInfoActvity.this, "读取本地数据库", Toast.LENGTH_SHORT).show();
                SharePerfencesHelper.Create(DogInfoActvity.this, "User");


            }
        });
    }

    /**
     * 设置数据
     *
     * @param data
     */
    private void setData(UserInfo.DataEntity data) {
        // The dog name fills both the header label and the detail row; the food row shows the type
        // name and the breed row the category name.
        headName.setText(data.getDog_name());
        Name.setText(data.getDog_name());
        sex.setText(data.getDog_sex());
        birthday.setText(data.getDog_birthday());//显示生日
        birthplace.setText(data.getBirthplace());
        character.setText(data.getDog_character());
        weight.setText(data.getWeight());
        studbook.setText(data.getStudbook());
        dog_family.setText(data.getDog_family());
        breed.setText(data.getCate_name());//显示品种
        dog_food.setText(data.getType_name());


    }

    /**
     * 用来请求网络图片
     *
     * @param imageView
     * @param URl
     * @param id
     */
    private void httpIcon(ImageView imageView, String URl, int id) {
        Log.i("tag", "tagkkk");
        SharePerfencesHelper.getString("dog_icon");
        // Only a non-empty URL starts a load; an empty string leaves the view showing whatever it
        // already had.
        if (!URl.equals("")) {
            Log.i("tag", "tagkkk" + URl);
            // A new ImageLoader is built per call around the shared queue and a new BitmapCahe
            // instance.
            ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCahe());
            // The same resource id serves as both the placeholder and the error image.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, id, id);
            Log.i("tag", "tagkkk");
            // get delivers the image to the view through the listener; the bitmap kept here is
            // whatever the returned container holds at call time.
            bitmap = imageLoader.get(URl, listener).getBitmap();
            Log.i("tag", "tagkkk");
        }
    }

    /**
     * 个人信息保存到本地
     *
     * @param dataEntity
     */
    private void saveBaseInfo(UserInfo.DataEntity dataEntity) {

        // Writes the keys getBaseinfo reads; the category name goes under dog_breed and the type
        // name under dog_type.
        SharePerfencesHelper.putString("dog_name", dataEntity.getDog_name());
        SharePerfencesHelper.putString("dog_sex", dataEntity.getDog_sex());
        SharePerfencesHelper.putString("dog_birthday", dataEntity.getDog_birthday());
        SharePerfencesHelper.putString("dog_breed", dataEntity.getCate_name());
        SharePerfencesHelper.putString("dog_weight", dataEntity.getWeight());
        // The brand is stored and read back, but setData does not display it.
        SharePerfencesHelper.putString("dog_brand", dataEntity.getBrand_zh());
        SharePerfencesHelper.putString("dog_type", dataEntity.getType_name());
        SharePerfencesHelper.putString("dog_birthPlace", dataEntity.getBirthplace());
        SharePerfencesHelper.putString("dog_family", dataEntity.getDog_family());
        SharePerfencesHelper.putString("dog_studbook", dataEntity.getStudbook());
        SharePerfencesHelper.putString("dog_character", dataEntity.getDog_character());
        Log.i("tag", SharePerfencesHelper.getString("dog_name") + "fdfs");

    }

    /**
     * 从本地获得信息并且
     *
     * @return
     */
    private UserInfo.DataEntity getBaseinfo(UserInfo.DataEntity dataEntity) {
        // Appending an empty string makes a null from getString into the four-letter text null
        // instead of a null field.
        dataEntity.setDog_name(SharePerfencesHelper.getString("dog_name") + "");
        dataEntity.setDog_sex(SharePerfencesHelper.getString("dog_sex") + "");
        dataEntity.setDog_birthday(SharePerfencesHelper.getString("dog_birthday") + "");
        dataEntity.setCate_name(SharePerfencesHelper.getString("dog_breed") + "");
        Log.i("", "");
        dataEntity.setBrand_zh(SharePerfencesHelper.getString("dog_brand") + "");
        dataEntity.setBirthplace(SharePerfencesHelper.getString("dog_birthPlace") + "");
        dataEntity.setStudbook(SharePerfencesHelper.getString("dog_studbook") + "");
        dataEntity.setType_name(SharePerfencesHelper.getString("dog_type") + "");
        dataEntity.setDog_character(SharePerfencesHelper.getString("dog_character") + "");
        dataEntity.setWeight(SharePerfencesHelper.getString("dog_weight") + "");
        dataEntity.setDog_family(SharePerfencesHelper.getString("dog_family") + "");


        return dataEntity;

    }


    @Override
    public void onClick(View v) {

        Intent intent;
        // View ids pick the action; any other view that reaches here does nothing.
        switch (v.getId()) {
            case R.id.btn_return:
                // Starts MainActivity as a new screen rather than finishing this one.
                intent = new Intent(DogInfoActvity.this, MainActivity.class);  //返回箭头
                startActivity(intent);
                break;

            case R.id.image_send:

                // Asks a gallery app to pick one image, with crop extras that not every gallery
                // honors.
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType(IMAGE_TYPE);
                // Asks the gallery to write its result straight into the avatar file;
                // onActivityResult copies it there when the gallery returns a different uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
                intent.putExtra("aspectX", 1); // 宽高比例
                intent.putExtra("aspectY", 1); // 裁剪区的比例，如果是1：1的比例，那么裁剪出来的就是一个正方形
                // With the 1:1 ratio above, the avatar is cropped to a 180 by 180 square.
                intent.putExtra("outputX", 180); // 输出图片的分辨率
                intent.putExtra("outputY", 180);
                lei = 1;//点击的是头像按钮
                startActivityForResult(intent, IMAGE_CODE);


                break;
            case R.id.backimage_btn:


                // Same pick as the avatar but without a fixed ratio or size, so the background
                // keeps the shape the user crops.
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType(IMAGE_TYPE);
                // Points the gallery output at the background file built in initinfo.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdBackImage));
                intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
                lei = 2;//点击的什么背景色按钮
                startActivityForResult(intent, IMAGE_CODE);


                break;

            case R.id.alter:
                // Opens the edit screen; the changes show up through onResume when the user comes
                // back.
                intent = new Intent(DogInfoActvity.this, AlterActivity.class);
                startActivity(intent);
                break;


        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // A cancelled pick leaves both files untouched and uploads nothing.
        if (resultCode == RESULT_OK) {
            // A gallery that ignores the output extra hands the picture back as the result's uri.
            File picked = lei == 1 ? sdcardTempFile : sdBackImage;
            // Copying is skipped when the result uri is the target file itself, since the gallery
            // already wrote it there.
            if (data != null && data.getData() != null && !data.getData().equals(Uri.fromFile(picked))) {
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(picked)) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the n bytes just read.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Log.i("tagggg", lei + "f");
            // The upload runs even if the copy above failed, sending whatever file already exists.
            if (lei == 1) {

                HttpUpdata();

            } else if (lei == 2) {

                HttpUpback();
            }


        }


    }

    /**
     * Uploads the avatar file with action icon and the saved token, then shows it locally on
     * success.
     */
    private int HttpUpdata() {
        RequestParams params = new RequestParams();
        try {
            // If no file exists, the request goes out with only the token and action fields.
            if (sdcardTempFile.exists()) {
                params.put("uploadfile", sdcardTempFile);


            }
            Log.i("tag", sdcardTempFile.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        params.put("token", SharePerfencesHelper.getString("access_token"));
        params.put("action", "icon");
        // Results arrive through the handler below, which updates the view and the success field.
        HttpClientUtils.postImage(DogInfoActvity.this, Image_URl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Toast.makeText(DogInfoActvity.this, "你已经上传成功", Toast.LENGTH_SHORT).show();
                success = 1;

                //the bitmap from sdcard;
                Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
                // The view is set from the local file, not from the server's reply, which is only
                // logged.
                head.setImageBitmap(bmp);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                success = 2;
                Toast.makeText(DogInfoActvity.this, "上传失败", Toast.LENGTH_SHORT).show();
                // Deleting the file after a failure means the next initinfo finds no local avatar
                // at that path.
                sdcardTempFile.delete();

            }

            @Override
            public void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
                super.onPostProcessResponse(instance, response);
                Log.i("tag", response.toString());
            }
        });


        return success;
    }

    /**
     * Same flow as HttpUpdata, for the background file with action iconbg.
     */
    private int HttpUpback() {
        RequestParams params = new RequestParams();
        try {
            if (sdBackImage.exists()) {
                params.put("uploadfile", sdBackImage);


            }
            Log.i("tag", sdBackImage.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        params.put("token", SharePerfencesHelper.getString("access_token"));
        params.put("action", "iconbg");

        HttpClientUtils.postImage(DogInfoActvity.this, Image_URl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Toast.makeText(DogInfoActvity.this, "你已经上传成功", Toast.LENGTH_SHORT).show();
                success = 1;

                // Decodes the uncropped-size local background straight into the view after the
                // server accepts it.
                Bitmap bmp = BitmapFactory.decodeFile(sdBackImage.getAbsolutePath());
                background.setImageBitmap(bmp);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                success = 2;
                Toast.makeText(DogInfoActvity.this, "上传失败", Toast.LENGTH_SHORT).show();
                // Removes the local background file so a failed upload does not leave it behind as
                // the current picture.
                sdBackImage.delete();

            }


            @Override
            public void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
                super.onPostProcessResponse(instance, response);
                Log.i("tag", response.toString());
            }
        });


        return success;
    }


}
