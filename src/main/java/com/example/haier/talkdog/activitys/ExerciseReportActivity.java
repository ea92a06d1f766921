/*
 * Shows recorded exercise time in three reports: a bar chart of the last seven days, four
 * hand-sized bars for the last four weeks, and a bar chart of the last twelve months. init() binds
 * the views once in onCreate, and every onResume rebuilds all three reports from the ORM database.
 * Each report fetches the ExerciseMorning rows of one calendar day or month, sums them through
 * setlist, and wraps the total with a text label in a Daydata. The label format lives in the
 * shared field sdFormatter, so DayData and weekdata must set it before queryday reads it.
 * Querytime and time are likewise shared working values between these methods.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.Daydata;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;

public class ExerciseReportActivity extends AppCompatActivity {
    private RelativeLayout line1;
    private RelativeLayout line2;
    private RelativeLayout line3;
    private RelativeLayout line4;
    private TextView data1;
    private TextView data2;
    private TextView data3;
    private TextView data4;
    private BarChart exercisedayreport;
    private BarChart exercisemonthreport;
    private BarChart exerciseweekreport;
    private Daydata daydata;
    private List<BarModel> list;
    /**
     * daylist and weeklist collect the minute totals in chart order, oldest first, and are
     * appended to on each onResume.
     */
    private List<Integer> daylist;
    private List<Integer> weeklist;
    private List<Integer> monthlist;
    private int exercisetime;
    private ImageButton back;
    private long weekdata;
    private TextView title;
    /**
     * Milliseconds in seven days, 604,800,000. The product is computed in int, where it fits below
     * Integer.MAX_VALUE, and is then widened to long.
     */
    private long weektime=7*24*3600*1000;
    /**
     * Milliseconds in one day, 86,400,000, used to step a date back one day at a time.
     */
    private long daytime=24*3600*1000;
    /**
     * Set to the current time in init, then overwritten by queryweek with the end instant of the
     * week being summed.
     */
    private long time;
    private SimpleDateFormat sdFormatter;
    private SimpleDateFormat sddayformatter;
    /**
     * Working date shared by DayData, weekdata and queryweek; queryweek reads it both before and
     * after moving it, which is how a week label gets both of its ends.
     */
    private Date Querytime;
    private LinearLayout backgroud;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init then recolours the background, icons and title, and looks up the charts inside this
        // layout's day_report, week_report and month_report sections.
        setContentView(R.layout.act_sleep_report);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Building here rather than in onCreate makes the reports re-query the database whenever
        // the screen returns to the foreground.
        initing();
    }

    private void initing() {
        setdaychart();
        setweekchart();
        setmonthchart();
    }

    private void setmonthchart() {
        //把月数据存放到list中
        List<Daydata> list1 = new ArrayList<Daydata>();
        // i runs from 11 down to 0, so the month eleven back comes first and the current month
        // last, and the bars read left to right in time order.
        for (int i = 11; i >= 0; i--) {
            list1.add(monthdata(i));
        }
        //初始化bar
        list = setmonthbar(list1, list, 0xff27bbec);
        //将bar放到控件中
        exercisemonthreport.addBarList(list);
        // Month bars hide their numbers, unlike the day bars.
        exercisemonthreport.setShowValues(false);


    }

    private void setweekchart() {
        //把周数据存放到list中
        List<Daydata> list1 = new ArrayList<Daydata>();
        // i from 3 down to 0 puts the oldest of the four weeks at index 0, so list1.get(3 - i) is
        // always the week just added.
        for (int i = 3; i >= 0; i--) {
            Log.i("tag", i + "eee");
            list1.add(weekdata(i));
            weeklist.add(list1.get(3 - i).getMinute());
        }
        //根据周数据设置bar高度
        setHigh(list1);
    }

    /**
     * Draws the four week bars by hand: each RelativeLayout height becomes minutes * 130 / 10080,
     * where 10080 is the minutes in a week, so a full week maps to 130 pixels. Example: 5040
     * minutes gives 655200 / 10080 = 65. Integer division drops the remainder, so a week under 78
     * minutes gets height 0. list1 must hold at least four entries.
     */
    private void setHigh(List<Daydata> list1) {
        //根据list得到bar的高度，最大是130
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) line1.getLayoutParams(); //取控件line1当前的布局参数
        linearParams.height = (list1.get(0).getMinute() * 130 / (7 * 1440));
        line1.setLayoutParams(linearParams);
        // Each text under a bar shows the start-end date range built in queryweek.
        data1.setText(list1.get(0).getData());
        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) line2.getLayoutParams(); //取控件line2当前的布局参数
        linearParams1.height = (list1.get(1).getMinute() * 130 / (7 * 1440));
        line2.setLayoutParams(linearParams1);
        data2.setText(list1.get(1).getData());
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) line3.getLayoutParams(); //取控件line3当前的布局参数
        linearParams2.height = (list1.get(2).getMinute() * 130 / (7 * 1440));
        line3.setLayoutParams(linearParams2);
        data3.setText(list1.get(2).getData());
        RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) line4.getLayoutParams(); //取控件line4当前的布局参数
        linearParams3.height = (list1.get(3).getMinute() * 130 / (7 * 1440));
        line4.setLayoutParams(linearParams3);
        data4.setText(list1.get(3).getData());
        Log.i("taggf",""+list1.get(3).getMinute()*130/(7*1440));
        Log.i("taggf",list1.get(3).getMinute()+"  "+linearParams.height+linearParams1.height+linearParams2.height+linearParams3.height);
    }

    private void setdaychart() {
        //把天数据存放到list中
        List<Daydata> list1 = new ArrayList<Daydata>();
        // Seven days, from six days ago to today, oldest first; list1.get(6 - i) is the day just
        // added.
        for (int i = 6; i >= 0; i--) {
            list1.add(DayData(i));
            daylist.add(list1.get(6 - i).getMinute());
        }
        //初始化bar
        list = setdaybar(list1, list, 0xff27bbec);
        //将bar放到控件中
        exercisedayreport.addBarList(list);
        //设置图例字号并显示bar值
        exercisedayreport.setLegendTextSize(2.0F);
        // Day bars show their numbers, while month bars do not.
        exercisedayreport.setShowValues(true);

    }

    private void init() {
        back= (ImageButton) findViewById(R.id.btn_return);
        // Opens or creates the ORM database named translation; onCreate runs before onResume, so
        // it exists before the first query.
        LiteOrmDBUtil.createDb(this,"translation");
        backgroud= (LinearLayout) findViewById(R.id.background);
        backgroud.setBackgroundResource(R.drawable.dradual_green);
        // day_report, week_report and month_report contain views with the same ids, so each lookup
        // first finds the section and then searches inside it.
        imageView1= (ImageView) findViewById(R.id.day_report).findViewById(R.id.card_icon);
        imageView2= (ImageView) findViewById(R.id.week_report).findViewById(R.id.card_icon);
        imageView3= (ImageView) findViewById(R.id.month_report).findViewById(R.id.card_icon);
        imageView1.setImageResource(R.drawable.icon_moon3);
        imageView2.setImageResource(R.drawable.icon_moon3);
        imageView3.setImageResource(R.drawable.icon_moon3);
        time=System.currentTimeMillis();
        title= (TextView) findViewById(R.id.title);
        title.setText("运动时间");
        exercisedayreport= (BarChart) findViewById(R.id.day_report).findViewById(R.id.barchart);
        exercisemonthreport= (BarChart) findViewById(R.id.month_report).findViewById(R.id.barchart);
        line1= (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line1);
        line2= (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line2);
        line3= (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line3);
        line4= (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line4);
        data1= (TextView) findViewById(R.id.week_report).findViewById(R.id.data1);
        data2= (TextView) findViewById(R.id.week_report).findViewById(R.id.data2);
        data3= (TextView) findViewById(R.id.week_report).findViewById(R.id.data3);
        data4= (TextView) findViewById(R.id.week_report).findViewById(R.id.data4);
        // Two-digit day of month; queryday parses it back to an int to match the day column.
        sddayformatter=new SimpleDateFormat("dd");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HealthBActivity as a new screen; this activity is not finished.
                Intent intent = new Intent(ExerciseReportActivity.this, HealthBActivity.class);
                ExerciseReportActivity.this.startActivity(intent);
            }
        });
        // Created here so the lists exist before the first onResume appends to them.
        daylist=new ArrayList<>();
        weeklist=new ArrayList<>();
        monthlist=new ArrayList<>();
    }

    private void test() {                   //model测试
        SleepMorning exerciseMorning=new ExerciseMorning();
        exerciseMorning.setYear(2016);
        exerciseMorning.setMonth(4);
        exerciseMorning.setDay(20);
        exerciseMorning.setEightteen(15);
        LiteOrmDBUtil.insert(exerciseMorning);
        Log.i("tag",LiteOrmDBUtil.getQueryAll(ExerciseMorning.class).toString());
        SleepMorning sleepMorning=new SleepMorning(0,7,50,22,50,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23);
        sleepMorning.setYear(2016);
        sleepMorning.setMonth(4);
        sleepMorning.setDay(22);
        LiteOrmDBUtil.insert(sleepMorning);
        Log.i("tag",LiteOrmDBUtil.getQueryAll(SleepMorning.class).toString());
    }

    //设定日条形图
    private List<BarModel> setdaybar(List<Daydata> list1, List<BarModel> list, int color) {
        // Bar 0 has no label, the value 1440 (minutes in a day) and colour 0xffffff. The seven day
        // bars follow it in the order of list1, which must hold at least seven entries.
        List<BarModel> list2 = new ArrayList<>();
        list2.add(new BarModel("", 1440, 0xffffff));
        list2.add(new BarModel(list1.get(0).getData(), list1.get(0).getMinute(), color));
        list2.add(new BarModel(list1.get(1).getData(), list1.get(1).getMinute(), color));
        list2.add(new BarModel(list1.get(2).getData(), list1.get(2).getMinute(), color));
        list2.add(new BarModel(list1.get(3).getData(), list1.get(3).getMinute(), color));
        list2.add(new BarModel(list1.get(4).getData(), list1.get(4).getMinute(), color));
        list2.add(new BarModel(list1.get(5).getData(), list1.get(5).getMinute(), color));
        list2.add(new BarModel(list1.get(6).getData(), list1.get(6).getMinute(), color));
        return list2;
    }
    private List<BarModel> setmonthbar(List<Daydata> list1, List<BarModel> list, int color) {
        List<BarModel> list2 = new ArrayList<>();
        // Same shape for the month chart: an unlabelled first bar of 30 × 1440 = 43200 minutes,
        // the minutes in a 30-day month, then twelve month bars. list1 must hold twelve entries.
        list2.add(new BarModel("", 30*1440, 0xffffff));
        list2.add(new BarModel(list1.get(0).getData(), list1.get(0).getMinute(), color));
        list2.add(new BarModel(list1.get(1).getData(), list1.get(1).getMinute(), color));
        list2.add(new BarModel(list1.get(2).getData(), list1.get(2).getMinute(), color));
        list2.add(new BarModel(list1.get(3).getData(), list1.get(3).getMinute(), color));
        list2.add(new BarModel(list1.get(4).getData(), list1.get(4).getMinute(), color));
        list2.add(new BarModel(list1.get(5).getData(), list1.get(5).getMinute(), color));
        list2.add(new BarModel(list1.get(6).getData(), list1.get(6).getMinute(), color));
        list2.add(new BarModel(list1.get(7).getData(), list1.get(7).getMinute(), color));
        list2.add(new BarModel(list1.get(8).getData(), list1.get(8).getMinute(), color));
        list2.add(new BarModel(list1.get(9).getData(), list1.get(9).getMinute(), color));
        list2.add(new BarModel(list1.get(10).getData(), list1.get(10).getMinute(), color));
        list2.add(new BarModel(list1.get(11).getData(), list1.get(11).getMinute(), color));
        return list2;
    }

    private Daydata DayData(int i) {
        // The label format is chosen from today's month, not the queried day. getMonth is
        // zero-based, so values below 10 mean January to October.
        Querytime = new Date(System.currentTimeMillis());//获取当前日期
        if (Querytime.getMonth()<10)
            sdFormatter = new SimpleDateFormat("M.dd");
        else
            sdFormatter = new SimpleDateFormat("MM.dd");        //格式化获取到的日期
        Querytime.setTime(time);
        // Steps back i whole days of 86,400,000 ms from now; with i = 6 this is six days ago.
        Querytime = new Date(System.currentTimeMillis()-daytime*i);
        // queryday formats its label with sdFormatter, so sdFormatter must already be set above.
        daydata = queryday(Querytime);
        return daydata;
    }

    private Daydata queryday(Date date) {
        //数据库查找
        Log.i("tag",date.getYear()+1900+" "+date.getMonth()+" "+Integer.parseInt(sddayformatter.format(date)));
        // Date.getYear counts from 1900 and getMonth from 0, so both are shifted to calendar
        // values. Example: getYear 116 and getMonth 3 query year 2016, month 4.
        QueryBuilder qb = new QueryBuilder(ExerciseMorning.class).whereEquals("year", date.getYear()+1900)
                .whereAppendAnd().whereEquals("month", date.getMonth()+1)
                .whereAppendAnd().whereEquals("day",Integer.parseInt(sddayformatter.format(date)));
        List<ExerciseMorning> exerciselist = LiteOrmDBUtil.getLiteOrm().query(qb);
        // A fresh ExerciseMorning serves as the accumulator. With no matching rows it comes back
        // unchanged, and its getAllTime is taken as the day's total.
        ExerciseMorning exerciseMorning=new ExerciseMorning();
        exerciseMorning=setlist(exerciselist,exerciseMorning);
        Log.i("tag",""+exerciseMorning.getAllTime());
        // The label reads like 5.20 under the M.dd format; the value is the summed total.
        return new Daydata(sdFormatter.format(date), exerciseMorning.getAllTime());
    }
    /**
     * Adds each of the 24 fields, getZero through getTwenty_three, of every row into the
     * accumulator and returns that same object, so several rows for one day or month merge into
     * one. An empty list returns it as it was passed in.
     */
    private ExerciseMorning setlist(List<ExerciseMorning> exerciselist,ExerciseMorning exerciseMorning) {
        for (int j=0; j<exerciselist.size(); j++) {
            exerciseMorning.setZero(exerciseMorning.getZero()+exerciselist.get(j).getZero());
            exerciseMorning.setOne(exerciseMorning.getOne()+exerciselist.get(j).getOne());
            exerciseMorning.setTwo(exerciseMorning.getTwo()+exerciselist.get(j).getTwo());
            exerciseMorning.setThree(exerciseMorning.getThree()+exerciselist.get(j).getThree());
            exerciseMorning.setFour(exerciseMorning.getFour()+exerciselist.get(j).getFour());
            exerciseMorning.setFive(exerciseMorning.getFive()+exerciselist.get(j).getFive());
            exerciseMorning.setSix(exerciseMorning.getSix()+exerciselist.get(j).getSix());
            exerciseMorning.setSeven(exerciseMorning.getSeven()+exerciselist.get(j).getSeven());
            exerciseMorning.setEight(exerciseMorning.getEight()+exerciselist.get(j).getEight());
            exerciseMorning.setNine(exerciseMorning.getNine()+exerciselist.get(j).getNine());
            exerciseMorning.setTen(exerciseMorning.getTen()+exerciselist.get(j).getTen());
            exerciseMorning.setEleven(exerciseMorning.getEleven()+exerciselist.get(j).getEleven());
            exerciseMorning.setTwelvw(exerciseMorning.getTwelvw()+exerciselist.get(j).getTwelvw());
            exerciseMorning.setThirteen(exerciseMorning.getThirteen()+exerciselist.get(j).getThirteen());
            exerciseMorning.setFourteen(exerciseMorning.getFourteen()+exerciselist.get(j).getFourteen());
            exerciseMorning.setFifteen(exerciseMorning.getFifteen()+exerciselist.get(j).getFifteen());
            exerciseMorning.setSixteen(exerciseMorning.getSixteen()+exerciselist.get(j).getSixteen());
            exerciseMorning.setSeventeen(exerciseMorning.getSeventeen()+exerciselist.get(j).getSeventeen());
            exerciseMorning.setEightteen(exerciseMorning.getEightteen()+exerciselist.get(j).getEightteen());
            exerciseMorning.setNineteen(exerciseMorning.getNineteen()+exerciselist.get(j).getNineteen());
            exerciseMorning.setTwenty(exerciseMorning.getTwenty()+exerciselist.get(j).getTwenty());
            exerciseMorning.setTwenty_one(exerciseMorning.getTwenty_one()+exerciselist.get(j).getTwenty_one());
            exerciseMorning.setTwenty_two(exerciseMorning.getTwenty_two()+exerciselist.get(j).getTwenty_two());
            exerciseMorning.setTwenty_three(exerciseMorning.getTwenty_three()+exerciselist.get(j).getTwenty_three());
    }
        return exerciseMorning;
    }

    private Daydata weekdata(int i) {
        Querytime = new Date();
        Querytime.setTime(System.currentTimeMillis());
        if (Querytime.getMonth()<10)
            sdFormatter = new SimpleDateFormat("M.dd");
        else
            sdFormatter = new SimpleDateFormat("MM.dd");        //格式化日期
        // Querytime is passed as date, so queryweek's changes to date also move Querytime.
        return queryweek(Querytime,i);
    }

    /**
     * Sums the seven days ending i weeks before now: j = 0 is the end day and j = 6 the start day.
     * Example with today 5.20 and i = 1: time becomes 5.13, days 5.13 back to 5.07 are summed, and
     * the label is 5.07-5.13.
     */
    private Daydata queryweek(Date date,int i) {
        //数据库查找循环查找日条形图并相加
        time=System.currentTimeMillis()-weektime*i;
        date.setTime(time);
        exercisetime=0;
        // Read after date was moved to time, so this is the week's end day.
        String befortime=sdFormatter.format(Querytime);
        Log.i("tagjjbef", befortime);
        for (int j=0;j<=6;j++){
            // Walks back one day per step; after j = 6, date, and with it Querytime, rests on the
            // week's first day.
            long currytime=time-daytime*j;
            date.setTime(currytime);
            // queryday also builds a one-day label, which is discarded here; only its minutes are
            // added.
            exercisetime=queryday(date).getMinute()+exercisetime;
            Log.i("tagjj",exercisetime+"");
        }
        // Read after the loop, so this is the start day, which gives the start-end order of the
        // label.
        String aftertime=sdFormatter.format(Querytime);
        Log.i("tagjjaft", aftertime);
        String data=aftertime+"-"+befortime;
        return new Daydata(data, exercisetime);
    }

    private Daydata monthdata(int i) {
        // Counts back i months from GetTime.getMonth(); a result of zero or less wraps into the
        // previous year. Example: month 3 and i = 5 give -2, which becomes month 10 of the year
        // before. setmonthchart passes at most 11, so one wrap is enough.
        int month=GetTime.getMonth()-i;
        Log.i("tag",""+GetTime.getMonth());
        int year=GetTime.getYear();
        if (month<=0)
        {
            month=12+month;
            year=year-1;
        }
        return querymonth(year,month);

    }

    private Daydata querymonth(int year, int month) {
        // Every row of the given year and month, whatever its day, is summed into one total,
        // labelled with the month number, e.g. 4.
        QueryBuilder qb = new QueryBuilder(ExerciseMorning.class).whereEquals("year", year)
                .whereAppendAnd().whereEquals("month", month);
        List<ExerciseMorning> exerciselist = LiteOrmDBUtil.getLiteOrm().query(qb);
        ExerciseMorning exerciseMorning=new ExerciseMorning();
        Log.i("tag",exerciseMorning.getAllTime()+"月份");
        exerciseMorning=setlist(exerciselist,exerciseMorning);
        return new Daydata(String.valueOf(month), exerciseMorning.getAllTime());
    }
}
