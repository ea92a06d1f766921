package com.example.haier.talkdog.category;

/**
 * 早中晚解析
 */

public class ExerciseMorning extends SleepMorning {
}
