package com.example.haier.talkdog.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file. Create chooses the file (private mode) that every
 * later get and put works on, until the next Create. Puts are committed at once.
 */
public class SharePerfencesHelper {

    private static SharedPreferences sharedPreferences;

    public static void Create(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * A null value removes the key, so getString gives "" afterwards.
     */
    public static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
}
