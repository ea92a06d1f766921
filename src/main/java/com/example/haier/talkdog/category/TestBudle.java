/*
 * Holds a response with a code, a message and a DataEntity payload made of banner records and
 * illness records, all stored as strings. Every class here implements Serializable, so a whole
 * response, nested lists included, can pass through Java object serialization as one object graph.
 */
package com.example.haier.talkdog.category;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or renaming a field changes it, and data serialized before the change then fails to read back.
 */
public class TestBudle implements Serializable {
    private DataEntity data;
    private String message;
    private String code;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        // DataEntity has no toString of its own, so the data part prints as its class name and a
        // hash code, not its lists.
        return "TestBudle{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    /**
     * Serialization reaches this object through the data field, which is why it and both nested
     * classes must also be Serializable; the list objects assigned at runtime must be serializable
     * too, or writing fails with NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        private List<BannersEntity> banners;

        private List<IllnessEntity> illness;

        public void setBanners(List<BannersEntity> banners) {
            this.banners = banners;
        }

        public void setIllness(List<IllnessEntity> illness) {
            this.illness = illness;
        }

        public List<BannersEntity> getBanners() {
            return banners;
        }

        public List<IllnessEntity> getIllness() {
            return illness;
        }

        /**
         * All nine banner fields are strings, including add_time, orders and is_show, so sorting
         * by orders or filtering on is_show needs parsing first; a plain string sort of orders
         * puts "10" before "9".
         */
        public static class BannersEntity implements Serializable {
            private String ad_id;
            private String ad_name;
            private String comment;
            private String ad_url;
            private String add_time;
            private String min_img;
            private String max_img;
            private String is_show;
            private String orders;

            public void setAd_id(String ad_id) {
                this.ad_id = ad_id;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setAd_url(String ad_url) {
                this.ad_url = ad_url;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setMin_img(String min_img) {
                this.min_img = min_img;
            }

            public void setMax_img(String max_img) {
                this.max_img = max_img;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public String getAd_id() {
                return ad_id;
            }

            public String getAd_name() {
                return ad_name;
            }

            public String getComment() {
                return comment;
            }

            public String getAd_url() {
                return ad_url;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getMin_img() {
                return min_img;
            }

            public String getMax_img() {
                return max_img;
            }

            public String getIs_show() {
                return is_show;
            }

            public String getOrders() {
                return orders;
            }
        }

        /**
         * One illness entry: sym_id and sym_name identify it, while sym_desc and treat_sugest
         * carry text; no field is required, so any of them may be null.
         */
        public static class IllnessEntity implements Serializable {
            private String sym_id;
            private String sym_name;
            private String sym_desc;
            private String treat_sugest;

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
        }
    }
}
