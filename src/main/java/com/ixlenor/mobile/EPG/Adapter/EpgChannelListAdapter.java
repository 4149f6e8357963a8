/*
 * RecyclerView adapter that shows one logo per ChannelListItems entry. onBindViewHolder only loads
 * the image, while each ViewHolder registers its own click listener once. A tap opens
 * ChannelDetailsPlayActivity with that channel's feed URL, position 0 and from "channelList". The
 * list is held by reference, so changes made by the caller appear only after a notify call.
 */
package com.ixlenor.mobile.EPG.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

public class EpgChannelListAdapter extends RecyclerView.Adapter<EpgChannelListAdapter.ViewHolder> {
    ArrayList<ChannelListItems> channelListItemsArrayList;
    Context context;
    private LayoutInflater mInflater;

    public EpgChannelListAdapter(ArrayList<ChannelListItems> channelListItemsArrayList, Context context) {
        this.channelListItemsArrayList = channelListItemsArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.layout_epg_channel_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A failed load leaves the notfound drawable in the recycled image view. Both callbacks
        // are empty.
        Picasso.with(context).load(channelListItemsArrayList.get(position).getImage()).error(R.drawable.notfound).into(holder.imgVodItem, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return channelListItemsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgVodItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgVodItem = itemView.findViewById(R.id.imgVodItem);

            // The listener is set once per holder rather than on each bind, so the position is
            // read when the tap happens.
            imgVodItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (imgVodItem == v) {
                Intent i = new Intent(context, ChannelDetailsPlayActivity.class);
                // getAdapterPosition picks the item the holder currently shows, not the one it was
                // created for.
                i.putExtra("url", channelListItemsArrayList.get(getAdapterPosition()).getFeed_url());
                // No startTime extra is added here, unlike the program popup.
                i.putExtra("position", 0);
                i.putExtra("from", "channelList");
                context.startActivity(i);
            }

        }
    }
}
