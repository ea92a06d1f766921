package com.example.haier.talkdog.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts resumed and paused activities of the application. When every resumed activity has been
 * paused again, no screen of the app is in front: the app is in the background.
 */
public class NewsLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static volatile int resumed;
    private static volatile int paused;

    public NewsLifecycleHandler() {
        // Registered once when the application starts, before any activity exists.
        resumed = 0;
        paused = 0;
    }

    public static boolean isApplicationInBackground() {
        return resumed <= paused;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
