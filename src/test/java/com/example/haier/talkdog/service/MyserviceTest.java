/*
 * Feeds barks and time requests through CollarLink and checks how the app answers. Each bark is
 * stored as a translation row and answered with bytes written back to the collar. A toast appears
 * only while the settings screen is in front, and a clip plays unless the settings turn it off.
 * Time requests are answered with the current date and time in a frame whose first seven bytes sum
 * to zero mod 256. HeardSoundPool records every SoundPool shadow so played can ask all of them,
 * toasts collects the translate_text of each shown toast, and lastRow reports the row count and
 * last row of the translation database.
 */
package com.example.haier.talkdog.service;

import android.media.SoundPool;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.CollarLink;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.SettinglActvity;
import com.example.haier.talkdog.category.TranslationInfo;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import collar.Collar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyserviceTest.HeardSoundPool.class)
public class MyserviceTest {

    /** Keeps every SoundPool the app makes, to ask which clips were played. */
    @Implements(SoundPool.class)
    public static class HeardSoundPool extends ShadowSoundPool {
        /**
         * The list is static, so setUp clears it before each test.
         */
        static final List<ShadowSoundPool> pools = new ArrayList<>();

        public HeardSoundPool() {
            // Robolectric makes one shadow for each SoundPool, so every pool the app creates
            // registers itself here.
            pools.add(this);
        }
    }

    @Before
    public void setUp() {
        HeardSoundPool.pools.clear();
        // ToastTask's background step runs at once, so its result is queued when the frame is handled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static boolean played(int clip) {
        for (ShadowSoundPool pool : HeardSoundPool.pools) {
            // A clip counts as played if any recorded pool played it.
            if (pool.wasResourcePlayed(clip)) {
                return true;
            }
        }
        return false;
    }

    /** The sentences the translation toasts showed. */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a view, or without a translate_text view, are skipped.
            TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.translate_text);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static String lastRow() {
        // The database is opened by name before it is queried.
        LiteOrmDBUtil.createDb(RuntimeEnvironment.getApplication(), "translation");
        List<TranslationInfo> rows = LiteOrmDBUtil.getQueryAll(TranslationInfo.class);
        TranslationInfo row = rows.get(rows.size() - 1);
        // The result is "count data mood", for example "2 你喜欢我吗 5".
        return rows.size() + " " + row.getData() + " " + row.getMood();
    }

    @Test
    public void barkIsStoredAndInFrontShownAndPlayedAsTheSettingsSay() {
        Collar collar = CollarLink.connect();
        // The settings screen is built and then paused, so it is not in front.
        ActivityController<SettinglActvity> settings = Robolectric.buildActivity(SettinglActvity.class).setup().pause();
        collar.bark(5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 陪我多玩一会吧 0", lastRow());
        // The bytes written back are compared as a whole frame.
        assertArrayEquals(new byte[]{0x01, 'O', 'K', 0x65, (byte) 0xEF}, collar.lastWritten());
        // While the settings screen is paused no translation toast appears.
        assertEquals(Arrays.asList(), toasts());

        settings.resume();
        collar.bark(200, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 你喜欢我吗 5", lastRow());
        assertEquals(Arrays.asList("你喜欢我吗"), toasts());
        assertTrue(played(R.raw.sound414));

        // After this click the toast still appears but the clip does not play.
        settings.get().findViewById(R.id.sound_select).performClick();
        collar.bark(40, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 请叫我名字吧 1", lastRow());
        assertEquals(Arrays.asList("你喜欢我吗", "请叫我名字吧"), toasts());
        assertFalse(played(R.raw.sound254));

        // After this click neither a toast nor the clip follows, so the toast list keeps its two
        // entries.
        settings.get().findViewById(R.id.translate_sound).performClick();
        collar.bark(120, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4 可恶！ 3", lastRow());
        assertEquals(Arrays.asList("你喜欢我吗", "请叫我名字吧"), toasts());
        assertFalse(played(R.raw.sound334));
    }

    @Test
    public void timeRequestIsAnsweredWithTheCurrentDateAndTimeEachTime() throws Exception {
        Collar collar = CollarLink.connect();
        for (int ask = 0; ask < 2; ask++) {
            Thread.sleep(1000);
            // before is cut to whole seconds because the frame carries no milliseconds; for
            // example, 12:00:05.730 becomes 12:00:05.000.
            long before = System.currentTimeMillis() / 1000 * 1000;
            collar.askTime();
            shadowOf(Looper.getMainLooper()).idle();
            long after = System.currentTimeMillis();
            byte[] time = collar.lastWritten();
            Calendar sent = Calendar.getInstance();
            // The frame has no year, so the current year is used; bytes 1 to 5 are read as month
            // (1-based), day, hour, minute and second.
            sent.set(sent.get(Calendar.YEAR), time[1] - 1, time[2], time[3], time[4], time[5]);
            sent.set(Calendar.MILLISECOND, 0);
            // The first and last bytes are fixed values.
            assertEquals(Arrays.asList(0x0A, 0xEF), Arrays.asList(time[0] & 0xFF, time[7] & 0xFF));
            assertTrue("sent " + sent.getTime(), sent.getTimeInMillis() >= before && sent.getTimeInMillis() <= after);
            // The first seven bytes are summed as signed Java bytes; only the low 8 bits matter,
            // and they must come to 0.
            int sum = 0;
            for (int i = 0; i < 7; i++) {
                sum += time[i];
            }
            assertEquals(0, sum & 0xFF);
        }
    }
}
