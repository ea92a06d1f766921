package com.example.haier.talkdog;

import android.os.Looper;
import android.widget.EditText;

import com.example.haier.talkdog.activitys.LoginActivity;
import com.example.haier.talkdog.utils.MD5Utils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import com.android.volley.NetworkDispatcher;

import org.robolectric.Robolectric;

import backend.BackendServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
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

    /** Registers the phone with the backend (as RegisterActivity does), then logs in through LoginActivity. */
    public static void login(String phone, String password) throws Exception {
        start();
        get("http://talkdog.example/a/aliResetMsm.php?mobCode=" + phone);
        String code = backend.Accounts.codes.get(phone);
        get("http://talkdog.example/a/userRegister.php?mobile=" + phone + "&smsCode=" + code + "&pwd=" + MD5Utils.encode(password));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.Login).performClick();
        waitFor(() -> SharePerfencesHelper.getBoolean("IsLogin"));
    }

    /** A GET of the backend, as the app's own calls reach it; gives the body. */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /** Volley's network threads now running: each RequestQueue keeps four until it is stopped. */
    public static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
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
