/*
 * Builds and shows a long toast from a caller-given layout, whose translate_text TextView receives
 * the message.
 */
package com.example.haier.talkdog.demo;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;

//自定义Toast
public class MyToast {
    private Context context;
    private String str;
    private int layout;

    public void SetTosat(Context context, int layout, String str) {
        this.context = context;
        View v_toast = LayoutInflater.from(context).inflate(layout, null);
        TextView mTextView = (TextView) v_toast.findViewById(R.id.translate_text);
        // An empty string keeps the layout's own text; a null str throws NullPointerException
        // here.
        if (!str.equals("")) {
            mTextView.setText(str);
        }
        //初始化
        Toast mtoast = new Toast(context);
        // Anchored to the bottom-left corner and offset 5 pixels on each axis.
        mtoast.setGravity(Gravity.BOTTOM|Gravity.LEFT,5,5);
        mtoast.setDuration(Toast.LENGTH_LONG);
        mtoast.setView(v_toast);
        mtoast.show();
    }
}
