/*
 * Builds a sleep report screen from SleepMorning records stored through LiteOrm: a bar chart for
 * each of the last seven days, four week bars drawn by resizing layout views, and a bar chart for
 * the last twelve months. Each resume opens the "translation" database and redraws the three
 * charts in order: day, week, month. Each bucket becomes a Daydata label and minute total. The
 * code queries records by year and month (and day of month, for days), then adds their hourly
 * fields in setlist. Querytime, sdFormatter and time are shared scratch fields that the day and
 * week helpers overwrite, and queryday reads sdFormatter, so a label pattern must be set before it
 * runs.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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

public class SleepReportActivity extends AppCompatActivity {
    private BarChart sleepdayreport;
    private SimpleDateFormat sdFormatter;
    private Daydata daydata;
    private BarChart sleepmonthreport;
    private RelativeLayout line1;
    private RelativeLayout line2;
    private RelativeLayout line3;
    private RelativeLayout line4;
    private TextView data1;
    private TextView data2;
    private TextView data3;
    private TextView data4;
    private ImageButton back;
    private Date Querytime;
    private long time;
    private int sleeptime;
    /**
     * Seven days and one day in milliseconds; 604,800,000 and 86,400,000 stay below the int limit,
     * so the int products are exact before they widen to long.
     */
    private long weektime = 7 * 24 * 3600 * 1000;
    private long daytime = 24 * 3600 * 1000;
    private List<BarModel> list;
    private long weekdata;
    private SimpleDateFormat sddayformatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sleep_report);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // createDb runs before initing, whose queries all go through LiteOrmDBUtil.getLiteOrm().
        LiteOrmDBUtil.createDb(this,"translation");
        initing();
    }

    private void initing() {
        setdaychart();
        setweekchart();
        setmonthchart();
    }

    private void setmonthchart() {
        List<Daydata> list1 = new ArrayList<>();
        // Counts i down from 11 to 0 so the oldest month lands first and the current month last;
        // setmonthbar reads exactly twelve entries.
        for (int i = 11; i >= 0; i--) {
            list1.add(monthdata(i));
        }
        // The shared list field is replaced by the new bars, and the colour argument is passed
        // unchanged to every month bar.
        list = setmonthbar(list1, list, -14173204);
        sleepmonthreport.addBarList(list);
        sleepmonthreport.setShowValues(false);
    }

    private void setweekchart() {
        List<Daydata> list1 = new ArrayList<>();
        // Four weeks, oldest first: i = 3 covers the week ending 21 days ago, and i = 0 the week
        // ending today.
        for (int i = 3; i >= 0; i--) {
            Log.i("tag",i+"eee");
            list1.add(weekdata(i));
        }
        setHigh(list1);
    }

    // Bar height scales the week's sleep minutes against a full week (130 at most)
    private void setHigh(List<Daydata> list1) {
        // Worked example: 3360 minutes (eight hours a night for seven nights) gives 3360 * 130 /
        // 10080 = 43 after integer division, and a week with no records gives height 0. Each block
        // pairs list entry k with line and data view k+1 in the same order.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) line1.getLayoutParams();
        linearParams.height =(list1.get(0).getMinute() * 130/(7*24*60));
        line1.setLayoutParams(linearParams);
        data1.setText(list1.get(0).getData());
        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) line2.getLayoutParams();
        linearParams1.height = (list1.get(1).getMinute() * 130/(7*24*60));
        line2.setLayoutParams(linearParams1);
        data2.setText(list1.get(1).getData());
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) line3.getLayoutParams();
        linearParams2.height =(list1.get(2).getMinute() * 130/(7*24*60));
        line3.setLayoutParams(linearParams2);
        data3.setText(list1.get(2).getData());
        RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) line4.getLayoutParams();
        linearParams3.height =(list1.get(3).getMinute() * 130/(7*24*60));
        line4.setLayoutParams(linearParams3);
        data4.setText(list1.get(3).getData());
        Log.i("taggf",(list1.get(3).getMinute() * 130/(7*24*60)) +"");
        Log.i("taggf",list1.get(3).getMinute()+"  "+linearParams.height+linearParams1.height+linearParams2.height+linearParams3.height);
    }

    private void setdaychart() {
        List<Daydata> list1 = new ArrayList<>();
        // i runs from 6 down to 0 so bars read left to right from six days ago to today; setdaybar
        // expects exactly seven entries.
        for (int i = 6; i >= 0; i--) {
            list1.add(DayData(i));
        }
        list = setdaybar(list1, list, -14173204);
        sleepdayreport.addBarList(list);
        sleepdayreport.setLegendTextSize((float) 2.00);
        sleepdayreport.setShowValues(true);
    }

    private void init() {
        time = System.currentTimeMillis();
        // The day and month charts share the id barchart, so each is looked up inside its own
        // container (day_report, month_report). The week views are found inside week_report the
        // same way.
        sleepdayreport = (BarChart) findViewById(R.id.day_report).findViewById(R.id.barchart);
        sleepmonthreport = (BarChart) findViewById(R.id.month_report).findViewById(R.id.barchart);
        line1 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line1);
        line2 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line2);
        line3 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line3);
        line4 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line4);
        data1 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data1);
        data2 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data2);
        data3 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data3);
        data4 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data4);
        // Two-digit day of month, parsed back to an int in queryday to match the day column.
        sddayformatter = new SimpleDateFormat("dd");
        back = (ImageButton) findViewById(R.id.btn_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button starts HealthBActivity; this activity is not finished here.
                Intent intent = new Intent(SleepReportActivity.this, HealthBActivity.class);
                startActivity(intent);
            }
        });
    }

    private void test() {
        SleepMorning exerciseMorning = new ExerciseMorning();
        exerciseMorning.setYear(2016);
        exerciseMorning.setMonth(4);
        exerciseMorning.setDay(20);
        exerciseMorning.setEightteen(15);
        LiteOrmDBUtil.insert(exerciseMorning);
        Log.i("tag", LiteOrmDBUtil.getQueryAll(ExerciseMorning.class).toString());
        SleepMorning sleepMorning = new SleepMorning(0, 7, 50, 22, 50, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23);
        sleepMorning.setYear(2016);
        sleepMorning.setMonth(04);
        sleepMorning.setDay(22);
        LiteOrmDBUtil.insert(sleepMorning);
        Log.i("tag", LiteOrmDBUtil.getQueryAll(SleepMorning.class).toString());
    }

    private List<BarModel> setdaybar(List<Daydata> list1, List<BarModel> list, int color) {
        List<BarModel> list2 = new ArrayList<>();
        // A leading unlabelled bar worth a full day (24 * 60 = 1440 minutes), with its own colour
        // value, keeps a full-day value in the chart beside the seven day bars.
        list2.add(new BarModel("", 24 * 60, 16777215));
        list2.add(new BarModel(list1.get(0).getData(), list1.get(0).getMinute(), color));
        list2.add(new BarModel(list1.get(1).getData(), list1.get(1).getMinute(), color));
        list2.add(new BarModel(list1.get(2).getData(), list1.get(2).getMinute(), color));
        list2.add(new BarModel(list1.get(3).getData(), list1.get(3).getMinute(), color));
        list2.add(new BarModel(list1.get(4).getData(), list1.get(4).getMinute(), color));
        list2.add(new BarModel(list1.get(5).getData(), list1.get(5).getMinute(), color));
        list2.add(new BarModel(list1.get(6).getData(), list1.get(6).getMinute(), color));
        return list2;
    }

    private List<BarModel> setweekbar(List<Daydata> list1, List<BarModel> list, int color) {
        List<BarModel> list2 = new ArrayList<>();
        list2.add(new BarModel(list1.get(0).getData(), 1000, color));
        list2.add(new BarModel(list1.get(1).getData(), 100, color));
        list2.add(new BarModel(list1.get(2).getData(), list1.get(2).getMinute(), color));
        list2.add(new BarModel(list1.get(3).getData(), list1.get(3).getMinute(), color));
        return list2;
    }

    private List<BarModel> setmonthbar(List<Daydata> list1, List<BarModel> list, int color) {
        List<BarModel> list2 = new ArrayList<>();
        // A leading unlabelled bar of 30 * 24 * 60 = 43200 minutes, with the same colour value as
        // the day chart's leading bar, comes before the twelve month bars.
        list2.add(new BarModel("", 30 * 24 * 60, 16777215));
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
        // Picks the label pattern by the current zero-based Date month: indexes 0 to 9 use M.dd,
        // and 10 to 11 use MM.dd.
        Querytime = new Date(System.currentTimeMillis());
        if (Querytime.getMonth() < 10)
            sdFormatter = new SimpleDateFormat("M.dd");
        else
            sdFormatter = new SimpleDateFormat("MM.dd");
        Querytime.setTime(time);
        // The queried day is now minus i whole days in milliseconds, so i = 1 gives this time
        // yesterday. The result is also left in the daydata field.
        Querytime = new Date(System.currentTimeMillis() - daytime * i);
        daydata = queryday(Querytime);
        return daydata;
    }

    private Daydata queryday(Date date) {
        Log.i("tag", (date.getYear()+1900) +" " + date.getMonth()+"1 " + Integer.parseInt(sddayformatter.format(date)));
        // Date.getYear counts years since 1900 and getMonth is zero-based, so both are shifted to
        // calendar values. The day comes from sddayformatter ("dd"), so "05" becomes 5.
        QueryBuilder qb = new QueryBuilder<>(SleepMorning.class).whereEquals("year", (date.getYear()+1900)).whereAppendAnd().
                whereEquals("month", (date.getMonth()+1)).whereAppendAnd()
                .whereEquals("day", Integer.parseInt(sddayformatter.format(date)));
        List<SleepMorning> sleeplist = LiteOrmDBUtil.getLiteOrm().query(qb);
        // A fresh SleepMorning acts as the accumulator, so a day with no records yields whatever
        // getAllTime returns for a new object.
        SleepMorning sleepMorning = new SleepMorning();
        sleepMorning = setlist(sleeplist, sleepMorning);
        Log.i("tag",sleepMorning.getAllTime()+"");
        // The label uses sdFormatter, which the caller (DayData or weekdata) must have set
        // beforehand.
        return new Daydata(sdFormatter.format(date), sleepMorning.getAllTime());
    }

    // Sums the hourly values of all records into sleepMorning
    private SleepMorning setlist(List<SleepMorning> sleeplist, SleepMorning sleepMorning) {
        // With an empty list the loop does nothing and the passed object comes back unchanged. The
        // same object is mutated and returned, not copied.
        for (int i = 0; i < sleeplist.size(); i++) {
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
        return sleepMorning;
    }

    private Daydata weekdata(int i) {
       // Only resets the shared Querytime to now and picks the label pattern; queryweek then moves
       // that same Date object.
       Querytime= new Date();
        Querytime.setTime(System.currentTimeMillis());
        if (Querytime.getMonth() < 10)
        sdFormatter = new SimpleDateFormat("M.dd");
        else
            sdFormatter = new SimpleDateFormat("MM.dd");
        return queryweek(Querytime,i);
    }

    private Daydata queryweek(Date date , int i) {
     // The week's last day is now minus i weeks; this overwrites the shared time field set in
     // init.
     time =System.currentTimeMillis()-weektime*i;
        date.setTime(time);
       sleeptime=0;
        // date and Querytime are the same object here, so this captures the week's last day before
        // the loop moves it.
        String befortime=sdFormatter.format(Querytime);
        Log.i("tagjjbef",befortime);
        // j runs from 0 to 6 and steps back one day at a time, adding each day's minutes from
        // queryday. After the loop, Querytime sits on the first day of the week.
        for (int j = 0; j <=6; j++) {
            long currytime=time-daytime*j;
            date.setTime(currytime);
            sleeptime=queryday(date).getMinute()+sleeptime;
            Log.i("tagjj",sleeptime+"");
        }
        String aftertime=sdFormatter.format(Querytime);
        Log.i("tagjjaft",aftertime);
        // The label reads first day, then last day: for i = 0 with today 5.20 it is 5.14-5.20.
        String data=aftertime+"-"+befortime;
        return new Daydata(data, sleeptime);
    }

    private Daydata monthdata(int i) {
        // Months counted back from GetTime's month wrap into the previous year: with getMonth() =
        // 3 and i = 5, month is -2, becomes 10, and year drops by one.
        int month = GetTime.getMonth() - i;
        Log.i("tag",GetTime.getMonth()+"");
        int year=GetTime.getYear();
        if (month <= 0) {
            month = 12 + month; year=year-1;}
        return querymonth(year, month);
    }

    private Daydata querymonth(int year, int month) {
        // Month buckets match only year and month, so every record of that month is summed. The
        // label is the month number alone.
        QueryBuilder qb = new QueryBuilder<>(SleepMorning.class).whereEquals("year", year).whereAppendAnd().
                whereEquals("month", month);
        List<SleepMorning> sleeplist = LiteOrmDBUtil.getLiteOrm().query(qb);
        SleepMorning sleepMorning = new SleepMorning();
        Log.i("tag",sleepMorning.getAllTime()+"月份");
        sleepMorning = setlist(sleeplist, sleepMorning);
        return new Daydata(String.valueOf(month), sleepMorning.getAllTime());
    }



}
