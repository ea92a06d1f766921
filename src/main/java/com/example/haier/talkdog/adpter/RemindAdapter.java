/*
 * Lists the stored reminders and lets each one be switched on or off, keeping both the database
 * flag and a system alarm in step. getView shows the date, the time, a title and icon chosen by
 * the reminder's category number, and a line of text from DataArithmetic. A row whose switch is on
 * has its alarm re-armed on every bind. Toggling the switch writes the whole list through
 * LiteOrmDBUtil and then arms or cancels an AlarmManager alarm that starts Myservice. Each alarm
 * is told apart by the intent action "short" plus the reminder id, so arming and cancelling for
 * the same id always refer to the same alarm.
 */
package com.example.haier.talkdog.adpter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.utils.DataArithmetic;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;

import java.util.Calendar;
import java.util.List;

public class RemindAdapter extends BaseAdapter {

    private Context context;
    /**
     * Scratch copies of the row currently being bound; each getView overwrites them, so they hold
     * meaning only during that call.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private List<RemindLei> list;
    private String data;
    private String time;
    private long repecttime;

    /**
     * The position of the row bound most recently, which setlist reads.
     */
    private int position1;

    public RemindAdapter(Context context, List<RemindLei> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Only swaps the list reference and does not refresh the view by itself.
     */
    public void updata(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder mHolder;
        position1 = position;
        if (convertView == null) {
            Log.i("tag","adpter进来了");
            mHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.remind_add_item, null);
            Log.i("tag","adpter converView");
            mHolder.imageView = (ImageView) convertView.findViewById(R.id.remind_mainicon);
            mHolder.title = (TextView) convertView.findViewById(R.id.remind_title);
            mHolder.textdata = (TextView) convertView.findViewById(R.id.text_day);
            mHolder.texttime = (TextView) convertView.findViewById(R.id.text_time);
            mHolder.after = (TextView) convertView.findViewById(R.id.day_after);
            mHolder.mSwitch = (Switch) convertView.findViewById(R.id.switch1);
            convertView.setTag(mHolder);
            Log.i("tag","beibao");
        } else {
            mHolder = (viewHolder) convertView.getTag();
        }
        // These fields feed the date text and the alarm calendar below.
        year = list.get(position).getYear();
        month = list.get(position).getMonth();
        day = list.get(position).getDay();
        hour = list.get(position).getHour();
        minute = list.get(position).getMinute();
        repecttime = list.get(position).getRepecttime();


        // formatting pads single digits, so month 3 and day 7 become "-03-07".
        data = year + "-" + formatting(month) + "-" + formatting(day);
        Log.i("tag",data);
        mHolder.textdata.setText(data);
        time = formatting(list.get(position).getHour()) + ":" + formatting(list.get(position).getMinute());
        mHolder.texttime.setText(time);
        Log.i("tag","判断进来了");

        // A number outside 1 to 9 changes neither the title nor the icon, so a recycled row keeps
        // the ones it showed before.
        switch (list.get(position).getNum()) {
            case 1:
                mHolder.title.setText("遛宠时间");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_c);
                break;
            case 2:
                mHolder.title.setText("体检时间");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_d);
                break;
            case 3:
                mHolder.title.setText("清洁时间");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_e);
                break;
            case 4:
                mHolder.title.setText("体内驱虫");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_f);
                break;
            case 5:
                mHolder.title.setText("体外驱虫");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_g);
                break;
            case 6:
                mHolder.title.setText("疫苗注射");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_h);
                break;
            case 7:
                mHolder.title.setText("美容护理");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_i);
                break;
            case 8:
                mHolder.title.setText("宠物食品");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_j);
                break;
            case 9:
                mHolder.title.setText("其  他");
                mHolder.imageView.setImageResource(R.drawable.remind_icon_k);
                break;
        }
        DataArithmetic dataArithmetic = new DataArithmetic(year, month, day);
        String t = dataArithmetic.MathData();
        Log.i("tag",t);
        mHolder.after.setText(t);

        // detach the recycled row's listener so setChecked does not update the previous item
        mHolder.mSwitch.setOnCheckedChangeListener(null);
        mHolder.mSwitch.setChecked(list.get(position).isSwitch());
        // Every bind of an enabled row re-arms its alarm (see below for a passed one). Because the PendingIntent is equal to
        // the earlier one, the new alarm replaces the old one instead of adding another.
        if (mHolder.mSwitch.isChecked()) {
            // Calendar.MONTH counts from zero, so a stored month of 3 is set as 2 (March); fields
            // that are not set keep the current time's values.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);

            Intent intent = new Intent(context, Myservice.class);

            // PendingIntent matching ignores extras, and every alarm uses request code 0, so this
            // action is what keeps each reminder's alarm separate.
            intent.setAction("short" + list.get(position).getId());
            Log.i("Tag", "-----------进来了11");
            // The extras tell Myservice which reminder fired and whether it repeats; repect is 1
            // exactly when the interval is above 0.
            intent.putExtra("key", "0x12");
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("title", list.get(position).getTitle());
            intent.putExtra("content", list.get(position).getContent());
            if (list.get(position).getRepecttime() > 0) {
                intent.putExtra("repect", 1);
            } else {
                intent.putExtra("repect", 0);
            }
            PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            // repecttime is the repeat interval in milliseconds. A repeating reminder whose start has
            // passed is armed at its next time, so that it does not fire at once; a one-off whose
            // time has passed is not armed again.
            if (repecttime > 0 || calendar.getTimeInMillis() > System.currentTimeMillis()) {
                alarm.setRepeating(AlarmManager.RTC_WAKEUP, next(calendar.getTimeInMillis(), repecttime), repecttime, sender);
            }

        }
        // The listener is attached only after setChecked, so the bind itself never runs the toggle
        // code.
        mHolder.mSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The "remind" database is set up before each write, and updateALL writes the
                // whole list, not just this row.
                LiteOrmDBUtil.createDb(context, "remind");
                if (isChecked) {
                    // The row is read from the list through the captured position rather than from
                    // the scratch fields, which hold whichever row was bound last.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.YEAR, list.get(position).getYear());
                    calendar.set(Calendar.MONTH, list.get(position).getMonth() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, list.get(position).getDay());
                    calendar.set(Calendar.HOUR_OF_DAY, list.get(position).getHour());
                    calendar.set(Calendar.MINUTE, list.get(position).getMinute());
                    list.get(position).setIsSwitch(true);
                    LiteOrmDBUtil.updateALL(list);
                    Intent intent = new Intent(context, Myservice.class);
                    intent.setAction("short" + list.get(position).getId());
                    Log.i("Tag", "-----------进来了11");
                    intent.putExtra("key", "0x12");
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    if (list.get(position).getRepecttime() > 0) {
                        intent.putExtra("repect", 1);
                    } else {
                        intent.putExtra("repect", 0);
                    }
                    PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);
                    AlarmManager alarm = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                    // Unlike the bind path, this arms the alarm without checking whether the time
                    // has passed; for a one-off reminder, next returns the stored start unchanged.
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, next(calendar.getTimeInMillis(), list.get(position).getRepecttime()), list.get(position).getRepecttime(), sender);

                }else {
                    list.get(position).setIsSwitch(false);
                    LiteOrmDBUtil.updateALL(list);
                    // Cancelling needs only the same component and action to match the armed
                    // PendingIntent; the extras play no part in the match.
                    Intent intent = new Intent(context, Myservice.class);
                    intent.setAction("short" + list.get(position).getId());
                    PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);
                    AlarmManager alarm = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                    alarm.cancel(sender);
                }
            }
        });
        Log.i("tag", "最后一下");
        return convertView;

    }

    /** The start, or for a repeating reminder whose start has passed, the start plus whole repeat intervals after now. */
    private static long next(long start, long repeat) {
        long now = System.currentTimeMillis();
        return repeat > 0 && start < now ? start + ((now - start) / repeat + 1) * repeat : start;
    }

    public void setlist() {
        if (list.get(position1).getRepecttime() != 0) {

        }

    }

    /**
     * Values below 10 get a "0" prefix, so 7 becomes "07"; that rule also applies to negative
     * values.
     */
    public String formatting(int i) {
        String data;
        if (i < 10) {
            data = "0" + i;
        } else {
            data = String.valueOf(i);
        }
        return data;
    }


    public class viewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView textdata;
        private TextView texttime;
        private TextView after;
        private int num;
        private Switch mSwitch;

    }

}
