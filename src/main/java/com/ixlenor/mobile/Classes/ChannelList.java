package com.ixlenor.mobile.Classes;

import java.util.List;

/**
 * One channel of the programme guide with its programmes. The programme list is stored as passed
 * and stays null until it is set.
 */
public class ChannelList {

    int id;
    String displayName;
    String url;
    String iconSrc;
    List<ProgramList> programmList;

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconSrc() {
        return iconSrc;
    }

    public List<ProgramList> getProgrammList() {
        return programmList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }

    public void setProgrammList(List<ProgramList> programmList) {
        this.programmList = programmList;
    }
}
