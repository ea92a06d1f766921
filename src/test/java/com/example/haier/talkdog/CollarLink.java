package com.example.haier.talkdog;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.haier.talkdog.activitys.BleActivity;
import com.example.haier.talkdog.service.Myservice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import collar.Collar;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the collar stand-in found and connected through BleActivity, and Myservice run as the system runs it. */
public class CollarLink {
    private static ServiceController<Myservice> service;

    /** BleActivity lists the collar and a tap hands it to Myservice; the screen is then closed, the app is behind. */
    public static Collar connect() {
        Collar collar = new Collar(RuntimeEnvironment.getApplication());
        ActivityController<BleActivity> ble = Robolectric.buildActivity(BleActivity.class).setup();
        collar.advertise();
        ListView list = (ListView) ble.get().findViewById(R.id.ble_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        runStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
        ble.pause().stop().destroy();
        return collar;
    }

    /** Hands every intent the app gave to startService to the one Myservice, created on the first. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null || service.get().getApplication() != app) {
                service = Robolectric.buildService(Myservice.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }
}
