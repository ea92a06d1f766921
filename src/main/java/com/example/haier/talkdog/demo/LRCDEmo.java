/*
 * Activity that logs the unsigned value of a byte and offers a converter from a single byte to two
 * uppercase hex digits.
 */
package com.example.haier.talkdog.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.example.haier.talkdog.R;

public class LRCDEmo extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.litelayout);
        byte[] array = new byte[]{(byte) 0xa4, (byte) 0x81, (byte) 0x12, (byte) 0x13};
        // & 0xff turns the signed byte into an int from 0 to 255, so bytes above 0x7f print as
        // positive numbers.
        Log.i("tag", "" + (array[0] & 0xff));

    }

    /**
     * 字节转16进制字符串
     *
     * @param b 字节
     * @return 16进制字符串
     */
    public String bytes2HexString(byte b) {
        String ret = "";
            {
                // Masking keeps negative bytes in range: (byte)0xF0 becomes 240, hex "f0",
                // returned as "F0".
                String hex = Integer.toHexString(b & 0xFF);
                // A byte of 10 yields "a", padded to "0a" and returned as "0A", so the result is
                // always two characters.
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                ret += hex.toUpperCase();
            }
        return ret;
    }
}
