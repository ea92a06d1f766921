/*
 * Fills the local database with sleep and exercise rows and checks the health screen's figures for
 * today. Only rows dated today are summed; the results are shown as hour and minute text and as
 * two rings. The suggestion and tips texts depend on the dog's weight and age, which loginWithDog
 * stores. When the collar counts as connected, the sync button starts Myservice with the key
 * "0x16". A second test covers minutes shown without hours, no exercise rows, and no stored
 * birthday.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.view.View;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.CommonExercise;
import com.example.haier.talkdog.category.ShallowSleep;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.example.haier.talkdog.activitys.HealthData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older health screen: today's totals from the stored sleep and exercise records, rings and the stand-in's suggestions. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {
    /**
     * Read once when the class loads, these date every row so that it falls on the day the screen
     * shows.
     */
    private static final int Y = GetTime.getYear(), M = GetTime.getMonth(), D = GetTime.getDay();

    @Test
    public void todaysTotalsRingsSuggestionsAndSync() throws Exception {
        // A 10 kg dog born three years ago, set both on the server account and in preferences.
        HealthData.loginWithDog("13900020006", "10", HealthData.bornYearsAgo(3));
        // With isconnect true the sync button starts the service checked at the end of this test.
        SharePerfencesHelper.putBoolean("isconnect", true);
        // today: 9 h 40 min and 30 min of sleep, 1 h 20 min of exercise; a year ago today does not count
        store(new ShallowSleep(22, 0, Y, M, D, 9, 40), new ShallowSleep(13, 0, Y, M, D, 0, 30),
                new ShallowSleep(2, 0, Y - 1, M, D, 2, 0), new CommonExercise(8, 0, Y, M, D, 1, 20));

        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // 9 h 40 min plus 30 min gives 10 h 10 min; the row dated Y - 1 on the same month and day
        // is left out.
        assertEquals("10小时10分", text(health, R.id.sleep_hour));
        assertEquals("1小时20分", text(health, R.id.sport_hour));
        // the share of the day: 610 min asleep, 80 min of exercise
        assertEquals(41, progress(health.findViewById(R.id.acv_icon)));
        assertEquals(5, progress(health.findViewById(R.id.sport_icon)));
        // a dog of 10 kg, 36 months old
        Backend.waitFor(() -> text(health, R.id.sleep_suggest).equals("13小时"));
        assertEquals("睡眠不足，让狗狗多休息", text(health, R.id.sleep_tips));
        assertEquals("60分钟", text(health, R.id.sport_suggest));
        assertEquals("运动量合适", text(health, R.id.sport_tips));
        assertEquals("630kcal", text(health, R.id.calorie_suggest));
        assertEquals("今天已消耗37%的每日所需热量", text(health, R.id.calorie_tips));
        assertEquals("180克", text(health, R.id.feed_suggest));
        assertEquals("成犬每天分2次喂食", text(health, R.id.feed_tips));

        health.findViewById(R.id.synchronization_button).performClick();
        // The service is looked up on the application's shadow because the screen starts it
        // through the context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Myservice.class.getName(), started.getComponent().getClassName());
        assertEquals("0x16", started.getStringExtra("key"));
    }

    @Test
    public void minutesOnlyAndNoBirthdayStored() throws Exception {
        // An empty birthday is stored, so the screen has no age to use.
        HealthData.loginWithDog("13900020007", "10", "");
        store(new ShallowSleep(1, 0, Y, M, D, 0, 40));

        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // 40 minutes alone is shown with no hour part.
        assertEquals("40分钟", text(health, R.id.sleep_hour));
        // No exercise row exists, so the exercise total shows the not-synced text in place of a
        // time.
        assertEquals("未同步", text(health, R.id.sport_hour));
        // the age is unknown: the suggestions are an adult's
        Backend.waitFor(() -> text(health, R.id.sleep_suggest).equals("13小时"));
        assertEquals("还没有运动记录，请同步项圈", text(health, R.id.sport_tips));
    }

    private static void store(Object... rows) {
        // Opens the "translation" database before inserting, because the rows must be in the same
        // database the screen reads.
        LiteOrmDBUtil.createDb(RuntimeEnvironment.getApplication(), "translation");
        for (Object row : rows) {
            LiteOrmDBUtil.insert(row);
        }
    }

    /** The ring's percentage (the stand-in view keeps it in a private field). */
    private static int progress(View ring) throws Exception {
        // The field is looked up by the name "progress"; if the view's field is renamed, this
        // throws NoSuchFieldException.
        Field progress = ring.getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(ring);
    }
}
