/*
 * Compares dates in one of two ways, depending on the constructor. matchbirthday, matchAge and
 * comparetime parse the Time string, while MathData uses the stored year, month and day numbers.
 * Each method reads the current clock, turns it into a string, parses both sides with
 * SimpleDateFormat and subtracts their millisecond values through GregorianCalendar. Results are
 * left in instance fields and in static year, month, day, hour and minute, which all instances
 * share.
 */
package com.example.haier.talkdog.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DataArithmetic {

    private String nowStr;//比较两个时间的字符串数据1
    private String givenStr;//比较两个时间的字符串数据2
    private String Time;//时间段的格式
    private int myear;
    private int mmonth;
    private int mday;
    private int mhour;
    private int mminute;
    private String smonth, sday, xmonth, xday;
    /**
     * These are static, so every call to matchAge or MathData on any instance overwrites them.
     */
    private static int day, month, year, hour, minute;
    private boolean dated;
    private String result;

    public DataArithmetic(int myear, int mmonth, int mday, int mhour, int mminute) {
        this.myear = myear;
        this.mmonth = mmonth;
        this.mday = mday;
        this.mhour = mhour;
        this.mminute = mminute;
    }

    /**
     * The pattern Time must follow depends on the method: "MM-dd" for matchbirthday, "yyyy-MM-dd"
     * for matchAge and "yyyy-MM-dd HH:mm:ss" for comparetime. A string that does not match is
     * caught and logged, leaves the Date null, and then setTime throws NullPointerException.
     */
    public DataArithmetic(String time) {
        this.Time = time;
    }

    public DataArithmetic(int myear, int mmonth, int mday) {
        this.myear = myear;
        this.mmonth = mmonth;
        this.mday = mday;

    }

    /**
     * Both sides are parsed with "MM-dd", so each gets the default year 1970 and time of midnight.
     * The result is true exactly when Time has today's month and day.
     */
    public boolean matchbirthday() {

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        nowStr = formatter.format(curDate);//将系统时间转换为格式化的数据
        this.givenStr = Time;
        Log.i("tag", nowStr + "----" + givenStr);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
        Date date1 = null, date2 = null;
        try {
            date1 = simpleDateFormat1.parse(nowStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = simpleDateFormat2.parse(givenStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();// 建立GregorianCalendar对象cal1
        GregorianCalendar cal2 = new GregorianCalendar();// 建立GregorianCalendar对象cal2
        cal1.setTime(date1); // cal1设置时间为前一个时间
        cal2.setTime(date2); // cal2 设置时间为后一个时间
        // 使用getTimeInMillis()方法获得时间，并将两者相减
        Long e = cal1.getTimeInMillis() - cal2.getTimeInMillis();
        // The difference must be exactly zero. Both values are midnights in the same year, so
        // equal month and day give 0 ms and any other pair gives at least a whole day.
        if (e == 0) {
            Log.i("tag", cal1.getTimeInMillis() + "----" + cal2.getTimeInMillis()+"---");
            Log.i("tag", "" + (cal1.getTimeInMillis() - cal2.getTimeInMillis() + ""));
            dated = true;
        } else {
            Log.i("tag", cal1.getTimeInMillis() + "----" + cal2.getTimeInMillis()+"---");
            Log.i("tag", "" + (cal1.getTimeInMillis() - cal2.getTimeInMillis() + ""));
            dated = false;
        }
        Log.i("tag", dated + "---");
        return dated;
    }
    /**
     * Returns months between Time and today, counting 30-day months. The division happens on long
     * values before the result becomes a double, so it is always a whole number: 425 days gives
     * 425 / 30 = 14, returned as "14.0".
     */
    public String matchAge(){
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.i("tag", "" + year);
        if (month < 10) {
            xmonth = "0" + String.valueOf((month));
        } else {
            xmonth = String.valueOf(month);
        }
        Log.i("tag", "" + xmonth);
        if (day < 10) {
            xday = "0" + String.valueOf(day);
        }
        xday = String.valueOf(day);
        nowStr = String.valueOf(year) + xmonth + xday;//yyyyMMdd
        this.givenStr = Time;//yyyy-MM-dd
        Log.i("tag", nowStr + "----" + givenStr);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null, date2 = null;
        try {
            date1 = simpleDateFormat1.parse(nowStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = simpleDateFormat2.parse(givenStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();// 建立GregorianCalendar对象cal1
        GregorianCalendar cal2 = new GregorianCalendar();// 建立GregorianCalendar对象cal2
        cal1.setTime(date1); // cal1设置时间为前一个时间
        cal2.setTime(date2); // cal2 设置时间为后一个时间
        // 使用getTimeInMillis()方法获得时间，并将两者相减
        double  mouth=((cal1.getTimeInMillis() - cal2.getTimeInMillis()) / 1000 / 3600 / 24 / 30);
        Log.i("taggg",mouth+"----" +((cal1.getTimeInMillis() - cal2.getTimeInMillis()) / 1000 / 3600 / 24 / 30));
        return  String.valueOf(mouth);
    }
    public boolean compareRemindtime(){
        return  false;
    }
    /**
     * Returns true when the current time is more than time seconds after Time. With Time at
     * 10:00:00 and time 300, the result is 1000 > 0 (true) at 10:05:01 and 0 (false) at exactly
     * 10:05:00. A null time throws when it is unboxed.
     */
    public boolean comparetime(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Formatting now and parsing it back drops the milliseconds, so both sides are compared in
        // whole seconds.
        nowStr = formatter.format(curDate);//将系统时间转换为格式化的数据
        this.givenStr = Time;
        Log.i("tag", nowStr + "----" + givenStr);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null, date2 = null;
        try {
            date1 = simpleDateFormat1.parse(nowStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = simpleDateFormat2.parse(givenStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();// 建立GregorianCalendar对象cal1
        GregorianCalendar cal2 = new GregorianCalendar();// 建立GregorianCalendar对象cal2
        cal1.setTime(date1); // cal1设置时间为前一个时间
        cal2.setTime(date2); // cal2 设置时间为后一个时间
        // 使用getTimeInMillis()方法获得时间，并将两者相减
        Long e = cal1.getTimeInMillis() - cal2.getTimeInMillis() - time * 1000;
        if (e > 0) {
            Log.i("tag", cal1.getTimeInMillis() + "----" + cal2.getTimeInMillis() + "---" + time);
            Log.i("tag", "" + (cal1.getTimeInMillis() - cal2.getTimeInMillis() - time + ""));
            dated = true;
        } else {
            Log.i("tag", cal1.getTimeInMillis() + "----" + cal2.getTimeInMillis() + "---" + time);
            Log.i("tag", "" + (cal1.getTimeInMillis() - cal2.getTimeInMillis() - time + ""));
            dated = false;
        }
        Log.i("tag", dated + "---");
        return dated;
    }

    /**
     * Days from today to the constructor's date, returned like "12.0天后". A date three days
     * ahead gives "3.0天后"; a past date gives a negative count.
     */
    public String MathData() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.i("tag", "" + year);
        if (month < 10) {
            xmonth = "0" + String.valueOf((month));
        } else {
            xmonth = String.valueOf(month);
        }
        Log.i("tag", "" + xmonth);
        if (day < 10) {
            xday = "0" + String.valueOf(day);
        }
        xday = String.valueOf(day);
        nowStr = String.valueOf(year) + xmonth + xday;//yyyyMMdd
        // Pads month and day to two digits so givenStr fits "yyyyMMdd": month 3 and day 7 become
        // "03" and "07". The year is used as it is.
        if (mmonth < 10) {
            smonth = "0" + String.valueOf(mmonth);
        } else {
            smonth = String.valueOf(mmonth);
        }
        if (mday < 10) {
            sday = "0" + String.valueOf(mday);
        } else {
            sday = String.valueOf(mday);
        }
        givenStr = String.valueOf(myear) + smonth + sday;
        Log.i("tag", nowStr + "----" + givenStr);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");

        Date date1 = null, date2 = null;
        try {
            date1 = simpleDateFormat1.parse(nowStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = simpleDateFormat1.parse(givenStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();// 建立GregorianCalendar对象cal1
        GregorianCalendar cal2 = new GregorianCalendar();// 建立GregorianCalendar对象cal2
        cal1.setTime(date1); // cal1设置时间为前一个时间
        cal2.setTime(date2); // cal2 设置时间为后一个时间
        // 使用getTimeInMillis()方法获得时间，并将两者相减
        double detle = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 60 * 60 * 24);
        result = detle + "天后";
        return result;
    }
}
