/*
 * Shows the text from the BleIs extra as a short toast when the Bluetooth-break broadcast arrives;
 * broadcasts with any other action do nothing.
 */
package com.example.haier.talkdog.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 蓝牙异常断开广播（Blebreak）
 */

public class BlebreakReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();

        if(action.equals("com.talkdog.action.break"))
        {
            // The message comes entirely from the sender; this receiver adds no text.
            String bre=intent.getStringExtra("BleIs");
            Toast.makeText(context,bre,Toast.LENGTH_SHORT).show();
        }
    }
}
