/*
 * Shows the text from the synchronization extra as a short toast when the sync-succeeded broadcast
 * arrives; broadcasts with any other action are ignored.
 */
package com.example.haier.talkdog.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 同步成功后接收的广播
 */
public class AnsyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if(action.equals("com.talkdog.action.synchronizalsucceed")){
            // getStringExtra gives null when the sender left this extra out.
            String ann=intent.getStringExtra("synchronization");
            Toast.makeText(context,ann,Toast.LENGTH_SHORT).show();
        }
    }
}
