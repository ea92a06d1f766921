/*
 * Holds one reminder row kept through LiteOrm annotations: an auto-increment id, a date and time,
 * its kind, an on/off switch, a repeat interval, a title and content. The seven-argument
 * constructor sets date, time, kind and switch; interval, title and content are set afterwards
 * through setters. Only num, the switch, the interval, title and content have setters, so date and
 * time are fixed once the object is built.
 */
package com.example.haier.talkdog.category;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 提醒：保存在应用数据库中的一条提醒
 */

public class RemindLei {

    /**
     * Assigned by the database under AUTO_INCREMENT; a freshly built object holds 0 until it is
     * stored.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    private int year;
    /**
     * 1-based, as chosen in RemindSetting.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Kind of reminder (1..9); picks the title and icon of the row.
     */
    private int num;
    /**
     * The getter is isSwitch() and the setter setIsSwitch; the no-argument constructor leaves it
     * false.
     */
    private boolean isSwitch;
    /**
     * Repeat interval in milliseconds; 0 for a one-time reminder.
     */
    private long repecttime;
    private String title;
    private String content;

    public RemindLei() {
    }

    /**
     * Leaves id, repecttime, title and content at their defaults: 0, 0 (one-time), null and null.
     */
    public RemindLei(int year, int month, int day, int hour, int minute, int num, boolean isSwitch) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.num = num;
        this.isSwitch = isSwitch;
    }

    public int getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public long getRepecttime() {
        return repecttime;
    }

    public void setRepecttime(long repecttime) {
        this.repecttime = repecttime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints every field; strings are wrapped in single quotes, so a null title prints as
        // title='null'.
        return "RemindLei{" +
                "id=" + id +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", num=" + num +
                ", isSwitch=" + isSwitch +
                ", repecttime=" + repecttime +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
