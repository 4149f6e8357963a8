/*
 * Supplies a two-page pager for a channel's detail screen: position 0 is a new OnShowFragment and
 * position 1 a new ScheduleFragment, titled from tabTitles. The constructor writes the channel
 * details and date lists into static fields, and those fragments read them directly rather than
 * receiving arguments. So an adapter must be constructed before either page builds its view.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixlenor.mobile.LiveTv.Fragments.OnShowFragment;
import com.ixlenor.mobile.LiveTv.Fragments.ScheduleFragment;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.LiveTv.Model.DateItemModel;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"On Now", "Schedule"};
    private Context context;
    /**
     * Static, so each new adapter replaces the lists that every reading fragment sees.
     */
    public static ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList;
    public static ArrayList<DateItemModel> dateItemModelArrayList;

    public ViewPagerAdapter(FragmentManager fm, Context context,
                            ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList,
                            ArrayList<DateItemModel> dateItemModelArrayList) {
        super(fm);
        this.context = context;
        this.channelDetailsItemModelArrayList = channelDetailsItemModelArrayList;
        this.dateItemModelArrayList = dateItemModelArrayList;
    }

    @Override
    public int getCount() {
        // The page count comes from tabTitles, giving 2, which keeps getItem and getPageTitle
        // within their handled positions.
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through to null.
        switch (position) {
            case 0:
                return new OnShowFragment();
            case 1:
                return new ScheduleFragment();
        }
        return null;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
