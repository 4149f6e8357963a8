/*
 * Shows channels as cards with an icon and a title inside a horizontal strip, and starts the
 * player when a card is tapped. The list is held by reference, and the inflater is created once in
 * the constructor from the given context. This adapter serves every category after the first in
 * ChannelCategoryItemAdapter.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {
    List<ChannelListItems> channelListItemsArrayList;
    Context context;
    private LayoutInflater mInflater;

    int corner = 10;

    public ChannelListAdapter(List<ChannelListItems> channelListItemsArrayList, Context context) {
        this.channelListItemsArrayList = channelListItemsArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_live_tv_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Loads the channel icon asynchronously, falling back to the notfound drawable when the
        // load fails. The empty callbacks mean success and failure need no extra work.
        Picasso.with(context)
                .load(channelListItemsArrayList.get(position).getImage())
                .error(R.drawable.notfound)
                .into(holder.imgVodItemIcon, new Callback() {
                    @Override
                    public void onSuccess() {


                    }

                    @Override
                    public void onError() {

                    }
                });
        // The title is set on every bind, so a recycled card always shows the name of its current
        // channel.
        holder.txtVodItemName.setText(channelListItemsArrayList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return channelListItemsArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgVodItemIcon;
        TextView txtVodItemName;
        CardView cardViewChannelItem;


        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItemIcon = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = itemView.findViewById(R.id.txtVodItemName);
            cardViewChannelItem = itemView.findViewById(R.id.cardViewChannelItem);
            // The whole card is the tap target, so both the icon and the title start the player.
            cardViewChannelItem.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            if (cardViewChannelItem == v) {

                Intent intent = new Intent(context, ChannelDetailsPlayActivity.class);

                // The feed URL comes from the row's position at tap time. The player gets the same
                // position 0 and "channelList" extras as the other channel lists.
                intent.putExtra("url", channelListItemsArrayList.get(getAdapterPosition()).getFeed_url());
                intent.putExtra("position", 0);
                intent.putExtra("from", "channelList");

                context.startActivity(intent);

            }
        }
    }
}
