/*
 * Reads this package's own versionCode and versionName from the PackageManager, and falls back to
 * a default when the package lookup fails.
 */
package com.example.haier.talkdog.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the app, from the PackageManager.
 */
public class GetVersion {

    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure callers get 0 rather than an exception.
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Likewise, the name is empty on failure.
            return "";
        }
    }
}
