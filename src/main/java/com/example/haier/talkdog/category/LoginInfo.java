/*
 * Holds the login response in one object: code and message, the firstlogin flag, the session in
 * data, the user's points in user and the dog profile in dog. Each part is a nested static class
 * with getters only, its fields named in snake_case like the response keys. A part that the
 * response leaves out stays null, so callers check before reading it.
 */
package com.example.haier.talkdog.category;

/**
 * 登录接口
 */

public class LoginInfo {
    private String code;
    private String message;
    /**
     * "0" on the first login, when the dog profile still has to be filled in.
     */
    private String firstlogin;
    /**
     * The session block; it stays null when login returns none, as in a failed login.
     */
    private DataEntity data;
    private UserEntity user;
    private DogEntity dog;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getFirstlogin() {
        return firstlogin;
    }

    public DataEntity getData() {
        return data;
    }

    public UserEntity getUser() {
        return user;
    }

    public DogEntity getDog() {
        return dog;
    }

    /**
     * The session: expire_in is the token lifetime in seconds from created_time.
     */
    public static class DataEntity {
        /**
         * All four values are strings even where they hold numbers, so expire_in and created_time
         * must be parsed before any time arithmetic.
         */
        private String uid;
        private String access_token;
        private String created_time;
        private String expire_in;

        public String getUid() {
            return uid;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getExpire_in() {
            return expire_in;
        }
    }

    /**
     * Holds only the points value.
     */
    public static class UserEntity {
        /**
         * Points as an integer string, or "" when the user has none.
         */
        private String integral;

        public String getIntegral() {
            return integral;
        }
    }

    /**
     * The dog profile, with every field a string, weight and birthday included, so number and date
     * handling is left to the caller. cate_name and min_img share their names with the breed entry
     * fields in DogItemInfo.
     */
    public static class DogEntity {
        private String dog_name;
        private String dog_sex;
        private String dog_birthday;
        private String cate_name;
        private String weight;
        private String brand_zh;
        private String type_name;
        private String birthplace;
        private String dog_family;
        private String studbook;
        private String dog_character;
        private String min_img;
        private String dog_bg;
        private String motion_bg;

        public String getDog_name() {
            return dog_name;
        }

        public String getDog_sex() {
            return dog_sex;
        }

        public String getDog_birthday() {
            return dog_birthday;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getWeight() {
            return weight;
        }

        public String getBrand_zh() {
            return brand_zh;
        }

        public String getType_name() {
            return type_name;
        }

        public String getBirthplace() {
            return birthplace;
        }

        public String getDog_family() {
            return dog_family;
        }

        public String getStudbook() {
            return studbook;
        }

        public String getDog_character() {
            return dog_character;
        }

        public String getMin_img() {
            return min_img;
        }

        public String getDog_bg() {
            return dog_bg;
        }

        public String getMotion_bg() {
            return motion_bg;
        }
    }
}
