/*
 * Shows a dog's calorie report in three cards: the last seven days, the last four weeks and the
 * last twelve months. On every resume, isLogin first totals the locally stored ExerciseMorning
 * rows for those periods through getList, queryday, queryweek and querymonth. It then posts those
 * totals, with the stored token and dog weight, to the server. A successful reply is parsed with
 * Gson into a CalorieReport, whose per-period values and target value feed the day and month bar
 * charts and the four hand-sized week bars. The date helpers share the Querytime, sdFormatter and
 * time fields, so each query helper expects its caller to have set sdFormatter first.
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
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.CalorieReport;
import com.example.haier.talkdog.category.Daydata;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.json.JSONException;
import org.json.JSONObject;

public class CalorieReportActivity extends AppCompatActivity {
    private LinearLayout backgroud;
    private ImageButton back;
    private TextView title;
    private BarChart caloriedayreport, calorieweekreport, caloriemonthreport;
    /**
     * Two-digit day-of-month format; queryday parses its output as the day column, so init must
     * create it before any query runs.
     */
    private SimpleDateFormat sddayformatter;
    /**
     * Label format chosen per call by the DayData and weekdata methods; queryday and queryweek
     * format with whichever pattern was set last.
     */
    private SimpleDateFormat sdFormatter;
    private Date date;
    /**
     * Scratch Date reused by the date helpers; weekdata passes this very object to queryweek,
     * which mutates it and reads it back through this field.
     */
    private Date Querytime;
    private RelativeLayout line1, line2, line3, line4;
    /**
     * End instant of the week currently being built, written by weekdata and queryweek.
     */
    private long time;
    private TextView data1, data2, data3, data4;
    private List<BarModel> list;
    /**
     * Local totals sent with the request, oldest period first; getList refills them on each
     * resume.
     */
    private List<Integer> weeklist, daylist, monthlist;
    /**
     * One day and one week in milliseconds; the int product 86400000 * 7 = 604800000 is below
     * Integer.MAX_VALUE, so it is exact before widening to long.
     */
    private long weektime = 86400000 * 7, daytime = 86400000;
    private Gson gson;
    private ImageView imageView1, imageView2, imageView3;
    private String URL = "https://www.api.example/a/caloriediary.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sleep_report);
        // Must run before onResume, because it creates sddayformatter and the three total lists
        // that getList fills.
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the local totals and the server request are
        // rebuilt each time.
        isLogin();
    }

    private void init() {
        back = (ImageButton) findViewById(R.id.btn_return);
        title = (TextView) findViewById(R.id.title);
        title.setText("卡路里");
        backgroud = (LinearLayout) findViewById(R.id.background);
        backgroud.setBackgroundResource(R.drawable.dradual_orange);
        // Each card holds children with the same ids, so each lookup is scoped to its card
        // container first; a bare findViewById would return just one of them.
        imageView1 = (ImageView) findViewById(R.id.day_report).findViewById(R.id.card_icon);
        imageView2 = (ImageView) findViewById(R.id.week_report).findViewById(R.id.card_icon);
        imageView3 = (ImageView) findViewById(R.id.month_report).findViewById(R.id.card_icon);
        imageView1.setImageResource(R.drawable.icon_moon2);
        imageView2.setImageResource(R.drawable.icon_moon2);
        imageView3.setImageResource(R.drawable.icon_moon2);
        SharePerfencesHelper.Create(this, "User");
        caloriedayreport = (BarChart) findViewById(R.id.day_report).findViewById(R.id.barchart);
        caloriemonthreport = (BarChart) findViewById(R.id.month_report).findViewById(R.id.barchart);
        // The week card has no chart; these four RelativeLayouts act as bars whose heights setHigh
        // sets directly.
        line1 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line1);
        line2 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line2);
        line3 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line3);
        line4 = (RelativeLayout) findViewById(R.id.week_report).findViewById(R.id.line4);
        data1 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data1);
        data2 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data2);
        data3 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data3);
        data4 = (TextView) findViewById(R.id.week_report).findViewById(R.id.data4);
        list = new ArrayList<>();
        daylist = new ArrayList<>();
        weeklist = new ArrayList<>();
        monthlist = new ArrayList<>();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HealthBActivity as a new screen rather than finishing this one.
                Intent intent = new Intent(CalorieReportActivity.this, HealthBActivity.class);
                startActivity(intent);
            }
        });
        sddayformatter = new SimpleDateFormat("dd");
    }

    /**
     * Each setter reads only from calorieReport; the day and month setters both overwrite the
     * shared list field with their own new bar list.
     */
    private void initing(CalorieReport calorieReport) {
        setdaychart(calorieReport);
        setweekchart(calorieReport);
        setmonthchart(calorieReport);

    }


    private void setmonthchart(CalorieReport calorieReport) {
        List<Daydata> list1 = new ArrayList<>();
        // Requires at least 12 month values in the reply; value i is labelled with the month i
        // months before the current one.
        for (int i = 0; i <= 11; i++) {
            list1.add(monthdata(i, calorieReport.getData().getMonth().get(i)));
        }
        // The scale bar here is value * 30, about a month of the daily target, so monthly bars are
        // drawn against that ceiling.
        list = setmonthbar(list1, list, (int) calorieReport.getData().getValue(), 0xff27bbec);
        caloriemonthreport.addBarList(list);
        caloriemonthreport.setShowValues(false);
    }

    /**
     * Builds only the month label; the year is adjusted but not used. Example: with
     * GetTime.getMonth() at 2, i = 3 gives -1, which wraps to 11.
     */
    private Daydata monthdata(int i, Double aDouble) {
        int month = GetTime.getMonth() - i;
        Log.i("tag", GetTime.getMonth() + "");
        int year = GetTime.getYear();
        if (month <= 0) {
            month += 12;
            year--;
        }
        return new Daydata(String.valueOf(month), aDouble);
    }

    private void setweekchart(CalorieReport calorieReport) {
        List<Daydata> list1 = new ArrayList<>();
        // Four weeks, index 0 being the seven days ending today.
        for (int i = 0; i <= 3; i++) {
            Log.i("tag", i + "eee");
            list1.add(weekdata(i, calorieReport.getData().getWeek().get(i)));
        }
        // Week bars are scaled against the daily target value, not the chart scale used by the
        // other cards.
        setHigh(list1, (int) calorieReport.getData().getValue());
    }

    /**
     * Labels week i as "start-end". Example: today 3.20 and i = 1 gives an end of 3.13, a start
     * six days earlier of 3.07, and the label "3.07-3.13".
     */
    private Daydata weekdata(int i, double d) {
        Querytime = new Date();
        Querytime.setTime(System.currentTimeMillis());
        // Date.getMonth() is zero-based, so January to October pick "M.dd" and November and
        // December "MM.dd"; the choice follows today's month, not the date being formatted, so in
        // November a September date prints as 09.xx.
        if (Querytime.getMonth() < 10) {
            sdFormatter = new SimpleDateFormat("M.dd");
        } else {
            sdFormatter = new SimpleDateFormat("MM.dd");
        }
        time = System.currentTimeMillis() - weektime * i;
        Querytime.setTime(time);
        String befortime = sdFormatter.format(Querytime);
        Log.i("tagjjbef", befortime);
        // Six days back, not seven, so the range covers seven days counting both ends.
        long currytime = time - daytime * 6;
        Querytime.setTime(currytime);
        String aftertime = sdFormatter.format(Querytime);
        Log.i("tagjjaft", aftertime);
        String data = aftertime + "-" + befortime;
        return new Daydata(data, d);
    }

    private void setdaychart(CalorieReport calorieReport) {
        List<Daydata> list1 = new ArrayList<>();
        // Requires at least seven day values; value i is labelled with the date i days before
        // today, so i = 0 is today.
        for (int i = 0; i <= 6; i++) {
            list1.add( DayData(i, calorieReport.getData().getDay().get(i)));
        }
        list = setdaybar(list1, list, 0xff27bbec, (int) calorieReport.getData().getValue());
        caloriedayreport.addBarList(list);
        caloriedayreport.setLegendTextSize(2);
        caloriedayreport.setShowValues(true);
    }

    /**
     * Unlike the other date helpers, this one picks its format from GetTime.getMonth() rather than
     * Date.getMonth().
     */
    private Daydata DayData(int i, double d) {
        Querytime = new Date(System.currentTimeMillis());
        if (GetTime.getMonth() < 10) {
            sdFormatter = new SimpleDateFormat("M.dd");
        } else {
            sdFormatter = new SimpleDateFormat("MM.dd");
        }
        Querytime = new Date(System.currentTimeMillis() - daytime * i);
        return new Daydata(sdFormatter.format(Querytime), d);
    }


    /**
     * Returns the local total for the day i days before today, labelled with sdFormatter.
     */
    private Daydata DayData(int i) {
        Querytime = new Date(System.currentTimeMillis());
        if (Querytime.getMonth() < 10) {
            sdFormatter = new SimpleDateFormat("M.dd");
        } else {
            sdFormatter = new SimpleDateFormat("MM.dd");
        }
        Querytime.setTime(time);
        // This replacement Date, i days back, is the one actually queried.
        Querytime = new Date(System.currentTimeMillis() - daytime * i);
        return queryday(Querytime);
    }

    /**
     * Needs list1 to hold at least seven entries; returns a fresh list of eight bars, the scale
     * bar first and then the days in list1 order.
     */
    private List<BarModel> setdaybar(List<Daydata> list1, List<BarModel> list, int color, int value) {
        List<BarModel> list2 = new ArrayList<>();
        // transparent first bar fixes the chart's scale to the target value
        list2.add(new BarModel("", value, 0xffffff));
        list2.add(new BarModel(list1.get(0).getData(), list1.get(0).getMinute(), color));
        list2.add(new BarModel(list1.get(1).getData(), list1.get(1).getMinute(), color));
        list2.add(new BarModel(list1.get(2).getData(), list1.get(2).getMinute(), color));
        list2.add(new BarModel(list1.get(3).getData(), list1.get(3).getMinute(), color));
        list2.add(new BarModel(list1.get(4).getData(), list1.get(4).getMinute(), color));
        list2.add(new BarModel(list1.get(5).getData(), list1.get(5).getMinute(), color));
        list2.add(new BarModel(list1.get(6).getData(), list1.get(6).getMinute(), color));
        return list2;
    }

    /**
     * Needs twelve entries in list1 and returns thirteen bars, the scale bar first and then the
     * months in list1 order.
     */
    private List<BarModel> setmonthbar(List<Daydata> list1, List<BarModel> list, int value, int color) {
        List<BarModel> list2 = new ArrayList<>();
        Log.i("tag", value * 30 + "  " + list1.get(3).getMinute());
        // Same scale-bar approach as the day chart, using a month of the daily target.
        list2.add(new BarModel("", value * 30, 0xffffff));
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

    /**
     * Sizes the four week bars in pixels: minute * 130 / value / 7. Example: 1400 with value 200
     * gives 182000 / 200 = 910, then 910 / 7 = 130, so a week at seven times the target is 130 px
     * tall. A value of 0 makes this integer division throw ArithmeticException.
     */
    private void setHigh(List<Daydata> list1, int value) {

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) line1.getLayoutParams();
        // Multiplying before dividing keeps precision under integer division; the intermediate
        // minute * 130 stays within int only below about 16.5 million.
        linearParams.height = list1.get(0).getMinute() * 130 / value / 7;
        line1.setLayoutParams(linearParams);
        data1.setText(list1.get(0).getData());
        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) line2.getLayoutParams();
        linearParams1.height = list1.get(1).getMinute() * 130 / value / 7;
        line2.setLayoutParams(linearParams1);
        data2.setText(list1.get(1).getData());
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) line3.getLayoutParams();
        linearParams2.height = list1.get(2).getMinute() * 130 / value / 7;
        line3.setLayoutParams(linearParams2);
        data3.setText(list1.get(2).getData());
        RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) line4.getLayoutParams();
        linearParams3.height = list1.get(3).getMinute() * 130 / value / 7;
        line4.setLayoutParams(linearParams3);
        data4.setText(list1.get(3).getData());

        Log.i("taggf", list1.get(3).getMinute() * 130 / 10080 + "");
        Log.i("taggf", list1.get(3).getMinute() + "  " + linearParams.height + linearParams1.height + linearParams2.height + linearParams3.height);
    }

    /**
     * Builds and sends the diary request; the charts are filled only from the reply, not from the
     * local totals.
     */
    public void isLogin() {
        gson = new Gson();
        // Must run before the lists are put into the params, since it fills daylist, weeklist and
        // monthlist.
        getList();
        RequestParams params = new RequestParams();
        SharePerfencesHelper.Create(this, "User");
        Log.i("tag", daylist.toString() + weeklist.toString() + monthlist.toString());
        params.put("action", "diary");
        // Token and dog weight are read from SharePerfencesHelper after Create is called with
        // "User".
        params.put("token", SharePerfencesHelper.getString("access_token"));
        params.put("day", daylist);
        Log.i("tag", daylist.toString());
        params.put("week", weeklist);
        Log.i("tag", weeklist.toString());
        params.put("month", monthlist);
        Log.i("tag", monthlist.toString());
        params.put("weight", SharePerfencesHelper.getString("dog_weight"));
        HttpClientUtils.post(URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Success requires the code field to read "200" as text; a missing code or
                    // message field throws JSONException, which is caught below and only printed.
                    if (response.getString("code").equals("200")) {
                        Toast.makeText(CalorieReportActivity.this, "数据请求成功", Toast.LENGTH_SHORT).show();
                        Log.i("tag", response.toString());
                        // The whole reply is mapped onto CalorieReport, whose data holds the day,
                        // week and month series and the target value.
                        CalorieReport calorieReport = gson.fromJson(response.toString(), CalorieReport.class);
                        Log.i("tag", "tag");
                        initing(calorieReport);
                    } else {
                        Toast.makeText(CalorieReportActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Any request failure reported through this overload only shows a toast; the
                // charts keep whatever they already held.
                Toast.makeText(getBaseContext(), "网络有问题", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clearing first keeps repeated resumes from appending to the previous totals.
     */
    private void getList() {
        Log.i("tag", "tag000");
        daylist.clear();
        weeklist.clear();
        monthlist.clear();
        List<Daydata> list1 = new ArrayList<>();
        // Counts down so the oldest day comes first; list1.get(6 - i) is the entry just added, for
        // example i = 6 reads index 0.
        for (int i = 6; i >= 0; i--) {
            list1.add(DayData(i));
            daylist.add(list1.get(6 - i).getMinute());
        }
        Log.i("tag", "tag001");
        List<Daydata> list2 = new ArrayList<>();
        // Weeks go in the same oldest-first order: weeklist[0] is the week ending three weeks ago.
        for (int i = 3; i >= 0; i--) {
            list2.add(weekdata(i));
            weeklist.add(list2.get(3 - i).getMinute());
        }
        List<Daydata> list3 = new ArrayList<>();
        // monthlist[0] is eleven months back and monthlist[11] is the current month.
        for (int i = 11; i >= 0; i--) {
            list3.add(monthdata(i));
            monthlist.add(list3.get(11 - i).getMinute());
        }
    }

    /**
     * Unlike the chart overload, this one uses the adjusted year in the query. Example: with the
     * month at 3, i = 5 gives -2, so it queries month 10 of the previous year.
     */
    private Daydata monthdata(int i) {
        int month = GetTime.getMonth() - i;
        int year = GetTime.getYear();
        if (month <= 0) {
            month += 12;
            year--;
        }
        return querymonth(year, month);
    }

    /**
     * Sums every row stored for that year and month; with no rows it returns the fresh instance's
     * total.
     */
    private Daydata querymonth(int year, int month) {
        QueryBuilder qb = new QueryBuilder(ExerciseMorning.class).
                whereEquals("year", year).
                whereAppendAnd().
                whereEquals("month", month);
        List<ExerciseMorning> exerciselist = LiteOrmDBUtil.getLiteOrm().query(qb);
        ExerciseMorning exerciseMorning = new ExerciseMorning();
        // Logs the total of the still-empty instance, before any rows are added.
        Log.i("tag", exerciseMorning.getAllTime() + "月份");
        exerciseMorning = setlist(exerciselist, exerciseMorning);
        return new Daydata(String.valueOf(month), exerciseMorning.getAllTime());

    }

    /**
     * Adds all 24 per-slot values of every row into exerciseMorning and returns that same object.
     * With an empty list it comes back as constructed.
     */
    private ExerciseMorning setlist(List<ExerciseMorning> exerciselist, ExerciseMorning exerciseMorning) {
        for (int i = 0; i < exerciselist.size(); i++) {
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
        return exerciseMorning;
    }

    /**
     * Hands Querytime itself to queryweek, which depends on that shared reference to format the
     * dates it moves through.
     */
    private Daydata weekdata(int i) {
        Querytime = new Date();
        Querytime.setTime(System.currentTimeMillis());
        if (Querytime.getMonth() < 10) {
            sdFormatter = new SimpleDateFormat("M.dd");
        } else {
            sdFormatter = new SimpleDateFormat("MM.dd");
        }
        return queryweek(Querytime, i);
    }

    /**
     * date and Querytime are the same object here, so formatting Querytime shows each date.setTime
     * change; befortime is therefore the week's last day.
     */
    private Daydata queryweek(Date date, int i) {
        time = System.currentTimeMillis() - weektime * i;
        date.setTime(time);
        String befortime = sdFormatter.format(Querytime);
        Log.i("tagjjbef", befortime);
        int exercisetime = 0;
        // Sums seven daily totals, j = 0 for the end day back to j = 6 six days earlier.
        for (int j = 0; j <= 6; j++) {
            long currytime = time - daytime * j;
            date.setTime(currytime);
            exercisetime += queryday(date).getMinute();
            Log.i("tagjj", exercisetime + "");

        }
        // After the loop the shared date sits six days before the end, so this gives the week's
        // first day.
        String aftertime = sdFormatter.format(Querytime);
        Log.i("tagjjaft", aftertime);
        // Example: an end of 3.20 gives "3.14-3.20", with the minutes of those seven days summed.
        String data = aftertime + "-" + befortime;
        return new Daydata(data, exercisetime);
    }

    /**
     * Date.getYear() counts from 1900 and Date.getMonth() from 0, so they are shifted to a
     * four-digit year and a 1-based month; the day is parsed from the two-digit format, for
     * example "07" becomes 7.
     */
    private Daydata queryday(Date date) {
        Log.i("tag", date.getYear() + 1900 + " " + date.getMonth() + " " + Integer.parseInt(sddayformatter.format(date)));
        QueryBuilder qb = new QueryBuilder(ExerciseMorning.class).
                whereEquals("year", date.getYear() + 1900).
                whereAppendAnd().
                whereEquals("month", date.getMonth() + 1).
                whereAppendAnd().
                whereEquals("day", Integer.parseInt(sddayformatter.format(date)));
        List<ExerciseMorning> exerciselist = LiteOrmDBUtil.getLiteOrm().query(qb);
        ExerciseMorning exerciseMorning = new ExerciseMorning();
        exerciseMorning = setlist(exerciselist, exerciseMorning);
        Log.i("tag", sdFormatter.format(date) + ":" + exerciseMorning.getAllTime());
        // The label uses whatever sdFormatter the caller set last.
        return new Daydata(sdFormatter.format(date), exerciseMorning.getAllTime());
    }
}
