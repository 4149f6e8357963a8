/*
 * Carries one VOD title's details as plain fields: raw and display forms of year, end year and
 * length, rating text, cover, description, counts and type codes, and lists of actors, categories,
 * genres, directors and seasons. Every setter stores its argument unchanged and every getter
 * returns the stored value. No field is derived from another, and unset fields read as null or 0.
 */
package com.ixlenor.mobile.Vod.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances go through Java serialization, which also writes every
 * list; this succeeds only when each assigned list and its elements are serializable, otherwise
 * NotSerializableException is thrown.
 */
public class VodListItemModel implements Serializable {

    List<ActorsItemModel> actorsItemModelList;
    List<CategoryItemModel> categoryItemModelList;
    List<GenreModel> genreModelList;
    List<DirectorItemModel> directorItemModelList;
    /**
     * Kept apart from seasonscount; nothing here ties the count to this list's size, so a list of
     * three seasons with seasonscount never set still reads back a count of 0.
     */
    List<SeasonsModel> seasonsModelList;

    public List<SeasonsModel> getSeasonsModelList() {
        return seasonsModelList;
    }

    public void setSeasonsModelList(List<SeasonsModel> seasonsModelList) {
        this.seasonsModelList = seasonsModelList;
    }

    int seasonscount;

    public int getSeasonscount() {
        return seasonscount;
    }

    public void setSeasonscount(int seasonscount) {
        this.seasonscount = seasonscount;
    }

    /**
     * The display variants are separate strings from year, yearend and length; setting year leaves
     * yearDisplay unchanged, so each pair must be set on its own.
     */
    String yearDisplay, yearendDisplay, subtype, lengthDisplay, cover, comments, description, country, length, mrating, yearend, year, title, id;
    String feed_url;
    /**
     * Plain ints, so an unset episode count, level or type reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    int episodescount, level, type;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getYearend() {
        return yearend;
    }

    public String getMrating() {
        return mrating;
    }

    public String getLength() {
        return length;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getComments() {
        return comments;
    }

    public String getCover() {
        return cover;
    }

    public String getLengthDisplay() {
        return lengthDisplay;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getYearDisplay() {
        return yearDisplay;
    }

    public String getYearendDisplay() {
        return yearendDisplay;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getEpisodescount() {
        return episodescount;
    }

    /**
     * List getters return the stored reference, so changes made through it show in this object and
     * in any later serialization of it.
     */
    public List<DirectorItemModel> getDirectorItemModelList() {
        return directorItemModelList;
    }

    public List<ActorsItemModel> getActorsItemModelList() {
        return actorsItemModelList;
    }

    public List<CategoryItemModel> getCategoryItemModelList() {
        return categoryItemModelList;
    }

    public List<GenreModel> getGenreModelList() {
        return genreModelList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYearend(String yearend) {
        this.yearend = yearend;
    }

    public void setMrating(String mrating) {
        this.mrating = mrating;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLengthDisplay(String lengthDisplay) {
        this.lengthDisplay = lengthDisplay;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setYearDisplay(String yearDisplay) {
        this.yearDisplay = yearDisplay;
    }

    public void setYearendDisplay(String yearendDisplay) {
        this.yearendDisplay = yearendDisplay;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEpisodescount(int episodescount) {
        this.episodescount = episodescount;
    }

    /**
     * List setters keep the caller's list itself rather than a copy, and a null argument is stored
     * as given.
     */
    public void setDirectorItemModelList(List<DirectorItemModel> directorItemModelList) {
        this.directorItemModelList = directorItemModelList;
    }

    public void setActorsItemModelList(List<ActorsItemModel> actorsItemModelList) {
        this.actorsItemModelList = actorsItemModelList;
    }

    public void setCategoryItemModelList(List<CategoryItemModel> categoryItemModelList) {
        this.categoryItemModelList = categoryItemModelList;
    }

    public void setGenreModelList(List<GenreModel> genreModelList) {
        this.genreModelList = genreModelList;
    }
}
