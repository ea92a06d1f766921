/*
 * Checks where the home screen's translate button leads. Before the collar has sent a bark it
 * opens Introducehardware, and afterwards TranslateActivity, including after a visit to the
 * reminders screen and back. next reads the next activity started through the application.
 */
package com.example.haier.talkdog.fragments;

import android.app.Application;
import android.os.Looper;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.CollarLink;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.Introducehardware;
import com.example.haier.talkdog.activitys.MainActivity;
import com.example.haier.talkdog.activitys.RemindActivityB;
import com.example.haier.talkdog.activitys.TranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTranslateTileTest {

    private static String next(Application app) {
        // The intent returned here is removed from the queue, so each call sees the next start.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void translateTileOpensTheIntroductionUntilTheCollarHasTranslatedEvenAfterTheReminders() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts left over from setup are discarded, so the next read is the one the click caused.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.button_translate).performClick();
        assertEquals(Introducehardware.class.getName(), next(app));

        // The introduction screen is built separately; its return button must start MainActivity.
        Introducehardware intro = Robolectric.buildActivity(Introducehardware.class).setup().get();
        intro.findViewById(R.id.btn_return).performClick();
        assertEquals(MainActivity.class.getName(), next(app));

        // The collar sends a bark, and idling the main looper lets its handling finish before the
        // tile is clicked again.
        CollarLink.connect().bark(200, 5);
        shadowOf(Looper.getMainLooper()).idle();
        // a visit to the reminders and back leaves the tile reading the stored translation
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.button_remind).performClick();
        // The reminders screen is built from the intent the click started and is then left with
        // back.
        Robolectric.buildActivity(RemindActivityB.class, shadowOf(app).getNextStartedActivity()).setup().get().onBackPressed();
        main.findViewById(R.id.button_translate).performClick();
        assertEquals(TranslateActivity.class.getName(), next(app));
    }
}
