package com.example.haier.talkdog;

import android.os.Looper;

import backend.BackendServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in (started once per JVM) and waiting for the app's answers to arrive. */
public class Backend {

    public static void start() {
        try {
            BackendServer.start();
        } catch (Exception e) {
            throw new AssertionError("backend stand-in did not start", e);
        }
    }

    /** Runs the main looper until the condition holds: HTTP answers come back on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
