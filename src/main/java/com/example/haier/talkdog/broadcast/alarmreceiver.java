/*
 * Logs every broadcast it receives, then toasts the id extra for the short1 action, or a fixed
 * text for any other action.
 */
package com.example.haier.talkdog.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * Alarm 广播
 */

public class alarmreceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Tag","-----------进来了");
        if(intent.getAction().equals("short1")){
            // Falls back to -1 when the intent carries no id extra.
            int id=intent.getIntExtra("id",-1);
            Toast.makeText(context,"我就这样发过来"+id,Toast.LENGTH_SHORT).show();
        }else {
            // Long duration here, against the short one in the branch above.
            Toast.makeText(context,"我就这样走了",Toast.LENGTH_LONG).show();
        }

    }
}
