/*
 * Checks the newer health screen. Rows stored for today are summed hour by hour into a sleep chart
 * and an exercise chart, and a calorie figure is requested from the server; picking another day of
 * the week in the calendar redraws both charts in another colour and requests again. Each card's
 * button opens its own report screen. The sync button starts Myservice only while the collar
 * counts as connected, and the screen follows the sync through broadcasts of its state.
 */
package com.example.haier.talkdog.activitys;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

import static com.example.haier.talkdog.activitys.HealthData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthBActivityTest {

    @Test
    public void todaysChartsAndCalorieFromStoredRowsThenAnotherPickedDay() throws Exception {
        HealthData.loginWithDog("13900020001", "10", HealthData.bornYearsAgo(3));
        // two rows of today are summed hour by hour
        HealthData.store(new SleepMorning(), 0, 0, 0, 60, 50);
        // Adds 10 min at hour 3 and 40 at hour 4; with the row above that gives hour 3 = 60 and
        // 160 min in all, shown as 2 h 40 min.
        HealthData.store(new SleepMorning(), 0, 0, 0, 0, 10, 40);
        // ExerciseMorning goes through the SleepMorning setter, with 45 min at hour 8.
        HealthData.store(new ExerciseMorning(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 45);
        // a day of this week other than today: yesterday, or tomorrow on the week's first day
        Calendar today = Calendar.getInstance();
        // back = -1 gives day(-1), which is tomorrow, so the picked day stays inside the week the
        // calendar shows.
        int back = today.get(Calendar.DAY_OF_WEEK) == today.getFirstDayOfWeek() ? -1 : 1;
        HealthData.store(new SleepMorning(), back, 30);
        HealthData.store(new ExerciseMorning(), back, 0, 20);

        // Removing the path's entry first means the https check below can only pass if this screen
        // made the request.
        BackendServer.schemes.remove("/a/calorie.php");
        HealthBActivity health = Robolectric.buildActivity(HealthBActivity.class).setup().get();
        BarChart sleepChart = (BarChart) health.findViewById(R.id.formsleep).findViewById(R.id.barchart);
        BarChart exerciseChart = (BarChart) health.findViewById(R.id.formexecise).findViewById(R.id.barchart);
        assertEquals("2小时40分钟", text(health, R.id.sleeptime));
        assertEquals("0小时45分钟", text(health, R.id.exercisetime));
        // Today's bars use the colour 0xff000fff; the picked day below uses another value.
        assertBar(sleepChart.getData(), 3, 60, 0xff000fff);
        assertBar(exerciseChart.getData(), 8, 45, 0xff000fff);
        // (160 min asleep + 3 x 45 min exercise) x 70 x 10^0.75 / 1440 kcal, from the stand-in
        Backend.waitFor(() -> text(health, R.id.calorie_data).equals("80.6Kcal"));
        assertEquals("https", BackendServer.schemes.get("/a/calorie.php"));

        // Clicking the cell with that day's number loads the rows stored for that day.
        dayView((ViewGroup) health.findViewById(R.id.calendarView), HealthData.day(back).get(Calendar.DAY_OF_MONTH)).performClick();
        assertEquals("0小时30分钟", text(health, R.id.sleeptime));
        assertEquals("0小时20分钟", text(health, R.id.exercisetime));
        assertBar(sleepChart.getData(), 0, 30, -14682964);
        assertBar(exerciseChart.getData(), 1, 20, -14682964);
        // Same formula as above: 30 min asleep plus 3 × 20 min of exercise gives 90, and 90 × 70 ×
        // 10^0.75 / 1440 ≈ 24.6.
        Backend.waitFor(() -> text(health, R.id.calorie_data).equals("24.6Kcal"));
    }

    @Test
    public void eachCardOpensItsReport() {
        Backend.start();
        HealthBActivity health = Robolectric.buildActivity(HealthBActivity.class).setup().get();
        opens(health.findViewById(R.id.formsleep).findViewById(R.id.btn_skip), SleepReportActivity.class);
        opens(health.findViewById(R.id.formexecise).findViewById(R.id.btn_skip), ExerciseReportActivity.class);
        opens(health.findViewById(R.id.formcalorie).findViewById(R.id.calorie_btn), CalorieReportActivity.class);
        opens(health.findViewById(R.id.btn_everyday), DayReportActivity.class);
    }

    private static void opens(View card, Class<?> report) {
        // The report is started through the application, so the next started activity is read from
        // the application's shadow.
        card.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(report.getName(), next.getComponent().getClassName());
    }

    @Test
    public void syncButtonStartsTheCollarSyncWhenConnectedAndFollowsItsProgress() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        HealthBActivity health = Robolectric.buildActivity(HealthBActivity.class).setup().get();
        Button sync = (Button) health.findViewById(R.id.btn_ansy);
        // no owner logged in: the calorie request is refused
        Backend.waitFor(() -> "尚未登录".equals(ShadowToast.getTextOfLatestToast()));
        // isconnect is not set yet, so a click must start no service at all.
        sync.performClick();
        assertNull(shadowOf(app).getNextStartedService());

        SharePerfencesHelper.putBoolean("isconnect", true);
        sync.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Myservice.class.getName(), started.getComponent().getClassName());
        assertEquals("0x16", started.getStringExtra("key"));

        // State 3 switches the button to the sleep-fetch text and makes it unclickable while the
        // sync runs.
        app.sendBroadcast(new Intent("com.talkdog.action.asynNum").putExtra("state", 3));
        // The broadcast is handled on the main looper, so the looper is run until idle before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("睡眠数据获取中..", sync.getText().toString());
        assertFalse(sync.isClickable());
        // the collar went away before the sync ended
        app.sendBroadcast(new Intent("com.talkdog.action.asynNum").putExtra("state", 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取数据", sync.getText().toString());
        assertEquals("同步失败，请保持连接", ShadowToast.getTextOfLatestToast());
    }

    /** A transparent scale bar, then hours 0-23: the given hour has these minutes, drawn in colour. */
    private static void assertBar(List<BarModel> bars, int hour, int minutes, int color) {
        // 25 bars: the scale bar at index 0 followed by one bar per hour, which is why hour h sits
        // at index h + 1.
        assertEquals(25, bars.size());
        HealthData.assertBar(bars.get(hour + 1), String.valueOf(hour), minutes);
        assertEquals(color, bars.get(hour + 1).getColor());
    }

    /** The calendar's day cell showing that day of the month (the shown weeks hold each number once). */
    private static View dayView(ViewGroup group, int dayOfMonth) {
        // Searches depth first and returns the first cell whose class name and text match; it
        // returns null if no cell shows that number.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getClass().getSimpleName().equals("DayView")
                    && ((TextView) child).getText().toString().equals(String.valueOf(dayOfMonth))) {
                return child;
            }
            View found = child instanceof ViewGroup ? dayView((ViewGroup) child, dayOfMonth) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
