/*
 * Adds a result string, a data string and a one-byte mood value to the time and date fields of
 * TestMdoel.
 */
package com.example.haier.talkdog.category;

public class TranslationInfo extends TestMdoel {
    private String result;
    private String data;
    /**
     * mood is a signed byte holding -128 to 127; an int above 127 cast to byte on the way in wraps
     * around, for example 200 becomes -56.
     */
    private byte mood;

    public TranslationInfo(int hour,int minute,int year,int month,int day, String result, String data,byte mood) {
        super(hour,minute,year,month,day);
        this.result = result;
        this.data = data;
        this.mood = mood;
    }
    public TranslationInfo() {
    }

    public byte getMood() {
        return mood;
    }

    public void setMood(byte mood) {
        this.mood = mood;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
