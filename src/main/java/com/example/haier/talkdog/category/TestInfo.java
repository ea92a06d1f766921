/*
 * Persisted row pairing a data string with a jieguo string, both read and written through plain
 * accessors.
 */
package com.example.haier.talkdog.category;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * LiteUtilsdemo 的测试记录
 */

public class TestInfo {

    /**
     * Filled in by the database on insert, and there is no getter for it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    private String data;
    private String jieguo;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getJieguo() {
        return jieguo;
    }

    public void setJieguo(String jieguo) {
        this.jieguo = jieguo;
    }
}
