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
    private static int s=calendar.get(Calendar.SECOND);


    public static String getData() {
        data=year+"-"+getMonth()+"-"+day;
        return data;
    }

    public static int getS() {
        return s;
    }

    public static void setS(int s) {
        GetTime.s = s;
    }

    public static int getYear() {
        return year;
    }

    public static void setYear(int year) {
        GetTime.year = year;
    }

    public static int getMonth() {
        return month+1;
    }

    public static int getDay() {
        return day;
    }

    public static void setDay(int day) {
        GetTime.day = day;
    }

    public static int getHour() {
        return hour;
    }

    public static void setHour(int hour) {
        GetTime.hour = hour;
    }

    public static int getMinute() {
        return minute;
    }

    public static void setMinute(int minute) {
        GetTime.minute = minute;
    }
}
