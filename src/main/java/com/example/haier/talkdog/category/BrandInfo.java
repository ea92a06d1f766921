/*
 * Holds the dog food brand list response: a code, a message and a list of brands, each with a
 * Chinese and an English name, all read through getters only.
 */
package com.example.haier.talkdog.category;

import java.util.List;

/**
 * 狗粮品牌列表接口
 */

public class BrandInfo {
    private String code;
    private String message;
    /**
     * Stays null when the response has no data, so check it before iterating.
     */
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One brand; brand_zh is "" when the brand has only an English name.
     */
    public static class DataEntity {
        private String brand_zh;
        private String brand_en;

        public String getBrand_zh() {
            return brand_zh;
        }

        public String getBrand_en() {
            return brand_en;
        }
    }
}
