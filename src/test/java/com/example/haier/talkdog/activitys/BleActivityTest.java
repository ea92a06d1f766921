/*
 * Checks the BLE scan screen against a Collar device. Two advertisements yield one list row, and
 * tapping that row finishes the screen and starts a service with the collar's address and name.
 * Running the started services through CollarLink then connects the collar. The test checks that
 * connection in preferences, in the collar's notifying flag and in the last broadcast.
 */
package com.example.haier.talkdog.activitys;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.haier.talkdog.CollarLink;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import collar.Collar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleActivityTest {

    @Test
    public void listsTheCollarOnceAndATapConnectsIt() {
        Application app = RuntimeEnvironment.getApplication();
        Collar collar = new Collar(app);
        BleActivity ble = Robolectric.buildActivity(BleActivity.class).setup().get();
        // The collar advertises twice, so the count below checks that a repeated device adds no
        // second row.
        collar.advertise();
        collar.advertise();
        ListView list = (ListView) ble.findViewById(R.id.ble_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Petsoto\n" + Collar.ADDRESS, list.getAdapter().getItem(0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ble.isFinishing());
        Intent start = shadowOf(app).peekNextStartedService();
        assertEquals("0x13", start.getStringExtra("key"));
        assertEquals(Collar.ADDRESS, start.getStringExtra("address"));
        assertEquals("Petsoto", start.getStringExtra("name"));
        // Services started by the tap run only when CollarLink.runStartedServices is called;
        // idling the main looper then delivers what they posted.
        CollarLink.runStartedServices();
        shadowOf(Looper.getMainLooper()).idle();

        SharePerfencesHelper.Create(app, "User");
        assertTrue(SharePerfencesHelper.getBoolean("isconnect"));
        assertEquals(Collar.ADDRESS, SharePerfencesHelper.getString("address"));
        assertEquals("Petsoto", SharePerfencesHelper.getString("BLEName"));
        assertTrue(collar.notifying);
        // The success broadcast has to be the last one sent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.talkdog.action.succeed", last.getAction());
        assertEquals("连接成功", last.getStringExtra("BleIs"));
    }
}
