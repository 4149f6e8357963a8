package com.ixlenor.mobile.Vod.Model;

import java.io.Serializable;
import java.util.List;

/**
 * One season of a series, with its episodes. An element of VodListItemModel's lists, so it is
 * Serializable like it. The episode list is stored as passed and stays null until it is set.
 */
public class SeasonsModel implements Serializable {

    String id;
    String videoid;
    String name;
    String description;
    String cover;
    List<EpisodesModel> episodesModelList;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public List<EpisodesModel> getEpisodesModelList() {
        return episodesModelList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisodesModelList(List<EpisodesModel> episodesModelList) {
        this.episodesModelList = episodesModelList;
    }
}
