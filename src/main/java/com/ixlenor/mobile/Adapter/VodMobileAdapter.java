/*
 * Turns ChannelListItems into grid cells showing the channel name, the programme name and an image
 * loaded by Picasso, with the cell background marking the item flagged as playing. Cells are
 * recycled through a ViewHolder kept in the tag, so each bind must reset every piece of state the
 * previous item may have set.
 */
package com.ixlenor.mobile.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.Classes.ChannelListClass;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

/**
 * VideoPlayerMobile's grid of related items. The item marked playing gets another background.
 */
public class VodMobileAdapter extends BaseAdapter {
    ArrayList<ChannelListClass> arrayList;
    Context context;
    private LayoutInflater mInflater;

    public VodMobileAdapter(ArrayList<ChannelListClass> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_vod_mobile_adapter, parent, false);
            holder = new ViewHolder();
            holder.linearVodItem = convertView.findViewById(R.id.linearVodItem);
            holder.imgVodItem = convertView.findViewById(R.id.imgVodItem);
            holder.txtVodName = convertView.findViewById(R.id.txtVodName);
            holder.txtVodProgramName = convertView.findViewById(R.id.txtVodProgramName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChannelListClass item = arrayList.get(position);
        holder.txtVodName.setText(item.getChannel_name());
        holder.txtVodProgramName.setText(item.getProgram_name());
        // A failed image load falls back to the notfound drawable.
        Picasso.with(context).load(item.getImage_url()).error(R.drawable.notfound).into(holder.imgVodItem);
        // Both branches set the background, because a recycled cell that was gray for the playing
        // item would otherwise stay gray. With item 2 playing, a cell reused from position 2 for
        // position 5 is reset to transparent.
        if (item.isPlaying()) {
            // The gray is R.color.gray, resolved through the context's resources.
            holder.linearVodItem.setBackgroundColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.linearVodItem.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout linearVodItem;
        ImageView imgVodItem;
        TextView txtVodName, txtVodProgramName;
    }
}
