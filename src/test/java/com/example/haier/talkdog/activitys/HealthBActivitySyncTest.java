/*
 * Runs the collar sync of the newer health screen from start to finish. A collar from
 * CollarLink.connect is loaded with a day of hourly exercise and sleep minutes and with five
 * history entries. A click on the sync button then walks through a fixed series of button texts,
 * recorded by a TextWatcher, and rows are stored for each. A second sync loses the link after one
 * step: it must fail, clear the connected flag and store nothing. A third sync, after
 * reconnecting, stores only yesterday. The last test leaves the screen in the middle of a sync and
 * checks that the next screen can still start one.
 */
package com.example.haier.talkdog.activitys;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.CollarLink;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.category.TranslationInfo;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import collar.Collar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthBActivitySyncTest {

    /** The rows of that date, as HealthBActivity asks for them. */
    private static <T> List<T> onDay(Class<T> type, int year, int month, int day) {
        // The year, month and day fields are joined with AND, so only rows of that exact date come
        // back; month is 1-based, as the callers pass it.
        return LiteOrmDBUtil.getLiteOrm().query(new QueryBuilder<T>(type).whereEquals("year", year).whereAppendAnd()
                .whereEquals("month", month).whereAppendAnd().whereEquals("day", day));
    }

    /**
     * Reads hours 0, 14, 15 and 23 and the day's total; with exercise[h] = h + 1 this gives
     * "1,15,16,24 300", since 1 + 2 + ... + 24 = 300.
     */
    private static String hours(SleepMorning day) {
        return day.getZero() + "," + day.getFourteen() + "," + day.getFifteen() + "," + day.getTwenty_three() + " "
                + day.getAllTime();
    }

    @Test
    public void syncStoresTheCollarsDaysAndHistoryAndALostLinkFails() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Collar collar = CollarLink.connect();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar months start at 0, while the collar and the stored rows use 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int[] exercise = new int[24];
        int[] sleep = new int[24];
        for (int h = 0; h < 24; h++) {
            exercise[h] = h + 1;
            // Sleep is 60 - 2h minutes in hour h: 60 at 0:00, 14 at 23:00, for a total of 1440 - 2
            // × 276 = 888.
            sleep[h] = 60 - 2 * h;
        }
        collar.exerciseDay(month, day, exercise);
        collar.sleepDay(month, day, sleep);
        // Five history entries on the first of this month, each given as hour, minute and a value;
        // the expected rows below show the phrase and mood each value is stored as.
        collar.history(month, 1, new int[][]{{7, 5, 5}, {8, 15, 40}, {9, 25, 120}, {12, 30, 150}, {21, 45, 200}});
        // The button starts a sync only once an earlier one has ended (asynStaute 1).
        SharePerfencesHelper.putInt("asynStaute", 1);
        HealthBActivity health = Robolectric.buildActivity(HealthBActivity.class).setup().get();
        Button button = (Button) health.findViewById(R.id.btn_ansy);
        final List<String> texts = new ArrayList<>();
        // Each text the button is given is added in order, so the list records every step the sync
        // went through.
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        button.performClick();
        CollarLink.runStartedServices();
        Backend.waitFor(() -> texts.contains("获取数据"));
        // Exercise, sleep and translation are fetched in that order, then saved, and then the
        // button shows its idle text again, which is the signal waited on above.
        assertEquals(Arrays.asList("运动数据获取中..", "睡眠数据获取中..", "翻译数据获取中..", "正在保存..", "获取数据"), texts);

        // The test opens the database itself before querying, because the helper's queries read
        // the database it opened.
        LiteOrmDBUtil.createDb(app, "translation");
        assertEquals(1, LiteOrmDBUtil.getQueryAll(ExerciseMorning.class).size());
        // One row for today holds all 24 hours, so the queried row's hours and total match the
        // arrays sent.
        assertEquals("1,15,16,24 300", hours(onDay(ExerciseMorning.class, year, month, day).get(0)));
        assertEquals(1, LiteOrmDBUtil.getQueryAll(SleepMorning.class).size());
        assertEquals("60,32,30,14 888", hours(onDay(SleepMorning.class, year, month, day).get(0)));
        List<String> history = new ArrayList<>();
        for (TranslationInfo row : LiteOrmDBUtil.getQueryAll(TranslationInfo.class)) {
            history.add(row.getYear() + "-" + row.getMonth() + "-" + row.getDay() + " " + row.getHour() + ":"
                    + row.getMinute() + " " + row.getData() + " " + row.getMood());
        }
        String date = year + "-" + month + "-1 ";
        assertEquals(Arrays.asList(date + "7:5 陪我多玩一会吧 0", date + "8:15 请叫我名字吧 1", date + "9:25 可恶！ 3",
                date + "12:30 我现在心情很差 4", date + "21:45 你喜欢我吗 5"), history);

        texts.clear();
        collar.exerciseDay(month, day, exercise);
        // The link drops after one exchange, so only the exercise step starts before the button
        // returns to idle.
        collar.loseLinkAfter(1);
        button.performClick();
        CollarLink.runStartedServices();
        Backend.waitFor(() -> ShadowToast.showedToast("同步失败，请保持连接"));
        assertEquals(Arrays.asList("运动数据获取中..", "获取数据"), texts);
        // A failed sync clears the connected flag, so the button cannot start another one until
        // the collar connects again.
        assertFalse(SharePerfencesHelper.getBoolean("isconnect"));
        // Still one exercise row: the exercise data sent before the cut was not saved.
        assertEquals(1, LiteOrmDBUtil.getQueryAll(ExerciseMorning.class).size());

        // connected again, a full sync of yesterday stores exactly that day, nothing of the cut one
        collar = CollarLink.connect();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The two arrays are swapped for yesterday, so exercise must now read 888 and sleep 300,
        // which proves each kind is stored from its own data.
        collar.exerciseDay(yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DATE), sleep);
        collar.sleepDay(yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DATE), exercise);
        texts.clear();
        button.performClick();
        CollarLink.runStartedServices();
        Backend.waitFor(() -> texts.contains("获取数据"));
        // Two rows now, today's and yesterday's; yesterday's is found by its own date.
        assertEquals(2, LiteOrmDBUtil.getQueryAll(ExerciseMorning.class).size());
        assertEquals("60,32,30,14 888", hours(onDay(ExerciseMorning.class, yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DATE)).get(0)));
        assertEquals(2, LiteOrmDBUtil.getQueryAll(SleepMorning.class).size());
        assertEquals("1,15,16,24 300", hours(onDay(SleepMorning.class, yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DATE)).get(0)));
    }

    @Test
    public void aSyncThatEndsAfterTheScreenIsLeftLetsTheButtonStartTheNext() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Collar collar = CollarLink.connect();
        Calendar now = Calendar.getInstance();
        // A day of zeros is enough, because this test only counts the stored rows.
        collar.exerciseDay(now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), new int[24]);
        final ActivityController<HealthBActivity> health = Robolectric.buildActivity(HealthBActivity.class).setup();
        Button button = (Button) health.get().findViewById(R.id.btn_ansy);
        // the screen is left as soon as the sync has begun
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The first text change, made when the sync begins, tears down the whole screen
                // while the sync is still running.
                health.pause().stop().destroy();
            }
        });
        button.performClick();
        CollarLink.runStartedServices();
        // Waits both for the screen to be destroyed and for the row to be saved, so the sync has
        // to finish without its screen.
        Backend.waitFor(() -> health.get().isDestroyed() && LiteOrmDBUtil.getQueryAll(ExerciseMorning.class).size() == 1);

        // Clearing the services started so far makes the next check see only the service started
        // by the new click.
        shadowOf(app).clearStartedServices();
        button = (Button) Robolectric.buildActivity(HealthBActivity.class).setup().get().findViewById(R.id.btn_ansy);
        // A new screen shows the idle text, so the finished sync did not leave the sync state
        // marked as running.
        assertEquals("获取数据", button.getText().toString());
        button.performClick();
        assertEquals("0x16", shadowOf(app).getNextStartedService().getStringExtra("key"));
    }
}
