/*
 * Checks what happens when a reminder's alarm fires. The test stores reminders with the
 * RemindActivityBTest helpers and opens RemindActivityB to arm their alarms. It then starts
 * Myservice with an armed alarm's intent through fire and checks the notification posted, which
 * rows stay switched on and which alarms stay scheduled. alarmOf finds a reminder's alarm by the
 * "id" extra of the alarm's saved intent. The test also covers a start with no intent and a
 * one-off reminder whose time has already passed.
 */
package com.example.haier.talkdog.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.activitys.RemindActivityB;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;

import static com.example.haier.talkdog.activitys.RemindActivityBTest.DAY;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.alarms;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.daysAhead;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.open;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.store;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyserviceRemindTest {

    /** Starts Myservice with the intent an armed alarm carries, as the system does: created, then the command. */
    public static void fire(Intent alarmIntent) {
        // The service is created first and then given the command with flags 0 and start id 1, the
        // order the system uses.
        Robolectric.buildService(Myservice.class, alarmIntent).create().startCommand(0, 1);
    }

    @Test
    public void firedAlarmPostsTheRemindersNotificationOpeningRemindersAndAWeeklyOneStaysArmedForItsNextTime() throws Exception {
        // The vaccine reminder is stored a day ahead with interval 0, and the bath reminder a
        // minute in the past with interval 7 * DAY; both are switched on.
        RemindLei vaccine = store(daysAhead(1, 10, 0), 6, 0, true, "疫苗注射", "打狂犬疫苗");
        Calendar bathAt = Calendar.getInstance();
        bathAt.add(Calendar.MINUTE, -1);
        RemindLei bath = store(bathAt, 7, 7 * DAY, true, "美容护理", "洗澡");
        // Opening the reminders screen arms the alarms, which alarmOf needs in order to find them.
        open(RemindActivityB.class, new Intent());
        Intent vaccineAlarm = alarmOf(vaccine), bathAlarm = alarmOf(bath);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        fire(vaccineAlarm);
        // The first firing must post exactly one notification.
        Backend.waitFor(() -> notifications.size() == 1);
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("疫苗注射", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("打狂犬疫苗", posted.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent must open RemindActivityB.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(RemindActivityB.class.getName(), opens.getComponent().getClassName());
        // the one-off reminder is stored off and its alarm is gone; the weekly one keeps its alarm
        Backend.waitFor(() -> alarms().getScheduledAlarms().size() == 1);
        assertEquals(bath.getId(), shadowOf(alarms().getScheduledAlarms().get(0).operation).getSavedIntent().getIntExtra("id", -1));
        // The rows are read in stored order, vaccine first and bath second.
        List<RemindLei> rows = LiteOrmDBUtil.getQueryAll(RemindLei.class);
        assertFalse(rows.get(0).isSwitch());
        assertTrue(rows.get(1).isSwitch());

        // the weekly reminder fires, keeps its switch and its alarm; listed again, it waits a week
        fire(bathAlarm);
        // The wait lasts until the first notification carries the bath reminder's title.
        Backend.waitFor(() -> "美容护理".equals(notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        assertTrue(LiteOrmDBUtil.getQueryAll(RemindLei.class).get(1).isSwitch());
        open(RemindActivityB.class, new Intent());
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm armed = alarms().getScheduledAlarms().get(0);
        // The armed trigger is compared through when against the stored bath time plus 7 * DAY,
        // one week after a time a minute in the past.
        assertEquals(when(bathAt.getTimeInMillis() + 7 * DAY), when(armed.triggerAtTime));
        // The repeat interval must stay one week.
        assertEquals(7 * DAY, armed.interval);
        // a sticky restart hands the service no intent
        Robolectric.buildService(Myservice.class).create().get().onStartCommand(null, 0, 2);

        // a one-off whose time has passed is listed without an alarm of its own
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.MINUTE, -1);
        store(passed, 8, 0, true, "宠物食品", "买狗粮");
        open(RemindActivityB.class, new Intent());
        // The passed one-off adds no alarm, so the count stays at the bath reminder's one.
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    private static Intent alarmOf(RemindLei remind) {
        // The search is linear; -1 stands in for a missing id extra, and null is returned if no
        // alarm matches.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("id", -1) == remind.getId()) {
                return intent;
            }
        }
        return null;
    }
}
