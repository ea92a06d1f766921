/*
 * Tests the reminder screens together with the alarms they arm. Tiles on Remindchoice open
 * RemindSetting with their own title and icon, and a saved setting is stored through LiteOrm and
 * listed by RemindActivityB. Row switches arm or cancel AlarmManager alarms that start Myservice
 * with the row id, and a long press deletes the pressed row. A birthday switch, read from shared
 * preferences, arms an alarm for the next birthday at eight. The helpers open, text, list, store,
 * daysAhead, alarms and when are public static; store writes straight to the remind database
 * without going through the setting screen.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.CollarLink;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.category.TranslationInfo;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.service.MyserviceRemindTest;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.example.haier.talkdog.utils.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import collar.Collar;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityBTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, used as the repeat interval.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity to resumed, and idling then drains posted work so adapters
        // have settled before any assertion.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent next() {
        // Reads from the application, so it picks up intents started by any of the app's
        // activities; each call takes one intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static ListView list(Activity activity) {
        // Idling first lets the adapter lay out its rows, so getChildCount matches the stored
        // reminders.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.add_list);
    }

    /** Stores a reminder the way RemindSetting's save does. */
    public static RemindLei store(Calendar at, int num, long repeat, boolean on, String title, String content) {
        // Opens the remind database first, so the helper can run before any screen has created it.
        LiteOrmDBUtil.createDb(RuntimeEnvironment.getApplication(), "remind");
        // Calendar months are 0-based and RemindLei takes them 1-based: a Calendar MONTH of 2 is
        // stored as 3.
        RemindLei remind = new RemindLei(at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DATE),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), num, on);
        remind.setRepecttime(repeat);
        remind.setTitle(title);
        remind.setContent(content);
        LiteOrmDBUtil.getLiteOrm().save(remind);
        return remind;
    }

    /**
     * Seconds and milliseconds are left as they are now; when() drops them, so comparisons through
     * it still match.
     */
    public static Calendar daysAhead(int days, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, days);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        return at;
    }

    public static ShadowAlarmManager alarms() {
        // Every AlarmManager call in the app goes through this one system service, so its shadow
        // lists all scheduled alarms.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The date, hour and minute an alarm fires at, as "yyyy-M-d H:m" (month 1-based). */
    public static String when(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return when(c);
    }

    public static String when(Calendar c) {
        // No zero padding and a 1-based month: MONTH 2, DATE 5, hour 9, minute 5 gives "Y-3-5
        // 9:5".
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE)
                + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void eachTileOpensItsSettingAndTheSavedReminderIsListedWithItsDays() {
        Backend.start();
        MainActivity main = open(MainActivity.class, new Intent());
        // The remind button starts RemindActivityB, and next() collects that intent.
        main.findViewById(R.id.button_remind).performClick();
        RemindActivityB remind = open(RemindActivityB.class, next());
        remind.findViewById(R.id.remind_add_list).performClick();
        Remindchoice choice = open(Remindchoice.class, next());

        // The three arrays are parallel: tile i must open a setting whose title is titles[i] and
        // whose icon is icons[i].
        int[] tiles = {R.id.walktime, R.id.checktime, R.id.cleantime, R.id.in_taeniafugetime,
                R.id.remind_outtaeniafuge_time, R.id.vaccinetime, R.id.hairdressingtime, R.id.foodtime, R.id.other};
        int[] icons = {R.drawable.remind_icon_c, R.drawable.remind_icon_d, R.drawable.remind_icon_e,
                R.drawable.remind_icon_f, R.drawable.remind_icon_g, R.drawable.remind_icon_h,
                R.drawable.remind_icon_i, R.drawable.remind_icon_j, R.drawable.remind_icon_k};
        String[] titles = {"遛狗时间", "体检时间", "清洁时间", "体内驱虫", "体外驱虫", "疫苗注射", "美容护理", "宠物食品", "其他"};
        RemindSetting hairdressing = null;
        for (int i = 0; i < tiles.length; i++) {
            choice.findViewById(tiles[i]).performClick();
            // Each tile click starts exactly one RemindSetting and next() takes that intent, so
            // the loop stays in step with the tiles.
            RemindSetting setting = open(RemindSetting.class, next());
            assertEquals(titles[i], text(setting.getWindow().getDecorView(), R.id.remind_set_name));
            ImageView icon = (ImageView) setting.findViewById(R.id.remind_setting_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The hairdressing screen is kept so it can be filled in and saved after the loop.
            if (tiles[i] == R.id.hairdressingtime) {
                hairdressing = setting;
            }
        }

        // date and time: three days ahead at 09:05
        Calendar at = daysAhead(3, 9, 5);
        hairdressing.findViewById(R.id.remind_setting_time).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DATE));
        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timePicker.setHour(9);
        timePicker.setMinute(5);
        // The positive button applies the chosen date and time; the screen shows only the time,
        // zero-padded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View screen = hairdressing.getWindow().getDecorView();
        assertEquals("09:05", text(screen, R.id.remind_time2));

        // repeat period: the wheel is turned to its third row, "每7天"
        hairdressing.findViewById(R.id.select).performClick();
        WheelView wheel = (WheelView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wheel_view_wv);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls two fifths of the wheel's height, which the test treats as two rows, so the
        // third item should settle in the middle.
        wheel.scrollTo(0, 2 * wheel.getHeight() / 5);
        // Releasing the touch makes the wheel snap to a row and report its selection.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Advances the main looper by 200 ms so the work the release posts with a delay gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("每7天", text(screen, R.id.select));

        ((EditText) hairdressing.findViewById(R.id.editText)).setText("洗澡剪毛");
        hairdressing.findViewById(R.id.remind_setting_save).performClick();
        // This test saves only one reminder, so index 0 is the one just saved.
        RemindLei saved = LiteOrmDBUtil.getQueryAll(RemindLei.class).get(0);
        assertEquals("美容护理", saved.getTitle());
        assertEquals("洗澡剪毛", saved.getContent());
        // 每7天 is stored as 7 × DAY = 604,800,000 ms, with a num of 7.
        assertEquals(7 * DAY, saved.getRepecttime());
        assertEquals(7, saved.getNum());

        // Saving starts RemindActivityB again, and next() picks up that intent.
        RemindActivityB listed = open(RemindActivityB.class, next());
        ListView list = list(listed);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("美容护理", text(row, R.id.remind_title));
        // The list shows the date zero-padded, unlike when().
        assertEquals(String.format("%d-%02d-%02d", at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DATE)),
                text(row, R.id.text_day));
        assertEquals("09:05", text(row, R.id.text_time));
        // Days remaining are shown with one decimal place, so three days reads "3.0".
        assertEquals("3.0天后", text(row, R.id.day_after));
    }

    @Test
    public void rowSwitchesArmAndCancelTheirOwnAlarmsAndLongPressDeletesOnlyThePressedRow() {
        Calendar walkAt = daysAhead(2, 7, 30);
        Calendar foodAt = daysAhead(5, 18, 0);
        // The walk reminder is switched on and repeats daily; the food reminder is off with a
        // repeat of 0, so it fires once.
        RemindLei walk = store(walkAt, 1, DAY, true, "遛狗时间", "公园");
        RemindLei food = store(foodAt, 8, 0, false, "宠物食品", "买狗粮");

        // the switched-on row is armed when listed, at its own date and time, repeating daily
        RemindActivityB screen = open(RemindActivityB.class, new Intent());
        ListView list = list(screen);
        assertEquals(2, list.getChildCount());
        // Opening the list arms only the rows that are switched on.
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals(1, armed.size());
        // Compared through when(), which ignores seconds and milliseconds.
        assertEquals(when(walkAt), when(armed.get(0).triggerAtTime));
        assertEquals(DAY, armed.get(0).interval);
        Intent fires = shadowOf(armed.get(0).operation).getSavedIntent();
        assertEquals(Myservice.class.getName(), fires.getComponent().getClassName());
        assertEquals("0x12", fires.getStringExtra("key"));
        // The alarm's intent carries the reminder's database id.
        assertEquals(walk.getId(), fires.getIntExtra("id", -1));

        // switching the one-off row on arms it at its own time, without repeat
        list.getChildAt(1).findViewById(R.id.switch1).performClick();
        armed = alarms().getScheduledAlarms();
        assertEquals(2, armed.size());
        // The test does not fix the order of the two alarms; the food alarm is five days out and
        // the walk alarm two, so the later trigger is food's.
        ShadowAlarmManager.ScheduledAlarm foodAlarm = armed.get(0).triggerAtTime > armed.get(1).triggerAtTime ? armed.get(0) : armed.get(1);
        assertEquals(when(foodAt), when(foodAlarm.triggerAtTime));
        assertEquals(0, foodAlarm.interval);
        assertEquals(food.getId(), shadowOf(foodAlarm.operation).getSavedIntent().getIntExtra("id", -1));

        // switching the daily row off cancels its alarm and stores it off
        list.getChildAt(0).findViewById(R.id.switch1).performClick();
        // Switching the walk row off removes its alarm, leaving only the food alarm.
        armed = alarms().getScheduledAlarms();
        assertEquals(1, armed.size());
        assertEquals(when(foodAt), when(armed.get(0).triggerAtTime));
        // The test reads rows in the order they were saved: index 0 is walk and index 1 is food.
        List<RemindLei> rows = LiteOrmDBUtil.getQueryAll(RemindLei.class);
        assertFalse(rows.get(0).isSwitch());
        assertTrue(rows.get(1).isSwitch());

        // a short tap only hints; a long press on the second row deletes that row alone
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("长按就会删除这个闹钟", ShadowToast.getTextOfLatestToast());
        assertEquals(2, LiteOrmDBUtil.getQueryAll(RemindLei.class).size());
        // Calls the long-click listener directly with position 1, the food row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertEquals("你长按了", ShadowToast.getTextOfLatestToast());
        rows = LiteOrmDBUtil.getQueryAll(RemindLei.class);
        assertEquals(1, rows.size());
        assertEquals(walk.getId(), rows.get(0).getId());
        // the deleted reminder's alarm went with it: nothing is left to fire for a missing row
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Fetching the list again after idling shows the adapter has dropped the deleted row.
        list = list(screen);
        assertEquals(1, list.getChildCount());
        assertEquals("遛宠时间", text(list.getChildAt(0), R.id.remind_title));
    }

    @Test
    public void aBarkWhileTheListIsOpenIsStoredAndALongPressStillDeletesThePressedReminder() {
        // Both reminders are off, so no alarm is armed in this test.
        store(daysAhead(2, 7, 30), 1, DAY, false, "遛狗时间", "公园");
        RemindLei food = store(daysAhead(5, 18, 0), 8, 0, false, "宠物食品", "买狗粮");
        // The collar is connected before the list opens, so the bark arrives while RemindActivityB
        // is in front.
        Collar collar = CollarLink.connect();
        RemindActivityB screen = open(RemindActivityB.class, new Intent());
        collar.bark(200, 5);
        // Idling delivers the bark's posted work, after which a translation row has been stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你喜欢我吗", LiteOrmDBUtil.getQueryAll(TranslationInfo.class).get(0).getData());

        ListView list = list(screen);
        // After the bark, a long press at position 0 must still delete the walk row, the one
        // pressed, and leave the food row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        List<RemindLei> rows = LiteOrmDBUtil.getQueryAll(RemindLei.class);
        assertEquals(1, rows.size());
        assertEquals(food.getId(), rows.get(0).getId());
        list = list(screen);
        assertEquals(1, list.getChildCount());
        assertEquals("宠物食品", text(list.getChildAt(0), R.id.remind_title));
    }

    @Test
    public void birthdaySwitchArmsTheNextBirthdayAtEightWithItsNotificationKeepsItsStateAndCancelsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The User preferences are opened before IsLogin has been set in this test, so the screen
        // shows no birthday.
        SharePerfencesHelper.Create(app, "User");

        // not logged in: the birthday stays unset and the switch arms nothing
        RemindActivityB screen = open(RemindActivityB.class, new Intent());
        assertEquals("未设置", text(screen.getWindow().getDecorView(), R.id.text_birthday));
        screen.findViewById(R.id.switch1).performClick();
        // peekNextScheduledAlarm returns null when no alarm is armed.
        assertNull(alarms().peekNextScheduledAlarm());

        // the profile editor stored a birthday that was yesterday (month 1-based)
        Calendar next = Calendar.getInstance();
        // Yesterday's date means this year's birthday has passed, so the next one is a year later.
        next.add(Calendar.DATE, -1);
        // The birth year is three years back, and the month and day stored below match this
        // string.
        String birthday = String.format("%d-%02d-%02d", next.get(Calendar.YEAR) - 3, next.get(Calendar.MONTH) + 1, next.get(Calendar.DATE));
        SharePerfencesHelper.Create(app, "User");
        SharePerfencesHelper.putBoolean("IsLogin", true);
        SharePerfencesHelper.putString("dog_birthday", birthday);
        SharePerfencesHelper.putInt("dog_month", next.get(Calendar.MONTH) + 1);
        SharePerfencesHelper.putInt("dog_day", next.get(Calendar.DATE));
        // The switch starts off, so reopening the screen must not arm anything.
        SharePerfencesHelper.putBoolean("bir_switch", false);
        screen = open(RemindActivityB.class, new Intent());
        assertEquals(birthday, text(screen.getWindow().getDecorView(), R.id.text_birthday));
        assertNull(alarms().peekNextScheduledAlarm());

        // switched on, it is armed for next year's birthday at eight, and shown on after a return
        screen.findViewById(R.id.switch1).performClick();
        // The next birthday is yesterday's date plus one year.
        next.add(Calendar.YEAR, 1);
        // Cuts both strings down to "Y-M-D H": the alarm must fall on next year's date at hour 8,
        // and minutes are not checked; "Y-3-5 8:0" split at ":" gives "Y-3-5 8".
        assertEquals(when(next).split(" ")[0] + " 8", when(alarms().peekNextScheduledAlarm().triggerAtTime).split(":")[0]);
        // Reopening restores the switch from bir_switch and must not add a second alarm.
        screen = open(RemindActivityB.class, new Intent());
        assertTrue(((Switch) screen.findViewById(R.id.switch1)).isChecked());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(when(next).split(" ")[0] + " 8", when(alarm.triggerAtTime).split(":")[0]);

        // when it fires, the notification reads the label and the birthday
        MyserviceRemindTest.fire(shadowOf(alarm.operation).getSavedIntent());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits until the service has posted exactly one notification before reading it.
        Backend.waitFor(() -> notifications.size() == 1);
        assertEquals("狗狗生日", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(birthday, notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // switching off cancels it
        screen.findViewById(R.id.switch1).performClick();
        // Switching off both cancels the alarm and stores bir_switch as false.
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(SharePerfencesHelper.getBoolean("bir_switch"));
    }
}
