/*
 * checkUpdateInfo shows a two-button dialog, and its positive button leads to downloadApk. That
 * method streams the file on a new thread, then posts installApk, or a failure toast, back through
 * the main-looper handler. Nothing runs until checkUpdateInfo is called, and declining only closes
 * the dialog.
 */
package com.example.haier.talkdog.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a newer version of the app. On accept it downloads the apk from apkUrl into the app's
 * files directory on a background thread, then opens the system installer for it.
 */
public class UpdateManger {

    /**
     * The dialog is built on this context, so it must be able to show windows, as an Activity can.
     */
    private Context context;
    private String apkUrl;
    /**
     * Bound to the main looper so the download thread can hand results to the UI thread, where
     * toasts and startActivity run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManger(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public void checkUpdateInfo() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新，是否立即下载安装？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void downloadApk() {
        // The thread and the posted runnables keep the application context, not the dialog's.
        final Context appContext = context.getApplicationContext();
        Toast.makeText(appContext, "正在下载新版本...", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is null when shared storage is unavailable, and internal storage is used
                // instead.
                File dir = appContext.getExternalFilesDir(null);
                if (dir == null) {
                    dir = appContext.getFilesDir();
                }
                // The name is fixed, so each download overwrites the previous file.
                final File apkFile = new File(dir, "talkdog_update.apk");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                    // Both limits are 10000 ms, and a timeout throws an IOException that ends in
                    // the failure toast.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[4096];
                    int len;
                    // read returns -1 at end of stream and otherwise up to 4096 bytes, so only len
                    // bytes are written; a 10000-byte file could arrive as 4096, 4096 and 1808.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            installApk(appContext, apkFile);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void installApk(Context appContext, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// Uri may not leave the app: it is shared through a content:// Uri.
            uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", apkFile);
            // Lets the installer read the content Uri, whose authority must match a FileProvider
            // declared in the manifest.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because the activity is started from the application context, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
