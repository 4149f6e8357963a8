/*
 * Holds one category's fields as the setters fill them. Its id is an int, unlike the string ids of
 * the other models, and nothing here reads any field back.
 */
package com.ixlenor.mobile.Vod.Model;

/**
 * One on-demand category from the category list.
 */
public class VodCategoryListModel {

    int id;
    String level;
    String title;
    String feed_url;

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }
}
