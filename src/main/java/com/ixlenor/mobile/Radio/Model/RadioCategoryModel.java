/*
 * Holds one category's id, name and feed_url as the setters fill them; nothing here reads them
 * back.
 */
package com.ixlenor.mobile.Radio.Model;

/**
 * One radio category from the category list.
 */
public class RadioCategoryModel {

    String id;
    String name;
    String feed_url;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }
}
