/*
 * Runs each of two toast tasks against the Robolectric application and pumps the main looper until
 * that task's toast is shown. It then checks that at least 2000 ms passed since execute, that no
 * single drain of the main looper took 1000 ms or more, and that the toast's translate_text view
 * holds the task's word.
 */
package com.example.haier.talkdog.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.example.haier.talkdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsynToastTest {

    @Test
    public void theWordIsToastedAfterTwoSecondsThatLeaveTheMainThreadFree() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (AsyncTask<Void, Integer, Integer> task : Arrays.asList(new AsynToast(app, "你喜欢我吗"), new AsynProcessToast(app, "可恶！"))) {
            // Taking the count before execute makes the loop wait for this task's own toast, not
            // the first task's.
            int shown = ShadowToast.shownToastCount();
            long start = System.currentTimeMillis();
            long longest = 0;
            task.execute();
            while (ShadowToast.shownToastCount() == shown) {
                long idle = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idle();
                // longest keeps the slowest single drain, the measure of how long the main thread
                // was held at once.
                longest = Math.max(longest, System.currentTimeMillis() - idle);
                Thread.sleep(20);
            }
            assertTrue(System.currentTimeMillis() - start >= 2000);
            assertTrue("main thread held for " + longest + " ms", longest < 1000);
            String word = task instanceof AsynToast ? "你喜欢我吗" : "可恶！";
            assertEquals(word, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.translate_text)).getText().toString());
        }
    }
}
