/*
 * Turns a list of ItemClass entries into grid tiles, each showing the entry's name and an image
 * that Picasso loads from its image_url. A ViewHolder stored as the tile's tag keeps both view
 * references, so recycled tiles skip the lookups.
 */
package com.ixlenor.mobile.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.Classes.ItemClass;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

/**
 * Channel tiles (logo and name) for the channel grid of MainActivityFinger's PlaceholderFragment.
 */
public class ChannelGridAdapter extends BaseAdapter {
    /**
     * Held by reference, so the grid shows changes the caller makes to this list once
     * notifyDataSetChanged is called.
     */
    ArrayList<ItemClass> channellist;
    Context context;
    private LayoutInflater mInflater;

    public ChannelGridAdapter(ArrayList<ItemClass> channellist, Context context) {
        this.channellist = channellist;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return channellist.size();
    }

    @Override
    public Object getItem(int position) {
        return channellist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled tile is offered; otherwise the cached holder comes back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_channel_grid_adapter, parent, false);
            holder = new ViewHolder();
            holder.imgChannelIcon = convertView.findViewById(R.id.imgChannelIcon);
            holder.txtChannelName = convertView.findViewById(R.id.txtChannelName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtChannelName.setText(channellist.get(position).getName());
        // A failed load shows the notfound drawable, and loading into a reused ImageView replaces
        // its earlier request.
        Picasso.with(context).load(channellist.get(position).getImage_url())
                .error(R.drawable.notfound).into(holder.imgChannelIcon);
        return convertView;
    }

    static class ViewHolder {
        ImageView imgChannelIcon;
        TextView txtChannelName;
    }
}
