/*
 * Shows one day's report. Sleep and exercise minutes are summed from local records for the chosen
 * date and shown as text and as progress bars. They are then posted, with the stored access token,
 * to a calorie service whose reply fills the suggestion, tip and calorie views. The date starts at
 * today, and the add and reduce buttons move it one day at a time; each move reloads the local
 * data and posts again. Call order matters: init creates the day formatter, the preferences store
 * and the database that getdata uses, and getdata sets the two minute totals that isLogin sends.
 */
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

public class DayReportActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton back,add,reduce;
    private ProgressBar sleepbar,exercisebar,caloriebar;
    private Gson gson;
    /**
     * Minute totals of the day shown. getdata sets them from the local rows and isLogin sends
     * them; onClick zeroes them before each date change.
     */
    private int sleepminute,exerciseminute;
    private TextView data,sleep_time,sleep_tip,sleep_suggest,exercise_time,exercise_tip,exercise_suggest,calore_suggest,calore_tip,feed_tip,feed_num,calore_num;
    private SleepMorning sleepMorning;
    private ExerciseMorning exerciseMorning;
    /**
     * Date of the report. initing creates it once, and onClick then moves this same object in
     * place with setTime.
     */
    private Date Querytime;
    private String qtime;
    /**
     * sdFormatter gives the yyyy-MM-dd header text; sddayformatter gives the two-digit day of
     * month used by the day queries.
     */
    private SimpleDateFormat sdFormatter,sddayformatter;
    /**
     * time is the shown moment in epoch milliseconds, set to now in init; daytime is one day,
     * 24*60*60*1000 = 86,400,000 ms, the step of each button press.
     */
    private long time,daytime=24*60*60*1000;
    private String CalorieUrl="https://www.api-host.example/a/calorie.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_day_report);
        // init must come first because it binds the views and creates sddayformatter and the
        // database that initing's queries use; initing must come before isLogin so the posted
        // minutes are the loaded ones.
        init();
        initing();
        isLogin(true);

    }

    private void initing() {
        // Starts at the current moment; the header shows it in yyyy-MM-dd form before the local
        // totals are loaded.
        Querytime=new Date(System.currentTimeMillis());
        sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        qtime = sdFormatter.format(Querytime);
        data.setText(qtime);
        getdata(Querytime);



    }

    /**
     * Does nothing when given false. Otherwise it posts the action, the token from the "User"
     * preferences and both minute totals, then routes on the reply's code. 200 fills the report,
     * 401 blanks it and puts a prompt in feed_tip, 406 shows a not-logged-in toast, and any other
     * code shows the reply's message.
     */
    public void isLogin(boolean isLogin) {
        if (isLogin){
        // A fresh Gson is made per call; the success callback uses it to map the reply.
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
                    // The code is compared as text, so the branches below match the strings "200",
                    // "401" and "406".
                    if (response.getString("code").equals("200")) {
                        Toast.makeText(DayReportActivity.this,"网络请求成功",Toast.LENGTH_SHORT).show();
                        // The whole reply is mapped onto HealthyInfo. Its data list feeds both
                        // setBasicInfos and the calorie bar below.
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
                        // The 401 reply clears every tip, suggestion and calorie text, setting
                        // sleep_suggest to "0", and leaves the local sleep and exercise figures as
                        // they are.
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
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed request only shows this toast; the bars and times from the local rows
                // stay on screen.
                Toast.makeText(DayReportActivity.this,"网络有问题，数据不能准确更新",Toast.LENGTH_SHORT).show();
            }

        });
        }

    }

    /**
     * Loads the date's sleep and exercise rows and sums each kind into a new object, which also
     * writes its time text. Each bar is then set to a whole percent of 720 minutes, which is
     * twelve hours: 360 sleep minutes give 360*100/720 = 50.
     */
    private void getdata(Date date) {
        List<SleepMorning> list=QuerySleepList(date);
        // A new object is needed on every call because setdate adds onto whatever it is given;
        // reusing the old one would carry the previous day's minutes into this one.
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
     * Selects the rows of one calendar day. Date.getYear counts from 1900 and getMonth from 0,
     * hence the +1900 and +1. The day comes from the "dd" formatter, so "07" parses to 7. An empty
     * result gives zero totals.
     */
    private List QuerySleepList(Date date) {
        QueryBuilder qb=new QueryBuilder<SleepMorning>(SleepMorning.class).whereEquals("year",date.getYear()+1900)
                .whereAppendAnd().whereEquals("month",date.getMonth()+1).whereAppendAnd().whereEquals("day",Integer.parseInt(sddayformatter.format(date)));
        return LiteOrmDBUtil.getLiteOrm().query(qb);
    }

    /**
     * Same day filter as QuerySleepList, applied to ExerciseMorning rows.
     */
    private List QueryExerciseList(Date date) {
        QueryBuilder rb=new QueryBuilder<ExerciseMorning>(ExerciseMorning.class).whereEquals("year",date.getYear()+1900)
                .whereAppendAnd().whereEquals("month",date.getMonth()+1).whereAppendAnd().whereEquals("day",Integer.parseInt(sddayformatter.format(date)));
        return LiteOrmDBUtil.getLiteOrm().query(rb);
    }



    /**
     * Adds the 24 numbered fields, zero through twenty_three, of every row onto exerciseMorning.
     * Two rows holding 10 and 5 in field three add 15 there to what the object already held. It
     * then writes the total to t through setTime and returns the same object.
     */
    private ExerciseMorning setexercisedata(TextView t, ExerciseMorning exerciseMorning, List<ExerciseMorning> exerciselist) {
        for (int i=0;i<exerciselist.size();i++){
            exerciseMorning.setZero(exerciseMorning.getZero() + exerciselist.get(i).getZero());
            exerciseMorning.setOne(exerciseMorning.getOne() + exerciselist.get(i).getOne());
            exerciseMorning.setTwo(exerciseMorning.getTwo() + exerciselist.get(i).getTwo());
            exerciseMorning.setThree(exerciseMorning.getThree() + exerciselist.get(i).getThree());
            exerciseMorning.setFour(exerciseMorning.getFour()+exerciselist.get(i).getFour());
            exerciseMorning.setFive(exerciseMorning.getFive()+exerciselist.get(i).getFive());
            exerciseMorning.setSix(exerciseMorning.getSix()+exerciselist.get(i).getSix());
            exerciseMorning.setSeven(exerciseMorning.getSeven()+exerciselist.get(i).getSeven());
            exerciseMorning.setEight(exerciseMorning.getEight()+exerciselist.get(i).getEight());
            exerciseMorning.setNine(exerciseMorning.getNine()+exerciselist.get(i).getNine());
            exerciseMorning.setTen(exerciseMorning.getTen()+exerciselist.get(i).getTen());
            exerciseMorning.setEleven(exerciseMorning.getEleven()+exerciselist.get(i).getEleven());
            exerciseMorning.setTwelvw(exerciseMorning.getTwelvw()+exerciselist.get(i).getTwelvw());
            exerciseMorning.setThirteen(exerciseMorning.getThirteen()+exerciselist.get(i).getThirteen());
            exerciseMorning.setFourteen(exerciseMorning.getFourteen()+exerciselist.get(i).getFourteen());
            exerciseMorning.setFifteen(exerciseMorning.getFifteen()+exerciselist.get(i).getFifteen());
            exerciseMorning.setSixteen(exerciseMorning.getSixteen()+exerciselist.get(i).getSixteen());
            exerciseMorning.setSeventeen(exerciseMorning.getSeventeen()+exerciselist.get(i).getSeventeen());
            exerciseMorning.setEightteen(exerciseMorning.getEightteen()+exerciselist.get(i).getEightteen());
            exerciseMorning.setNineteen(exerciseMorning.getNineteen()+exerciselist.get(i).getNineteen());
            exerciseMorning.setTwenty(exerciseMorning.getTwenty()+exerciselist.get(i).getTwenty());
            exerciseMorning.setTwenty_one(exerciseMorning.getTwenty_one()+exerciselist.get(i).getTwenty_one());
            exerciseMorning.setTwenty_two(exerciseMorning.getTwenty_two()+exerciselist.get(i).getTwenty_two());
            exerciseMorning.setTwenty_three(exerciseMorning.getTwenty_three()+exerciselist.get(i).getTwenty_three());

        }
        // setTime takes a SleepMorning, so passing ExerciseMorning here compiles only because it
        // is a SleepMorning subtype.
        t.setText(setTime(exerciseMorning));
        return exerciseMorning;

    }

    /**
     * Formats the getAllTime minutes with Chinese hour and minute units. For example, 135 gives h
     * = 2 and m = 15, so the text is 2小时15分钟. A total of 0 gives just "0".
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

    /**
     * Binds the views, looking up the three calorie text views and the calorie bar inside the
     * formcalorie container. It also sets time to now and opens the "User" preferences and the
     * "translation" database, which the token lookup and the day queries depend on.
     */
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
        calore_suggest=(TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_suggest);
        calore_num=(TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_consume);
        calore_tip=(TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_tip);
        sleepbar=(ProgressBar) findViewById(R.id.sleep_bar);
        exercisebar=(ProgressBar) findViewById(R.id.exerciseBar);
        caloriebar=(ProgressBar) findViewById(R.id.formcalorie).findViewById(R.id.calorie_bar);
        sleepMorning=new SleepMorning();
        exerciseMorning=new ExerciseMorning();
        time=System.currentTimeMillis();
        sddayformatter=new SimpleDateFormat("dd");
        add.setOnClickListener(this);
        reduce.setOnClickListener(this);
        back.setOnClickListener(this);
        SharePerfencesHelper.Create(this, "User");
        LiteOrmDBUtil.createDb(this,"translation");
    }

    /**
     * Expects at least four entries, in the order sleep, exercise, calorie and feed. Each tips
     * value goes to a suggest view, and each suggested amount goes to a tip view with its hour,
     * minute or kcal unit. A null list leaves every view unchanged.
     */
    private void setBasicInfos(List<HealthyInfo.DataBean> info) {
        if (info!=null){
            sleep_suggest.setText(""+info.get(0).getTips());
            sleep_tip.setText(info.get(0).getSuggest_data()+"小时");
            exercise_suggest.setText(""+info.get(1).getTips());
            exercise_tip.setText(info.get(1).getSuggest_data()+"分钟");
            calore_suggest.setText(""+info.get(2).getTips());
            calore_tip.setText(info.get(2).getSuggest_data()+"kcal");
            // Consumed calories are shown as the raw value_data string of the calorie entry.
            calore_num.setText(""+info.get(2).getValue_data());
            feed_tip.setText(""+info.get(3).getTips());
            feed_num.setText(""+info.get(3).getSuggest_value());
            if (info.get(3).getValue_data().equals("0")){

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Back opens HealthBActivity without finishing this page. Reduce and add move the report
        // one day back or forward: they zero the totals, shift time, update the shared Date and
        // the header, reload the local rows, and post to the service again with the new totals.
        switch (v.getId()){
            case R.id.btn_return:{
                Intent intent=new Intent(this,HealthBActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_reduce:{
                sleepminute=0;
                exerciseminute=0;
                // Subtracting whole days from the same millisecond keeps the time of day, so only
                // the calendar day changes between queries.
                time-=daytime;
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
                // Same steps as reduce, one day forward; nothing stops the date from moving past
                // today.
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
     * Sums the 24 numbered fields of every sleep row onto sleepMorning in the same way as
     * setexercisedata. It then shows the total in t through setTime and returns the same object.
     */
    public SleepMorning setdate(TextView t, SleepMorning sleepMorning, List<SleepMorning> sleeplist) {
        for (int i=0;i<sleeplist.size();i++){
            sleepMorning.setZero(sleepMorning.getZero() + sleeplist.get(i).getZero());
            sleepMorning.setOne(sleepMorning.getOne() + sleeplist.get(i).getOne());
            sleepMorning.setTwo(sleepMorning.getTwo() + sleeplist.get(i).getTwo());
            sleepMorning.setThree(sleepMorning.getThree() + sleeplist.get(i).getThree());
            sleepMorning.setFour(sleepMorning.getFour()+sleeplist.get(i).getFour());
            sleepMorning.setFive(sleepMorning.getFive()+sleeplist.get(i).getFive());
            sleepMorning.setSix(sleepMorning.getSix()+sleeplist.get(i).getSix());
            sleepMorning.setSeven(sleepMorning.getSeven()+sleeplist.get(i).getSeven());
            sleepMorning.setEight(sleepMorning.getEight()+sleeplist.get(i).getEight());
            sleepMorning.setNine(sleepMorning.getNine()+sleeplist.get(i).getNine());
            sleepMorning.setTen(sleepMorning.getTen()+sleeplist.get(i).getTen());
            sleepMorning.setEleven(sleepMorning.getEleven()+sleeplist.get(i).getEleven());
            sleepMorning.setTwelvw(sleepMorning.getTwelvw()+sleeplist.get(i).getTwelvw());
            sleepMorning.setThirteen(sleepMorning.getThirteen()+sleeplist.get(i).getThirteen());
            sleepMorning.setFourteen(sleepMorning.getFourteen()+sleeplist.get(i).getFourteen());
            sleepMorning.setFifteen(sleepMorning.getFifteen()+sleeplist.get(i).getFifteen());
            sleepMorning.setSixteen(sleepMorning.getSixteen()+sleeplist.get(i).getSixteen());
            sleepMorning.setSeventeen(sleepMorning.getSeventeen()+sleeplist.get(i).getSeventeen());
            sleepMorning.setEightteen(sleepMorning.getEightteen()+sleeplist.get(i).getEightteen());
            sleepMorning.setNineteen(sleepMorning.getNineteen()+sleeplist.get(i).getNineteen());
            sleepMorning.setTwenty(sleepMorning.getTwenty()+sleeplist.get(i).getTwenty());
            sleepMorning.setTwenty_one(sleepMorning.getTwenty_one()+sleeplist.get(i).getTwenty_one());
            sleepMorning.setTwenty_two(sleepMorning.getTwenty_two()+sleeplist.get(i).getTwenty_two());
            sleepMorning.setTwenty_three(sleepMorning.getTwenty_three()+sleeplist.get(i).getTwenty_three());

        }
        t.setText(""+setTime(sleepMorning));
        return sleepMorning;

    }
}
