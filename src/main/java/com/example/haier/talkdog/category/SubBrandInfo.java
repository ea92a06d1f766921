/*
 * Response of a code, a message and a list of entries that each hold one type_name; it has getters
 * only, so callers cannot change it.
 */
package com.example.haier.talkdog.category;

import java.util.List;

/**
 * 品牌下的狗粮类型列表接口
 */

public class SubBrandInfo {
    private String code;
    private String message;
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

    public static class DataEntity {
        private String type_name;

        public String getType_name() {
            return type_name;
        }
    }
}
