/*
 * Displays channels as rows of a poster image with a title underneath, and opens the player for a
 * tapped poster. The list given to the constructor is kept by reference, so getItemCount and every
 * bind read whatever it holds at that moment. The context that builds the inflater is also the one
 * that later starts the player activity.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

public class ChannelAllItemAdapter extends RecyclerView.Adapter<ChannelAllItemAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    ArrayList<ChannelListItems> channelListItemsArrayList;
    Context context;

    public ChannelAllItemAdapter(ArrayList<ChannelListItems> channelListItemsArrayList, Context context) {
        this.channelListItemsArrayList = channelListItemsArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_channel_all_items_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Loads the channel image asynchronously. If the load fails, Picasso shows the notfound
        // drawable instead. Both callbacks are empty, so neither outcome needs any further
        // handling here.
        Picasso.with(context)
                .load(channelListItemsArrayList.get(position).getImage())
                .error(R.drawable.notfound)
                .into(holder.imgVodItem, new Callback() {
                    @Override
                    public void onSuccess() {


                    }

                    @Override
                    public void onError() {

                    }
                });
        holder.txtVodItem.setText(channelListItemsArrayList.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return channelListItemsArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgVodItem;
        TextView txtVodItem;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItem = itemView.findViewById(R.id.imgVodItem);
            txtVodItem = itemView.findViewById(R.id.txtVodItem);

            // The image is the only tap target. Taps on the title or elsewhere in the row do
            // nothing.
            imgVodItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {


            if (imgVodItem == view) {

                Intent intent = new Intent(context, ChannelDetailsPlayActivity.class);

                // getAdapterPosition reads the row's position at tap time rather than at bind
                // time, so the feed URL belongs to the channel the row currently shows.
                intent.putExtra("url", channelListItemsArrayList.get(getAdapterPosition()).getFeed_url());
                // The player always gets position 0 and source "channelList". Every channel tap in
                // these adapters that opens ChannelDetailsPlayActivity sends these same two
                // extras.
                intent.putExtra("position", 0);
                intent.putExtra("from", "channelList");

                context.startActivity(intent);
            }
        }
    }
}
