package com.ixlenor.mobile.Vod.Model;

import java.io.Serializable;

/**
 * An actor of an item or episode. An element of VodListItemModel's lists, so it is Serializable
 * like it.
 */
public class ActorsItemModel implements Serializable {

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
