package com.ixlenor.mobile.Vod.Model;

import java.io.Serializable;

/**
 * A category an item belongs to. An element of VodListItemModel's lists, so it is Serializable
 * like it.
 */
public class CategoryItemModel implements Serializable {

    String id;
    String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
