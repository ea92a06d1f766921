/*
 * Posts a system notification whose title and text are both the given word. doInBackground does no
 * work, so onPostExecute builds and posts the notification on the main thread right after execute.
 * Tapping the notification opens RemindActivityB and dismisses it.
 */
package com.example.haier.talkdog.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.RemindActivityB;

public class AsynNotification extends AsyncTask<Void, Integer, Integer> {
    private Context context;
    private String word;

    public AsynNotification(Context context, String word) {
        this.context = context;
        this.word = word;

    }

    @Override
    protected Integer doInBackground(Void... params) {

        // Returns at once with null; onPostExecute ignores its argument.
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {

        Notification notification = new Notification();
        Bitmap btm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(word)
                        .setContentText(word);
        // The ticker text is fixed and does not depend on word.
        mBuilder.setTicker("狗狗走远了");
        mBuilder.setNumber(1);
        mBuilder.setLargeIcon(btm);
        // DEFAULT_ALL requests the default sound, vibration and lights together.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setAutoCancel(true);
        Intent resultIntent = new Intent(context.getApplicationContext(), RemindActivityB.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // from this class and updates it, rather than creating a new one each time.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context.getApplicationContext(),
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is always 0, so a new notification replaces the previous one instead
        // of stacking next to it.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
