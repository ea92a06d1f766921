/*
 * Checks two behaviours of the find screen: the notification switch is saved to preferences and
 * read back by a new screen, and the scan button depends on the camera permission. The permission
 * part runs in order on one screen: the request made on resume, a refusal that keeps the scanner
 * closed and is not asked again, then a second screen built after both permissions are granted,
 * which does open the scanner.
 */
package com.example.haier.talkdog.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activity.CaptureActivity;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {

    @Test
    public void theSwitchIsStoredAndTheScanButtonNeedsTheCamera() {
        // setup() runs create, start and resume, so the permission request made on resume has
        // already been recorded when the assertions below run.
        ActivityController<FindActivity> controller = Robolectric.buildActivity(FindActivity.class).setup();
        FindActivity find = controller.get();
        Switch notify = (Switch) find.findViewById(R.id.switch_finding);
        // Nothing is stored under "IsNotifition" yet, so the switch starts unchecked.
        assertFalse(notify.isChecked());
        notify.performClick();
        assertTrue(SharePerfencesHelper.getBoolean("IsNotifition"));
        // A second screen, built after the click, reads the stored flag while it is created, so
        // its switch starts checked; this shows the value lives in preferences and not only in the
        // first screen's view.
        assertTrue(((Switch) Robolectric.buildActivity(FindActivity.class).setup().get().findViewById(R.id.switch_finding)).isChecked());
        notify.performClick();
        assertFalse(SharePerfencesHelper.getBoolean("IsNotifition"));

        // without the camera the resume asks for it; until it is granted the button only says so
        String[] asked = shadowOf(find).getLastRequestedPermission().requestedPermissions;
        // asked is reused below as the permission array of the result, so its first entry, the
        // camera, is the one the denied code at index 0 applies to.
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        find.findViewById(R.id.finding).performClick();
        assertEquals("没有开启摄像头的权限", ShadowToast.getTextOfLatestToast());
        // startedCapture empties the queue of started activities, so the later checks see only
        // what each new click starts.
        assertFalse(startedCapture(find));
        // The results follow the order of asked: the camera is denied and the second permission
        // granted, so the button must still refuse to scan.
        find.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        find.findViewById(R.id.finding).performClick();
        assertFalse(startedCapture(find));
        // the closed dialog resumes the screen: a refusal is not asked again
        ShadowActivity.PermissionsRequest refused = shadowOf(find).getLastRequestedPermission();
        // pause and resume stand in for the permission dialog closing; the next line requires that
        // this resume records no new request object.
        controller.pause().resume();
        assertSame(refused, shadowOf(find).getLastRequestedPermission());

        // FLASHLIGHT is a normal permission, which a phone grants at install; Robolectric has to be told
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);
        // The grants are made before this screen is built, so its own resume already sees both
        // permissions.
        ActivityController<FindActivity> granted = Robolectric.buildActivity(FindActivity.class).setup();
        granted.get().findViewById(R.id.finding).performClick();
        assertTrue(startedCapture(granted.get()));
    }

    /** Whether the screen started the scanner (the permission dialog is started too: it is passed over). */
    private static boolean startedCapture(FindActivity find) {
        // Started as false, so a screen that started nothing at all answers false.
        boolean started = false;
        // getNextStartedActivity removes each intent it returns, so the loop drains the whole
        // queue; using |= instead of returning early keeps draining after a match, and intents
        // with no component are skipped.
        for (Intent intent; (intent = shadowOf(find).getNextStartedActivity()) != null; ) {
            started |= intent.getComponent() != null && intent.getComponent().getClassName().equals(CaptureActivity.class.getName());
        }
        return started;
    }
}
