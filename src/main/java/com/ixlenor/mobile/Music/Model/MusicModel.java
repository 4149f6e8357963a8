/*
 * Holds one album's fields as its setters fill them; only id, name, cover, feed_url, the genre
 * list and the files list can be read back, while mrating, the two time stamps, filescount and the
 * artist and language lists are set but never read here. Getters hand back the stored strings and
 * list objects themselves, not copies.
 */
package com.ixlenor.mobile.Music.Model;

import java.util.List;

/**
 * One album with its tracks and the people and labels attached to it. The lists are stored as
 * passed and stay null until they are set.
 */
public class MusicModel {

    String id;
    String name;
    String mrating;
    String cover;
    /**
     * Both time stamps are kept as the text received; nothing in this class parses or compares
     * them.
     */
    String created_at;
    String updated_at;
    String feed_url;
    /**
     * Set on its own, apart from filesModelList; nothing here keeps the two in step, so the count
     * need not match the list's size.
     */
    int filescount;
    List<ArtistModel> artistModelList;
    List<GenreMusicModel> genreMusicModelList;
    List<LanguageMusicModel> languageMusicModelList;
    List<FilesModel> filesModelList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public List<GenreMusicModel> getGenreMusicModelList() {
        return genreMusicModelList;
    }

    /**
     * Returns the very list that was set, so a change made through it is seen by every holder of
     * this album.
     */
    public List<FilesModel> getFilesModelList() {
        return filesModelList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMrating(String mrating) {
        this.mrating = mrating;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setFilescount(int filescount) {
        this.filescount = filescount;
    }

    public void setArtistModelList(List<ArtistModel> artistModelList) {
        this.artistModelList = artistModelList;
    }

    public void setGenreMusicModelList(List<GenreMusicModel> genreMusicModelList) {
        this.genreMusicModelList = genreMusicModelList;
    }

    public void setLanguageMusicModelList(List<LanguageMusicModel> languageMusicModelList) {
        this.languageMusicModelList = languageMusicModelList;
    }

    public void setFilesModelList(List<FilesModel> filesModelList) {
        this.filesModelList = filesModelList;
    }
}
