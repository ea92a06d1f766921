/*
 * Shows today's sleep and exercise totals for a pet, with server-provided recommendations, as text
 * and progress rings. On every resume it rereads every sleep and exercise record from the local
 * database, sums the ones dated today into hour/minute fields, writes the texts and rings, and
 * then calls isLogin. When logged in, isLogin sends breed, weight, age and the two minute totals
 * to the calorie endpoint and fills the suggestion and tip views from the JSON reply. A broadcast
 * receiver registered on resume refreshes the recommendations when a synchronization-succeeded
 * action arrives. The sync button starts Myservice only when the shared preferences say a device
 * is connected.
 */
package com.example.haier.talkdog.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daemon.aroundcircleview.AroundCircleView;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.CommonExercise;
import com.example.haier.talkdog.category.HealthyInfo;
import com.example.haier.talkdog.category.ShallowSleep;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.utils.DataArithmetic;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthActivity extends AppCompatActivity {
    private ImageView head, background, imageView;
    private TextView name;
    private TextView sleepSuggest, sleeptips, sleepWord;
    private TextView calorieSuggest, calorieTips, calorieWord;
    private TextView sportSuggest, sportTips, exerciseWord;
    private TextView feedTips, feedSuggest;

    //圆环
    private AroundCircleView sleepCircleView, sportCircleView, consumeCircleView;
    private List<ShallowSleep> sleepList;
    private List<CommonExercise> exerciseList;
    /**
     * Today's totals built by dealSleep and dealExercise; the minute fields are kept below 60 by
     * carrying into the hours.
     */
    private int sleephour, sleepminute, exercisehour, exerciseminute, time;
    private File sdcardTempFile, sdBackImage;//存图片
    private Gson gson;
    private String CalorieUrl = "http://www.pet-service.example/a/calorie.php";
    private Button syn_btn;
    private SynchReceiver synchReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy);
        initView();//初始化控件以及图片
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadRecord must run before setWord, because setWord reads the totals and then sends them
        // to the server through isLogin.
        loadRecord();//在更新数据的时候加载数据库中的运动和睡眠记录
        setWord();
        registerBroadcast();//注册广播
        setSyn_btn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast, which registers at most once per instance because of its
        // null check.
        unregisterReceiver(synchReceiver);//销毁广播
    }

    /*控件初始化*/
    public void initView() {
        head = (ImageView) findViewById(R.id.healthy_image);
        name = (TextView) findViewById(R.id.healthy_name);
        //睡眠相关控件
        sleepSuggest = (TextView) findViewById(R.id.sleep_suggest);//睡眠推荐值
        sleeptips = (TextView) findViewById(R.id.sleep_tips);//睡眠提示
        //摄入的相关控件
        calorieSuggest = (TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_suggest);//摄入推荐值
        calorieTips = (TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_tips);//摄入提示
        //运动相关控件
        sportSuggest = (TextView) findViewById(R.id.formsport).findViewById(R.id.sport_suggest);//运动推荐值
        sportTips = (TextView) findViewById(R.id.formsport).findViewById(R.id.sport_tips);//运动提示
        //喂养相关控件
        feedSuggest = (TextView) findViewById(R.id.formfeed).findViewById(R.id.feed_suggest);//喂养推荐值
        feedTips = (TextView) findViewById(R.id.formfeed).findViewById(R.id.feed_tips);//喂养提示


        imageView = (ImageView) findViewById(R.id.btn_return);//健康界面的返回按钮
        background = (ImageView) findViewById(R.id.back_Image);//背景
        sleepWord = (TextView) findViewById(R.id.sleep_hour);//睡眠文字提示
        exerciseWord = (TextView) findViewById(R.id.formsport).findViewById(R.id.sport_hour);//运动文字提示
        calorieWord = (TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_consume);//卡路里文字提示


        sleepCircleView = (AroundCircleView) findViewById(R.id.acv_icon);//睡眠圆环
        sportCircleView = (AroundCircleView) findViewById(R.id.formsport).findViewById(R.id.sport_icon);//运动圆环
        consumeCircleView = (AroundCircleView) findViewById(R.id.formcalorie).findViewById(R.id.consume_icon);//摄入圆环
        syn_btn = (Button) findViewById(R.id.synchronization_button);

        // The database and the "User" preferences are opened here because loadRecord and setWord,
        // called from onResume, read from both.
        LiteOrmDBUtil.createDb(this, "translation");//创建数据库
        sleepList = new ArrayList<>();
        exerciseList = new ArrayList<>();
        SharePerfencesHelper.Create(this, "User");

    }

    /*加载基本信息，设置头像、背景图片以及宠物名字*/
    public void setBasicInfo() {
        String UserName = SharePerfencesHelper.getString("User");
        String Name = SharePerfencesHelper.getString("dog_name");
        // Avatar and background are looked up by user name, e.g. "alice.jpg" and "aliceback.jpg";
        // a missing file leaves the layout's default image in place.
        sdcardTempFile = new File("/mnt/sdcard/", UserName + ".jpg");//获取sdcard卡指定地点的文件
        sdBackImage = new File("/mnt/sdcard/", UserName + "back.jpg");//获取sdcard卡指定地点的文件
        if (sdcardTempFile.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
            head.setImageBitmap(bmp);
        }
        if (sdBackImage.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(sdBackImage.getAbsolutePath());
            background.setImageBitmap(bitmap);
        }
        name.setText("" + Name);
    }

    /*同步按钮被点击*/
    public void setSyn_btn() {
        syn_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is started only when the stored "isconnect" flag is true; otherwise
                // the click does nothing.
                if (SharePerfencesHelper.getBoolean("isconnect")) {
                    Intent intent = new Intent(HealthActivity.this, Myservice.class);//开启 Myservice
                    // Myservice receives the string "0x16" under the extra "key".
                    intent.putExtra("key", "0x16");
                    startService(intent);
                }

            }
        });
    }

    /**
     * 根据是否登录从Server获取数据从而加载记录运动量数据等
     *
     * @param isLogin
     */
    public void isLogin(boolean isLogin) {
        if (isLogin) {
            gson = new Gson();//创建GSON对象


            RequestParams params = new RequestParams();
            params.put("action", "calorie");
            params.put("brand", SharePerfencesHelper.getString("dog_brand"));
            params.put("sub_brand", SharePerfencesHelper.getString("dog_type"));
            params.put("weight", SharePerfencesHelper.getString("dog_weight"));
            // An empty stored birthday sends an empty age; otherwise DataArithmetic turns the
            // birthday into the age value that is sent.
            if (!SharePerfencesHelper.getString("dog_birthday").equals("")) {
                DataArithmetic dataArithmetic = new DataArithmetic(SharePerfencesHelper.getString("dog_birthday"));
                params.put("age", dataArithmetic.matchAge());
                Log.i("tag", dataArithmetic.matchAge() + "月");
            } else {
                params.put("age", "");
            }
            // Durations are sent as total minutes, e.g. 1 hour 30 minutes of exercise becomes 90.
            params.put("time", exercisehour * 60 + exerciseminute);
            params.put("sleep_time", sleephour * 60 + sleepminute);

            HttpClientUtils.get(CalorieUrl, params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    Log.i("tag", response.toString());
                    // The whole reply is parsed with Gson before the code check, so setBasicInfos
                    // only receives the parsed data list when the code is "200".
                    HealthyInfo healthyInfo = gson.fromJson(response.toString(), HealthyInfo.class);
                    try {
                        if (response.getString("code").equals("200")) {
                            setBasicInfos(healthyInfo.getData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Toast.makeText(getApplicationContext(), "网络有问题，数据不能准确更新", Toast.LENGTH_SHORT).show();
                }
            });
            // Runs right after the request is queued, without waiting for the reply, so name and
            // images appear even when the request fails.
            setBasicInfo();

        } else//未登陆
        {
            calorieWord.setText("未登录");
        }
    }

    /**
     * 得到json数据后设置文字推荐值等次要数据
     *
     * @param info
     */
    private void setBasicInfos(List<HealthyInfo.DataBean> info) {
        // A non-null list is expected to hold at least four entries, in the order sleep, sport,
        // calorie and feed.
        if (info != null)//为空则判断是都没有同步
        {
            sleepSuggest.setText("" + info.get(0).getSuggest_value());
            sleeptips.setText("" + info.get(0).getTips());
            sportSuggest.setText("" + info.get(1).getSuggest_value());
            sportTips.setText("" + info.get(1).getTips());
            calorieSuggest.setText("" + info.get(2).getSuggest_value());
            calorieTips.setText("" + info.get(2).getTips());
            feedTips.setText("" + info.get(3).getTips());
            feedSuggest.setText("" + info.get(3).getSuggest_value());
            // A value_data of "0" on the feed entry is treated as "not yet synchronized".
            if (info.get(3).getValue_data().equals("0"))//判断是否同步过的标准
            {
                calorieWord.setText("未同步");
            }
        } else {
            calorieWord.setText("未同步");
        }
    }


    /*用来设定文字*/
    public void setWord() {

        // A zero total shows "未同步"; otherwise, e.g., 0 h 45 min gives "45分钟" and 1 h 5 min gives
        // "1小时5分".
        if (sleephour == 0 && sleepminute == 0)//判断是否同步，且设置文字
            sleepWord.setText("未同步");
        else if (sleephour == 0)
            sleepWord.setText(sleepminute + "分钟");
        else
            sleepWord.setText(sleephour + "小时" + sleepminute + "分");
        if (exercisehour == 0 && exerciseminute == 0)//判断是否同步，且设置文字
            exerciseWord.setText("未同步");
        else if (exercisehour == 0)
            exerciseWord.setText(exerciseminute + "分钟");
        else
            exerciseWord.setText(exercisehour + "小时" + exerciseminute + "分");

        // Integer arithmetic in this order: 8 h of sleep is 480 min, 480/24=20, ×100=2000, /60=33,
        // so the ring shows 33; any total under 24 minutes gives 0.
        int sleep = (sleephour * 60 + sleepminute) / 24 * 100 / 60;//得到一天百分之几睡眠

        // This reset is overwritten with "未登录" by isLogin when the user is not logged in, or later
        // by setBasicInfos.
        calorieWord.setText("未同步");
        sleepCircleView.setProgress(sleep);//睡眠
        sportCircleView.setProgress((exercisehour * 60 + exerciseminute) / 24 * 100 / 60);//运动

        isLogin(SharePerfencesHelper.getBoolean("IsLogin"));
    }

//睡眠记录部分

    /*加载数据库中的睡眠和运动记录*/
    public void loadRecord() {
        // The totals must be cleared first because dealExercise and dealSleep add onto them with
        // +=, and onResume calls this on every return to the screen.
        sleephour = sleepminute = exercisehour = exerciseminute = 0;
        sleepList = LiteOrmDBUtil.getQueryAll(ShallowSleep.class);//得到所有睡眠记录
        exerciseList = LiteOrmDBUtil.getQueryAll(CommonExercise.class);//得到所有运动记录
        dealExercise(exerciseList);
        dealSleep(sleepList);
    }

    /**
     * 得到数据库中的睡眠的时候，遍历所有数据库数据
     * 找到睡眠记录表的记录，睡眠记录表记录有当前和过去的
     * 在这里判断其是不是当前的，如果是且是在当前的时候睡的则累加
     * hour和minute
     *
     * @param list
     */
    public void dealSleep(List<ShallowSleep> list) {
        for (int i = 0; i < list.size(); i++) {
            //判断是不是今天的睡眠
            if (list.get(i).getYear() == GetTime.getYear() && list.get(i).getMonth() == GetTime.getMonth() && list.get(i).getDay() == GetTime.getDay()) {
                sleephour += list.get(i).getSleepHour();
                Log.i("总共的sleephour", "第" + i + "个记录:" + sleephour);
                Log.i("当前sleephour", "第" + i + "个记录:" + list.get(i).getSleepHour());
                sleepminute += list.get(i).getSleeominue();
                Log.i("当前sleepminute", "第" + i + "个记录:" + list.get(i).getSleeominue());
                Log.i("总共的sleepminute", "第" + i + "个记录:" + sleepminute);

                // Carries whole hours out of the minutes, e.g. 50 + 25 = 75 minutes gives one more
                // hour and leaves 15 minutes.
                if (sleepminute >= 60) {
                    if (sleepminute < 0)
                        ;
                    sleephour += sleepminute / 60;
                    sleepminute %= 60;
                }

                Log.i("fff", "" + list.get(i).getYear() + list.get(i).getDay() + "--" + list.get(i).getMinute());

            }
        }
    }

    /**
     * 得到运动记录数据后想睡眠数据处理一样计算hour和minute
     *
     * @param list
     */
    public void dealExercise(List<CommonExercise> list) {
        for (int i = 0; i < list.size(); i++) {
            //判断是不是今天运动的
            if (list.get(i).getYear() == GetTime.getYear() && list.get(i).getMonth() == GetTime.getMonth() && list.get(i).getDay() == GetTime.getDay()) {
                exercisehour += list.get(i).getExerciseHour();
                exerciseminute += list.get(i).getExerciseMinute();
                Log.i("fff总共运动分钟", "第" + i + "个记录:" + exerciseminute);
                Log.i("fff总共运动小时", "第" + i + "个记录:" + exercisehour);
                Log.i("当前小时", "第" + i + "个记录:" + list.get(i).getExerciseHour());
                Log.i("当前分钟", "第" + i + "个记录:" + list.get(i).getExerciseMinute());

                // Same carry as for sleep, e.g. 40 + 40 = 80 minutes gives one more hour and
                // leaves 20 minutes.
                if (exerciseminute >= 60) {
                    exercisehour += exerciseminute / 60;
                    exerciseminute %= 60;
                }

                Log.i("fff", "" + list.get(i).getYear() + list.get(i).getDay());

            }
        }
    }

//============================================================================================================
//界面跳转操作

    /**
     * 点击按钮的监听方法：健康主界面点击返回会跳转到主界面
     */
    public void healthyOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }

    }

//===============================广播接受者===================================================================

    private void registerBroadcast() {
        if (synchReceiver != null) {
            return;                       // registered once, released in onDestroy
        }
        synchReceiver = new SynchReceiver();
        IntentFilter intentFilter = new IntentFilter("com.talkdog.action.synchronizalsucceed");
        registerReceiver(synchReceiver, intentFilter);

    }


    //============================================================================================================

    @Override
    protected void onStop() {
        super.onStop();
        // Because the activity finishes whenever it is stopped, each return to it builds a fresh
        // instance, and onDestroy releases that instance's receiver.
        finish();
    }

    //============================================================================================================


    public class SynchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "synchronization" extra from the broadcast is shown as a toast; a missing extra
            // yields a null message.
            String message = intent.getStringExtra("synchronization");
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Preferences are reopened with the receiver's context before the login flag is read,
            // and isLogin then requests fresh recommendations.
            SharePerfencesHelper.Create(context, "User");
            isLogin(SharePerfencesHelper.getBoolean("IsLogin"));//更新推荐值

        }
    }

    public class upDataTak extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
    }


}
