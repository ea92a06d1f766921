/*
 * Stores a record's generated key and its time as five separate ints with plain accessors; no
 * range is checked, so any int is kept exactly as given, and id has no getter.
 */
package com.example.haier.talkdog.category;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 记录的时间基类：翻译、睡眠、运动等记录共用的主键和记录时间
 */

public class TestMdoel {

    /**
     * Assigned by the database on insert; the subclasses inherit it as their primary key.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    private int hour;
    private int minute;
    private int year;
    /**
     * 1-based, as returned by GetTime.getMonth().
     */
    private int month;
    private int day;

    public TestMdoel() {
    }

    /**
     * Arguments come hour and minute first, then year, month and day, not in calendar order;
     * swapping them still compiles, because all five are int.
     */
    public TestMdoel(int hour, int minute, int year, int month, int day) {
        this.hour = hour;
        this.minute = minute;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
