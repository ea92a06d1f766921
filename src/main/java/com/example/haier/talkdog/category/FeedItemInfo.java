/*
 * Describes a single feed entry with eight string fields: id, title, content, two image values, a
 * link, a show flag and an order value. Unlike the reply classes it has no code or message wrapper
 * and is not Serializable. Setters only assign, and getters return null until a value is set.
 */
package com.example.haier.talkdog.category;

/**
 * Feeds 商品列表接口
 */

public class FeedItemInfo {

    private String feed_id;
    private String title;
    private String feed_content;
    private String min_img;
    private String max_img;
    private String feed_url;
    private String is_show;
    private String orders;

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeed_content(String feed_content) {
        this.feed_content = feed_content;
    }

    public void setMin_img(String min_img) {
        this.min_img = min_img;
    }

    public void setMax_img(String max_img) {
        this.max_img = max_img;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getTitle() {
        return title;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public String getMin_img() {
        return min_img;
    }

    public String getMax_img() {
        return max_img;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public String getIs_show() {
        return is_show;
    }

    /**
     * Order comes back as text, so "10" sorts before "9" in a string comparison; parse it before
     * ordering.
     */
    public String getOrders() {
        return orders;
    }
}
