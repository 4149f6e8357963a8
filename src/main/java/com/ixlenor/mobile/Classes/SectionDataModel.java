/*
 * A write-only holder: it has setters for the header title, header id and item list, but no
 * getters.
 */
package com.ixlenor.mobile.Classes;

import java.util.ArrayList;

/**
 * One guide channel as a titled section of programme items.
 */
public class SectionDataModel {

    String headerTitle;
    String headerID;
    ArrayList<SingleItemModel> allItemInSection;

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setHeaderID(String headerID) {
        this.headerID = headerID;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show here.
     */
    public void setAllItemInSection(ArrayList<SingleItemModel> allItemInSection) {
        this.allItemInSection = allItemInSection;
    }
}
