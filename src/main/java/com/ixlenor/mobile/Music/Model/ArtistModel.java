package com.ixlenor.mobile.Music.Model;

/**
 * An artist of an album or track.
 */
public class ArtistModel {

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
