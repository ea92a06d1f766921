package com.example.haier.talkdog.category;

/**
 * 普通运动记录
 */

public class CommonExercise extends TestMdoel {
    private int exerciseHour;
    private int exerciseMinute;

    public CommonExercise() {
    }

    public int getExerciseHour() {
        return exerciseHour;
    }

    public int getExerciseMinute() {
        return exerciseMinute;
    }
}
