package com.ixlenor.mobile.EPG.Adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenor.mobile.R;

import java.util.List;

/**
 * The time ruler above the guide grid: one cell per half-hour label. Each cell is 30 minutes
 * times the same dp-per-minute factor EpgProgramNameListAdapter uses for programmes, so the
 * labels line up with the grid.
 */
public class TimingHorizontalAdapter extends RecyclerView.Adapter<TimingHorizontalAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    List<String> list;
    Context context;

    public TimingHorizontalAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_timing_horizontal_adapter, parent, false);
        return new ViewHolder(view);
    }

    // dp per minute: 6 for extra large, 5 for large, 4 for normal, 3 for small or unknown screens
    private int getFactor() {
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 6;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return 5;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 4;
            default:
                return 3;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtTiming.setText(list.get(position));
        ViewGroup.LayoutParams layoutParams = holder.txtTiming.getLayoutParams();
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30 * getFactor(), context.getResources().getDisplayMetrics());
        holder.txtTiming.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTiming;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTiming = itemView.findViewById(R.id.txtTiming);
        }
    }
}
