/*
 * Builds a two-page pager in which each page is a new DvrDayByDayFragment, whatever the position,
 * with titles taken from tabTitles. Its constructor stores the given lists in this class's own
 * static fields. These are separate from the ViewPagerAdapter fields that the fragments read.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixlenor.mobile.LiveTv.Fragments.DvrDayByDayFragment;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.LiveTv.Model.DateItemModel;

import java.util.ArrayList;

public class ViewPagerDayByDateAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"On Now", "Schedule"};
    private Context context;
    /**
     * Shared by all instances, so the most recent constructor call decides their contents.
     */
    public static ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList;
    public static ArrayList<DateItemModel> dateItemModelArrayList;

    public ViewPagerDayByDateAdapter(FragmentManager fm, Context context,
                                     ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList,
                                     ArrayList<DateItemModel> dateItemModelArrayList) {
        super(fm);
        this.context = context;
        this.channelDetailsItemModelArrayList = channelDetailsItemModelArrayList;
        this.dateItemModelArrayList = dateItemModelArrayList;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored, so both pages get the same fragment type with no arguments.
        return new DvrDayByDayFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
