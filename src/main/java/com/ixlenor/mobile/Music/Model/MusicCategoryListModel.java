/*
 * Holds id, title and feed_url through setters only; none of them can be read back from this
 * class.
 */
package com.ixlenor.mobile.Music.Model;

/**
 * One music category from the category list.
 */
public class MusicCategoryListModel {

    int id;
    String title;
    String feed_url;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }
}
