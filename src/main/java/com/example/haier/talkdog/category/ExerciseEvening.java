package com.example.haier.talkdog.category;

/**
 * 晚间运动解析，与 ExerciseMorning 对应
 */

public class ExerciseEvening extends SleepEvening {
}
