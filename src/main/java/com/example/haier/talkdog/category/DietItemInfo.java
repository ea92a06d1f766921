/*
 * Holds one diet list entry. Every field has a setter, and every field except id has a getter.
 * toString prints all six fields in declaration order.
 */
package com.example.haier.talkdog.category;

/**
 * 饮食列表中的一项
 */

public class DietItemInfo {
    /**
     * id can be set and shows in toString, but there is no getter to read it.
     */
    private String id;
    private String title;
    /**
     * Star rating, as the string the server sends.
     */
    private String rank;
    private String content;
    /**
     * Small image (list thumbnail) and large image (detail page).
     */
    private String sImg;
    private String lImg;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setsImg(String sImg) {
        this.sImg = sImg;
    }

    public void setlImg(String lImg) {
        this.lImg = lImg;
    }

    public String getTitle() {
        return title;
    }

    public String getRank() {
        return rank;
    }

    public String getContent() {
        return content;
    }

    public String getsImg() {
        return sImg;
    }

    public String getlImg() {
        return lImg;
    }

    /**
     * Each string is wrapped in single quotes, so a null title prints as title='null'.
     */
    @Override
    public String toString() {
        return "DietItemInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", rank='" + rank + '\'' +
                ", content='" + content + '\'' +
                ", sImg='" + sImg + '\'' +
                ", lImg='" + lImg + '\'' +
                '}';
    }
}
