/*
 * Shows the given word in a custom toast built from the transla_dog layout two seconds after
 * execute. The wait happens in doInBackground on the background thread, and the toast is built in
 * onPostExecute on the main thread, near the bottom centre.
 */
package com.example.haier.talkdog.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;

public class AsynToast extends AsyncTask<Void, Integer, Integer> {
    private Context context;
    private String word;

    public AsynToast(Context context, String word) {

        this.context = context;
        this.word = word;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            // The wait runs on the task's background thread, not on the main thread.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupted sleep only cuts the delay short; onPostExecute still runs and shows
            // the toast.
            e.printStackTrace();
        }
        // The null result is never used; onPostExecute works only from the fields set in the
        // constructor.
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // No parent is passed because the Toast takes the inflated view through setView.
        View layout = LayoutInflater.from(context).inflate(R.layout.transla_dog, null);
        TextView textView = (TextView) layout.findViewById(R.id.translate_text);
        textView.setText(word);
        Toast toast = new Toast(context);
        // BOTTOM with CENTER_HORIZONTAL places the toast 25 px right of and 25 px above the bottom
        // centre.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 25, 25);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
