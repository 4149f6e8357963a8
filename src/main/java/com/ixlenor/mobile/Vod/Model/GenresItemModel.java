/*
 * Holds one genre of a VOD category as plain string fields (id, owning category id, title, feed
 * URL) plus a list of titles.
 */
package com.ixlenor.mobile.Vod.Model;

import java.util.List;

public class GenresItemModel {

    String id;
    String categoryid;
    String title;
    String feed_url;
    /**
     * Getter and setter pass the same list reference through; the field is null until it is set.
     */
    List<VodListItemModel> vodListItemModelList;

    public List<VodListItemModel> getVodListItemModelList() {
        return vodListItemModelList;
    }

    public void setVodListItemModelList(List<VodListItemModel> vodListItemModelList) {
        this.vodListItemModelList = vodListItemModelList;
    }

    public String getId() {
        return id;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getTitle() {
        return title;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }
}
