package com.ixlenor.mobile.Home.Model;

import java.util.List;

/**
 * One section of the app menu: its type (livetv, vod, music or radio), title and items. The list
 * is stored as passed and stays null until it is set.
 */
public class MenuItemModel {

    String type;
    String title;
    List<ItemsMenuModel> itemsMenuModelList;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<ItemsMenuModel> getItemsMenuModelList() {
        return itemsMenuModelList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemsMenuModelList(List<ItemsMenuModel> itemsMenuModelList) {
        this.itemsMenuModelList = itemsMenuModelList;
    }
}
