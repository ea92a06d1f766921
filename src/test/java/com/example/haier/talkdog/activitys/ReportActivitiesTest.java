/*
 * Checks the day report and the sleep, exercise and calorie reports against rows written straight
 * into the database through HealthData, which also logs in and stores a dog's weight and birth
 * date where calories are needed. Each stored row is given as days back followed by the minutes of
 * successive hours, so expected totals follow by adding those minutes. The sleep and exercise
 * reports share one check, checkMinutes, because both are fed the same HOURS table. Values that
 * depend on the backend's answer are awaited with Backend.waitFor before they are read.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.eazegraph.lib.models.BarModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import static com.example.haier.talkdog.activitys.HealthData.assertBar;
import static com.example.haier.talkdog.activitys.HealthData.assertWeek;
import static com.example.haier.talkdog.activitys.HealthData.chart;
import static com.example.haier.talkdog.activitys.HealthData.label;
import static com.example.haier.talkdog.activitys.HealthData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The day report, and the sleep, exercise and calorie reports of the last 7 days, 4 weeks and 12 months. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivitiesTest {
    /** Days back and the whole hours of each stored row. */
    private static final int[][] HOURS = {{0, 10}, {2, 8}, {9, 12}};

    @Test
    public void dayReportShowsOneDaysTotalsAndTheStandInsAdviceAndStepsDays() throws Exception {
        // A 10 kg dog born three years ago; the calorie figures below use 10^0.75 ≈ 5.623.
        HealthData.loginWithDog("13900020002", "10", HealthData.bornYearsAgo(3));
        // Today's sleep row has hours of 0, 60, 60 and 60 minutes, 180 in all, shown as 3小时0分钟;
        // the exercise row's eleventh hour gives 36 minutes and yesterday's sleep row 54.
        HealthData.store(new SleepMorning(), 0, 0, 60, 60, 60);
        HealthData.store(new ExerciseMorning(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 36);
        HealthData.store(new SleepMorning(), 1, 0, 0, 0, 0, 54);

        DayReportActivity report = Robolectric.buildActivity(DayReportActivity.class).setup().get();
        TextView calorie = (TextView) report.findViewById(R.id.formcalorie).findViewById(R.id.calorie_consume);
        assertEquals(date(0), text(report, R.id.text_data));
        assertEquals("3小时0分钟", text(report, R.id.sleep_time));
        assertEquals("0小时36分钟", text(report, R.id.exercisetime));
        assertEquals(25, ((ProgressBar) report.findViewById(R.id.sleep_bar)).getProgress());
        assertEquals(5, ((ProgressBar) report.findViewById(R.id.exerciseBar)).getProgress());
        // an adult dog of 10 kg: (180 + 3 x 36) x 70 x 10^0.75 / 1440 kcal burnt of 630 needed
        Backend.waitFor(() -> calorie.getText().toString().equals("78.7"));
        assertEquals("13小时", text(report, R.id.sleep_tips));
        assertEquals("睡眠不足，让狗狗多休息", text(report, R.id.sleep_suggest));
        assertEquals("60分钟", text(report, R.id.exercise_tip));
        assertEquals("运动量合适", text(report, R.id.exercise_suggest));
        // 78.7 of the 630 kcal needed is 12.5 %, shown as 12.
        assertEquals(12, ((ProgressBar) report.findViewById(R.id.formcalorie).findViewById(R.id.calorie_bar)).getProgress());
        assertEquals("180克", text(report, R.id.feed_introuduce));

        // Stepping back a day reloads every figure: only 54 sleep minutes remain, so 54 × 70 ×
        // 5.623 / 1440 ≈ 14.8, and an empty exercise total shows as a bare 0.
        report.findViewById(R.id.btn_reduce).performClick();
        assertEquals(date(1), text(report, R.id.text_data));
        assertEquals("0小时54分钟", text(report, R.id.sleep_time));
        assertEquals("0", text(report, R.id.exercisetime));
        Backend.waitFor(() -> calorie.getText().toString().equals("14.8"));

        // Stepping forward again returns to today and its 78.7.
        report.findViewById(R.id.btn_add).performClick();
        assertEquals(date(0), text(report, R.id.text_data));
        Backend.waitFor(() -> calorie.getText().toString().equals("78.7"));
    }

    @Test
    public void dayReportAdviceAsksForTheDogsProfileAndForALogin() throws Exception {
        // This account has no dog profile, so the advice asks for one and the sleep suggestion
        // stays at 0.
        Backend.login("13900020003", "123456");
        DayReportActivity report = Robolectric.buildActivity(DayReportActivity.class).setup().get();
        Backend.waitFor(() -> text(report, R.id.feed_tips).equals("请完善狗狗信息"));
        assertEquals("0", text(report, R.id.sleep_suggest));

        // With the stored token replaced, a freshly built report is answered as not logged in and
        // toasts that.
        SharePerfencesHelper.putString("access_token", "expired");
        Robolectric.buildActivity(DayReportActivity.class).setup();
        Backend.waitFor(() -> "尚未登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sleepReportShowsDaysWeeksAndMonths() throws Exception {
        storeHours(new SleepMorning(), new SleepMorning(), new SleepMorning());
        checkMinutes(Robolectric.buildActivity(SleepReportActivity.class).setup().get());
    }

    @Test
    public void exerciseReportShowsDaysWeeksAndMonths() throws Exception {
        storeHours(new ExerciseMorning(), new ExerciseMorning(), new ExerciseMorning());
        // sleep rows are not exercise
        HealthData.store(new SleepMorning(), 0, 60);
        // Today must still read 600 minutes, so the exercise report leaves out the 60-minute sleep
        // row.
        checkMinutes(Robolectric.buildActivity(ExerciseReportActivity.class).setup().get());
    }

    @Test
    public void calorieReportChartsTheStandInsAnswerToTheStoredMinutes() throws Exception {
        HealthData.loginWithDog("13900020004", "10", HealthData.bornYearsAgo(3));
        // days back and the minutes of each hour
        int[][] rows = {{0, 60}, {1, 30}, {8, 60, 60}};
        int[] kcal = new int[12];
        // Each row's total goes into the month it falls in; (row.length - 1) × row[1] is that
        // total because every hour of a row holds the same minutes, e.g. 2 × 60 = 120 for the row
        // eight days back.
        for (int[] row : rows) {
            HealthData.store(new ExerciseMorning(), row[0], Arrays.copyOfRange(row, 1, row.length));
            kcal[HealthData.monthsBack(row[0])] += (row.length - 1) * row[1];
        }
        for (int i = 0; i < 12; i++) {
            // a minute of exercise burns 3 x 70 x 10^0.75 / 1440 kcal for a dog of 10 kg
            kcal[i] = (int) Math.round(kcal[i] * 0.8200811);
        }
        CalorieReportActivity report = Robolectric.buildActivity(CalorieReportActivity.class).setup().get();
        // Eight bars mean the backend's answer has arrived and the day chart is filled.
        Backend.waitFor(() -> chart(report, R.id.day_report).getData().size() == 8);

        // today first; the transparent bar is the day's target: 60 minutes of exercise
        List<BarModel> days = chart(report, R.id.day_report).getData();
        // 60 minutes × 0.82 = 49.2, rounded to 49; yesterday's 30 minutes give 24.6, shown as 25;
        // unlike the minute charts this one runs from today back to six days ago.
        assertEquals(49, (int) days.get(0).getValue());
        assertBar(days.get(1), label(0), 49);
        assertBar(days.get(2), label(1), 25);
        assertBar(days.get(7), label(6), 0);
        // this week (73.8 kcal) and the one before (98.4 kcal), 130 high for 7 x 49 kcal
        assertWeek(report.findViewById(R.id.week_report), 1, 74 * 130 / 49 / 7, 0);
        // The 120 minutes eight days back make 98.4 kcal in the second week; with integer division
        // 74 × 130 / 49 / 7 = 28 and 98 × 130 / 49 / 7 = 37.
        assertWeek(report.findViewById(R.id.week_report), 2, 98 * 130 / 49 / 7, 7);
        assertWeek(report.findViewById(R.id.week_report), 3, 0, 14);
        // Months are scaled against 30 days of the 49 kcal daily target.
        HealthData.assertMonths(chart(report, R.id.month_report).getData(), 49 * 30, kcal, true);
    }

    @Test
    public void calorieChartsStayEmptyWithoutTheDogsWeight() throws Exception {
        Backend.login("13900020005", "123456");
        // the report is opened from HealthBActivity, which opens the database
        LiteOrmDBUtil.createDb(RuntimeEnvironment.getApplication(), "translation");
        CalorieReportActivity report = Robolectric.buildActivity(CalorieReportActivity.class).setup().get();
        // Without a stored weight the report toasts a request for the dog's profile and leaves the
        // day chart with no bars.
        Backend.waitFor(() -> "请完善狗狗信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(chart(report, R.id.day_report).getData().isEmpty());
    }

    /**
     * Writes row i of HOURS as HOURS[i][1] hours of 60 minutes each, HOURS[i][0] days back;
     * ExerciseMorning rows are passed here too, so that type is assignable to SleepMorning.
     */
    private static void storeHours(SleepMorning... rows) throws Exception {
        for (int i = 0; i < rows.length; i++) {
            int[] minutes = new int[HOURS[i][1]];
            Arrays.fill(minutes, 60);
            HealthData.store(rows[i], HOURS[i][0], minutes);
        }
    }

    /**
     * Formats a day the way the report's date label shows it, e.g. today in yyyy-MM-dd.
     */
    private static String date(int daysBack) {
        return new SimpleDateFormat("yyyy-MM-dd").format(HealthData.day(daysBack).getTime());
    }

    /**
     * Shared by the sleep and exercise reports, which show minutes for the HOURS rows: 10 hours
     * today, 8 hours two days back and 12 hours nine days back.
     */
    private static void checkMinutes(Activity report) {
        // days: a transparent full day to scale against, then six days ago ... today
        List<BarModel> days = chart(report, R.id.day_report).getData();
        assertEquals(8, days.size());
        assertEquals(1440, (int) days.get(0).getValue());
        // Index 7 is today with 600 minutes, 6 is yesterday with none, 5 is two days back with
        // 480.
        assertBar(days.get(5), label(2), 480);
        assertBar(days.get(6), label(1), 0);
        assertBar(days.get(7), label(0), 600);
        // weeks, three weeks ago ... this week: 130 high for a whole week of minutes
        int[] heights = {0, 0, 720 * 130 / 10080, 1080 * 130 / 10080};
        for (int i = 0; i < 4; i++) {
            assertWeek(report.findViewById(R.id.week_report), i + 1, heights[i], (3 - i) * 7);
        }
        // months, eleven months ago ... this month, against a transparent 30 days
        int[] minutes = new int[12];
        // Each row adds hours × 60 to the month index monthsBack picks; 43200 is 30 × 1440
        // minutes.
        for (int[] row : HOURS) {
            minutes[HealthData.monthsBack(row[0])] += row[1] * 60;
        }
        HealthData.assertMonths(chart(report, R.id.month_report).getData(), 43200, minutes, false);
    }
}
