/*
 * Holds a deep-sleep length as separate hour and minute ints, on top of the five time values
 * passed to TestMdoel.
 */
package com.example.haier.talkdog.category;

/**
 * 深睡眠解析
 */

public class DeepSleep extends TestMdoel {

    private int deepSleepHour;

    private int deepSleeepMintue;

    public DeepSleep() {

    }

    /**
     * Values are stored as given; minutes of 60 or more are not carried into the hour.
     */
    public DeepSleep(int hour, int min, int year, int month, int day,int deepSleepHour,int deepSleeepMintue) {
        super(hour, min, year, month, day);
        this.deepSleepHour=deepSleepHour;
        this.deepSleeepMintue=deepSleeepMintue;
    }

    public int getDeepSleepHour() {
        return deepSleepHour;
    }

    public void setDeepSleepHour(int deepSleepHour) {
        this.deepSleepHour = deepSleepHour;
    }

    public int getDeepSleeepMintue() {
        return deepSleeepMintue;
    }

    public void setDeepSleeepMintue(int deepSleeepMintue) {
        this.deepSleeepMintue = deepSleeepMintue;
    }
}
