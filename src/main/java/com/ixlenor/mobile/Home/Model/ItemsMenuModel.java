/*
 * Holds one home-menu entry as a title and a feed URL, which HomeFragment fills from the menu
 * JSON. It also holds a list of VodListItemModel that stays null until setListItemModelList is
 * called. Setters store the references they are given.
 */
package com.ixlenor.mobile.Home.Model;

import com.ixlenor.mobile.Vod.Model.VodListItemModel;

import java.util.List;

public class ItemsMenuModel {
    String title;
    String feed_url;
    List<VodListItemModel> listItemModelList;

    public List<VodListItemModel> getListItemModelList() {
        return listItemModelList;
    }

    public void setListItemModelList(List<VodListItemModel> listItemModelList) {
        this.listItemModelList = listItemModelList;
    }

    public String getTitle() {
        return title;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }
}
