/*
 * Holds an id and a name set through setters; only the name can be read back.
 */
package com.ixlenor.mobile.Music.Model;

/**
 * A genre of an album.
 */
public class GenreMusicModel {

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
