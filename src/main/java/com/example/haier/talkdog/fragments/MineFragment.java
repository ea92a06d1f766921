/*
 * Shows the user's profile page. On each resume it reads the login flag from the "User" preference
 * store. It then either fills the name, points, sex icon, avatar and background from stored
 * values, or resets them to logged-out defaults, and checks whether the stored daily sign-in still
 * belongs to today. Taps on the menu rows open the settings, profile or pet screens, show a
 * not-yet-available toast, or redirect to login when signed out. Signing in calls the server,
 * whose reply updates the stored sign date and points; an expired session or an error code clears
 * the login flag through Clean and opens the login screen.
 */
package com.example.haier.talkdog.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.DogInfoActvity;
import com.example.haier.talkdog.activitys.LoginActivity;
import com.example.haier.talkdog.activitys.PersonalActivity;
import com.example.haier.talkdog.activitys.SettinglActvity;
import com.example.haier.talkdog.category.SignInfo;
import com.example.haier.talkdog.utils.BitmapCahe;
import com.example.haier.talkdog.utils.DataArithmetic;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every menu row registered in setlisten, dispatching on the
 * view id in onClick.
 */
public class MineFragment extends Fragment implements View.OnClickListener{

    private View view;
    private RelativeLayout Setting,resource,state, news ,wallet,shopping,sign;
    /**
     * Cached copy of the stored "IsLogin" flag, refreshed in every onResume; onClick and httpSign
     * decide by this copy rather than by a fresh read.
     */
    private boolean isLogin;
    private ImageView sexImage;
    private TextView integralText,Name,signText;
    private String UserName;

    private static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory()+ "/download_test/";
    private ImageView background;
    private  CircleImageView icon;
    /**
     * Local avatar and background files named after the stored user name, e.g. user "abc" gives
     * abc.jpg and abcback.jpg under /mnt/sdcard/; both are rebuilt in setBasicMessage.
     */
    private File sdcardTempFile;
    private File sdBackImage;
    /**
     * Volley queue created lazily by the first image load and reused by later loads.
     */
    private RequestQueue mQueue;
    /**
     * Bitmap returned at once by the last image request; Volley's container only holds a bitmap
     * there when the image was already cached, otherwise it is null.
     */
    private Bitmap bitmap;
    private Gson gson;
    private String SIGN_URl = "https://www.server.example/a/sign_ing.php";
    private String PERSONAL_URL = "https://www.server.example/a/sign.php";
    /**
     * Preference keys: the sign-in flag and the year, month and day it was made are stored under
     * these and compared with GetTime in LoginSetting.
     */
    private String isOpenPermission = "isOpenPermission";
    private String isSign = "isSign";
    private String signDay = "signDay";
    private String signYear = "signYear";
    private String signMonth = "signMonth";
    private String integralNumber = "integral";
    /**
     * Labels written to signText for the signed and not-signed states.
     */
    private String signed = "已签到";
    private String noSign = "未签到";
    /**
     * Result of the last MatchTime call; true means the session's allowed lifetime has passed.
     */
    private boolean isDated ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the container does not take part in resolving the root's
        // layout parameters.
        view = inflater.inflate(R.layout.fragment_mine,null);

        // init must run before setlisten, because setlisten registers listeners on the views init
        // looks up.
        init();
        setlisten();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading the flag here rather than in onCreateView means that returning from
        // LoginActivity, or from the redirect in Clean, refreshes the page.
        SharePerfencesHelper.Create(getContext(),"User");
        isLogin = SharePerfencesHelper.getBoolean("IsLogin");

            LoginSetting(isLogin);
    }

    /**
     * Looks up the menu rows and profile views once per created view; the fields are replaced if
     * the view is recreated.
     */
    private void init() {
        Setting = (RelativeLayout)view.findViewById(R.id.personal_setting);
        resource = (RelativeLayout)view.findViewById(R.id.personal_resource);
        state = (RelativeLayout)view.findViewById(R.id.hobby_state);
        news = (RelativeLayout)view.findViewById(R.id.hobby_news);
        wallet = (RelativeLayout)view.findViewById(R.id.mywallet);
        shopping = (RelativeLayout)view.findViewById(R.id.shopping);
        sign = (RelativeLayout)view.findViewById(R.id.sign);
        sexImage = (ImageView)view.findViewById(R.id.dog_sex);
        background = (ImageView)view.findViewById(R.id.back_Image);
        signText = (TextView)view.findViewById(R.id.sign_text);
        integralText = (TextView)view.findViewById(R.id.integral_text);
        Name = (TextView)view.findViewById(R.id.dog_name);
        icon = (CircleImageView)view.findViewById(R.id.profile_image);
        SharePerfencesHelper.Create(getContext(), "User");

    }

    /**
     * Logged in: fills the profile and, if a sign-in is stored, compares year, then month, then
     * day with today. A later unit clears the flag and shows noSign; e.g. a stored day 5 against
     * today's day 6 in the same year and month resets it, while an equal day keeps the signed
     * label. With no stored sign-in, signText keeps whatever it already shows. Logged out:
     * restores the default images, zero points and the not-signed label.
     */
    private void LoginSetting(boolean isLogin) {
        if(isLogin){
            setBasicMessage();
            Log.i("tagm", SharePerfencesHelper.getBoolean(isSign)+"44444");
            if (SharePerfencesHelper.getBoolean(isSign)){
                // a stored sign-in from an earlier date is reset
                if(GetTime.getYear()>SharePerfencesHelper.getInt(signYear)){
                    Log.i("tagm","0-----"+SharePerfencesHelper.getInt(signYear));
                    SharePerfencesHelper.putBoolean(isSign,false);
                    signText.setText(noSign);
                }else{
                    if (GetTime.getMonth()>SharePerfencesHelper.getInt(signMonth)) {
                        Log.i("tagm", "1-----" + SharePerfencesHelper.getInt(signMonth));
                        SharePerfencesHelper.putBoolean(isSign, false);
                        signText.setText(noSign);
                    }else {
                        if(GetTime.getDay()>SharePerfencesHelper.getInt(signDay)){
                            Log.i("tagm","2-----"+SharePerfencesHelper.getInt(signDay));
                            SharePerfencesHelper.putBoolean(isSign,false);
                            signText.setText(noSign);
                        }else{
                            signText.setText(signed);
                        }
                    }
                }
            }

        }else{
            // Default images and texts, so a logged-out user sees no data left from a previous
            // account.
            background.setImageResource(R.drawable.mine_img);
            icon.setImageResource(R.drawable.health_head);
            Name.setText("未登录");
            integralText.setText("0");
            signText.setText("未签到");
        }

    }

    /**
     * Copies stored profile values into the views. With isOpenPermission set it also builds the
     * local file paths from the user name. In both branches the avatar and background are
     * requested from the stored "dog_icon" and "dog_bg" URLs.
     */
    private void setBasicMessage() {
        if(SharePerfencesHelper.getBoolean(isOpenPermission)){

            UserName = SharePerfencesHelper.getString("User");
            sdcardTempFile =  new File("/mnt/sdcard/", UserName+".jpg");
            sdBackImage = new File("/mnt/sdcard/", UserName+"back.jpg");
            // A stored point total of 0 leaves integralText unchanged, so the layout text or the
            // last shown value stays.
            if(SharePerfencesHelper.getInt(integralNumber)!=0){
                integralText.setText(""+ SharePerfencesHelper.getInt(integralNumber));
            }
            if(!SharePerfencesHelper.getString("dog_name").equals(null)){
                Name.setText(""+ SharePerfencesHelper.getString("dog_name"));
            }

            if(sdcardTempFile.exists()){
                Log.i("tag","dfsf");
                httpIcon(icon,SharePerfencesHelper.getString("dog_icon"),R.drawable.health_head);
            }else{
                httpIcon(icon,SharePerfencesHelper.getString("dog_icon"),R.drawable.health_head);
                Log.i("tagm", "7");
            }

            if(sdBackImage.exists()){
                httpIcon(background,SharePerfencesHelper.getString("dog_bg"),R.drawable.mine_img);
            }else{
                httpIcon(background,SharePerfencesHelper.getString("dog_bg"),R.drawable.mine_img);
            }

        }else{

            httpIcon(icon,SharePerfencesHelper.getString("dog_icon"),R.drawable.health_head);
            httpIcon(background,SharePerfencesHelper.getString("dog_bg"),R.drawable.mine_img);

            if(SharePerfencesHelper.getInt(integralNumber)!=0){
                integralText.setText(""+ SharePerfencesHelper.getInt(integralNumber));
            }
            if(!SharePerfencesHelper.getString("dog_name").equals(null)){
                Name.setText(""+ SharePerfencesHelper.getString("dog_name"));
            }

        }
        // Only the exact stored value "公" selects the male icon; any other value shows the female
        // icon.
        if( SharePerfencesHelper.getString("dog_sex").equals("公")){
            sexImage.setImageResource(R.drawable.mine_male);
        }else{
            sexImage.setImageResource(R.drawable.mine_female);
        }
    }

    /**
     * An empty URL makes no request, so the view keeps its current image. Otherwise the shared
     * queue and a new ImageLoader with a fresh BitmapCahe load the URL. The listener puts
     * defaultImage into the view while loading and on error, and the loaded bitmap once it
     * arrives.
     */
    private void httpIcon(ImageView imageView,String URl,int defaultImage) {
        Log.i("tagM", "tagkkk0");
        if(!URl.equals("")){
            Log.i("tagM", "tagkkk1");
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(getContext());
            }
            ImageLoader mIamgeLoader = new ImageLoader(mQueue,new BitmapCahe());
            final ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                    imageView,defaultImage,defaultImage);
            Log.i("tagM", "tagkkk2");
            bitmap = mIamgeLoader.get(URl, listener).getBitmap();
            Log.i("tagM", "tagkkk3");

        }
    }

    /**
     * Sends the stored access token with action "sign" to PERSONAL_URL. A reply with code 200 is
     * parsed into a SignInfo with Gson; other codes and network failures change no view or stored
     * value.
     */
    private void httpBasicMessage() {


        gson = new Gson();
        RequestParams params = new RequestParams();
        SharePerfencesHelper.Create(getContext(), "User");
        String token =  SharePerfencesHelper.getString("access_token");
        params.put("action","sign");
        params.put("token",token);
        HttpClientUtils.get(PERSONAL_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if(!response.getString("code").equals("400")){
                        if(response.getString("code").equals("200")){
                            SignInfo signInfo;
                            SharePerfencesHelper.Create(getContext(), "User");
                            String sharName = SharePerfencesHelper.getString("User");

                            signInfo = gson.fromJson(response.toString(),SignInfo.class);
                            List<SignInfo> list = new ArrayList<>();
                        }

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
     * Every row, including sign, routes to onClick on this fragment.
     */
    private void setlisten() {
        Setting.setOnClickListener(this);
        resource.setOnClickListener(this);
        state.setOnClickListener(this);
        news.setOnClickListener(this);
        wallet.setOnClickListener(this);
        shopping.setOnClickListener(this);
        sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows other than sign need isLogin; when logged out, each shows a toast and opens
        // LoginActivity. When logged in, the news, wallet and shopping rows only show a
        // not-yet-available toast.
        switch (v.getId()){
            case R.id.personal_setting:
                if(isLogin){
                    Intent intent = new Intent(getContext(), SettinglActvity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext(),"尚未没登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_resource:
                if(isLogin){
                    Intent intent = new Intent(getContext(), PersonalActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext(),"尚未没登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.hobby_state:
                if(isLogin){
                    Intent intent = new Intent(getContext(), DogInfoActvity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext(),"尚未没登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.hobby_news:
                if(isLogin){
                    Toast.makeText(getContext(), "萌宠消息暂时没有开放，敬请期待！", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(),"尚未没登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mywallet:
                if(isLogin){
                    Toast.makeText(getContext(), "我的钱包暂时没有开放，敬请期待！", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(),"尚未没登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.shopping:
                if(isLogin){
                    Toast.makeText(getContext(), "兑换商城暂时没有开放，敬请期待！", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(),"尚未没登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The sign row does its own login check inside httpSign.
            case R.id.sign:
                httpSign();
                break;
        }
    }


    /**
     * Checks run in this order: login, then the stored sign flag, then session age through
     * MatchTime, and only then the network request. An expired session goes straight to Clean
     * without contacting the server.
     */
    private void httpSign() {
        if(isLogin){
            if (!SharePerfencesHelper.getBoolean(isSign)){
                RequestParams params = new RequestParams();
                SharePerfencesHelper.Create(getContext(),"User");
                String uid =  SharePerfencesHelper.getString("User");


                if(!MatchTime()){
                    params.put("action", "sign_ing");
                    params.put("token",  SharePerfencesHelper.getString("access_token"));
                    // Reply codes: 200 stores today's date as the sign date together with the
                    // returned points; 400 means the server already has today's sign-in, so the
                    // same date is stored locally; 401 and 404 end the session through Clean. Any
                    // other code changes nothing.
                    HttpClientUtils.get(SIGN_URl, params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.i("tag1", response.toString());
                            try {
                                if(response.getString("code").equals("200")){
                                    SharePerfencesHelper.putBoolean(isSign,true);
                                    // Storing year, month and day lets LoginSetting clear the flag
                                    // on a later day.
                                    SharePerfencesHelper.putInt(signDay, GetTime.getDay());
                                    SharePerfencesHelper.putInt(signYear, GetTime.getYear());
                                    SharePerfencesHelper.putInt(signMonth, GetTime.getMonth());
                                    JSONObject jsonObject = response.getJSONObject("data");
                                    // Points arrive as a string under data.integral and are parsed
                                    // to int; a value of 0 is shown but not stored, so the saved
                                    // total keeps its earlier value.
                                    int integral = Integer.parseInt(jsonObject.getString(integralNumber));
                                    if (integral!=0){
                                        SharePerfencesHelper.putInt(integralNumber,integral);
                                    }
                                    signText.setText(signed);
                                    integralText.setText(integral+"");
                                    Toast.makeText(getContext(),"签到成功",Toast.LENGTH_SHORT).show();
                                }else if(response.getString("code").equals("400")){
                                    Toast.makeText(getContext(),"今天你已经签到了",Toast.LENGTH_SHORT).show();

                                    signText.setText(signed);
                                    SharePerfencesHelper.putBoolean(isSign,true);
                                    SharePerfencesHelper.putInt(signDay, GetTime.getDay());
                                    SharePerfencesHelper.putInt(signYear, GetTime.getYear());
                                    SharePerfencesHelper.putInt(signMonth, GetTime.getMonth());
                                }else if (response.getString("code").equals("401")){
                                    Clean();
                                }else if (response.getString("code").equals("404")){
                                    Clean();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            // A failed request leaves the sign flag and stored date untouched, so
                            // a later tap can retry.
                            Toast.makeText(getContext(),"签到失败，请检查网络",Toast.LENGTH_SHORT).show();
                        }


                    });
                }else{

                    Clean();

                }

            }else {
                Toast.makeText(getContext(),"今天您已经签到了",Toast.LENGTH_SHORT).show();

            }

        }else{
            Toast.makeText(getContext(),"尚未没登录",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getContext(),LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 80 to /mnt/sdcard/<fileName>.jpg, replacing any
     * existing file. Passing the user name yields the same path that setBasicMessage checks as
     * sdcardTempFile. An IOException from opening or writing propagates to the caller.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {

        File myCaptureFile = new File("/mnt/sdcard/", fileName+".jpg");

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        Log.i("tag","tagkkk");
        bos.flush();
        bos.close();

    }

    /**
     * Reads the session creation time and the allowed lifetime in seconds from preferences, then
     * lets DataArithmetic decide whether that lifetime has passed; the result is also kept in
     * isDated. existTime must hold a decimal number, since Long.parseLong throws on anything else.
     */
    public boolean MatchTime(){
        SharePerfencesHelper.Create(getContext(),"User");
            String time = SharePerfencesHelper.getString("created_time");
            String existTime = SharePerfencesHelper.getString("existTime");
        DataArithmetic arithmetic = new DataArithmetic(time);
        long existSeconds = Long.parseLong(existTime);
        Log.i("tag数据", existTime + "---" + existSeconds);
        isDated = arithmetic.comparetime(existSeconds);
        return isDated;
    }

    /**
     * Only the IsLogin flag is cleared; the token, profile values and sign data stay in the store.
     * The next onResume of this fragment then shows the logged-out defaults.
     */
    public void Clean(){

        SharePerfencesHelper.Create(getContext(), "User");
        SharePerfencesHelper.putBoolean("IsLogin", false);
        Toast.makeText(getContext(), "登录信息已过期", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

}
