/*
 * Renders one row per ChannelList: the channel's name, an icon loaded by Picasso, and a horizontal
 * RecyclerView of that channel's programmes. The row's holder is cached in the view tag, so the
 * layout manager is attached once per inflated row, while a new InnerChannelNameAdapter is set on
 * every bind.
 */
package com.ixlenor.mobile.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.Classes.ChannelList;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

/**
 * ProgramGuideFragment's channel rows: the channel's icon and name, then its programmes in a
 * horizontal list. pos is the guide's category position.
 */
public class ChannelNameAdapter extends BaseAdapter {
    ArrayList<ChannelList> channelLists;
    Context context;
    int pos;
    private LayoutInflater mInflater;

    public ChannelNameAdapter(ArrayList<ChannelList> channelLists, Context context, int pos) {
        this.channelLists = channelLists;
        this.context = context;
        this.pos = pos;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return channelLists.size();
    }

    @Override
    public Object getItem(int position) {
        return channelLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_channel_name_adapter, parent, false);
            holder = new ViewHolder();
            holder.imgChannelIcon = convertView.findViewById(R.id.imgChannelIcon);
            holder.txtChannelName = convertView.findViewById(R.id.txtChannelName);
            holder.recyclerPrograms = convertView.findViewById(R.id.recyclerPrograms);
            // The layout manager is set only when the row is inflated. A recycled row keeps it,
            // and a RecyclerView without a layout manager lays out nothing.
            holder.recyclerPrograms.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChannelList channel = channelLists.get(position);
        holder.txtChannelName.setText(channel.getDisplayName());
        Picasso.with(context).load(channel.getIconSrc()).error(R.drawable.notfound).into(holder.imgChannelIcon);
        // A fresh inner adapter is needed on each bind because a recycled row may have shown
        // another channel; it also carries this channel's id for taps. The channel's programme
        // list must be set beforehand, since the inner adapter calls size() on it.
        holder.recyclerPrograms.setAdapter(new InnerChannelNameAdapter(channel.getProgrammList(), context, channel.getId()));
        return convertView;
    }

    static class ViewHolder {
        ImageView imgChannelIcon;
        TextView txtChannelName;
        RecyclerView recyclerPrograms;
    }
}
