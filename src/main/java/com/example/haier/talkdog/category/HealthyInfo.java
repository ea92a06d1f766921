/*
 * Holds the health-analysis reply: code and message strings plus a list of data entries, each
 * carrying limits, a peak, suggested values, tips and a measured value, all as text. Unlike the
 * checkup replies, data is a list directly rather than an object holding lists, and none of these
 * types is Serializable.
 */
package com.example.haier.talkdog.category;

import java.util.List;

/**
 * 健康分析接口
 */

public class HealthyInfo {

    private String code;
    private String message;

    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when setData was never called; an empty list and a missing list are different cases.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Bounds and readings are strings, so comparing value_data against least_value and max_value
     * needs parsing first; compared as text, "9" ranks above "10".
     */
    public static class DataBean {
        private String least_value;
        private String max_value;
        private String peak;
        private String suggest_data;
        private String suggest_value;
        private String tips;
        private String value_data;

        public String getSuggest_value() {
            return suggest_value;
        }

        public void setSuggest_value(String suggest_value) {
            this.suggest_value = suggest_value;
        }

        public String getValue_data() {
            return value_data;
        }

        public void setValue_data(String value_data) {
            this.value_data = value_data;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getPeak() {
            return peak;
        }

        public void setPeak(String peak) {
            this.peak = peak;
        }

        public String getSuggest_data() {
            return suggest_data;
        }

        public void setSuggest_data(String suggest_data) {
            this.suggest_data = suggest_data;
        }

        public String getLeast_value() {
            return least_value;
        }

        public void setLeast_value(String least_value) {
            this.least_value = least_value;
        }

        public String getMax_value() {
            return max_value;
        }

        public void setMax_value(String max_value) {
            this.max_value = max_value;
        }
    }
}
