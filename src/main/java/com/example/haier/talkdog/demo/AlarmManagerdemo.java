/*
 * Schedules, cancels and reacts to a wake-up alarm aimed at Myservice with the action "short". The
 * textbutton click sets a repeating RTC_WAKEUP alarm at minute 27 of the current hour, and the
 * other button builds an equal PendingIntent and cancels it. Between onResume and onPause an inner
 * receiver listens for "short" broadcasts. Each broadcast starts a MyTHread worker, waits on its
 * latch until the worker's Handler exists, then sends it one message. The handler posts a
 * notification that opens Servicedemo and quits its Looper, so the worker thread ends.
 */
package com.example.haier.talkdog.demo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.service.Myservice;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

public class AlarmManagerdemo extends AppCompatActivity {

    /**
     * Date parts filled from the current Calendar by init(); month follows Calendar.MONTH and is
     * zero-based, so January is 0.
     */
    private int year;
    private int minute;
    private int month;
    private int day;
    private int hour;
    /**
     * Holds the Calendar.DAY_OF_WEEK value, where Sunday is 1 and Saturday is 7.
     */
    private int xing;
    private int mhour,mminute;
    public int xing2;
    /**
     * Replaced by a new instance in each onResume and unregistered in onPause, so it only receives
     * broadcasts while the activity is in the foreground.
     */
    private alarmreceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.litelayout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregisterReceiver in onPause; dropping either side
        // leaks the receiver or makes unregisterReceiver throw IllegalArgumentException.
        receiver=new alarmreceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("short");//只有持有相同的action的接受者才能换接收此广播
        registerReceiver(receiver, intentFilter);
    }
    //初始化一些数据
    public void  init(){
        Calendar calendar=Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);//获取年月日时分秒
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        xing = calendar.get(Calendar.DAY_OF_WEEK);

        if (xing==1){
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    public void initView(){
        Button textbutton= (Button) findViewById(R.id.textbutton);
        Button button= (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmManagerdemo.this, Myservice.class);
                intent.setAction("short");

                // This uses the same target, action and request code as the scheduling click.
                // PendingIntent matching ignores extras, so it equals the alarm's PendingIntent
                // even without the "key" extra, and that lets cancel find the alarm.
                PendingIntent sen =PendingIntent.getService(
                        AlarmManagerdemo.this, 0, intent, 0);
                AlarmManager alarm= (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarm.cancel(sen);
            }
        });
        textbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trigger time is today, in the current hour, at minute 27 and second 5, with
                // milliseconds kept from now. A click at 14:10:33.250 gives 14:27:05.250, while a
                // click at 14:40 gives a past time, which AlarmManager fires at once.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.MINUTE, 27);
                // 05 is an octal literal equal to 5; writing 08 or 09 here would not compile.
                calendar.set(Calendar.SECOND, 05);
                Intent intent=new Intent(AlarmManagerdemo.this, Myservice.class);
                intent.setAction("short");          // the cancel button's intent matches on it

                Log.i("Tag","-----------进来了" +
                        "11");
                intent.putExtra("key","0x12");
                // With flags 0, if a matching PendingIntent already exists the system returns it
                // and keeps its old extras rather than the ones just put on this intent.
                PendingIntent sender= PendingIntent.
                        getService(
                        AlarmManagerdemo.this,
                        0, intent, 0);
                AlarmManager alarm=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP reads the trigger as wall-clock milliseconds and wakes the device;
                // setting an alarm for a PendingIntent that already has one replaces the earlier
                // alarm.
                alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 0, sender);
                Log.i("Tag","-----------进来了" +
                        "22");

            }
        });
    }

    /**
     * Registered only for the action "short" in onResume; its onReceive runs on the main thread
     * and hands the notification work to a fresh worker thread.
     */
    public class alarmreceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("short")) {

                Toast.makeText(context,"我就这样发过来",Toast.LENGTH_SHORT).show();
                Log.i("Tag","-----------进来了" );
                // A new thread is started for each broadcast. Looper.loop() in run() returns once
                // its handler has quit the looper after the message.
                MyTHread myTHread=new MyTHread();
                Thread Newthread=new Thread(myTHread);
                Newthread.start();

                Log.i("Tag","-----------进来了2" );
                Message message=Message.obtain();
                message.what=0x11;
                Log.i("Tag","-----------进来了3" );
                // 等待子线程创建好Handler后再发送消息
                try {
                    // mHandler is assigned on the worker thread. Waiting for countDown keeps it
                    // from being null here and makes that write visible to this thread, at the
                    // cost of briefly blocking the main thread.
                    myTHread.handlerReady.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and carries on; if the wait was cut short,
                    // mHandler may still be null at the next line.
                    Thread.currentThread().interrupt();
                }
                myTHread.mHandler.sendMessage(message);
                Log.i("Tag","-----------进来了4" );
                Log.i("Tag","-----------进来了4" );

            } else {
                Toast.makeText(context,"我就这样走了",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One-shot worker: each instance's latch counts down once and its looper quits after the first
     * message, so every broadcast needs a new instance.
     */
    public class MyTHread implements Runnable{

        private Handler mHandler;
        private final CountDownLatch handlerReady = new CountDownLatch(1);
        @Override
        public void run() {
            // Must come before the Handler is built, because the no-argument Handler binds to this
            // thread's Looper and throws if the thread has none.
            Looper.prepare();
            mHandler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Log.i("tag", "--------coming");
                    switch (msg.what){
                        case 0x11:
                            Notification n2 = new Notification();
                            Bitmap btm = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);

                            // 1。创建一个NotificationCompat.Builder 来搭建一个 Notification .返回的Notification功能可以搭建大Notification
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(AlarmManagerdemo.this)
                                            //设置Notification的图标
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            //设置界面的title
                                            .setContentTitle("5 new message")
                                            //设置 Notification界面的的简短消息
                                            .setContentText("someone@mail.example");
                            mBuilder.setTicker("New message");//也是设置通知栏的标题
                            //设置 Notification界面显示的序列号数字
                            mBuilder.setNumber(12);
                            //设置 Notification 大图:图片资源
                            mBuilder.setLargeIcon(btm);
                            //设置Notification的默认效果，比如声音震动，呼吸灯什么的
                            mBuilder.setDefaults(Notification.DEFAULT_ALL);
                            //让Notificatio可以自动取消
                            mBuilder.setAutoCancel(true);
                            //绑定 Notification 和 Intent
                            Intent resultIntent = new Intent(AlarmManagerdemo.this,Servicedemo.class);
                            //创建一个 PendingIntent 这时真正的与Intent相关联
                            PendingIntent resultPendingIntent =
                                    PendingIntent.getActivity(AlarmManagerdemo.this,
                                            0,
                                            resultIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);

                            // Tapping the notification starts Servicedemo. FLAG_UPDATE_CURRENT
                            // lets a reused PendingIntent take the new intent's extras, and
                            // setAutoCancel removes the notification after the tap.
                            mBuilder.setContentIntent(resultPendingIntent);
                            //注意不再是自己创建，而是getSystemService(String name)
                            NotificationManager mNotificationManager =
                                    (NotificationManager)
                                            getSystemService(Context.NOTIFICATION_SERVICE);
                            //利用 NotificationManager 发送 Notification
                            mNotificationManager.notify(0, mBuilder.build());

                            break;
                    }
                    // Runs for every message, not just 0x11, so Looper.loop() returns after the
                    // first one and run() ends; anything still queued is dropped.
                    getLooper().quit();
                }
            };
            // Counted down after mHandler is set and before loop(), which blocks. If it were moved
            // after loop(), it would not run until quit, and the receiver would wait forever.
            handlerReady.countDown();
            Looper.loop();

        }
    }

}
