/*
 * Shows one day's programmes in a list. onCreateView stores the list view and the activity in
 * static fields. newInstance later keeps only those programmes of the first channel in
 * ViewPagerAdapter whose start converts to the given day string, and binds them to that stored
 * list. Because the list is static, newInstance fills whichever instance last created its view,
 * and it needs some onCreateView to have run first.
 */
package com.ixlenor.mobile.LiveTv.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenor.mobile.LiveTv.Adapter.ScheduleProgramAdapter;
import com.ixlenor.mobile.LiveTv.Adapter.ViewPagerAdapter;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

import java.util.ArrayList;

public class DvrDayByDayFragment extends Fragment {

    /**
     * Static and shared across instances: onCreateView sets it and newInstance binds data to it.
     */
    static RecyclerView recyclerViewProgramList;
    private static String KEY_MESSAGE = "message";
    /**
     * Taken from getActivity() in onCreateView and passed to the adapter and layout manager in
     * newInstance.
     */
    static Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_dvr_daybyday_fragment, null);
        recyclerViewProgramList = v.findViewById(R.id.recyclerViewProgramList);
        context = getActivity();

        return v;
    }


    public static Fragment newInstance(String day) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, day);
        Fragment fragment = new DvrDayByDayFragment();
        fragment.setArguments(args);
        Log.d("newInstance", "newInstance " + day);

        ArrayList<ProgramItemModel> programItemModelArrayList = new ArrayList<>();
        // Only the first channel's programmes are scanned, and an empty channel list makes get(0)
        // throw.
        for (int j = 0; j < ViewPagerAdapter.channelDetailsItemModelArrayList.get(0).getProgramItemModelList().size(); j++) {
            ProgramItemModel programItemModel = new ProgramItemModel();
            // The start value is turned into a string and converted with
            // Utilities.convertToBoxDate. A case-insensitive match against day keeps the
            // programme.
            if (Utilities.convertToBoxDate(String.valueOf(ViewPagerAdapter.channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(j).getStart())).equalsIgnoreCase(day)) {
                programItemModelArrayList.add(ViewPagerAdapter.channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(j));
            }

        }

        ScheduleProgramAdapter scheduleProgramAdapter = new ScheduleProgramAdapter(context, programItemModelArrayList, day);
        recyclerViewProgramList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerViewProgramList.setHasFixedSize(true);
        // Replaces any adapter from an earlier call, so the list shows only the latest day asked
        // for.
        recyclerViewProgramList.setAdapter(scheduleProgramAdapter);
        scheduleProgramAdapter.notifyDataSetChanged();
        return fragment;
    }

}
