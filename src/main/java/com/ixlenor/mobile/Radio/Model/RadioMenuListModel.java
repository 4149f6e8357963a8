/*
 * Holds one radio menu list: a title, a feed URL and two separate item lists, one of
 * VodListItemModel and one of RadioItemListModel, each read and replaced through a getter and
 * setter pair.
 */
package com.ixlenor.mobile.Radio.Model;

import com.ixlenor.mobile.Vod.Model.VodListItemModel;

import java.util.List;

public class RadioMenuListModel {

    List<VodListItemModel> listItemModelList;
    String title;
    String feed_url;
    List<RadioItemListModel> radioItemListModelArrayList;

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

    public List<RadioItemListModel> getRadioItemListModelArrayList() {
        return radioItemListModelArrayList;
    }

    /**
     * Stores the list reference it is given, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setRadioItemListModelArrayList(List<RadioItemListModel> radioItemListModelArrayList) {
        this.radioItemListModelArrayList = radioItemListModelArrayList;
    }
}
