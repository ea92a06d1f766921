/*
 * Holds the sign-in response, reduced to its code and message read through getters.
 */
package com.example.haier.talkdog.category;

/**
 * 签到信息接口：只读取外层的 code 和 message
 */

public class SignInfo {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
