/*
 * Holds one reply of the checkup search request: code and message strings plus a data block with
 * two lists, keyword-matched entries and sub-health states. Like the home reply, every type is
 * Serializable, and every accessor just stores or returns its field, leaving unset values null and
 * doing no conversion.
 */
package com.example.haier.talkdog.category;

import java.io.Serializable;
import java.util.List;

/**
 * 体检搜索接口
 */

public class CheckSearchInfo implements Serializable {

    private String code;
    private String message;

    private DataEntity data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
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

    /**
     * This nested DataEntity shadows the top-level category.DataEntity and is a separate type from
     * CheckItemInfo.DataEntity.
     */
    public static class DataEntity implements Serializable {

        /**
         * Search hits; each carries the same four fields as an illness entry, plus sym_key.
         */
        private List<CheckKeyEntity> check_key;

        private List<SubHealthEntity> sub_health;

        /**
         * Keeps the caller's list object, not a copy.
         */
        public void setCheck_key(List<CheckKeyEntity> check_key) {
            this.check_key = check_key;
        }

        public void setSub_health(List<SubHealthEntity> sub_health) {
            this.sub_health = sub_health;
        }

        /**
         * Returns the stored reference, so changes made through it alter this object's data.
         */
        public List<CheckKeyEntity> getCheck_key() {
            return check_key;
        }

        /**
         * Null when no list was set, so check before iterating.
         */
        public List<SubHealthEntity> getSub_health() {
            return sub_health;
        }

        /**
         * Not interchangeable with CheckItemInfo.DataEntity.IllnessEntity: the fields overlap but
         * the classes are unrelated, so a list of one cannot be assigned to a field expecting the
         * other.
         */
        public static class CheckKeyEntity implements Serializable {
            public void setSym_id(String sym_id) {
                this.sym_id = sym_id;
            }

            public void setSym_name(String sym_name) {
                this.sym_name = sym_name;
            }

            public void setSym_desc(String sym_desc) {
                this.sym_desc = sym_desc;
            }

            public void setTreat_sugest(String treat_sugest) {
                this.treat_sugest = treat_sugest;
            }

            public void setSym_key(String sym_key) {
                this.sym_key = sym_key;
            }

            private String sym_id;
            private String sym_name;
            private String sym_desc;
            private String treat_sugest;
            /**
             * Held as one string; nothing here splits or normalises it.
             */
            private String sym_key;

            public String getSym_id() {
                return sym_id;
            }

            public String getSym_name() {
                return sym_name;
            }

            public String getSym_desc() {
                return sym_desc;
            }

            public String getTreat_sugest() {
                return treat_sugest;
            }

            public String getSym_key() {
                return sym_key;
            }
        }

        /**
         * Same four fields as CheckItemInfo's sub-health type, but a separate class.
         */
        public static class SubHealthEntity implements Serializable {
            public void setSub_health_id(String sub_health_id) {
                this.sub_health_id = sub_health_id;
            }

            public void setS_health_name(String s_health_name) {
                this.s_health_name = s_health_name;
            }

            public void setS_health_desc(String s_health_desc) {
                this.s_health_desc = s_health_desc;
            }

            public void setS_health_sugest(String s_health_sugest) {
                this.s_health_sugest = s_health_sugest;
            }

            private String sub_health_id;
            private String s_health_name;
            private String s_health_desc;
            private String s_health_sugest;

            public String getSub_health_id() {
                return sub_health_id;
            }

            public String getS_health_name() {
                return s_health_name;
            }

            public String getS_health_desc() {
                return s_health_desc;
            }

            public String getS_health_sugest() {
                return s_health_sugest;
            }
        }
    }
}
