/*
 * A mutable holder for a channel's details, with a getter and a setter for each of its seven
 * fields; callers fill it field by field.
 */
package com.ixlenor.mobile.LiveTv.Model;

import java.util.List;

/**
 * One channel with its programmes. The programme list is stored as passed and stays null until it
 * is set.
 */
public class ChannelDetailsItemModel {

    int id;
    String title;
    String description;
    /**
     * number and mrating are kept as text, so channel numbers sort as strings: "10" comes before
     * "9" unless parsed.
     */
    String number;
    String mrating;
    String image;
    /**
     * Stored by reference, so changes made through the caller's list or through the getter's
     * return value are seen by both.
     */
    List<ProgramItemModel> programItemModelList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNumber() {
        return number;
    }

    public String getMrating() {
        return mrating;
    }

    public String getImage() {
        return image;
    }

    public List<ProgramItemModel> getProgramItemModelList() {
        return programItemModelList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setMrating(String mrating) {
        this.mrating = mrating;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProgramItemModelList(List<ProgramItemModel> programItemModelList) {
        this.programItemModelList = programItemModelList;
    }
}
