/*
 * Adapter for the EPG grid. Each EpgItemsModel row holds one channel's ChannelDetailsItemModel
 * list, shown in a nested horizontal RecyclerView through EpgProgramNameListAdapter. Every bind
 * builds a new layout manager and a new inner adapter over that row's list. The Activity passed in
 * is forwarded to each inner adapter.
 */
package com.ixlenor.mobile.EPG.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenor.mobile.EPG.Model.EpgItemsModel;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class EpgProgramListAdapter extends RecyclerView.Adapter<EpgProgramListAdapter.ViewHolder> {
    ArrayList<EpgItemsModel> epgItemsModelArrayList;
    Context context;
    private LayoutInflater mInflater;
    List<String> list;
    Activity activity;

    /**
     * The outer list and the string list are kept by reference, not copied.
     */
    public EpgProgramListAdapter(ArrayList<EpgItemsModel> epgItemsModelArrayList, Context context, List<String> list, Activity activity) {
        this.epgItemsModelArrayList = epgItemsModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;

        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_epg_program_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // get(0) is the row's channel: each row wraps exactly one channel (see EpgActivity), so it
        // is there even when the channel has no programs.
        Log.d("program channel", "program channel title "+ epgItemsModelArrayList.get(position).getChannelDetailsItemModelList().get(0).getTitle());

        // A fresh manager on each bind means a recycled row does not keep the previous row's
        // horizontal scroll position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerViewProgramList.setLayoutManager(linearLayoutManager);

        List<ChannelDetailsItemModel> channelDetailsItemModels = epgItemsModelArrayList.get(position).getChannelDetailsItemModelList();
        // The inner adapter wraps the row's list directly, so the row shows that list's contents
        // at the time it is bound.
        EpgProgramNameListAdapter epgProgramNameListAdapter = new EpgProgramNameListAdapter(channelDetailsItemModels, context, activity);
        holder.recyclerViewProgramList.setAdapter(epgProgramNameListAdapter);
        // Tells the inner RecyclerView that its own size does not change when the adapter's
        // contents change, so content updates don't force a relayout of the view itself.
        holder.recyclerViewProgramList.setHasFixedSize(true);
        epgProgramNameListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the log line is written many times during scrolling
        // and layout.
        Log.d("getItemCount", "getItemCount size " + epgItemsModelArrayList.size());
        return epgItemsModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView recyclerViewProgramList;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the nested list is looked up. Taps on programs are handled by the inner
            // adapter, not by this holder.
            recyclerViewProgramList = itemView.findViewById(R.id.recyclerViewProgramList);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
