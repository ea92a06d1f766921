/*
 * Lets the user fill in one reminder and stores it through LiteOrmDBUtil. onCreate fills the views
 * with the current date and time, opens the "remind" database, then sets icon, title and a type
 * number from the launching intent's "remind" extra. Dialog pickers write the chosen date, time
 * and repeat label into fields as the user moves them. The save branch of remindsetting turns
 * those fields into a RemindLei row, stores it and opens RemindActivityB. The m-prefixed fields
 * are what gets saved; the unprefixed ones only hold the moment the screen was built.
 */
package com.example.haier.talkdog.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.utils.Formatting;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.WheelView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemindSetting extends AppCompatActivity {

    private RelativeLayout save,settime;
    private EditText editText;
    private ImageView imageView;
    private TextView timetext,timetext2,title;
    private WheelView wheelView;
    private Button btn_repect;
    /**
     * Label from the repeat wheel, turned into milliseconds by setrepecttime only on save; the
     * initial "0" matches none of the labels that method compares, so a reminder saved without
     * touching the wheel gets an interval of 0.
     */
    private String repecttime="0";
    private String title_text;
    /**
     * Date and time when the screen was built, with month 1-based (Calendar.MONTH + 1); they seed
     * the date picker and are never changed by it.
     */
    private int year,month,day,hour,minute;
    /**
     * Values that are actually saved; they start equal to the fields above and are overwritten by
     * the date and time listeners.
     */
    private int mhour,mminute;
    private int myear,mmonth,mday;
    /**
     * num is the reminder type set by initremind, 1 to 9, and stays 0 when the extra matches none
     * of its keys.
     */
    private int num,id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_setting);
        // initview must run before initremind, which writes into imageView and title; initvorm
        // opens the database that the save branch later writes to.
        initview();
        initvorm();
        initremind();

    }

    /**
     * Shows the labels of R.array.repeat_time on a wheel inside a dialog. Each wheel selection is
     * copied to the button text and to repecttime at once, so the OK button, which has no
     * listener, only closes the dialog.
     */
    private void selectTime() {
        final String[] repeatTimes = getResources().getStringArray(R.array.repeat_time);

        // Inflated without a parent because the view is handed to the dialog below.
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);


        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        final List<String> items = Arrays.asList(repeatTimes);
        wv.setItems(items);
        wv.setSeletion(3);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override

            public void onSelected(int selectedIndex, String item) {

                btn_repect.setText(item);
                repecttime=item;
            }

        });

        new AlertDialog.Builder(this)

                .setTitle("\u9009\u62e9\u91cd\u590d\u5468\u671f")

                .setView(outerView)

                .setPositiveButton("OK", null)

                .show();

    }
    public void initvorm(){
        LiteOrmDBUtil.createDb(this, "remind");
    }

    public void initview() {

        imageView = (ImageView) findViewById(R.id.remind_setting_icon);

        title = (TextView) findViewById(R.id.remind_set_name);

        settime = (RelativeLayout) findViewById(R.id.remind_setting_time);

        save = (RelativeLayout) findViewById(R.id.remind_setting_save);

        editText = (EditText) findViewById(R.id.editText);

        timetext = (TextView) findViewById(R.id.remind_time);

        timetext2 = (TextView) findViewById(R.id.remind_time2);

        btn_repect = (Button) findViewById(R.id.select);

        // The initial text is zero-padded, e.g. month 3 and day 5 appear as 03 and 05; the date
        // listener in remindsetting later writes them unpadded.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date curDate = new Date(System.currentTimeMillis());

        String   dateText = formatter.format(curDate);


        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH is 0-based, so March gives 2 and month holds 3; remindsetting subtracts 1
        // again before passing it to DatePicker.init.
        month = calendar.get(Calendar.MONTH) + 1;

        Log.i("tag", month + "");

        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);

        minute = calendar.get(Calendar.MINUTE);

        timetext.setText(dateText);

        timetext2.setText(Formatting.formatting(hour) + ":" + Formatting.formatting(minute));

        // the current date and time are the defaults until the user picks others
        myear = year;
        mmonth = month;
        mday = day;
        mhour = hour;
        mminute = minute;




        btn_repect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

    }

    /**
     * Click handler that dispatches on the view id. The time row opens a dialog whose pickers
     * write straight into the m-fields and the two text views while the user turns them, so
     * neither button undoes anything and cancelling keeps the changes. The save row builds and
     * stores the reminder from whatever those fields hold at that moment.
     */
    public void remindsetting(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u65e5\u671f\u65f6\u95f4\u8bbe\u7f6e");

        switch (view.getId()) {
            case R.id.remind_setting_time:

                View dialog = getLayoutInflater().inflate(R.layout.datapicker, null);

                DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);

                TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);

                builder.setView(dialog);

                // The picker always starts at the date the screen was built, not at a date chosen
                // earlier; month - 1 turns the stored 1-based month back into DatePicker's 0-based
                // one.
                datePicker.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Log.i("---", "\u6539\u53d8\u4e86\u65f6\u95f4");
                        myear = year;
                        // monthOfYear is 0-based: choosing December gives 11, stored as 12.
                        mmonth = monthOfYear + 1;
                        mday = dayOfMonth;
                        timetext.setText(myear + "-" + mmonth + "-" + mday);
                    }
                });
                // The time picker gets no start time, so it shows its own default; mhour and
                // mminute change only when the user moves it.
                timePicker.setIs24HourView(true);
                TimeListener times = new TimeListener();
                timePicker.setOnTimeChangedListener(times);


                builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("tag", "\u8bbe\u7f6e\u6210\u529f");
                    }
                });
                builder.setNegativeButton("\u53d6\u6d88", null);


                builder.create().show();
                break;

            case R.id.remind_setting_save:

                Log.i("tag", "-1");
                Intent intent1 = new Intent(this,RemindActivityB.class);
                Log.i("tag", "-2");
                // Converted here, at save time, so the latest wheel selection is used.
                long repect=setrepecttime(repecttime);
                Log.i("tag", "-2");

                // Built from the m-fields, so if the pickers were never touched the reminder
                // carries the time the screen was opened.
                RemindLei remindSetting = new RemindLei(myear, mmonth, mday, mhour, mminute,num,true);
                Log.i("tag", "0");
                remindSetting.setRepecttime(repect);
                Log.i("tag", "1");
                remindSetting.setContent(editText.getText().toString());
                Log.i("tag", "2");
                remindSetting.setTitle(title.getText().toString());
                Log.i("tag", "3");
                // Relies on the database opened by initvorm in onCreate.
                LiteOrmDBUtil.getLiteOrm().save(remindSetting);
                Log.i("aaa","\u4f20\u5165\u53ef\u4ee5"+remindSetting.toString());
                // This activity is not finished, so it stays on the back stack behind
                // RemindActivityB.
                startActivity(intent1);
                Log.i("aaa","\u4f20\u5165wancheng tiao");

                break;

        }
    }
    /**
     * Inner, non-static listener so it can write the outer activity's mhour and mminute and
     * refresh timetext2 on each change.
     */
    class TimeListener implements TimePicker.OnTimeChangedListener{
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            mhour = hourOfDay;
            mminute = minute;
            timetext2.setText(Formatting.formatting(mhour) + ":" + Formatting.formatting(mminute));
        }
    }
    // maps the chosen repeat period to an interval in milliseconds
    private long setrepecttime(String repecttime){
        // Any label that matches none of the comparisons below, including the first label checked
        // and the initial "0", leaves the result at 0.
        long time=0;
        Log.i("tag", "-3");
        if (!repecttime.equals("\u65e0")){
            if (repecttime.equals("\u6bcf30\u5929")){
                // The L makes this long arithmetic: 30 days is 2,592,000,000 ms, above the int
                // maximum of 2,147,483,647.
                time=30L*1000*60*60*24;
            }else if (repecttime.equals("\u6bcf7\u5929")){
                // Plain int arithmetic is enough here: 7 days is 604,800,000 ms and one day is
                // 86,400,000 ms, both within int range.
                time=7*1000*60*60*24;
            }else if (repecttime.equals("\u6bcf1\u5929")){
                time=1000*60*60*24;
            }else if (repecttime.equals("")){
            }
        }
        return time;
    }


    // sets icon, title and remind type from the "remind" extra
    public void initremind(){
        Intent intent = getIntent();
        // The extra must be present, since equals is called on it; Remindchoice puts one in every
        // case it handles. Each key sets one icon, one title and num from 1 to 9; the title text
        // is what the save branch stores, and an unknown key leaves icon and title as the layout
        // gives them.
        String Remind = intent.getStringExtra("remind");
        if (Remind.equals("walktime")) {
            imageView.setImageResource(R.drawable.remind_icon_c);
            title.setText("\u905b\u72d7\u65f6\u95f4");
            num=1;
        }
        if (Remind.equals("checktime")) {
            imageView.setImageResource(R.drawable.remind_icon_d);
            title.setText("\u4f53\u68c0\u65f6\u95f4");
            num=2;
        }
        if (Remind.equals("cleantime")) {
            imageView.setImageResource(R.drawable.remind_icon_e);
            title.setText("\u6e05\u6d01\u65f6\u95f4");
            num=3;
        }
        if (Remind.equals("in_taeniafuge")) {
            imageView.setImageResource(R.drawable.remind_icon_f);
            title.setText("\u4f53\u5185\u9a71\u866b");
            num=4;
        }
        if (Remind.equals("out_taeniafuge")) {
            imageView.setImageResource(R.drawable.remind_icon_g);
            title.setText("\u4f53\u5916\u9a71\u866b");
            num=5;
        }
        if (Remind.equals("vaccinetime")) {
            imageView.setImageResource(R.drawable.remind_icon_h);
            title.setText("\u75ab\u82d7\u6ce8\u5c04");
            num=6;
        }
        if (Remind.equals("hairdressingtime")) {
            imageView.setImageResource(R.drawable.remind_icon_i);
            title.setText("\u7f8e\u5bb9\u62a4\u7406");
            num=7;
        }
        if (Remind.equals("foodtime")) {
            imageView.setImageResource(R.drawable.remind_icon_j);
            title.setText("\u5ba0\u7269\u98df\u54c1");
            num=8;
        }
        if (Remind.equals("other")) {
            imageView.setImageResource(R.drawable.remind_icon_k);
            title.setText("\u5176\u4ed6");
            num=9;
        }
    }

}
