/*
 * Fills the On Now tab with the programme the player is showing. From the first channel in
 * ViewPagerAdapter's static list, it picks the programme at ChannelDetailsPlayActivity.position
 * and writes its title, start and stop times, and description into the views. It sets the
 * activity's static live-status button text from the programme's mode. It also wires a More/Less
 * button that expands and collapses the description.
 */
package com.ixlenor.mobile.LiveTv.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Adapter.ViewPagerAdapter;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

import java.util.ArrayList;

public class OnShowFragment extends Fragment {

    /**
     * Contract for the host activity. onCreateView casts getActivity() to it, so a host that does
     * not implement it throws ClassCastException.
     */
    public interface AdapterCallback{
        void onMethodCallback();}

    private AdapterCallback mAdapterCallback;

    Button buttonMore;
    ExpandableTextView expandableDescription;

    TextView txtChannelName, txtProgramName, txtStartTime, txtEndTime;


    ArrayList<ChannelDetailsItemModel> channelDetailsItemModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_on_show_fragment, null);
        // The cast happens before any view is used, so a host activity of the wrong type fails at
        // once.
        mAdapterCallback = (AdapterCallback) getActivity();
        buttonMore = v.findViewById(R.id.buttonMore);
        expandableDescription = v.findViewById(R.id.expandableDescription);

        txtChannelName = v.findViewById(R.id.txtChannelName);
        txtProgramName = v.findViewById(R.id.txtProgramName);
        txtStartTime = v.findViewById(R.id.txtStartTime);
        txtEndTime = v.findViewById(R.id.txtEndTime);

        channelDetailsItemModel = new ArrayList<>();

        // The same list object as the adapter's static field, so it reflects whatever the last
        // ViewPagerAdapter constructor stored, and a null there would throw on size().
        channelDetailsItemModel = ViewPagerAdapter.channelDetailsItemModelArrayList;
        // With no channels the text views keep their layout defaults, but the More button setup
        // below still runs.
        if(channelDetailsItemModel.size() != 0) {
            txtChannelName.setText(channelDetailsItemModel.get(0).getTitle());
            // ChannelDetailsPlayActivity.position must be a valid index into the first channel's
            // programme list, or get throws.
            txtProgramName.setText(channelDetailsItemModel.get(0).getProgramItemModelList().get(ChannelDetailsPlayActivity.position).getTitle());
            // Start and stop are turned into strings before Utilities.convertToBoxTime formats
            // them for display.
            txtStartTime.setText(Utilities.convertToBoxTime(String.valueOf(channelDetailsItemModel.get(0).getProgramItemModelList().get(ChannelDetailsPlayActivity.position).getStart())));
            txtEndTime.setText(Utilities.convertToBoxTime(String.valueOf(channelDetailsItemModel.get(0).getProgramItemModelList().get(ChannelDetailsPlayActivity.position).getStop())));
            expandableDescription.setText(channelDetailsItemModel.get(0).getProgramItemModelList().get(ChannelDetailsPlayActivity.position).getDescription());
            // The mode decides the button text. For example, live gives Live and dvr gives Go To
            // Live, compared ignoring case. Any other mode leaves the text unchanged.
            if (channelDetailsItemModel.get(0).getProgramItemModelList().get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("live")) {
                // Writes to a static button on the activity, so that activity must have set it
                // before this tab builds its view.
                ChannelDetailsPlayActivity.btnLiveStatus.setText("Live");
            } else if (channelDetailsItemModel.get(0).getProgramItemModelList().get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("dvr")) {
                ChannelDetailsPlayActivity.btnLiveStatus.setText("Go To Live");
            }
        }
        // The More button shows only when the description spans six or more lines, counted once
        // the text is laid out.
        expandableDescription.post(() -> {
            if (expandableDescription.getLineCount() < 6) {
                buttonMore.setVisibility(View.GONE);
            } else {
                buttonMore.setVisibility(View.VISIBLE);
            }
        });

        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the view's own expanded state, and after each click the label
                // names the opposite action.
                if (expandableDescription.isExpanded()) {
                    expandableDescription.collapse();
                    buttonMore.setText(getString(R.string.More));
                } else {
                    expandableDescription.expand();
                    buttonMore.setText(getString(R.string.Less));
                }
            }
        });

        return v;
    }
}
