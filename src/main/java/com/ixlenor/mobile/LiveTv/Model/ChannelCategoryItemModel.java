/*
 * A mostly write-only holder: only id and title have getters, while description, feed_url and
 * image can be set but not read back.
 */
package com.ixlenor.mobile.LiveTv.Model;

/**
 * One live TV category; its int id goes into the guide's category URLs.
 */
public class ChannelCategoryItemModel {

    /**
     * Stays 0 until setId runs, so a category URL built before then would carry 0.
     */
    int id;
    String title;
    String description;
    String feed_url;
    String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
