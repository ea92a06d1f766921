/*
 * Holds the diet page's header and footer texts and a url, each set through its own setter.
 */
package com.example.haier.talkdog.category;

/**
 * 饮食页面的提示：页头、页脚文字和链接
 */

public class DietRemindInfo {
    private String header;
    private String footer;
    private String url;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }
}
