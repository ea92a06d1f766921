/*
 * Holds the calorie report response: a code, a message and one data object with day, week and
 * month lists of Double plus a reference value.
 */
package com.example.haier.talkdog.category;

import java.util.List;

/**
 * 卡路里报表接口
 */

public class CalorieReport {
    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * day holds 7 values, week 4 and month 12; value is the reference the charts scale against.
     */
    public static class DataEntity {
        private List<Double> day;
        private List<Double> week;
        private List<Double> month;
        /**
         * This is a primitive double, so a missing value reads as 0.0, not null.
         */
        private double value;

        public List<Double> getDay() {
            return day;
        }

        public List<Double> getWeek() {
            return week;
        }

        public List<Double> getMonth() {
            return month;
        }

        public double getValue() {
            return value;
        }
    }
}
