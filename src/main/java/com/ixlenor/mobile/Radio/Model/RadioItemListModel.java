/*
 * Holds one station's fields as the setters fill them. Only title, url and cover can be read back,
 * and these are what the details screen shows as the name, loads as the artwork and plays as the
 * stream.
 */
package com.ixlenor.mobile.Radio.Model;

import com.ixlenor.mobile.Vod.Model.CategoryItemModel;

import java.util.List;

/**
 * One radio station; url is the stream to play. The category list is stored as passed and stays
 * null until it is set.
 */
public class RadioItemListModel {

    String id;
    String title;
    String description;
    String url;
    /**
     * Kept as text, like the other fields; nothing here parses it as a number.
     */
    String number;
    String mrating;
    String cover;
    String feed_url;
    /**
     * Uses the on-demand category type, so stations and video items share one category model.
     */
    List<CategoryItemModel> categoryItemModelList;

    public String getTitle() {
        return title;
    }

    /**
     * The details screen runs this through Uri.parse and picks the media source from its path.
     */
    public String getUrl() {
        return url;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setMrating(String mrating) {
        this.mrating = mrating;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setCategoryItemModelList(List<CategoryItemModel> categoryItemModelList) {
        this.categoryItemModelList = categoryItemModelList;
    }
}
