/*
 * Holds one episode's fields as the setters fill them. The getters return the stored strings and
 * lists themselves, not copies, so whoever reads this episode shares those objects with its
 * season. seasonid and mrating can be set but are never read back here.
 */
package com.ixlenor.mobile.Vod.Model;

import java.io.Serializable;
import java.util.List;

/**
 * One episode of a season, with its people and its files. Serializable like the season that holds
 * it. The lists are stored as passed and stay null until they are set.
 */
public class EpisodesModel implements Serializable {

    String id;
    /**
     * Refers to the season as text; nothing checks that it matches the season that holds this
     * episode.
     */
    String seasonid;
    String name;
    /**
     * Year and length are kept as strings as received and are not checked for any format.
     */
    String year;
    String description;
    String mrating;
    String length;
    String cover;
    /**
     * Serializing this object also serializes these lists, so each list and each of its elements
     * has to be Serializable. The three element types are Serializable, but a List implementation
     * that is not would make serialization fail.
     */
    List<ActorsItemModel> actorsItemModelList;
    List<DirectorItemModel> directorItemModelList;
    List<FilesVodModel> filesVodModelList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }

    public String getDescription() {
        return description;
    }

    public String getLength() {
        return length;
    }

    public String getCover() {
        return cover;
    }

    public List<ActorsItemModel> getActorsItemModelList() {
        return actorsItemModelList;
    }

    public List<DirectorItemModel> getDirectorItemModelList() {
        return directorItemModelList;
    }

    /**
     * Each entry carries a url and a mime type that together say how that file is played.
     */
    public List<FilesVodModel> getFilesVodModelList() {
        return filesVodModelList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeasonid(String seasonid) {
        this.seasonid = seasonid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMrating(String mrating) {
        this.mrating = mrating;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setActorsItemModelList(List<ActorsItemModel> actorsItemModelList) {
        this.actorsItemModelList = actorsItemModelList;
    }

    public void setDirectorItemModelList(List<DirectorItemModel> directorItemModelList) {
        this.directorItemModelList = directorItemModelList;
    }

    public void setFilesVodModelList(List<FilesVodModel> filesVodModelList) {
        this.filesVodModelList = filesVodModelList;
    }
}
