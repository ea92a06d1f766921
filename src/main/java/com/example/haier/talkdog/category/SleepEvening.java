package com.example.haier.talkdog.category;

/**
 * 晚间睡眠解析：DealWithBLE 只声明了这个类型的字段，没有读写它
 */

public class SleepEvening {
}
