/*
 * Runs an AsyncTask that picks a sound resource from number and loads it into its own SoundPool in
 * the background. Then, on the UI thread, it shows value in a toast built from the transla_dog
 * layout and plays the sound. Both steps depend on boolean preferences read through
 * SharePerfencesHelper, which the constructor opens first.
 */
package com.example.haier.talkdog.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.haier.talkdog.R;

/**
 * Plays the sound chosen by number and shows value in a toast at the bottom of the screen. Call
 * setResult before execute, because the background step and the post-execute step both read its
 * fields.
 */
public class ToastTask extends AsyncTask<Void, Integer, Integer> {

    private Context context;
    private int number;
    private String value;
    private SoundPool soundPool;
    private BluetoothGattCharacteristic mcharacteristic;
    private BluetoothGatt gatt;
    private byte[] sendOK;
    private String Voice = "voice";
    private String Translation = "translation";
    private String Setting = "User";

    public ToastTask(Context context) {
        this.context = context;
        // At most one stream from this pool plays at a time, on the system audio stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        // This must run before onPostExecute, which reads the voice and translation flags through
        // the same helper.
        SharePerfencesHelper.Create(context,"User");
    }

    public void setResult(String value, int number, BluetoothGatt gatt, BluetoothGattCharacteristic mcharacteristic,
        byte[] sendok) {
        this.value = value;
        this.number = number;
        this.gatt = gatt;
        this.mcharacteristic = mcharacteristic;
        this.sendOK = sendok;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(Void... params) {
        Log.i("tag", "number:" + number);
        // load returns at once and decodes asynchronously, so the 300 ms sleep below gives it time
        // to finish before onPostExecute calls play.
        soundPool.load(context, VoiceChoice.voiceChoice(number), 1);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Integer integer) {

            // The toast, and the sound below it, appear only while the translation flag reads
            // false; the put stores false again, so the flag stays false.
            if (!SharePerfencesHelper.getBoolean(Translation)) {
                SharePerfencesHelper.putBoolean(Translation,false);
            LayoutInflater li = LayoutInflater.from(context);
            View view = li.inflate(R.layout.transla_dog, null);
            TextView giveResult = (TextView) view.findViewById(R.id.translate_text);
            giveResult.setText(value);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 10);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            // Plays sound ID 1 once at full left and right volume and normal rate, only when the
            // voice flag reads false.
            if(!SharePerfencesHelper.getBoolean(Voice)) {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }

        }

    }
}
