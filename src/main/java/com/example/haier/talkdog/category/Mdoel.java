/*
 * Holds a response made of a code string, a message string and a DataEntity payload, where the
 * payload groups nine lists of motion records, one per body part, plus one list of banner records.
 * Every class here only stores what its setters receive and hands the same references back through
 * its getters; nothing validates, converts or copies a value. The nine motion record classes share
 * the same four String fields yet are distinct types, so a list of one cannot be passed to
 * another's setter, and code that moves records between them must copy field by field.
 */
package com.example.haier.talkdog.category;

import java.util.List;

public class Mdoel {


    /**
     * code and message stay null until their setters run and get no default, so a reader must
     * check for null before comparing them with any expected value.
     */
    private String code;
    private String message;
    /**
     * data is the only route to the lists; while it is null, any body-part lookup chained through
     * getData() throws a NullPointerException, so callers should test it first.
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
     * DataEntity has no constructor arguments and no defaults, so each of its ten list fields
     * begins as null rather than empty; a null list and an empty list are different states that a
     * caller has to handle separately.
     */
    public static class DataEntity {
        /**
         * One list per body part; the element type changes with the field even though every
         * element class declares the same motion_id, status, result and apparatus strings.
         */
        private List<EarEntity> ear;
        private List<NoseEntity> nose;
        private List<HeadEntity> head;
        private List<EyeEntity> eye;
        private List<CheekEntity> cheek;
        private List<MustacheEntity> mustache;
        private List<TongueEntity> tongue;
        private List<FootworkEntity> footwork;
        private List<TailEntity> tail;
        /**
         * banners has a different record shape from the motion lists, holding ad name, ad URL and
         * image strings instead.
         */
        private List<BannersEntity> banners;

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the returned
         * reference changes what every later caller sees; the same holds for every list getter in
         * this class.
         */
        public List<BannersEntity> getBanners() {
            return banners;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * show up here too; passing null clears the field.
         */
        public void setBanners(List<BannersEntity> banners) {
            this.banners = banners;
        }


        public List<EarEntity> getEar() {
            return ear;
        }

        public void setEar(List<EarEntity> ear) {
            this.ear = ear;
        }

        public List<NoseEntity> getNose() {
            return nose;

        }

        public void setNose(List<NoseEntity> nose) {
            this.nose = nose;
        }

        public List<HeadEntity> getHead() {
            return head;
        }

        public void setHead(List<HeadEntity> head) {
            this.head = head;
        }

        public List<EyeEntity> getEye() {
            return eye;
        }

        public void setEye(List<EyeEntity> eye) {
            this.eye = eye;
        }

        public List<CheekEntity> getCheek() {
            return cheek;
        }

        public void setCheek(List<CheekEntity> cheek) {
            this.cheek = cheek;
        }

        public List<MustacheEntity> getMustache() {
            return mustache;
        }

        public void setMustache(List<MustacheEntity> mustache) {
            this.mustache = mustache;
        }

        public List<TongueEntity> getTongue() {
            return tongue;
        }

        public void setTongue(List<TongueEntity> tongue) {
            this.tongue = tongue;
        }

        public List<FootworkEntity> getFootwork() {
            return footwork;
        }

        public void setFootwork(List<FootworkEntity> footwork) {
            this.footwork = footwork;
        }

        public List<TailEntity> getTail() {
            return tail;
        }

        public void setTail(List<TailEntity> tail) {
            this.tail = tail;
        }

        /**
         * Entry for the ear list; its four fields are independent strings with no checks, and
         * status and result are kept as text, so any numeric or flag meaning has to be parsed by
         * the reader.
         */
        public static class EarEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Same four-string shape as EarEntity but a separate type, so an EarEntity list cannot
         * stand in for a NoseEntity list, and editing one of these classes leaves the others
         * unchanged.
         */
        public static class NoseEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Entry for the head list; like the other motion entries, every field is null until its
         * setter runs, and the getters return that null unchanged.
         */
        public static class HeadEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Entry for the eye list; motion_id is plain text with no uniqueness check, so two entries
         * with the same id are neither merged nor rejected.
         */
        public static class EyeEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Entry for the cheek list; its field names match MotionItemInfo, so converting between
         * the two copies the four getters into the four setters one to one.
         */
        public static class CheekEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Entry for the mustache list; apparatus is stored as one string, with no split or lookup
         * done here.
         */
        public static class MustacheEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Entry for the tongue list; there is no equals or hashCode override, so two entries with
         * equal fields still compare unequal and count as distinct in a set.
         */
        public static class TongueEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Entry for the footwork list; there is no toString override either, so logging one prints
         * only the class name and a hash, unlike MotionItemInfo.
         */
        public static class FootworkEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }

        /**
         * Entry for the tail list and the last of the nine identical motion shapes; none of them
         * shares a base type, so adding a field to the motion data means editing each of the nine
         * classes.
         */
        public static class TailEntity {
            private String motion_id;
            private String status;
            private String result;
            private String apparatus;

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setApparatus(String apparatus) {
                this.apparatus = apparatus;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStatus() {
                return status;
            }

            public String getResult() {
                return result;
            }

            public String getApparatus() {
                return apparatus;
            }
        }


        /**
         * Banner record with three strings; it has fewer fields than TestBudle's BannersEntity, so
         * the two types are not interchangeable even though three getter names match.
         */
        public static class BannersEntity {

            /**
             * ad_url and min_img are kept as text, and nothing here checks that they form a valid
             * address.
             */
            private String ad_name;
            private String ad_url;
            private String min_img;

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setAd_url(String ad_url) {
                this.ad_url = ad_url;
            }


            public void setMin_img(String min_img) {
                this.min_img = min_img;
            }


            public String getAd_name() {
                return ad_name;
            }

            public String getAd_url() {
                return ad_url;
            }


            public String getMin_img() {
                return min_img;
            }
        }
    }
}
