/*
 * Holds a list of ChannelDetailsItemModel behind a getter and setter; the field stays null until
 * set, and the getter returns the stored reference itself.
 */
package com.ixlenor.mobile.EPG.Model;

import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;

import java.util.List;

public class EpgItemsModel {


    List<ChannelDetailsItemModel> channelDetailsItemModelList;

    public List<ChannelDetailsItemModel> getChannelDetailsItemModelList() {
        return channelDetailsItemModelList;
    }

    public void setChannelDetailsItemModelList(List<ChannelDetailsItemModel> channelDetailsItemModelList) {
        this.channelDetailsItemModelList = channelDetailsItemModelList;
    }
}
