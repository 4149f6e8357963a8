/*
 * Holds an id and a name that can be set but not read back.
 */
package com.ixlenor.mobile.Music.Model;

/**
 * A language of an album.
 */
public class LanguageMusicModel {

    String id;
    String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
