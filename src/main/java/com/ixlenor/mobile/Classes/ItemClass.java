/*
 * A plain mutable holder with a getter and a setter for each field, except program_name, which has
 * only a setter; no setter checks its input.
 */
package com.ixlenor.mobile.Classes;

/**
 * A guide category (name, feed_url, categoryId) or one of its channels (id, name, image_url,
 * feed_url as the stream, vod_url, program_name).
 */
public class ItemClass {

    /**
     * Defaults to 0 until setId runs.
     */
    int id;
    String name;
    String feed_url;
    /**
     * Unlike the int id, categoryId is text, so comparing it needs equals rather than ==.
     */
    String categoryId;
    String image_url;
    String vod_url;
    String program_name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVod_url() {
        return vod_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setVod_url(String vod_url) {
        this.vod_url = vod_url;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }
}
