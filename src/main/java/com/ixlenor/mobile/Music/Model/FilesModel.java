/*
 * A mutable holder for one track, with a getter and a setter for each field.
 */
package com.ixlenor.mobile.Music.Model;

import java.util.List;

/**
 * One track of an album. playStatus marks the track that is playing.
 */
public class FilesModel {

    String id;
    String name;
    String url;
    /**
     * length is text, not a number, so any arithmetic on durations needs parsing first.
     */
    String length;
    String mime;
    /**
     * Stored by reference and null until set, so code that reads the artists must check for null.
     */
    List<ArtistModel> artistModelList;
    /**
     * Defaults to false. Setting it on one track does not clear it on others, so whoever marks a
     * new track must also unmark the old one.
     */
    boolean playStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLength() {
        return length;
    }

    public String getMime() {
        return mime;
    }

    public List<ArtistModel> getArtistModelList() {
        return artistModelList;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setArtistModelList(List<ArtistModel> artistModelList) {
        this.artistModelList = artistModelList;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }
}
