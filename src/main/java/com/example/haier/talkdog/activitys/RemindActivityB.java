/*
 * Shows the dog's birthday from the logged-in user's stored data, keeps one yearly birthday alarm
 * in step with a switch, and lists saved reminders with long-press delete. onCreate selects the
 * "User" store, finds the views and reads the birthday fields. The switch is restored and its
 * listener attached only when a user is logged in and the birthday text is not empty; otherwise
 * the switch keeps its layout state and does nothing. The reminder list reloads in onResume, so it
 * also fills on first start and after returning from the add screen.
 */
package com.example.haier.talkdog.activitys;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.adpter.RemindAdapter;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SetListHight;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import java.util.Calendar;
import java.util.List;

public class RemindActivityB extends AppCompatActivity {
    private TextView birethday;
    private RelativeLayout remind_add;
    private Switch  bir_switch;
    private ListView listView;
    private RemindAdapter adapter;
    private List<RemindLei> list;
    private ImageButton black;
    /**
     * year, month and day are the dog's birthday read from storage. month is 1-based, unlike
     * Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day;
    private String birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remindb);
        SharePerfencesHelper.Create(this,"User");
        initView();
        initData();

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs after onCreate and again on every return to this screen, so the list always
        // reflects the database.
        initaddremind();
    }
    private void initData() {
        // If IsLogin is false, none of the birthday fields are read and initbirthday is never
        // called.
        if (SharePerfencesHelper.getBoolean("IsLogin")){
            birthday = SharePerfencesHelper.getString("dog_birthday");
            year = SharePerfencesHelper.getInt("dog_year");
            month = SharePerfencesHelper.getInt("dog_month");
            day = SharePerfencesHelper.getInt("dog_day");
            Log.i("taggg",birthday);
            birethday.setText(birthday);
            // An empty birthday string skips the alarm and the switch set-up, leaving the switch
            // without a listener.
            if(!birthday.equals("")){
                initbirthday();
            }
        }
    }

    /**
     * Each schedule and cancel builds the same intent: Myservice, action "short", request code 0.
     * Extras do not affect PendingIntent matching, so the cancel branch finds the alarm set here.
     * Calling set again with the same PendingIntent replaces the earlier alarm, so each call keeps
     * a single birthday alarm.
     */
    public void initbirthday() {
            // re-schedule the birthday alarm if the switch was left on
            if(SharePerfencesHelper.getBoolean("bir_switch")){
                Calendar calendar=Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The year stays current and only month and day are replaced; dog_month is
                // 1-based. Hour becomes 8 while minutes and seconds keep the present values:
                // month 5, day 12 at 15:37 gives May 12 at 08:37. A time already past this year
                // moves to next year's birthday.
                calendar.set(Calendar.MONTH,month - 1);
                calendar.set(Calendar.DATE,day);
                calendar.set(Calendar.HOUR_OF_DAY,8);
                // Example: on June 1, a birthday of month 5, day 12 gives May 12 of this year,
                // which has already passed, so the alarm moves to May 12 of next year.
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.YEAR, 1);
                Intent intent = new Intent(this, Myservice.class);
                intent.setAction("short");
                Log.i("Tag","-----------进来了11");
                intent.putExtra("key","0x12");
                intent.putExtra("title", "狗狗生日");
                intent.putExtra("content", birthday);
                // Flags 0 with request code 0 means this reuses any matching PendingIntent that
                // already exists.
                PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);
                AlarmManager alarm= (AlarmManager) getSystemService(ALARM_SERVICE);
                alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        // The state is restored before the listener is attached. Otherwise the restore would run
        // the listener and schedule the alarm a second time.
        bir_switch.setChecked(SharePerfencesHelper.getBoolean("bir_switch"));
        bir_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The choice is saved first, so the next visit reschedules or skips the alarm to
                // match.
                SharePerfencesHelper.putBoolean("bir_switch",isChecked);
                // This branch works out the date the same way as the block above and schedules the
                // alarm.
                if(isChecked){
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.MONTH,month - 1);
                    calendar.set(Calendar.DATE,day);
                    calendar.set(Calendar.HOUR_OF_DAY,8);
                    if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.YEAR, 1);
                    Intent intent = new Intent(RemindActivityB.this, Myservice.class);
                    intent.setAction("short");
                    Log.i("Tag","-----------进来了11");
                    intent.putExtra("key","0x12");
                    intent.putExtra("title", "狗狗生日");
                    intent.putExtra("content", birthday);
                    PendingIntent sender = PendingIntent.getService(RemindActivityB.this, 0, intent, 0);
                    AlarmManager alarm= (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                }else{
                    // The cancel intent leaves out the extras and matches only on component,
                    // action and request code. That is enough to find the pending alarm.
                    Intent intent = new Intent(RemindActivityB.this, Myservice.class);
                    intent.setAction("short");
                    Log.i("Tag","-----------进来了11");
                    intent.putExtra("key","0x12");
                    PendingIntent sender = PendingIntent.getService(RemindActivityB.this, 0, intent, 0);
                    AlarmManager alarm= (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarm.cancel(sender);
                }
            }
        });
        Log.i("Tag","-----------进来了22");
    }
    public void initView() {
        birethday = (TextView) findViewById(R.id.text_birthday);
        remind_add = (RelativeLayout) findViewById(R.id.remind_add_list);
        listView = (ListView) findViewById(R.id.add_list);
        black = (ImageButton) findViewById(R.id.btn_return);
        bir_switch=(Switch)findViewById(R.id.switch1);

        // The return button gets a listener in code. remindonclick also has a btn_return case that
        // opens MainActivity.
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemindActivityB.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Click handler for the return button and the add row. The dialog builder is created but never
     * shown.
     */
    public void remindonclick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("日期时间设置");
        switch (view.getId()) {
            case R.id.btn_return:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.remind_add_list:
                Intent intent = new Intent(this, Remindchoice.class);
                startActivity(intent);
                break;
        }
    }

    public void initaddremind() {
        // Makes sure the app's database is open through LiteOrmDBUtil on every resume.
        LiteOrmDBUtil.createDb(this,"remind");
        // The result is bound through a new adapter each time, replacing the one from the previous
        // resume.
        list = LiteOrmDBUtil.getQueryAll(RemindLei.class);
        adapter = new RemindAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes by the pressed row's id and also deletes the tapped entity itself,
                // cancels its alarm (built as RemindAdapter's switch-off builds it), then
                // refreshes the view from a fresh query.
                Intent alarmIntent = new Intent(RemindActivityB.this, Myservice.class);
                // The action ends with the reminder's id, so each reminder's alarm is distinct and
                // this cancel does not touch the birthday alarm, whose action is plain "short".
                alarmIntent.setAction("short" + list.get(position).getId());
                ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getService(RemindActivityB.this, 0, alarmIntent, 0));
                // Reads the id from the list loaded at the last query. The position refers to the
                // adapter that was bound from that same list.
                LiteOrmDBUtil.deleteWhere(RemindLei.class,"id=?", new String[]{String.valueOf(list.get(position).getId())});
                Toast.makeText(getApplicationContext(), "你长按了", Toast.LENGTH_LONG).show();
                LiteOrmDBUtil.getLiteOrm().delete(list.get(position));
                list = LiteOrmDBUtil.getLiteOrm().query(RemindLei.class);
                adapter = new RemindAdapter(getBaseContext(), list);
                listView.setAdapter(adapter);
                return true;
            }
        });

        // A short tap only shows a hint. Deleting happens on long press.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Toast.makeText(getApplicationContext(), "长按就会删除这个闹钟", Toast.LENGTH_LONG).show();
            }
        });
        // Called after the adapter is set, so the height is based on the rows just loaded.
        SetListHight.setListViewHeightBasedOnChildren(listView);
    }
}
