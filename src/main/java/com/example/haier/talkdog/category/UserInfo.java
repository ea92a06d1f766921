/*
 * Holds a response with a code, a message and a DataEntity describing one dog profile, where every
 * profile value, including birthday and weight, is kept as a string. The profile's id carries a
 * LiteOrm primary-key annotation, so DataEntity can also be stored as a database row while the
 * outer class only wraps it.
 */
package com.example.haier.talkdog.category;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class UserInfo {
    /**
     * data is null until setData runs, so callers reading the profile must check it before calling
     * any DataEntity getter.
     */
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

    public static class DataEntity {
        /**
         * The annotation marks id as the LiteOrm primary key with auto-increment assignment; this
         * class has no getter or setter for it, so the field starts at 0, and toString is its only
         * reader here.
         */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private int id;

        @Override
        public String toString() {
            // Lists id first and then every profile field in declaration order, quoting each
            // string, so a null field shows as 'null'.
            return "DataEntity{" +
                    "id=" + id +
                    ", dog_birthday='" + dog_birthday + '\'' +
                    ", dog_character='" + dog_character + '\'' +
                    ", weight='" + weight + '\'' +
                    ", studbook='" + studbook + '\'' +
                    ", birthplace='" + birthplace + '\'' +
                    ", type_name='" + type_name + '\'' +
                    ", brand_zh='" + brand_zh + '\'' +
                    ", dog_sex='" + dog_sex + '\'' +
                    ", dog_family='" + dog_family + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    ", dog_name='" + dog_name + '\'' +
                    '}';
        }

        /**
         * dog_birthday is an unparsed string, so its format is whatever the setter was given.
         */
        private String dog_birthday;
        private String dog_character;
        /**
         * weight is text, not a number, so arithmetic or comparison needs parsing first, and no
         * unit is recorded in this class.
         */
        private String weight;
        private String studbook;
        private String birthplace;
        private String type_name;
        private String brand_zh;
        private String dog_sex;
        private String dog_family;
        private String cate_name;
        private String dog_name;

        public void setDog_birthday(String dog_birthday) {
            this.dog_birthday = dog_birthday;
        }

        public void setDog_character(String dog_character) {
            this.dog_character = dog_character;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setStudbook(String studbook) {
            this.studbook = studbook;
        }

        public void setBirthplace(String birthplace) {
            this.birthplace = birthplace;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setBrand_zh(String brand_zh) {
            this.brand_zh = brand_zh;
        }

        public void setDog_sex(String dog_sex) {
            this.dog_sex = dog_sex;
        }

        public void setDog_family(String dog_family) {
            this.dog_family = dog_family;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public void setDog_name(String dog_name) {
            this.dog_name = dog_name;
        }

        public String getDog_birthday() {
            return dog_birthday;
        }

        public String getDog_character() {
            return dog_character;
        }

        public String getWeight() {
            return weight;
        }

        public String getStudbook() {
            return studbook;
        }

        public String getBirthplace() {
            return birthplace;
        }

        public String getType_name() {
            return type_name;
        }

        public String getBrand_zh() {
            return brand_zh;
        }

        public String getDog_sex() {
            return dog_sex;
        }

        public String getDog_family() {
            return dog_family;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getDog_name() {
            return dog_name;
        }
    }
}
