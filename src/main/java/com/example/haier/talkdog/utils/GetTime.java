/*
 * Gives the current year, month, day, hour, minute or second, each read from a new Calendar
 * instance at the moment of the call. Repeated calls therefore track the clock rather than the
 * moment the class was loaded.
 */
package com.example.haier.talkdog.utils;

import java.util.Calendar;

public class GetTime {

    private static Calendar calendar = Calendar.getInstance();
    private static int hour = calendar.get(Calendar.HOUR_OF_DAY);
    private static int minute = calendar.get(Calendar.MINUTE);
    private static String data;
    private static int year = calendar.get(Calendar.YEAR);
    private static int month = calendar.get(Calendar.MONTH);
    private static int day = calendar.get(Calendar.DAY_OF_MONTH);
    private static int second=calendar.get(Calendar.SECOND);


    public static String getData() {
        // Builds year-month-day with no zero padding, so month 3 and day 5 end in "-3-5".
        data=getYear()+"-"+getMonth()+"-"+getDay();
        return data;
    }

    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    public static void setSecond(int second) {
        GetTime.second = second;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static void setYear(int year) {
        GetTime.year = year;
    }

    public static int getMonth() {
        // Calendar months run from 0 to 11, so one is added to give 1 to 12, the range that
        // DealWithBLE compares device month bytes with.
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static void setDay(int day) {
        GetTime.day = day;
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static void setHour(int hour) {
        GetTime.hour = hour;
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static void setMinute(int minute) {
        GetTime.minute = minute;
    }
}
