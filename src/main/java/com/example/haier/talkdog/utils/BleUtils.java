/*
 * Holds one app-wide Bluetooth LE setup in static fields. creatBLe must run first: it stores the
 * manager, its adapter, a Handler and an empty device list, and every other method reads those
 * fields, so calling them before creatBLe throws NullPointerException. scanLeDevice starts a
 * legacy LE scan that stops itself after one second, or stops a scan at once. connect opens a GATT
 * link to a device address and keeps it for getGatt.
 */
package com.example.haier.talkdog.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

public class BleUtils {
    private static BluetoothAdapter mBluetoothAdapter;
    private static boolean mScanning;
    private static BluetoothManager bluetoothManager;
    private static Handler mHandler;
    private static ArrayList<BluetoothDevice> mLeDevices;
    //蓝牙连接
    private static BluetoothGatt gatt;

    public static void creatBLe(BluetoothManager bluetoothManager) {
        BleUtils.bluetoothManager = bluetoothManager;
        mBluetoothAdapter = BleUtils.bluetoothManager.getAdapter();
        // new Handler() binds to the calling thread's Looper, so creatBLe must run on a thread
        // that has one. The delayed scan stop then runs on that thread.
        mHandler = new Handler();
        mLeDevices = new ArrayList<>();
    }

    public static void connect(Context context, String address, BluetoothGattCallback mBluetoothGattCallback) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect is true, so the system connects when the device becomes available instead of
        // failing quickly if it is out of range. Each call replaces the stored gatt.
        gatt = device.connectGatt(context, true, mBluetoothGattCallback);
    }

    public static void scanLeDevice(boolean enable, final BluetoothAdapter.LeScanCallback LeScanCallback) {

        if (enable) {
            // Schedules a stop 1000 ms later: a scan started at 0 ms ends at about 1000 ms and
            // clears mScanning. Each call with enable true posts its own stop.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(LeScanCallback);
                }
            }, 1000);
            mScanning = true;
            mBluetoothAdapter.startLeScan(LeScanCallback);
            Log.i("tag","poeprpwoe");
        } else {
            mScanning = false;
            // stopLeScan needs the same callback instance that started the scan.
            mBluetoothAdapter.stopLeScan(LeScanCallback);
        }
    }

    /**
     * No method in this class adds to this list; it holds only what callers put into it.
     */
    public static ArrayList<BluetoothDevice> getmLeDevices() {
        return mLeDevices;
    }

    public static BluetoothGatt getGatt() {
        return gatt;
    }

    public static BluetoothAdapter getmBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public static boolean ismScanning() {
        return mScanning;
    }

    public static void setmScanning(boolean mScanning) {
        BleUtils.mScanning = mScanning;
    }
    /**
     * enable and disable only request the change and return at once; the adapter changes state
     * later.
     */
    public static void openBle(boolean b) {
        if (b) {
            mBluetoothAdapter.enable();
        } else {
            mBluetoothAdapter.disable();
        }
    }

}
