package com.example.haier.talkdog.category;

/**
 * 普通运动记录
 */

public class CommonExercise extends TestMdoel {
    private int exerciseHour;
    private int exerciseMinute;

    public CommonExercise() {
    }

    /**
     * Arguments go to the superclass as hour, minute, year, month, day, then exerciseHour and
     * exerciseMinute, as ShallowSleep takes its sleep length.
     */
    public CommonExercise(int hour, int minute, int year, int month, int day, int exerciseHour, int exerciseMinute) {
        super(hour, minute, year, month, day);
        this.exerciseHour = exerciseHour;
        this.exerciseMinute = exerciseMinute;
    }

    public int getExerciseHour() {
        return exerciseHour;
    }

    public int getExerciseMinute() {
        return exerciseMinute;
    }
}
