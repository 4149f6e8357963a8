package com.ixlenor.mobile.LiveTv.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlenor.mobile.LiveTv.Adapter.ViewPagerAdapter;
import com.ixlenor.mobile.LiveTv.Model.DateItemModel;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

/**
 * "Schedule" tab. Left and right arrows step through ViewPagerAdapter's date list, and dateIndex is the
 * index of the date shown.
 */
public class ScheduleFragment extends Fragment {
    ImageView imgRight, imgLeft;
    LinearLayout linearLayout;
    TextView txtDate;
    ArrayList<DateItemModel> dateItemModelArrayList;

    int dateIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_schedule_fragment, null);
        imgRight = view.findViewById(R.id.imgRight);
        imgLeft = view.findViewById(R.id.imgLeft);
        txtDate = view.findViewById(R.id.txtDate);
        linearLayout = view.findViewById(R.id.linearLayout);

        dateItemModelArrayList = ViewPagerAdapter.dateItemModelArrayList;
        DvrDayByDayFragment dvrDayByDayFragment = new DvrDayByDayFragment();
        // Puts a DvrDayByDayFragment into linearLayout. Its list is what
        // DvrDayByDayFragment.newInstance fills when a date is chosen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.linearLayout, dvrDayByDayFragment).commit();
        if (dateItemModelArrayList.size() != 0) {
            // Starts at the last date; for example, five dates give dateIndex = 4.
            dateIndex = dateItemModelArrayList.size() - 1;
            txtDate.setText(dateItemModelArrayList.get(dateIndex).getDate());

        }
        // With zero or one date there is nothing to step through, so both arrows are hidden.
        if (dateItemModelArrayList.size() == 1 || dateItemModelArrayList.size() == 0) {
            imgLeft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        }

        // Step back one day and then forward again once laid out, so the list loads for the shown date
        imgLeft.post(new Runnable() {
            @Override
            public void run() {
                imgLeft.performClick();
                if (dateItemModelArrayList.size() != 0) {
                    // The right click is posted from inside the left one, so it runs after it.
                    // With one date, the left click finds dateIndex = 0 and loads that date directly.
                    imgRight.post(new Runnable() {
                        @Override
                        public void run() {
                            imgRight.performClick();
                        }
                    });
                }
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 there is no earlier day. The arrow hides on this extra click, not on
                // the step that reached 0.
                if (dateIndex != 0) {
                    Log.d("check", "check 01 " + dateIndex);
                    imgRight.setVisibility(View.VISIBLE);
                    dateIndex = dateIndex - 1;
                    DvrDayByDayFragment.newInstance(dateItemModelArrayList.get(dateIndex).getDate());
                    txtDate.setText(dateItemModelArrayList.get(dateIndex).getDate());
                } else {
                    Log.d("check", "check 02 " + dateIndex);
                    imgLeft.setVisibility(View.GONE);
                    // Only a single-date list loads its date from this branch.
                    if (dateItemModelArrayList.size() == 1) {
                        DvrDayByDayFragment.newInstance(dateItemModelArrayList.get(0).getDate());
                    }
                }

            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check", "check 03 " + dateIndex);
                // Moves forward unless dateIndex is already the last index. As on the left, the arrow
                // hides on the click after the last step.
                if ((dateItemModelArrayList.size() - 1) != dateIndex) {
                    Log.d("check", "check 04 " + dateIndex);
                    imgLeft.setVisibility(View.VISIBLE);
                    dateIndex = dateIndex + 1;
                    DvrDayByDayFragment.newInstance(dateItemModelArrayList.get(dateIndex).getDate());
                    txtDate.setText(dateItemModelArrayList.get(dateIndex).getDate());
                } else {
                    Log.d("check", "check 05 " + dateIndex);
                    imgRight.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }
}
