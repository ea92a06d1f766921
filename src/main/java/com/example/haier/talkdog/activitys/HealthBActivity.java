/*
 * Shows one day's sleep and exercise as two 24-hour bar charts with total times, plus a calorie
 * figure from a server, for today on resume or for a day picked in a week-mode calendar. Rows for
 * the day are read from a LiteOrm database, summed hour by hour in setdate or setexercisedata, and
 * turned into bars by setbar. Their minute totals are kept in sleepminute and exerciseminute,
 * which isLogin then posts to get calories. A broadcast receiver follows a device sync run by
 * Myservice, relabels the sync button and stores the stage in shared preferences so setButton can
 * restore the button when the screen is built again. onCreate must set up views, database and
 * preferences before onResume queries and posts.
 */
package com.example.haier.talkdog.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.category.HealthyInfo;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the calendar's date listener in initing, so a tap on a day reaches onDateSelected.
 */
public class HealthBActivity extends AppCompatActivity implements OnDateSelectedListener{


    private Button btn_asyn;

    private TextView calorie_text;
    private TextView Textdata;
    private MaterialCalendarView widget;
    private RelativeLayout sleep;//睡眠模块布局
    private RelativeLayout exerise;//运动模块布局
    private RelativeLayout calorie;

    private BarChart sleepChart;
    private BarChart exerciseChar;

    private TextView exercisetime;
    private TextView sleeptime;

    private Button everyDay;
    private ImageButton btn_back;

    private List<BarModel> list;
    private List<BarModel> list2;

    /**
     * Minute total of the day on screen, written by inittoday or onDateSelected and sent by
     * isLogin as sleep_time.
     */
    private int sleepminute;
    /**
     * Minute total of the day on screen, written by inittoday or onDateSelected and sent by
     * isLogin as time.
     */
    private int exerciseminute;

    /**
     * Kept so registerBroadcast can drop the previous registration and onDestroy can unregister
     * it.
     */
    private AsynNumReceiver asynNumReceiver;

    /**
     * Replaced with a fresh object on each date selection, so sums from an earlier day never carry
     * over.
     */
    private SleepMorning sleepMorning;
    private ExerciseMorning exerciseMorning;

    private String CalorieUrl="https://www.server.example/a/calorie.php";

    /**
     * Created anew on each isLogin call before the request is sent, so the success callback always
     * has a parser.
     */
    private Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_health);
        // init must run first: initing and setButton use the views it looks up, and setButton
        // reads asynStaute from the "User" preferences that init opens.
        init();
        initing();
        setButton();
    }

    /**
     * Stores one sample exercise row and one sample sleep row for a fixed day, the sleep row built
     * from the values 0 to 23, and logs every stored row of both tables.
     */
    private void test() {

        ExerciseMorning exerciseMorning=new ExerciseMorning();
        exerciseMorning.setYear(2016);
        exerciseMorning.setMonth(4);
        exerciseMorning.setDay(20);
        exerciseMorning.setEightteen(15);
        LiteOrmDBUtil.insert(exerciseMorning);

        Log.i("tag", LiteOrmDBUtil.getQueryAll(ExerciseMorning.class).toString());

        SleepMorning sleepMorning=new SleepMorning(0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23);
        sleepMorning.setYear(2016);
        sleepMorning.setMonth(4);
        sleepMorning.setDay(20);
        LiteOrmDBUtil.insert(sleepMorning);
        Log.i("tag",LiteOrmDBUtil.getQueryAll(SleepMorning.class).toString());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in registerBroadcast from onResume.
        this.unregisterReceiver(asynNumReceiver);
        Log.i("tag","Destory");
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcast();
        inittoday();
        // Runs after inittoday so the minutes posted are the totals just computed for today.
        isLogin(true);
    }

    /**
     * When the flag is true, posts the current minute totals with the stored access token and
     * shows the calorie value from the reply; false does nothing.
     */
    public void isLogin(boolean is){
        if(is){
            gson=new Gson();
            settime();

            RequestParams params=new RequestParams();
            params.put("action","calorie");
            // The token is read from the "User" preferences opened in init.
            params.put("token", SharePerfencesHelper.getString("access_token"));
            params.put("time", exerciseminute);
            params.put("sleep_time", sleepminute);
            HttpClientUtils.post(CalorieUrl, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i("tag", response.toString());
                    try {
                        // The code is compared as a string, so a reply must carry "200" as text;
                        // any other code shows the server's message instead.
                        if(response.getString("code").equals("200")){
                            HealthyInfo info=gson.fromJson(response.toString(),HealthyInfo.class);
                            Log.i("tag",info.getData().get(2).getValue_data());
                            // The third entry of the reply's data list holds the calories; a
                            // value_data of "350" shows as "350Kcal".
                            calorie_text.setText(info.getData().get(2).getValue_data()+"Kcal");
                        }else {
                            Toast.makeText(HealthBActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // On a parse error the calorie text keeps its previous value.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    // Only a toast is shown; the calorie text is left as it was.
                    Toast.makeText(getApplicationContext(), "网络有问题，数据不能准确更新", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    private void settime() {
    }

    private void init() {

        btn_asyn= (Button) findViewById(R.id.btn_ansy);

        calorie_text=(TextView) findViewById(R.id.formcalorie).findViewById(R.id.calorie_data);
        // Both included forms contain a view with the id barchart, so each lookup starts from its
        // container to reach the right chart.
        sleepChart= (BarChart) findViewById(R.id.formsleep).findViewById(R.id.barchart);
        exerciseChar= (BarChart) findViewById(R.id.formexecise).findViewById(R.id.barchart);
        widget  = (MaterialCalendarView) findViewById(R.id.calendarView);
        Textdata=(TextView)findViewById(R.id.data);
        sleepMorning=new SleepMorning();
        exerciseMorning=new ExerciseMorning();
        sleeptime=(TextView) findViewById(R.id.formsleep).findViewById(R.id.sleeptime);
        exercisetime=(TextView) findViewById(R.id.formexecise).findViewById(R.id.exercisetime);
        everyDay=(Button)findViewById(R.id.btn_everyday);
        btn_back=(ImageButton) findViewById(R.id.btn_return);
        // The id btn_skip also exists in both forms; the container picks which tappable area is
        // meant.
        sleep=(RelativeLayout)findViewById(R.id.formsleep).findViewById(R.id.btn_skip);
        exerise=(RelativeLayout)findViewById(R.id.formexecise).findViewById(R.id.btn_skip);
        calorie=(RelativeLayout)findViewById(R.id.formcalorie).findViewById(R.id.calorie_btn);
        list=new ArrayList<>();
        list2=new ArrayList<>();

        Textdata.setText(GetTime.getData());
        // Placeholder shown until a successful server reply replaces it.
        calorie_text.setText("0Kcal");

        // Opens the "User" preferences that setButton, isLogin and btn_asyn's listener read later.
        SharePerfencesHelper.Create(this,"User");


    }

    private void setButton() {

        // Each listener below only starts another screen; no data is passed along.
        everyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthBActivity.this,DayReportActivity.class);
                startActivity(intent);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthBActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
        calorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthBActivity.this,CalorieReportActivity.class);
                startActivity(intent);
            }
        });
        sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthBActivity.this,SleepReportActivity.class);
                startActivity(intent);
            }
        });
        exerise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthBActivity.this,ExerciseReportActivity.class);
                startActivity(intent);
            }
        });
        // The listener is set whatever the state, so the button works once a running sync ends
        // (the service stores each state; the switch below makes the button clickable or not).
        btn_asyn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sync starts only when the stored flag isconnect is true; otherwise the tap
                // does nothing.
                if(SharePerfencesHelper.getBoolean("isconnect")){
                    Intent intent = new Intent(HealthBActivity.this, Myservice.class);
                    // The key extra is passed to Myservice exactly as written.
                    intent.putExtra("key","0x16");
                    HealthBActivity.this.startService(intent);
                }
            }
        });
        // Restores the button from the last stage the receiver stored: 0 and 1 leave it usable, 2
        // to 5 lock it and show the running stage, and any other value keeps the layout's default.
        switch (SharePerfencesHelper.getInt("asynStaute")){
            case 0:
            case 1:
                btn_asyn.setClickable(true);
                break;
            case 2:
                btn_asyn.setClickable(false);
                btn_asyn.setText("运动数据获取中..");
                break;
            case 3:
                btn_asyn.setClickable(false);
                btn_asyn.setText("睡眠数据获取中..");
                break;
            case 4:
                btn_asyn.setClickable(false);
                btn_asyn.setText("翻译数据获取中..");
                break;
            case 5:
                btn_asyn.setClickable(false);
                btn_asyn.setText("正在保存..");
                break;
            default:
                break;
        }
    }
    private void inittoday() {
        // Uses GetTime's current year, month and day, so these must match how the rows were
        // stored.
        List<SleepMorning> sleeplist=QuerySleepList(GetTime.getYear(),GetTime.getMonth(),GetTime.getDay());//获取睡眠报告底部当前天数来获取睡眠报告
        SleepMorning sleepMorning=new SleepMorning();
        sleepMorning=setdate(sleeptime,sleepMorning,sleeplist);
        // getAllTime of the summed object is treated as minutes, the unit setTime formats.
        sleepminute=sleepMorning.getAllTime();
        list=setbar(sleepMorning,list, 0xff000fff);
        // setShowValues(false) hides the number printed on each bar, so only the bar heights show
        // the minutes.
        sleepChart.addBarList(list);
        sleepChart.setShowValues(false);
        // Same steps as the sleep chart above, using exercise rows and the exercise chart.
        List<ExerciseMorning> exerciselist=QueryExerciseList(GetTime.getYear(),GetTime.getMonth(),GetTime.getDay());
        ExerciseMorning exerciseMorning=new ExerciseMorning();
        exerciseMorning=setexercisedata(exercisetime,exerciseMorning,exerciselist);
        exerciseminute=exerciseMorning.getAllTime();
        list2=setbar(exerciseMorning,list2,0xff000fff);
        exerciseChar.addBarList(list2);
        exerciseChar.setShowValues(false);

    }


    /**
     * Returns every sleep row whose year, month and day all equal the arguments; none matching
     * gives an empty list.
     */
    private List QuerySleepList(int year, int month, int day) {
        Log.i("tag","lite0");
        QueryBuilder qb=new QueryBuilder(SleepMorning.class).whereEquals("year",year)
                .whereAppendAnd().whereEquals("month",month).whereAppendAnd()
                .whereEquals("day",day);
        Log.i("tag","lite1");
        // The raw List from LiteOrm is returned unchecked and used as a list of SleepMorning by
        // the callers.
        return LiteOrmDBUtil.getLiteOrm().query(qb);
    }

    /**
     * Same query as QuerySleepList but on the exercise table.
     */
    private List QueryExerciseList(int year, int month, int day) {
        Log.i("tag","lite0");
        QueryBuilder rb=new QueryBuilder(ExerciseMorning.class).whereEquals("year",year)
                .whereAppendAnd().whereEquals("month",month).whereAppendAnd()
                .whereEquals("day",day);
        Log.i("tag", "lite1");
        return LiteOrmDBUtil.getLiteOrm().query(rb);
    }

    /**
     * Adds each row's 24 hourly values into the given object, writes the formatted total into t
     * and returns the same object. Two rows with zero values 10 and 5 leave zero at 15 plus its
     * starting value; an empty list returns the object unchanged.
     */
    private ExerciseMorning setexercisedata(TextView t,ExerciseMorning exerciseMorning,List<ExerciseMorning> exerciselist) {
        for(int i=0;i<exerciselist.size();i++) {

            exerciseMorning.setZero(exerciseMorning.getZero() + exerciselist.get(i).getZero());
            exerciseMorning.setOne(exerciseMorning.getOne() + exerciselist.get(i).getOne());
            exerciseMorning.setTwo(exerciseMorning.getTwo() + exerciselist.get(i).getTwo());
            exerciseMorning.setThree(exerciseMorning.getThree() + exerciselist.get(i).getThree());
            exerciseMorning.setFour(exerciseMorning.getFour() + exerciselist.get(i).getFour());
            exerciseMorning.setFive(exerciseMorning.getFive() + exerciselist.get(i).getFive());
            exerciseMorning.setSix(exerciseMorning.getSix() + exerciselist.get(i).getSix());
            exerciseMorning.setSeven(exerciseMorning.getSeven() + exerciselist.get(i).getSeven());
            exerciseMorning.setEight(exerciseMorning.getEight() + exerciselist.get(i).getEight());
            exerciseMorning.setNine(exerciseMorning.getNine() + exerciselist.get(i).getNine());
            exerciseMorning.setTen(exerciseMorning.getTen() + exerciselist.get(i).getTen());
            exerciseMorning.setEleven(exerciseMorning.getEleven() + exerciselist.get(i).getEleven());
            exerciseMorning.setTwelvw(exerciseMorning.getTwelvw() + exerciselist.get(i).getTwelvw());
            exerciseMorning.setThirteen(exerciseMorning.getThirteen() + exerciselist.get(i).getThirteen());
            exerciseMorning.setFourteen(exerciseMorning.getFourteen() + exerciselist.get(i).getFourteen());
            exerciseMorning.setFifteen(exerciseMorning.getFifteen() + exerciselist.get(i).getFifteen());
            exerciseMorning.setSixteen(exerciseMorning.getSixteen() + exerciselist.get(i).getSixteen());
            exerciseMorning.setSeventeen(exerciseMorning.getSeventeen() + exerciselist.get(i).getSeventeen());
            exerciseMorning.setEightteen(exerciseMorning.getEightteen() + exerciselist.get(i).getEightteen());
            exerciseMorning.setNineteen(exerciseMorning.getNineteen() + exerciselist.get(i).getNineteen());
            exerciseMorning.setTwenty(exerciseMorning.getTwenty() + exerciselist.get(i).getTwenty());
            exerciseMorning.setTwenty_one(exerciseMorning.getTwenty_one() + exerciselist.get(i).getTwenty_one());
            exerciseMorning.setTwenty_two(exerciseMorning.getTwenty_two() + exerciselist.get(i).getTwenty_two());
            exerciseMorning.setTwenty_three(exerciseMorning.getTwenty_three() + exerciselist.get(i).getTwenty_three());
        }
        // setTime takes a SleepMorning, so ExerciseMorning must be one of its subtypes; the same
        // lets setbar draw exercise data.
        t.setText(setTime(exerciseMorning));
        return exerciseMorning;
    }

    /**
     * Splits the total minutes into hours and minutes; 135 gives h 2 and m 15, shown as "2小时15分钟".
     */
    private String setTime(SleepMorning sleepMorning) {
        int m = sleepMorning.getAllTime() % 60;
        int h = sleepMorning.getAllTime() / 60;
        return h + "小时" + m + "分钟";
    }

    /**
     * Builds and returns a new list of 25 bars: one scale bar, then one bar per hour labelled "0"
     * to "23" in the given color; the list argument is not read.
     */
    private List<BarModel> setbar(SleepMorning sleepMorning,List<BarModel> list,int color) {
        List<BarModel> list1=new ArrayList<>();
        // transparent bar that fixes the chart's scale at 60 minutes
        list1.add(new BarModel("", 60, 0x00FFFFFF));
        list1.add(new BarModel("0", sleepMorning.getZero(), color));
        list1.add(new BarModel("1", sleepMorning.getOne(), color));
        list1.add(new BarModel("2", sleepMorning.getTwo(), color));
        list1.add(new BarModel("3", sleepMorning.getThree(), color));
        list1.add(new BarModel("4", sleepMorning.getFour(), color));
        list1.add(new BarModel("5", sleepMorning.getFive(), color));
        list1.add(new BarModel("6", sleepMorning.getSix(), color));
        list1.add(new BarModel("7", sleepMorning.getSeven(), color));
        list1.add(new BarModel("8", sleepMorning.getEight(), color));
        list1.add(new BarModel("9", sleepMorning.getNine(), color));
        list1.add(new BarModel("10", sleepMorning.getTen(), color));
        list1.add(new BarModel("11", sleepMorning.getEleven(), color));
        list1.add(new BarModel("12", sleepMorning.getTwelvw(), color));
        list1.add(new BarModel("13", sleepMorning.getThirteen(), color));
        list1.add(new BarModel("14", sleepMorning.getFourteen(), color));
        list1.add(new BarModel("15", sleepMorning.getFifteen(), color));
        list1.add(new BarModel("16", sleepMorning.getSixteen(), color));
        list1.add(new BarModel("17", sleepMorning.getSeventeen(), color));
        list1.add(new BarModel("18", sleepMorning.getEightteen(), color));
        list1.add(new BarModel("19", sleepMorning.getNineteen(), color));
        list1.add(new BarModel("20", sleepMorning.getTwenty(), color));
        list1.add(new BarModel("21", sleepMorning.getTwenty_one(), color));
        list1.add(new BarModel("22", sleepMorning.getTwenty_two(), color));
        list1.add(new BarModel("23",sleepMorning.getTwenty_three(),color));
      return list1;
    }

    private void initing() {

        // The database must exist before inittoday queries it in onResume, which follows onCreate.
        LiteOrmDBUtil.createDb(HealthBActivity.this, "translation");//新建translation数据库
        final Calendar minDate = Calendar.getInstance();
        final Calendar maxDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -2);
        minDate.set(Calendar.DAY_OF_MONTH,1);
        maxDate.add(Calendar.YEAR, 1);

        widget.setOnDateChangedListener(this);
        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);

        Calendar instance = Calendar.getInstance();
        // Starts with today selected; setSelectedDate does not call onDateSelected here, and
        // today's data is loaded by inittoday in onResume.
        widget.setSelectedDate(instance.getTime());

        Calendar calendar = Calendar.getInstance();
        // Limits selection to 1 January through 31 December of the current year, so days in other
        // years cannot be picked.
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
        widget.state().edit().setMinimumDate(calendar.getTime()).commit();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        widget.state().edit().setMaximumDate(calendar.getTime()).commit();//限制日历时间

        widget.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();//先设置其实时间为周

        widget.setTopbarVisible(false);
        // Highlights the selected day in the color parsed from the hex string.
        widget.setSelectionColor(Color.parseColor("#ff27bbec"));
    }

    @Override
    public void onDateSelected(final MaterialCalendarView widget, final CalendarDay date, final boolean selected) {

        exerciseMorning= new ExerciseMorning();
        sleepMorning= new SleepMorning();
        // getMonth of CalendarDay counts from 0, while stored rows use 1-based months; a day with
        // getMonth 3 is shown and queried as month 4.
        int month = date.getMonth() + 1;
        Textdata.setText(date.getYear() + "- " + month + "-" + date.getDay());
        List<SleepMorning> sleeplist = QuerySleepList(date.getYear(), date.getMonth() + 1, date.getDay());//获取睡眠报告底部被选中天数来获取睡眠报告
        sleepMorning = setdate(sleeptime, sleepMorning, sleeplist);
        sleepminute=sleepMorning.getAllTime();
        // Days picked on the calendar use a different bar color constant from the one inittoday
        // uses for today.
        list = setbar(sleepMorning, list,-14682964);
        sleepChart.addBarList(list);

        List<ExerciseMorning> exerciselist = QueryExerciseList(date.getYear(),date.getMonth()+1,date.getDay());
        exerciseMorning = setexercisedata(exercisetime,exerciseMorning,exerciselist);
        list2 = setbar(exerciseMorning,list2,-14682964 );
        exerciseminute=exerciseMorning.getAllTime();
        exerciseChar.addBarList(list2);

        // Called last so the request carries the minute totals just computed for this day.
        isLogin(true);

    }

    /**
     * Sleep version of setexercisedata: adds each row's 24 hourly values into the given object,
     * shows the total in t and returns the same object.
     */
    public SleepMorning setdate(TextView t,SleepMorning sleepMorning,List<SleepMorning> sleeplist) {
        for(int i=0;i<sleeplist.size();i++) {

            sleepMorning.setZero(sleepMorning.getZero() + sleeplist.get(i).getZero());
            sleepMorning.setOne(sleepMorning.getOne() + sleeplist.get(i).getOne());
            sleepMorning.setTwo(sleepMorning.getTwo() + sleeplist.get(i).getTwo());
            sleepMorning.setThree(sleepMorning.getThree() + sleeplist.get(i).getThree());
            sleepMorning.setFour(sleepMorning.getFour() + sleeplist.get(i).getFour());
            sleepMorning.setFive(sleepMorning.getFive() + sleeplist.get(i).getFive());
            sleepMorning.setSix(sleepMorning.getSix() + sleeplist.get(i).getSix());
            sleepMorning.setSeven(sleepMorning.getSeven() + sleeplist.get(i).getSeven());
            sleepMorning.setEight(sleepMorning.getEight() + sleeplist.get(i).getEight());
            sleepMorning.setNine(sleepMorning.getNine() + sleeplist.get(i).getNine());
            sleepMorning.setTen(sleepMorning.getTen() + sleeplist.get(i).getTen());
            sleepMorning.setEleven(sleepMorning.getEleven() + sleeplist.get(i).getEleven());
            sleepMorning.setTwelvw(sleepMorning.getTwelvw() + sleeplist.get(i).getTwelvw());
            sleepMorning.setThirteen(sleepMorning.getThirteen() + sleeplist.get(i).getThirteen());
            sleepMorning.setFourteen(sleepMorning.getFourteen() + sleeplist.get(i).getFourteen());
            sleepMorning.setFifteen(sleepMorning.getFifteen() + sleeplist.get(i).getFifteen());
            sleepMorning.setSixteen(sleepMorning.getSixteen() + sleeplist.get(i).getSixteen());
            sleepMorning.setSeventeen(sleepMorning.getSeventeen() + sleeplist.get(i).getSeventeen());
            sleepMorning.setEightteen(sleepMorning.getEightteen() + sleeplist.get(i).getEightteen());
            sleepMorning.setNineteen(sleepMorning.getNineteen() + sleeplist.get(i).getNineteen());
            sleepMorning.setTwenty(sleepMorning.getTwenty() + sleeplist.get(i).getTwenty());
            sleepMorning.setTwenty_one(sleepMorning.getTwenty_one() + sleeplist.get(i).getTwenty_one());
            sleepMorning.setTwenty_two(sleepMorning.getTwenty_two() + sleeplist.get(i).getTwenty_two());
            sleepMorning.setTwenty_three(sleepMorning.getTwenty_three() + sleeplist.get(i).getTwenty_three());

        }

        t.setText(setTime(sleepMorning));
        return sleepMorning;
    }

    /**
     * Called from onResume so the sync button follows the service while this screen is in front.
     */
    private void registerBroadcast() {
        // onResume runs again after returning to this screen; drop the receiver registered last time
        if(asynNumReceiver!=null){
            HealthBActivity.this.unregisterReceiver(asynNumReceiver);
        }
        asynNumReceiver=new AsynNumReceiver();
        // The action string must match the one the sync service broadcasts with, or no state
        // reaches the button.
        IntentFilter intentFilter=new IntentFilter("com.talkdog.action.asynNum");
        HealthBActivity.this.registerReceiver(asynNumReceiver,intentFilter);
    }

    public class AsynNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without a state extra gives -1, which falls to the default branch and
            // changes nothing.
            int state=intent.getIntExtra("state",-1);

            // Reopens the "User" preferences through the receiver's context before the putInt
            // calls below.
            SharePerfencesHelper.Create(context,"User");

            switch (state){
                // Stages 1 to 5 each set the button's label and clickability and store the stage
                // number that setButton reads back.
                case 1:
                    btn_asyn.setText("获取数据");
                    btn_asyn.setClickable(true);
                    SharePerfencesHelper.putInt("asynStaute",1);
                    break;
                case 2:
                    btn_asyn.setText("运动数据获取中..");
                    btn_asyn.setClickable(false);
                    SharePerfencesHelper.putInt("asynStaute",2);
                    break;
                case 3:
                    btn_asyn.setText("睡眠数据获取中..");
                    btn_asyn.setClickable(false);
                    SharePerfencesHelper.putInt("asynStaute",3);
                    break;
                case 4:
                    btn_asyn.setText("翻译数据获取中..");
                    btn_asyn.setClickable(false);
                    SharePerfencesHelper.putInt("asynStaute",4);
                    break;
                case 5:
                    btn_asyn.setText("正在保存..");
                    btn_asyn.setClickable(false);
                    SharePerfencesHelper.putInt("asynStaute",5);
                    break;
                case 6:
                    // a button that showed a running sync means the lost link cut it short
                    if(!btn_asyn.isClickable()){
                        Toast.makeText(context, "同步失败，请保持连接", Toast.LENGTH_SHORT).show();
                    }
                    btn_asyn.setText("获取数据");
                    btn_asyn.setClickable(true);
                    // Stores 1, not 6, so a rebuilt screen shows the button as usable.
                    SharePerfencesHelper.putInt("asynStaute",1);
                    break;
                default:
                    break;
            }
        }
    }
}
