/*
 * Zero-pads an int below ten to two digits: 7 gives "07", 12 stays "12".
 */
package com.example.haier.talkdog.utils;

public class Formatting {
    public static String formatting(int x){
        String date;
        if (x < 10)
            date = "0" + x;

        else
            date = String.valueOf(x);
        return date;
    }
}
