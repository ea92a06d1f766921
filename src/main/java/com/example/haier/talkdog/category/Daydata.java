package com.example.haier.talkdog.category;

/**
 * 报表中的一根柱子：日期标签和数值（分钟数，卡路里报表里是卡路里）
 */

public class Daydata {
    private String data;
    private int minute;

    public Daydata(String data, int minute) {
        this.data = data;
        this.minute = minute;
    }

    /**
     * For values the server sends as decimals (calories); rounded to the nearest whole number.
     */
    public Daydata(String data, double minute) {
        this.data = data;
        this.minute = (int) Math.round(minute);
    }

    public String getData() {
        return data;
    }

    public int getMinute() {
        return minute;
    }
}
