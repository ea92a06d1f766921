/*
 * Keeps a Bluetooth LE link to a device open in a started service, acknowledges the small
 * checksummed frames the device sends, answers its time requests, and posts reminder notifications
 * for alarm intents. onStartCommand reads the "key" extra: connect requests go straight to
 * BleUtils with the shared GATT callback, while notification and write jobs go as Message codes to
 * MyThread's looper once its latch has opened. Incoming frames reach onCharacteristicChanged on
 * the GATT callback thread and are answered with writes built by sendValue, sendTime or the fixed
 * OK and RY frames. The flags isNotification, isSend and ansying, the last sent checksum in
 * currentLRC, and the persisted "openChannel" value decide which frame is answered next, and both
 * threads share gatt1 and the characteristic fields.
 */
package com.example.haier.talkdog.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.RemindActivityB;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.utils.BleUtils;
import com.example.haier.talkdog.utils.DealWithBLE;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.NewsLifecycleHandler;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.example.haier.talkdog.utils.ToastTask;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Used only as a started service, since onBind returns null; all state lives in instance fields
 * that the GATT callback thread and the MyThread looper both read and write.
 */
public class Myservice extends Service {
    private SharePerfencesHelper helper;
    private BluetoothManager manager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * GATT handle taken from BleUtils.getGatt right after a connect call; every write to the
     * device, from either thread, goes through it.
     */
    private BluetoothGatt gatt1 = null;
    /**
     * mcharacteristic is pointed at either the read or the write characteristic just before each
     * use, so its meaning depends on the last code that set it.
     */
    private BluetoothGattCharacteristic mreadCharacteristic, mwriteCharacteristic, mcharacteristic;
    private BluetoothGattDescriptor descriptor;
    /**
     * isNotification lets exactly one new record be taken, then stays false until an echo, a reply
     * or a reset sets it again; isSend lets the reply to the device's 0x02 OK handshake go out
     * once until a record or a reconnect re-arms it.
     */
    private boolean isNotification = true, isSend = true;
    /**
     * Last frame built by sendValue; the SEND message writes whatever is here when it runs.
     */
    private byte[] okFrame;
    private MyThread thread;
    private Message message;

    /**
     * Message codes for MyThread's handler; they share the what-space with the literal 17, 18 and
     * 19 used elsewhere in the service.
     */
    private final int READY_RECORD = 23;//记录类型 ready
    private final int READY = 22;//系统应答（无记录）
    private final int OPEN = 21;//允许通信打开通道
    private final int SEND = 20;//发送
    private String Tag = "tag";
    /**
     * Five-byte frame: type 0x02, 'O', 'K', checksum, 0xef. The checksum negates the sum of the
     * first three bytes: 0x02 + 0x4f + 0x4b = 0x9c, giving 0x64.
     */
    private final byte[] READY_OK = new byte[]{(byte) 0x02, (byte) 'O', (byte) 'K', getLRC((byte) (0x02 + 'O' + 'K')), (byte) 0xef};
    /**
     * Same layout with 'R' and 'Y': 0x02 + 0x52 + 0x59 = 0xad, giving the checksum 0x53.
     */
    private final byte[] READY_WOED = new byte[]{(byte) 0x02, (byte) 'R', (byte) 'Y', getLRC((byte) (0x02 + 'R' + 'Y')), (byte) 0xef};
    private List<BluetoothGattService> gattServices;
    /**
     * The OK frame most recently sent in reply to a record; currentLRC is derived from its first
     * three bytes.
     */
    private byte[] currentOK = null;
    /**
     * Checksum of the first three bytes of the latest incoming frame, compared with currentLRC to
     * spot the device echoing our last OK.
     */
    private byte LRC = 0;
    /**
     * Checksum of the last OK we sent; a later frame whose first three bytes give the same value
     * is taken as the echo that re-arms isNotification.
     */
    private byte currentLRC = 0;
    /**
     * Second byte of the latest frame, read as 0..255 for type 0x01 frames and as signed
     * otherwise.
     */
    private int pValue;
    private byte[] sendOK;//发送的ok

    private int id;
    private int style;
    private Intent intentm;
    private String action, currentaddress, title, content, value, msg;
    private List<RemindLei> list;
    /**
     * Only assigned 1 after the first "0x17" request, so that request connects at most once for
     * each service instance.
     */
    private int connectTimes;
    /**
     * Receives each accepted record through deal; the "0x16" reconnect replaces it with a new
     * instance.
     */
    private DealWithBLE dealWithBLE;

    /**
     * Set when a frame starting with 0x02 is written, cleared on connect, disconnect and after a
     * 0x08 reply; while set, 0x01 and 0x0a records are dropped unanswered but isNotification is
     * re-armed.
     */
    private boolean ansying = false;//标志是不是处于应答中

    @Override
    public void onCreate() {
        // The looper thread starts first so that onStartCommand, which blocks on its latch, can go
        // on as soon as the handler exists.
        super.onCreate();
        thread = new MyThread();
        new Thread(thread).start();
        // The preference store must be created before any get or put on it, including the reset
        // just below.
        SharePerfencesHelper.Create(getBaseContext(), "User");
        dealWithBLE = new DealWithBLE();
        // A true value left from an earlier run would make onCharacteristicChanged ignore every
        // frame, so the channel starts closed.
        SharePerfencesHelper.putBoolean("openChannel", false);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            thread.handlerReady.await();              // the looper thread has built mHandler
        } catch (InterruptedException e) {
            // The interrupt flag is restored, but the command is still handled, so mHandler could
            // be used before the looper thread has set it.
            Thread.currentThread().interrupt();
        }
        // Each command needs its own Message, since one already handed to the handler queue cannot
        // be sent again.
        message = Message.obtain();
        // Prefixing "" turns a missing "key" extra (or the missing intent of a sticky restart)
        // into the string "null", which matches none of the branches below.
        msg = "" + (intent == null ? null : intent.getStringExtra("key"));
        if (msg.equals("0x11")) {
            message.what = 17;
            thread.mHandler.sendMessage(message);
        }
        // Reminder alarm: the values are kept in service fields, and case 18 reads those fields
        // when it runs, so a later command can change them first.
        if (msg.equals("0x12")) {
            intentm = intent;
            action = intent.getAction();
            id = intent.getIntExtra("id", -1);
            Log.i(Tag, "id =" + id);
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            style = intent.getIntExtra("repect", 0);
            // Only one-off reminders ("repect" 0) with a real id are switched off in the "remind"
            // database; the query expects at least one row, for id 5 those whose id column is "5",
            // and changes only the first.
            if (style == 0 && id != -1) {
                LiteOrmDBUtil.createDb(getBaseContext(), "remind");
                list = LiteOrmDBUtil.getQueryByWhere(RemindLei.class, "id", new String[]{id + ""});
                list.get(0).setIsSwitch(false);
                LiteOrmDBUtil.updateALL(list);
            }
            message.what = 18;
            thread.mHandler.sendMessage(message);
        }
        if (msg.equals("0x13")) {
            Log.i("tag", "000o");
            // A request for the address already connected is ignored; otherwise only a device
            // named "Petsoto" is connected.
            if (TextUtils.equals(currentaddress, intent.getStringExtra("address"))) {
                Log.i("tag", "000t");
            } else if (intent.getStringExtra("name").equals("Petsoto")) {
                address = intent.getStringExtra("address");
                manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                BleUtils.creatBLe(manager);
                Log.i("tag", "准备连接");
                // The connect call returns before the link is up; onConnectionStateChange later
                // reports the result on the callback thread.
                BleUtils.connect(getApplicationContext(), address, callback);
                Log.i("tag", "连接ing");
                gatt1 = BleUtils.getGatt();
                Log.i("tag", "连接后的" + gatt1.toString());
                Log.i("tag", "连接后" + gatt1.toString());
            }
        }
        if (msg.equals("0x16")) {
            // When the reconnect request is accepted, the RY frame is sent through MyThread; each
            // sync gathers its frames in a new DealWithBLE.
            if (gatt1.connect()) {
                dealWithBLE = new DealWithBLE();
                message.what = READY;
                thread.mHandler.sendMessage(message);
            }
        }
        if (msg.equals("0x17")) {
            // First connect request; the address comes from the intent, and later "0x17" commands
            // do nothing because connectTimes stays 1.
            if (connectTimes == 0) {
                address = intent.getStringExtra("address");
                manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                BleUtils.creatBLe(manager);
                Log.i("tag", "第一次连接");
                BleUtils.connect(getApplicationContext(), address, callback);
                Log.i("tag", "连接ing");
                gatt1 = BleUtils.getGatt();
                connectTimes = 1;
            }
        }
        // The inherited result lets the system restart the service with a null intent, which the
        // "key" test above already tolerates.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Shared by every connect call in this service; its methods run on the Bluetooth callback
     * thread, not on MyThread's looper.
     */
    BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i("蓝牙状态", " 成功连接");
            SharePerfencesHelper.putString("address", gatt.getDevice().getAddress());
            SharePerfencesHelper.putString("BLEName", gatt.getDevice().getName());
            gattServices = gatt.getServices();
            if (gattServices.size() > 1) {
                for (int j = 0; j < gattServices.size(); j++) {
                    Log.i("gattServices", gattServices.get(j).getUuid() + "");
                }
                if (gattServices.size() > 0) {
                    // The third service is taken, with its second characteristic for writes and
                    // its first for incoming notifications.
                    mwriteCharacteristic = gattServices.get(2).getCharacteristics().get(1);
                    mreadCharacteristic = gattServices.get(2).getCharacteristics().get(0);
                    descriptor = mreadCharacteristic.getDescriptors().get(0);
                    // Writing the notification value to the descriptor asks the device to send
                    // notifications; the local setCharacteristicNotification below is also needed
                    // for Android to deliver them to onCharacteristicChanged.
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                    mcharacteristic = mreadCharacteristic;
                    gatt1.setCharacteristicNotification(mcharacteristic, true);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            final byte[] data = characteristic.getValue();
            // Frames of fewer than four bytes are dropped, since the checksum check reads index 3.
            if (data == null || data.length < 4) {
                return;
            }
            Log.i("tag外围收到", data[0] + " " + data[1] + " " + data[2] + " " + data[3] + "");
            if (data[0] == (byte) 0x01) {
                if (data[1] < 0) {
                    // For type 0x01 a negative byte is read unsigned, e.g. 0xc8 gives 200 instead
                    // of -56; the checksum is the same in both branches.
                    pValue = getint(data[1]);
                    // E.g. bytes 0x01, 0x14, 0x00 sum to 0x15, so LRC is 0xeb.
                    LRC = getLRC((byte) (data[0] + data[1] + data[2]));
                } else {
                    LRC = getLRC((byte) (data[0] + data[1] + data[2]));
                    pValue = data[1];
                }
            } else {
                LRC = getLRC((byte) (data[0] + data[1] + data[2]));
                pValue = data[1];
            }
            synchronized (this) {
                // While a reply is being built the persisted flag is true and any frame arriving
                // meanwhile is ignored.
                if (!SharePerfencesHelper.getBoolean("openChannel")) {
                    // Echo of our last OK: 0x01, 'O', 'K' sums to 0x9b, giving 0x65 both when the
                    // OK was built and when it comes back, so the next record is let in.
                    if (LRC == currentLRC) {
                        Log.i("tag", "开通通道");
                        isNotification = true;
                    } else if (data[0] == (byte) 0x02 && data[1] == (byte) 'O' && data[2] == (byte) 'K') {
                        Log.i("tag准备", "2");
                        if (isSend) {
                            Log.i("tag准备发送", data[0] + " " + data[1] + " " + data[2] + " " + data[3]);
                            isSend = false;
                            mwriteCharacteristic.setValue(READY_OK);
                            gatt1.writeCharacteristic(mwriteCharacteristic);
                            upBroadcast(getBaseContext(), "同步开始");
                            upAnsyBroadcast(getBaseContext(), 2);
                            SharePerfencesHelper.putBoolean("openChannel", false);
                        }
                    } else if (isNotification) {
                        isNotification = false;
                        isSend = true;
                        // Frames with type 0 are dropped, and isNotification stays false.
                        if (data[0] != 0x0) {
                            Log.i(Tag, "确实收到的" + data[0] + " " + pValue + " " + data[2] + " " + data[3] + " " + getLRC((byte) (data[0] + data[1] + data[2])));
                            // Checksum check: data[3] must equal the negated sum of bytes 0..2,
                            // e.g. 0x01, 0x14, 0x00 needs 0xeb.
                            if (data[3] == getLRC((byte) (data[0] + data[1] + data[2]))) {
                                Log.i("tag", "进来了00");
                                // Record type 0x01: during ansying it is dropped but
                                // isNotification re-armed; otherwise it is acknowledged with a
                                // matching OK frame and handed to dealWithBLE.
                                if (data[0] == (byte) 0x01) {
                                    if (ansying) {
                                        SharePerfencesHelper.putBoolean("openChannel", false);
                                        isNotification = true;
                                    } else {
                                        SharePerfencesHelper.putBoolean("openChannel", true);
                                        // The OK reply echoes the received type byte, e.g. 0x01
                                        // gives {0x01, 'O', 'K', checksum, 0xef}; sendValue also
                                        // stores it in okFrame for the SEND message.
                                        sendOK = sendValue(data[0]);
                                        currentOK = sendOK;
                                        Log.i(Tag, "即将发送的ok" + currentOK[0] + " " + currentOK[1] + " " + currentOK[2] + " " + currentOK[3] + " " + currentOK[4]);
                                        // The "remind" database is set up before the record is
                                        // handed to deal.
                                        LiteOrmDBUtil.createDb(getBaseContext(), "remind");
                                        value = dealWithBLE.deal(data, getBaseContext());
                                        // In the foreground the result is first shown through
                                        // ToastTask; in the background the OK is written at once.
                                        if (NewsLifecycleHandler.isApplicationInBackground() == false) {
                                            ToastTask updateTextTask = new ToastTask(getBaseContext());
                                            updateTextTask.setResult(value, pValue, gatt1, mwriteCharacteristic, sendOK);
                                            updateTextTask.execute();
                                            try {
                                                // Holds this callback, and the lock above, for 1.2 s
                                                // before the OK is written.
                                                Thread.sleep(1200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            mwriteCharacteristic.setValue(sendOK);
                                            gatt.writeCharacteristic(mwriteCharacteristic);
                                            SharePerfencesHelper.putBoolean("openChannel", false);
                                            // Here currentLRC is set after the write, whereas the
                                            // background branch sets it before.
                                            currentLRC = getLRC((byte) (currentOK[0] + currentOK[1] + currentOK[2]));
                                        } else {
                                            currentLRC = getLRC((byte) (currentOK[0] + currentOK[1] + currentOK[2]));
                                            mwriteCharacteristic.setValue(sendOK);
                                            gatt1.writeCharacteristic(mwriteCharacteristic);
                                            SharePerfencesHelper.putBoolean("openChannel", false);
                                        }
                                    }
                                } else if (data[0] == (byte) 0x0a) {//同步时间
                                    if (ansying) {
                                        SharePerfencesHelper.putBoolean("openChannel", false);
                                        isNotification = true;
                                    } else {
                                        SharePerfencesHelper.putBoolean("openChannel", true);
                                        if (data[1] == (byte) 'T' && data[2] == (byte) 'M') {
                                            mwriteCharacteristic.setValue(sendTime());
                                            gatt1.writeCharacteristic(mwriteCharacteristic);
                                            isNotification = true;
                                            SharePerfencesHelper.putBoolean("openChannel", false);
                                        } else if (data[1] == (byte) 'O' && data[2] == (byte) 'K') {
                                            isNotification = true;
                                            SharePerfencesHelper.putBoolean("openChannel", false);
                                        }
                                    }
                                } else if (data[0] == (byte) 0x08) {
                                    SharePerfencesHelper.putBoolean("openChannel", true);
                                    sendOK = sendValue(data[0]);
                                    currentOK = sendOK;
                                    currentLRC = getLRC((byte) (currentOK[0] + currentOK[1] + currentOK[2]));
                                    Log.i(Tag, "即将发送的ok" + currentOK[0] + " " + currentOK[1] + " " + currentOK[2] + " " + currentOK[3] + " " + currentOK[4]);
                                    dealWithBLE.deal(data, getBaseContext());
                                    mwriteCharacteristic.setValue(sendOK);
                                    gatt1.writeCharacteristic(mwriteCharacteristic);
                                    ansying = false;
                                    SharePerfencesHelper.putBoolean("openChannel", false);
                                } else if (data[0] == (byte) 0x09) {
                                    if (ansying) {
                                        SharePerfencesHelper.putBoolean("openChannel", false);
                                        isNotification = true;
                                    }
                                }
                            } else if (data[0] == (byte) 0x07 | data[0] == (byte) 0x03 | data[0] == (byte) 0x05) {
                                Log.i("tag", "同步时间到了");
                                SharePerfencesHelper.putBoolean("openChannel", true);
                                sendOK = sendValue(data[0]);
                                currentOK = sendOK;
                                currentLRC = getLRC((byte) (currentOK[0] + currentOK[1] + currentOK[2]));
                                Log.i(Tag, "即将发送的ok" + currentOK[0] + " " + currentOK[1] + " " + currentOK[2] + " " + currentOK[3] + " " + currentOK[4]);
                                dealWithBLE.deal(data, getBaseContext());
                                mwriteCharacteristic.setValue(sendOK);
                                gatt1.writeCharacteristic(mwriteCharacteristic);
                                SharePerfencesHelper.putBoolean("openChannel", false);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            final byte[] data = characteristic.getValue();
            if (data.length > 0 && data[0] == (byte) 0x01)
                SharePerfencesHelper.putBoolean("openChannel", false);
            // READY_OK and the RY frame both start with 0x02, so writing either one starts the
            // answering phase.
            if (data.length > 0 && data[0] == (byte) 0x02)
                ansying = true;
            Log.i(Tag, "成功发送" + data[0] + " " + data[1] + " " + data[2] + " " + data[3] + data[4]);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isSend = true;
                ansying = false;
                currentaddress = gatt.getDevice().getAddress();
                Log.i("tag", "" + gatt.getDevice().getAddress());
                SharePerfencesHelper.putString("address", gatt.getDevice().getAddress());
                SharePerfencesHelper.putString("BLEName", gatt.getDevice().getName());
                SharePerfencesHelper.putBoolean("isconnect", true);
                Intent intent = new Intent();
                intent.putExtra("BleIs", "连接成功");
                intent.setAction("com.talkdog.action.succeed");
                // discoverServices is called inside this log message, and that call is what leads
                // to onServicesDiscovered, so the log line cannot simply be removed.
                Log.i(Tag, " 连接成功" + status + gatt.discoverServices() + gatt.getServices() + gatt.getDevice().getAddress() + gatt.getDevice().getName());
                sendBroadcast(intent);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                currentaddress = null;
                helper.putBoolean("IsBLE", false);
                helper.putBoolean("isconnect", false);
                isNotification = true;
                ansying = false;
                Intent intent = new Intent();
                Intent intent1 = new Intent();
                intent.putExtra("BleIs", "断开连接");
                intent1.putExtra("BleIs", "断开连接");
                intent.setAction("com.talkdog.action.break");//断连接时
                intent1.setAction("com.talkdog.action.succeed");
                upAnsyBroadcast(getBaseContext(), 6);
                Log.i("gg", " 断了" + status + gatt.discoverServices() + gatt.getServices());
                sendBroadcast(intent);
                sendBroadcast(intent1);
                SharePerfencesHelper.putBoolean("openChannel", false);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharePerfencesHelper.putBoolean("isconnect", false);
        SharePerfencesHelper.putBoolean("openChannel", false);
    }

    /**
     * Target of the connect calls made for "0x13" and "0x17".
     */
    private String address;

    /**
     * Background looper that runs notification and write jobs in queue order; onStartCommand may
     * post to mHandler only after handlerReady has opened.
     */
    public class MyThread implements Runnable {
        private Handler mHandler;
        private final CountDownLatch handlerReady = new CountDownLatch(1);

        @Override
        public void run() {
            // The no-argument Handler binds to the current thread's looper, so prepare must run
            // before it is built.
            Looper.prepare();
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Reminder notification built from the stored title and content; tapping
                        // it opens RemindActivityB, and the fixed id 0 makes each reminder replace
                        // the last.
                        case 18:
                            Notification notification = new Notification();
                            Bitmap btm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(content);
                            mBuilder.setTicker("日常提醒");
                            mBuilder.setNumber(12);
                            mBuilder.setLargeIcon(btm);
                            mBuilder.setDefaults(Notification.DEFAULT_ALL);// 默认声音+震动
                            mBuilder.setAutoCancel(true);

                            Intent resultIntent = new Intent(getApplicationContext(), RemindActivityB.class);
                            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(resultPendingIntent);

                            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.notify(0, mBuilder.build());
                            Intent intent1 = new Intent(getBaseContext(), Myservice.class);
                            intent1.setAction(action);
                            // AlarmManager.cancel compares the intent's component and action but
                            // not its extras, so this cancels the alarm for this service with the
                            // same action: a one-off's only ("repect" 0); a repeating one stays armed.
                            PendingIntent sender = PendingIntent.getService(getBaseContext(), 0, intent1, 0);
                            AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                            if (style == 0) alarm.cancel(sender);
                            // Tells listeners which reminder just fired through the "short1"
                            // action and the id extra.
                            Intent intent2 = new Intent();
                            intent2.putExtra("id", id);
                            intent2.setAction("short1");
                            sendBroadcast(intent2);
                            break;
                        case SEND://20
                            //发送
                            mcharacteristic = mwriteCharacteristic;
                            // okFrame holds the frame last built by sendValue.
                            mcharacteristic.setValue(okFrame);
                            gatt1.writeCharacteristic(mcharacteristic);
                            break;
                        case 19:
                            try {
                                // Blocks this looper for 2 s, so other queued jobs wait too,
                                // before notifications are turned on again.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mcharacteristic = mreadCharacteristic;
                            gatt1.setCharacteristicNotification(mcharacteristic, true);
                            Log.i("tag", "连接有问题" + gatt1.toString());
                            break;
                        case OPEN://21
                            //打开通道
                            mcharacteristic = mreadCharacteristic;
                            gatt1.setCharacteristicNotification(mcharacteristic, true);
                            break;
                        // Sends the RY frame and re-opens the path for the next record; the
                        // write's callback then sets ansying because the frame starts with 0x02.
                        case READY://22
                            mwriteCharacteristic.setValue(READY_WOED);//发RY
                            gatt1.writeCharacteristic(mwriteCharacteristic);
                            isNotification = true;
                            SharePerfencesHelper.putBoolean("openChannel", false);
                            break;
                        case READY_RECORD://23
                            //准备
                            mwriteCharacteristic.setValue(READY_OK);//发OK
                            gatt1.setCharacteristicNotification(mwriteCharacteristic, true);
                            break;
                    }
                }
            };
            // Counted down only after mHandler is assigned, so a thread released by the latch
            // always finds the handler set.
            handlerReady.countDown();
            // Runs this thread's queue until the looper quits, and nothing in the service quits
            // it.
            Looper.loop();
        }
    }

    // 校验值：取反加一（补码取负）
    public byte getLRC(byte uByte) {
        // Adding 256 leaves the low byte unchanged; e.g. 0x9c gives 0x64, so the three summed
        // bytes plus the checksum total 0 modulo 256.
        return (byte) ((~uByte + 1) + 256);
    }

    /**
     * Plain sum of all bytes that wraps at 256, e.g. 0x80 and 0x80 give 0, with no negation step.
     */
    public byte getLRc(byte[] nDataBuf) {
        byte uLrc = 0x00;
        for (int i = 0; i < nDataBuf.length; i++) {
            uLrc = (byte) (nDataBuf[i] + uLrc);
        }
        return uLrc;
    }

    /**
     * The reply echoes the received type, e.g. 0x08 gives 0x08 + 0x4f + 0x4b = 0xa2, so the
     * checksum is 0x5e.
     */
    public byte[] sendValue(byte i) {
        okFrame = new byte[]{i, (byte) 'O', (byte) 'K', getLRC((byte) (i + (byte) 'O' + (byte) 'K')), (byte) 0xef};
        return okFrame;
    }

    public byte[] sendTime() {
        int shortYear = Integer.parseInt(String.valueOf(GetTime.getYear()).substring(2));
        // The checksum covers the six bytes before it, with 10 standing for the 0x0a type. For
        // getMonth() 3 (March, already 1-based), day 14, 10:30:45: 10+3+14+10+30+45 =
        // 112 = 0x70, giving 0x90.
        byte lrc = getLRC((byte) (GetTime.getMonth() + 10 +
                GetTime.getDay() + GetTime.getHour() + GetTime.getMinute() + GetTime.getSecond()));
        // The frame is eight bytes: 0x0a, month, day, hour, minute, second, checksum, 0xef. The
        // year is not sent, and each field is cast to one byte.
        return new byte[]{(byte) 0x0a, (byte) (GetTime.getMonth()), (byte) (GetTime.getDay()),
                (byte) (GetTime.getHour()), (byte) (GetTime.getMinute()), (byte) (GetTime.getSecond()), lrc, (byte) 0xef};
    }

    /**
     * Unsigned value of a byte, e.g. 0xc8 gives 200 and 0x7f gives 127.
     */
    public int getint(byte b) {
        int i = 0;
        i |= (int) b & 0xFF;
        return i;
    }

    /**
     * Posts a sync status text under "synchronization" with the sync-succeed action.
     */
    private void upBroadcast(Context context, String vaule) {
        Intent intent = new Intent();
        intent.putExtra("synchronization", vaule);
        intent.setAction("com.talkdog.action.synchronizalsucceed");
        context.sendBroadcast(intent);
    }

    /**
     * Called here with 2 when a sync starts and 6 when the link drops.
     */
    private void upAnsyBroadcast(Context context, int state) {
        // Stored here too, for a health screen opened later: a lost link (6) leaves no sync running.
        SharePerfencesHelper.putInt("asynStaute", state == 6 ? 1 : state);
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.setAction("com.talkdog.action.asynNum");
        context.sendBroadcast(intent);
    }

    /**
     * True only if this app's process has exactly the background importance; any other level, or
     * no matching process, gives false.
     */
    private boolean isBackground(Context context) {
        boolean background = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getApplicationContext().getPackageName())) {
                /*
                BACKGROUND=400 EMPTY=500 FOREGROUND=100
                GONE=1000 PERCEPTIBLE=130 SERVICE=300 ISIBLE=200
                 */
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台？", appProcess.processName);
                    background = true;
                } else {
                    Log.i("前台？", appProcess.processName);
                }
                // Stops at the first process whose name equals the package name.
                break;
            }
        }
        return background;
    }


}
