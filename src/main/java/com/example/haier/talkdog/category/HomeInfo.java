/*
 * Holds the home-page default reply: code and message strings plus a data block with version
 * details, a service hotline and a list of banners. Setters only assign, and getters return the
 * stored value, which is null until set. Unlike CheckItemInfo, these types are not Serializable.
 */
package com.example.haier.talkdog.category;

import java.util.List;

/**
 * 主页默认数据
 */

public class HomeInfo {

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
     * This nested DataEntity shadows the top-level category.DataEntity within this file and is
     * unrelated to the DataEntity types nested in the checkup replies.
     */
    public static class DataEntity {

        private VersionEntity version;
        /**
         * Stored as text; no format check is done.
         */
        private String service_hotline;

        private List<BannersEntity> banners;

        public void setVersion(VersionEntity version) {
            this.version = version;
        }

        public void setService_hotline(String service_hotline) {
            this.service_hotline = service_hotline;
        }

        /**
         * Keeps the given list reference rather than copying it.
         */
        public void setBanners(List<BannersEntity> banners) {
            this.banners = banners;
        }

        public VersionEntity getVersion() {
            return version;
        }

        public String getService_hotline() {
            return service_hotline;
        }

        public List<BannersEntity> getBanners() {
            return banners;
        }

        /**
         * versionCode is a String, so comparing it with an int needs parsing first, and
         * Integer.parseInt throws NumberFormatException on non-numeric text.
         */
        public static class VersionEntity {
            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public void setVersionCode(String versionCode) {
                this.versionCode = versionCode;
            }

            public void setVup_url(String vup_url) {
                this.vup_url = vup_url;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            private String versionName;
            private String versionCode;
            private String vup_url;
            private String remark;

            public String getVersionName() {
                return versionName;
            }

            public String getVersionCode() {
                return versionCode;
            }

            public String getVup_url() {
                return vup_url;
            }

            public String getRemark() {
                return remark;
            }
        }

        /**
         * Banner with only a name, a link and the large image; it is a separate type from
         * CheckItemInfo's ten-field banner, so the two cannot be swapped.
         */
        public static class BannersEntity {
            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setAd_url(String ad_url) {
                this.ad_url = ad_url;
            }

            public void setMax_img(String max_img) {
                this.max_img = max_img;
            }

            private String ad_name;
            private String ad_url;
            private String max_img;

            public String getAd_name() {
                return ad_name;
            }

            public String getAd_url() {
                return ad_url;
            }

            public String getMax_img() {
                return max_img;
            }
        }
    }
}
