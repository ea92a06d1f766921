/*
 * Shows and stores the pet's birthday reminder settings and lists saved reminders with two ways to
 * delete them. onCreate first selects the "remind" store through SharePerfencesHelper, then
 * restores the switches, looks up the views and today's date, loads any saved dates, shows a toast
 * if a saved date is today, and fills the list from the "remind.db" database. The order matters:
 * init attaches listeners to the switches that firtime finds, and comapre reads the date fields
 * that initView fills. onRestart only re-queries the list, so reminders added elsewhere appear
 * when the user comes back.
 */
package com.example.haier.talkdog.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.adpter.RemindAdapter;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.utils.SetListHight;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.Calendar;
import java.util.List;

public class RemindActivity extends AppCompatActivity {
    private TextView textView1, textView2;
    private RelativeLayout remind_add;
    private Switch switch1_bir ,switch2_adt;
    private ListView listView;
    private RemindAdapter adapter;
    private List<RemindLei> list;
    /**
     * mhour and mminute hold the last time chosen in the picker dialog; year, month, day, hour and
     * minute are today's values from initView; the _bir and _adt groups are the saved birth and
     * adoption dates.
     */
    private int mhour, mminute, year, month, day, hour, minute, year_bir, month_bir, day_bir, year_adt, month_adt, day_adt;
    private boolean switch1_flag, switch2_flag;
    private LiteOrm liteOrm;
    private ImageView black;
    private Context context;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        // Runs before every other helper read or write in this activity, so they all use the store
        // named "remind".
        SharePerfencesHelper.Create(this, "remind");
        // Must come before init, which adds listeners to the two switches this method looks up.
        firtime();
        initView();
        init();
        // Runs after initView so it compares against today's date rather than the default zeros.
        comapre();
        initaddremind();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-queries the database, so rows added while another screen was in front appear on
        // return.
        initaddremind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("tag", "onResume");
    }

    public void initView() {
        textView1 = (TextView) findViewById(R.id.text_birthday);
        textView2 = (TextView) findViewById(R.id.text_adopt);
        remind_add = (RelativeLayout) findViewById(R.id.remind_add_list);
        listView = (ListView) findViewById(R.id.add_list);
        black = (ImageView) findViewById(R.id.btn_return);
        // Calendar.MONTH is 0-based. This matches the month the DatePicker reports, so comapre can
        // compare the stored month directly with this one.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR);
        minute = calendar.get(Calendar.MINUTE);
        // The database is opened once and kept in the field. Later calls to initaddremind reuse
        // it.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(this, "remind.db");
        }
        liteOrm.setDebugged(true);
    }

    public void init() {
        // A stored year of 0 counts as no date saved, so the label keeps its layout text. The
        // stored month is 0-based, so May 12, 2020 is stored as 2020, 4, 12 and shown as
        // 2020/5/12.
        if (SharePerfencesHelper.getInt("year_bir") != 0) {
            year_bir = SharePerfencesHelper.getInt("year_bir");
            month_bir = SharePerfencesHelper.getInt("month_bir");
            day_bir = SharePerfencesHelper.getInt("day_bir");
            textView1.setText(year_bir + "/" + (month_bir + 1) + "/" + day_bir);
        }
        if (SharePerfencesHelper.getInt("year_adt") != 0) {
            year_adt = SharePerfencesHelper.getInt("year_adt");
            month_adt = SharePerfencesHelper.getInt("month_adt");
            day_adt = SharePerfencesHelper.getInt("day_adt");
            textView2.setText(year_adt + "/" + month_adt + "/" + day_adt);
        }
        Log.i("tag", "这里是第一次放进去！");
        // These listeners are added after firtime has restored the switch states. Restoring a
        // switch therefore does not run them and does not write back to storage.
        switch1_bir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch1_flag = isChecked;
                SharePerfencesHelper.putBoolean("switch1_flag", isChecked);
                Log.i("tag", isChecked + "");
            }
        });

        switch2_adt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePerfencesHelper.putBoolean("switch2_flag", isChecked);
                Log.i("tag", "这里是第一次放进去！");
                Log.i("tag", isChecked + "");
            }
        });


    }

    /**
     * Reads both saved dates and compares year, month and day with today. A stored 2020, 4, 12
     * matches only on May 12, 2020, not on later anniversaries. With nothing stored, all three
     * values read 0, so no toast appears.
     */
    public void comapre() {
        int yearbir = SharePerfencesHelper.getInt("year_bir");
        int monthbir = SharePerfencesHelper.getInt("month_bir");
        int daybir = SharePerfencesHelper.getInt("day_bir");
        if (yearbir == year && monthbir == month && daybir == day) {
            Toast.makeText(getApplicationContext(), "敢不敢啊", Toast.LENGTH_LONG).show();
        }
        int yearadt = SharePerfencesHelper.getInt("year_adt");
        int monthadt = SharePerfencesHelper.getInt("month_adt");
        int dayadt = SharePerfencesHelper.getInt("day_adt");
        if (yearadt == year && monthadt == month && dayadt == day) {
            Toast.makeText(getApplicationContext(), "la敢不敢啊", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restores the switches from storage. The adoption switch is restored only when the birthday
     * switch was saved as on. If the birthday flag is false, the method returns early and both
     * switches keep their layout state.
     */
    public void firtime() {
        switch1_bir = (Switch) findViewById(R.id.switch1);
        switch2_adt = (Switch) findViewById(R.id.switch2);
        switch1_flag = SharePerfencesHelper.getBoolean("switch1_flag");
        if (!switch1_flag) {
            Log.i("tag", "这里是第一次的对比！");
            return;
        } else {
            switch1_bir.setChecked(switch1_flag);
            Log.i("tag", switch1_flag + "");
            switch2_flag = SharePerfencesHelper.getBoolean("switch2_flag");
            if (switch2_flag) {
                switch2_adt.setChecked(switch2_flag);
                Log.i("tag", switch1_flag + "");
            }
        }
    }

    /**
     * Click handler shared by the return button, the birthday row and the add row. A dialog
     * builder is made on each click, but only the birthday case shows it.
     */
    public void remindonclick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("日期时间设置");
        switch (view.getId()) {
            case R.id.btn_return:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.layout_birthday:
                View dialog = getLayoutInflater().inflate(R.layout.datapicker, null);
                DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
                TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
                builder.setView(dialog);
                // Starts the picker on today's date. Each change updates the fields and the label
                // at once, but only the positive button writes them to storage. After a cancel the
                // label shows the picked date while the stored date stays the same.
                datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Log.i("---", "改变了时间");
                        year_bir = year;
                        month_bir = monthOfYear;
                        day_bir = dayOfMonth;
                        textView1.setText(year_bir + "/" + (month_bir + 1) + "/" + day_bir);
                    }
                });
                timePicker.setIs24HourView(true);
                TimeListener times = new TimeListener();
                // mhour and mminute change only when the time picker moves. If it never moves, the
                // confirm button saves whatever those fields held before, which starts as 0.
                timePicker.setOnTimeChangedListener(times);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Month is saved 0-based here, which is what init and comapre expect when
                        // they read it back.
                        SharePerfencesHelper.putInt("year_bir", year_bir);
                        SharePerfencesHelper.putInt("month_bir", month_bir);
                        SharePerfencesHelper.putInt("day_bir", day_bir);
                        SharePerfencesHelper.putInt("hour_bir", mhour);
                        SharePerfencesHelper.putInt("minue_bir", mminute);
                        Log.i("tag", "设置成功");
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
            case R.id.remind_add_list:
                Intent intent = new Intent(this, Remindchoice.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Copies the chosen hour and minute into the activity fields that the birthday dialog's
     * confirm button saves.
     */
    class TimeListener implements TimePicker.OnTimeChangedListener {

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            mhour = hourOfDay;
            mminute = minute;
        }
    }

    /**
     * Queries every RemindLei row, binds a fresh adapter and sets both click listeners again. It
     * is called from onCreate and from onRestart, so every call replaces the earlier adapter and
     * listeners.
     */
    public void initaddremind() {
        list = liteOrm.query(RemindLei.class);
        adapter = new RemindAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes the pressed row by its id. The shown list is not
                // requeried here, so it changes only on the next initaddremind.
                liteOrm.delete(new WhereBuilder(RemindLei.class).where("id=?", new String[]{String.valueOf(list.get(position).getId())}));
                Toast.makeText(getApplicationContext(), "你长按了", Toast.LENGTH_LONG).show();
                Log.i("tag", "chang过这");
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes the tapped entity from the list loaded at the last query, then
                // re-queries and binds a new adapter. The list on screen therefore matches the
                // database right after a short tap.
                Toast.makeText(getApplicationContext(), "你短按按了", Toast.LENGTH_LONG).show();
                Log.i("tag", "duan过这");
                liteOrm.delete(list.get(position));
                list = liteOrm.query(RemindLei.class);
                adapter = new RemindAdapter(getBaseContext(), list);
                listView.setAdapter(adapter);
            }
        });
        // Called after the adapter is set, so the list height is based on the rows just loaded.
        SetListHight.setListViewHeightBasedOnChildren(listView);
    }
}
