package com.ixlenor.mobile.Vod.Model;

import java.io.Serializable;

/**
 * A genre of an item. An element of VodListItemModel's lists, so it is Serializable like it.
 */
public class GenreModel implements Serializable {

    String id;
    String name;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
