package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.category.HealthyInfo;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one day's sleep and exercise totals summed from the local database, then posts them to the
 * calorie endpoint and fills the advice views from the reply. The displayed day moves one day at a
 * time from the add and reduce buttons.
 */
public class DayReportActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton back,add,reduce;
    private ProgressBar sleepbar,exercisebar,caloriebar;
    private Gson gson;
    private int sleepminute,exerciseminute;
    private TextView data,sleep_time,sleep_tip,sleep_suggest,exercise_time,exercise_tip,exercise_suggest,calore_suggest,calore_tip,feed_tip,feed_num,calore_num;
    private SleepMorning sleepMorning;
    private ExerciseMorning exerciseMorning;
    private Date Querytime;
    private String qtime;
    private SimpleDateFormat sdFormatter,sddayformatter;
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000. Date stepping adds or subtracts this
     * fixed span rather than a calendar day.
     */
    private long time,daytime=24*60*60*1000;
    private String CalorieUrl="https://www.api-host.example/a/calorie.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_day_report);
        // init must run first: it binds the views, sets sddayformatter, and opens the preferences
        // and database that initing and isLogin read.
        init();
        initing();
        // Runs after initing so the request carries the minutes that getdata just summed.
        isLogin(true);

    }

    /**
     * Sets sdFormatter, which onClick reuses; it is only assigned here.
     */
    private void initing() {
        Querytime=new Date(System.currentTimeMillis());
        sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        qtime = sdFormatter.format(Querytime);
        data.setText(qtime);
        getdata(Querytime);



    }

    /**
     * Sends exerciseminute as "time" and sleepminute as "sleep_time". Does nothing when passed
     * false.
     */
    public void isLogin(boolean isLogin) {
        if (isLogin){
        gson=new Gson();
        RequestParams params=new RequestParams();
        params.put("action","calorie");
        params.put("token", SharePerfencesHelper.getString("access_token"));
        params.put("time",exerciseminute);
        params.put("sleep_time",sleepminute);
        HttpClientUtils.post(CalorieUrl, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("tag",response.toString());
                try {
                    // The reply code is compared as a string, so a numeric 200 in the JSON still
                    // matches through getString.
                    if (response.getString("code").equals("200")) {
                        Toast.makeText(DayReportActivity.this,"网络请求成功",Toast.LENGTH_SHORT).show();
                        HealthyInfo healthyInfo = gson.fromJson(response.toString(), HealthyInfo.class);
                        setBasicInfos(healthyInfo.getData());
                        // Entry 2 of the reply's data list is the calorie item. Progress is a
                        // whole percent of its peak: value "350.7" and peak "500" give 350*100/500
                        // = 70; a peak below one gives 0.
                        caloriebar.setMax(100);
                        Log.i("tag","22222"+healthyInfo.getData().get(2).getValue_data()+healthyInfo.getData().get(2).getPeak());
                            int valueData = (int) Double.parseDouble(healthyInfo.getData().get(2).getValue_data());
                            int peak = (int) Double.parseDouble(healthyInfo.getData().get(2).getPeak());
                            caloriebar.setProgress(peak > 0 ? valueData * 100 / peak : 0);


                    } else if (response.getString("code").equals("401")) {
                        // Clears the advice views and puts a prompt in the feed tip. The sleep
                        // suggestion alone is set to "0" rather than empty.
                        sleep_suggest.setText("0");
                        sleep_tip.setText("");
                        exercise_suggest.setText("");
                        exercise_tip.setText("");
                        calore_suggest.setText("");
                        calore_tip.setText("");
                        calore_num.setText("");
                        feed_tip.setText("请完善狗狗信息");
                        feed_num.setText("");
                    } else if (response.getString("code").equals("406")) {
                        Toast.makeText(DayReportActivity.this, "尚未登录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DayReportActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    // A malformed reply is only logged, and the views keep their previous
                    // contents.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only a toast is shown, so the views still hold the previously shown day's
                // advice.
                Toast.makeText(DayReportActivity.this,"网络有问题，数据不能准确更新",Toast.LENGTH_SHORT).show();
            }

        });
        }

    }

    /**
     * Bars are scaled against 720 minutes: 540 minutes gives 540*100/720 = 75. Totals above 720
     * pass 100, and ProgressBar caps progress at its max.
     */
    private void getdata(Date date) {
        List<SleepMorning> list=QuerySleepList(date);
        // A fresh accumulator each call keeps one day's totals from adding onto another's.
        sleepMorning= new SleepMorning();
        sleepMorning=setdate(sleep_time,sleepMorning,list);
        sleepminute=sleepMorning.getAllTime();
        sleepbar.setMax(100);
        sleepbar.setProgress(sleepminute*100/720);
        exerciseMorning= new ExerciseMorning();
        List<ExerciseMorning> list2=QueryExerciseList(date);
        exerciseMorning=setexercisedata(exercise_time,exerciseMorning,list2);
        exerciseminute=exerciseMorning.getAllTime();
        exercisebar.setMax(100);
        exercisebar.setProgress(exerciseminute*100/720);


    }



    /**
     * Date.getYear() counts from 1900 and getMonth() from 0, hence the +1900 and +1. The day comes
     * from the "dd" formatter, so "05" becomes 5.
     */
    private List QuerySleepList(Date date) {
        QueryBuilder qb=new QueryBuilder<SleepMorning>(SleepMorning.class).whereEquals("year",date.getYear()+1900)
                .whereAppendAnd().whereEquals("month",date.getMonth()+1).whereAppendAnd().whereEquals("day",Integer.parseInt(sddayformatter.format(date)));
        return LiteOrmDBUtil.getLiteOrm().query(qb);
    }

    private List QueryExerciseList(Date date) {
        QueryBuilder rb=new QueryBuilder<ExerciseMorning>(ExerciseMorning.class).whereEquals("year",date.getYear()+1900)
                .whereAppendAnd().whereEquals("month",date.getMonth()+1).whereAppendAnd().whereEquals("day",Integer.parseInt(sddayformatter.format(date)));
        return LiteOrmDBUtil.getLiteOrm().query(rb);
    }



    /**
     * Adds each hourly field of every row into exerciseMorning and writes the total time to t. An
     * empty list leaves the accumulator unchanged, and the text becomes "0".
     */
    private ExerciseMorning setexercisedata(TextView t, ExerciseMorning exerciseMorning, List<ExerciseMorning> exerciselist) {
        for (int i=0;i<exerciselist.size();i++){
            int zero = exerciseMorning.getZero();
            exerciseMorning.setZero(zero + exerciselist.get(i).getZero());
            int one = exerciseMorning.getOne();
            exerciseMorning.setOne(one + exerciselist.get(i).getOne());
            int two = exerciseMorning.getTwo();
            exerciseMorning.setTwo(two + exerciselist.get(i).getTwo());
            int three = exerciseMorning.getThree();
            exerciseMorning.setThree(three + exerciselist.get(i).getThree());
            int four=exerciseMorning.getFour();
            exerciseMorning.setFour(four+exerciselist.get(i).getFour());
            int five = exerciseMorning.getFive();
            exerciseMorning.setFive(five+exerciselist.get(i).getFive());
            int six = exerciseMorning.getSix();
            exerciseMorning.setSix(six+exerciselist.get(i).getSix());
            int seven=exerciseMorning.getSeven();
            exerciseMorning.setSeven(seven+exerciselist.get(i).getSeven());
            int eight = exerciseMorning.getEight();
            exerciseMorning.setEight(eight+exerciselist.get(i).getEight());
            int nine = exerciseMorning.getNine();
            exerciseMorning.setNine(nine+exerciselist.get(i).getNine());
            int ten=exerciseMorning.getTen();
            exerciseMorning.setTen(ten+exerciselist.get(i).getTen());
            int eleven = exerciseMorning.getEleven();
            exerciseMorning.setEleven(eleven+exerciselist.get(i).getEleven());
            int twelvw = exerciseMorning.getTwelvw();
            exerciseMorning.setTwelvw(twelvw+exerciselist.get(i).getTwelvw());
            int thirteen=exerciseMorning.getThirteen();
            exerciseMorning.setThirteen(thirteen+exerciselist.get(i).getThirteen());
            int fourteen = exerciseMorning.getFourteen();
            exerciseMorning.setFourteen(fourteen+exerciselist.get(i).getFourteen());
            int fifteen = exerciseMorning.getFifteen();
            exerciseMorning.setFifteen(fifteen+exerciselist.get(i).getFifteen());
            int sixteen=exerciseMorning.getSixteen();
            exerciseMorning.setSixteen(sixteen+exerciselist.get(i).getSixteen());
            int seventeen = exerciseMorning.getSeventeen();
            exerciseMorning.setSeventeen(seventeen+exerciselist.get(i).getSeventeen());
            int eightteen = exerciseMorning.getEightteen();
            exerciseMorning.setEightteen(eightteen+exerciselist.get(i).getEightteen());
            int nineteen = exerciseMorning.getNineteen();
            exerciseMorning.setNineteen(nineteen+exerciselist.get(i).getNineteen());
            int twenty = exerciseMorning.getTwenty();
            exerciseMorning.setTwenty(twenty+exerciselist.get(i).getTwenty());
            int twenty_one = exerciseMorning.getTwenty_one();
            exerciseMorning.setTwenty_one(twenty_one+exerciselist.get(i).getTwenty_one());
            int twenty_two = exerciseMorning.getTwenty_two();
            exerciseMorning.setTwenty_two(twenty_two+exerciselist.get(i).getTwenty_two());
            int twenty_three = exerciseMorning.getTwenty_three();
            exerciseMorning.setTwenty_three(twenty_three+exerciselist.get(i).getTwenty_three());

        }
        // setTime takes a SleepMorning, so this call compiles only because ExerciseMorning can be
        // assigned to SleepMorning.
        t.setText(setTime(exerciseMorning));
        return exerciseMorning;

    }

    /**
     * Zero gives a bare "0" with no units. Otherwise hours and minutes are split: 135 becomes
     * "2小时15分钟".
     */
    private String setTime(SleepMorning sleepMorning) {
        String timeText;
        if (sleepMorning.getAllTime()==0){
            timeText="0";
        }
        else {
            int m=sleepMorning.getAllTime()%60;
            int h=sleepMorning.getAllTime()/60;
            timeText= h+"小时"+m+"分钟";
        }
        return timeText;
    }

    private void init() {
        back=(ImageButton) findViewById(R.id.btn_return);
        add=(ImageButton) findViewById(R.id.btn_add);
        reduce=(ImageButton) findViewById(R.id.btn_reduce);
        data=(TextView) findViewById(R.id.text_data);
        feed_tip=(TextView) findViewById(R.id.feed_tips);
        feed_num=(TextView) findViewById(R.id.feed_introuduce);
        sleep_tip=(TextView) findViewById(R.id.sleep_tips);
        sleep_time=(TextView) findViewById(R.id.sleep_time);
        sleep_suggest=(TextView) findViewById(R.id.sleep_suggest);
        exercise_time=(TextView) findViewById(R.id.exercisetime);
        exercise_tip=(TextView) findViewById(R.id.exercise_tip);
        exercise_suggest=(TextView) findViewById(R.id.exercise_suggest);
        // These views sit inside the formcalorie include, so they are looked up through it.
        calore_suggest=(TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_suggest);
        calore_num=(TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_consume);
        calore_tip=(TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_tip);
        sleepbar=(ProgressBar) findViewById(R.id.sleep_bar);
        exercisebar=(ProgressBar) findViewById(R.id.exerciseBar);
        caloriebar=(ProgressBar) findViewById(R.id.formcalorie).findViewById(R.id.calorie_bar);
        sleepMorning=new SleepMorning();
        exerciseMorning=new ExerciseMorning();
        // Base instant for date stepping. It is kept apart from Querytime, which onClick
        // overwrites from it.
        time=System.currentTimeMillis();
        sddayformatter=new SimpleDateFormat("dd");
        add.setOnClickListener(this);
        reduce.setOnClickListener(this);
        back.setOnClickListener(this);
        // Must precede isLogin, which reads access_token through this helper.
        SharePerfencesHelper.Create(this, "User");
        // Must precede getdata, whose queries go through LiteOrmDBUtil.getLiteOrm().
        LiteOrmDBUtil.createDb(this,"translation");
    }

    /**
     * Entries are read by position: 0 sleep, 1 exercise, 2 calorie, 3 feed, so the list needs at
     * least four items. A null list leaves every view unchanged.
     */
    private void setBasicInfos(List<HealthyInfo.DataBean> info) {
        if (info!=null){
            sleep_suggest.setText(""+info.get(0).getTips());
            sleep_tip.setText(info.get(0).getSuggest_data()+"小时");
            exercise_suggest.setText(""+info.get(1).getTips());
            exercise_tip.setText(info.get(1).getSuggest_data()+"分钟");
            calore_suggest.setText(""+info.get(2).getTips());
            calore_tip.setText(info.get(2).getSuggest_data()+"kcal");
            calore_num.setText(""+info.get(2).getValue_data());
            feed_tip.setText(""+info.get(3).getTips());
            feed_num.setText(""+info.get(3).getSuggest_value());
            if (info.get(3).getValue_data().equals("0")){

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Starts HealthBActivity without finishing this one, so it stays on the back stack.
            case R.id.btn_return:{
                Intent intent=new Intent(this,HealthBActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_reduce:{
                // Both minute counts are zeroed before the day moves. getdata then recomputes them
                // before isLogin posts them.
                sleepminute=0;
                exerciseminute=0;
                time-=daytime;
                // Querytime is changed in place rather than replaced.
                Querytime.setTime(time);
                qtime = sdFormatter.format(Querytime);
                data.setText(qtime);
                getdata(Querytime);
                isLogin(true);
                break;
            }
            case R.id.btn_add:{
                sleepminute=0;
                exerciseminute=0;
                time+=daytime;
                Querytime.setTime(time);
                qtime = sdFormatter.format(Querytime);
                data.setText(qtime);
                getdata(Querytime);
                isLogin(true);
                break;
            }
            default:
                break;
        }
    }



    /**
     * Same per-hour summation as setexercisedata, but for sleep rows. The caller's accumulator is
     * changed and returned.
     */
    public SleepMorning setdate(TextView t, SleepMorning sleepMorning, List<SleepMorning> sleeplist) {
        for (int i=0;i<sleeplist.size();i++){
            int zero = sleepMorning.getZero();
            sleepMorning.setZero(zero + sleeplist.get(i).getZero());
            int one = sleepMorning.getOne();
            sleepMorning.setOne(one + sleeplist.get(i).getOne());
            int two = sleepMorning.getTwo();
            sleepMorning.setTwo(two + sleeplist.get(i).getTwo());
            int three = sleepMorning.getThree();
            sleepMorning.setThree(three + sleeplist.get(i).getThree());
            int four=sleepMorning.getFour();
            sleepMorning.setFour(four+sleeplist.get(i).getFour());
            int five = sleepMorning.getFive();
            sleepMorning.setFive(five+sleeplist.get(i).getFive());
            int six = sleepMorning.getSix();
            sleepMorning.setSix(six+sleeplist.get(i).getSix());
            int seven=sleepMorning.getSeven();
            sleepMorning.setSeven(seven+sleeplist.get(i).getSeven());
            int eight = sleepMorning.getEight();
            sleepMorning.setEight(eight+sleeplist.get(i).getEight());
            int nine = sleepMorning.getNine();
            sleepMorning.setNine(nine+sleeplist.get(i).getNine());
            int ten=sleepMorning.getTen();
            sleepMorning.setTen(ten+sleeplist.get(i).getTen());
            int eleven = sleepMorning.getEleven();
            sleepMorning.setEleven(eleven+sleeplist.get(i).getEleven());
            int twelvw = sleepMorning.getTwelvw();
            sleepMorning.setTwelvw(twelvw+sleeplist.get(i).getTwelvw());
            int thirteen=sleepMorning.getThirteen();
            sleepMorning.setThirteen(thirteen+sleeplist.get(i).getThirteen());
            int fourteen = sleepMorning.getFourteen();
            sleepMorning.setFourteen(fourteen+sleeplist.get(i).getFourteen());
            int fifteen = sleepMorning.getFifteen();
            sleepMorning.setFifteen(fifteen+sleeplist.get(i).getFifteen());
            int sixteen=sleepMorning.getSixteen();
            sleepMorning.setSixteen(sixteen+sleeplist.get(i).getSixteen());
            int seventeen = sleepMorning.getSeventeen();
            sleepMorning.setSeventeen(seventeen+sleeplist.get(i).getSeventeen());
            int eightteen = sleepMorning.getEightteen();
            sleepMorning.setEightteen(eightteen+sleeplist.get(i).getEightteen());
            int nineteen = sleepMorning.getNineteen();
            sleepMorning.setNineteen(nineteen+sleeplist.get(i).getNineteen());
            int twenty = sleepMorning.getTwenty();
            sleepMorning.setTwenty(twenty+sleeplist.get(i).getTwenty());
            int twenty_one = sleepMorning.getTwenty_one();
            sleepMorning.setTwenty_one(twenty_one+sleeplist.get(i).getTwenty_one());
            int twenty_two = sleepMorning.getTwenty_two();
            sleepMorning.setTwenty_two(twenty_two+sleeplist.get(i).getTwenty_two());
            int twenty_three = sleepMorning.getTwenty_three();
            sleepMorning.setTwenty_three(twenty_three+sleeplist.get(i).getTwenty_three());

        }
        t.setText(""+setTime(sleepMorning));
        return sleepMorning;

    }
}
