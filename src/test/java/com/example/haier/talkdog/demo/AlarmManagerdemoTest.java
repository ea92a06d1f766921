/*
 * Checks on Robolectric's alarm shadow that one button of the demo schedules exactly one alarm and
 * the other cancels it, leaving none.
 */
package com.example.haier.talkdog.demo;

import android.app.AlarmManager;
import android.content.Context;

import com.example.haier.talkdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerdemoTest {

    @Test
    public void theCancelButtonRemovesTheAlarmTheOtherButtonSet() {
        AlarmManagerdemo demo = Robolectric.buildActivity(AlarmManagerdemo.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) demo.getSystemService(Context.ALARM_SERVICE));
        demo.findViewById(R.id.textbutton).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The cancel click must match the alarm set above, or the scheduled count would stay at 1.
        demo.findViewById(R.id.button).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
