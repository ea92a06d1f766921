/*
 * Holds one reply of the checkup home request: a code and message string plus a data block with
 * three lists, for illnesses, sub-health states and banners. Every type in the tree is
 * Serializable, so the whole reply can be written out in one piece as long as the lists placed in
 * it are serializable too, such as ArrayList. Setters only store what they are given and getters
 * hand it back, with no checks or conversions. Anything never set stays null.
 */
package com.example.haier.talkdog.category;

import java.io.Serializable;
import java.util.List;

/**
 * 体检主页接口
 */

public class CheckItemInfo implements Serializable {

    /**
     * Kept as a string, so callers compare it as text rather than as a number.
     */
    private String code;
    private String message;

    /**
     * Null until setData is called; check it before reaching the nested lists.
     */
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
     * This nested DataEntity shadows the top-level category.DataEntity inside this file, so the
     * two are unrelated types despite the shared name.
     */
    public static class DataEntity implements Serializable {

        private List<IllnessEntity> illness;
        /**
         * The field keeps its underscore form, and its setter and getter follow it as
         * setSub_health and getSub_health.
         */
        private List<SubHealthEntity> sub_health;

        private List<BannersEntity> banners;

        /**
         * Stores the list reference itself, so later edits to the caller's list show up here.
         */
        public void setIllness(List<IllnessEntity> illness) {
            this.illness = illness;
        }

        public void setSub_health(List<SubHealthEntity> sub_health) {
            this.sub_health = sub_health;
        }

        public void setBanners(List<BannersEntity> banners) {
            this.banners = banners;
        }

        /**
         * Returns null, not an empty list, when setIllness was never called.
         */
        public List<IllnessEntity> getIllness() {
            return illness;
        }

        public List<SubHealthEntity> getSub_health() {
            return sub_health;
        }

        public List<BannersEntity> getBanners() {
            return banners;
        }

        /**
         * Distinct from CheckSearchInfo.DataEntity.SubHealthEntity even though both carry the same
         * four fields, so values cannot be passed between the two without copying.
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

            private String sub_health_id;
            private String s_health_name;
            private String s_health_desc;
            private String s_health_sugest;

            public void setS_health_sugest(String s_health_sugest) {
                this.s_health_sugest = s_health_sugest;
            }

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

        /**
         * One illness entry: id, name, description and advice, all as plain strings.
         */
        public static class IllnessEntity implements Serializable {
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

            private String sym_id;
            private String sym_name;
            private String sym_desc;
            private String treat_sugest;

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

        /**
         * A banner with ten fields, all strings; is_show, orders and add_time are not parsed here,
         * so any flag test, ordering or date handling falls to the caller.
         */
        public static class BannersEntity implements Serializable {
            public void setAd_id(String ad_id) {
                this.ad_id = ad_id;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setMin_img(String min_img) {
                this.min_img = min_img;
            }

            public void setMax_img(String max_img) {
                this.max_img = max_img;
            }

            public void setAd_url(String ad_url) {
                this.ad_url = ad_url;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            private String ad_id;
            private String ad_name;
            private String min_img;
            private String max_img;
            private String ad_url;
            private String add_time;
            private String ad_type;
            private String is_show;
            private String orders;
            private String comment;

            public String getAd_id() {
                return ad_id;
            }

            public String getAd_name() {
                return ad_name;
            }

            public String getMin_img() {
                return min_img;
            }

            public String getMax_img() {
                return max_img;
            }

            public String getAd_url() {
                return ad_url;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getAd_type() {
                return ad_type;
            }

            public String getIs_show() {
                return is_show;
            }

            /**
             * Returned as text; sorting banners by this value as strings puts "10" before "9", so
             * parse it first when ordering.
             */
            public String getOrders() {
                return orders;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
