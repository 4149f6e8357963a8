package com.ixlenor.mobile.Music.Model;

/**
 * One album tile of a music list; feed_url leads to the album's details.
 */
public class MusicListItemModel {

    String id;
    String title;
    String feed_url;
    String cover;

    public String getTitle() {
        return title;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public String getCover() {
        return cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
