/*
 * Adds a sleep duration in hours and minutes to the time and date fields held by TestMdoel.
 */
package com.example.haier.talkdog.category;

public class ShallowSleep extends TestMdoel {
    private int sleepHour;
    private int sleeominue;

    public ShallowSleep() {
    }

    public ShallowSleep(int hour,int minute,int year,int month,int day,int sleepHour,int sleeominue) {
        // The first five arguments go to TestMdoel in the order hour, minute, year, month, day;
        // nothing checks the range of any of the seven ints.
        super(hour,minute,year,month,day);
        this.sleepHour = sleepHour;
        this.sleeominue = sleeominue;
    }

    public int getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleeominue() {
        return sleeominue;
    }

    public void setSleeominue(int sleeominue) {
        this.sleeominue = sleeominue;
    }
}
