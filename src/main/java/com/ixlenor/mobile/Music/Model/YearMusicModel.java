package com.ixlenor.mobile.Music.Model;

/**
 * A year of an album.
 */
public class YearMusicModel {

    String id;
    String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
