/*
 * A mutable holder for a channel. Only id, title, feed_url and image have getters, while
 * description, number, mrating, dvrenabled and url are set but not read back through this class.
 */
package com.ixlenor.mobile.LiveTv.Model;

/**
 * One live TV channel. id is an int, so channels can be compared with ==.
 */
public class ChannelListItems {

    int id;
    String title;
    String description;
    String number;
    String mrating;
    /**
     * Defaults to false until setDvrenabled runs.
     */
    boolean dvrenabled;
    /**
     * feed_url and url are separate fields, each with its own setter.
     */
    String feed_url;
    String image;
    String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public String getImage() {
        return image;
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

    public void setNumber(String number) {
        this.number = number;
    }

    public void setMrating(String mrating) {
        this.mrating = mrating;
    }

    public void setDvrenabled(boolean dvrenabled) {
        this.dvrenabled = dvrenabled;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
