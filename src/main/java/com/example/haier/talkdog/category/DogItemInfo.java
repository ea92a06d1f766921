/*
 * Holds the purebred dog list response: a code and a message around a data object whose dog_cate
 * list has one entry per breed. Each entry has a name, content and three image fields. The nesting
 * runs response, data, dog_cate, entry, and every level has getters only.
 */
package com.example.haier.talkdog.category;

import java.util.List;

/**
 * 纯种犬百科列表接口
 */

public class DogItemInfo {
    private String code;
    private String message;
    private DataEntity data;

    /**
     * An explicit no-argument constructor, so the object can be created empty.
     */
    public DogItemInfo() {
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Stays null unless filled, so iterate it only after a null check.
         */
        private List<DogCateEntity> dog_cate;

        public List<DogCateEntity> getDog_cate() {
            return dog_cate;
        }

        /**
         * One breed: min_img is the grid thumbnail, max_img and max_img_bottom the detail page
         * images.
         */
        public static class DogCateEntity {
            private String cate_name;
            private String cate_content;
            private String min_img;
            private String max_img;
            private String max_img_bottom;

            public String getCate_name() {
                return cate_name;
            }

            public String getCate_content() {
                return cate_content;
            }

            public String getMin_img() {
                return min_img;
            }

            public String getMax_img() {
                return max_img;
            }

            public String getMax_img_bottom() {
                return max_img_bottom;
            }
        }
    }
}
