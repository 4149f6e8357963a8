/*
 * Shows a horizontal strip of round channel icons followed by one extra "more channels" tile that
 * opens the full channel list. The adapter reports one more row than the list holds, and that
 * final position is rendered and handled apart from the rest. A tap on an icon starts the player
 * with that channel's feed, while a tap on the final tile's card opens the all-channels screen.
 * The inflater is fetched from the context's system service each time a view is created.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.LiveTv.Activities.ChannelAllItemActivity;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

import java.util.List;

public class ChannelAllItemsAdapter extends RecyclerView.Adapter<ChannelAllItemsAdapter.ViewHolder> {


    /**
     * Channel rows map one-to-one to indices of this list. Index arrayList.size() does not exist
     * in the list and stands for the "more" tile.
     */
    List<ChannelListItems> arrayList;
    Context context;
    private LayoutInflater mInflater;

    public ChannelAllItemsAdapter(List<ChannelListItems> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ChannelAllItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_all_channel_items_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelAllItemsAdapter.ViewHolder holder, int position) {


        Log.d("onBindViewHolder", "onBindViewHolder size " + arrayList.size());

        // The extra last item is the "more channels" tile
        if (position == arrayList.size()) {

            holder.txtMoreChannels.setVisibility(View.VISIBLE);
            holder.imgChannelIcon.setVisibility(View.GONE);
            // Row views are recycled, so each branch sets text visibility, icon visibility and
            // card colour. Otherwise a view reused from the other kind of row would keep its old
            // look.
            holder.cardViewChannelItem.setCardBackgroundColor(context.getResources().getColor(R.color.material_deep_teal_50));
        } else {


            // The white background undoes the teal that a view may still carry from having been
            // the "more" tile.
            holder.cardViewChannelItem.setCardBackgroundColor(Color.WHITE);
            holder.txtMoreChannels.setVisibility(View.GONE);
            holder.imgChannelIcon.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(arrayList.get(position).getImage())
                    .error(R.drawable.notfound)
                    .into(holder.imgChannelIcon, new Callback() {
                        @Override
                        public void onSuccess() {


                        }

                        @Override
                        public void onError() {

                        }
                    });

        }

    }

    @Override
    public int getItemCount() {
        // The +1 adds the "more" tile. With 5 channels the count is 6, and position 5 takes the
        // tile branch in onBindViewHolder. With an empty list the count is 1 and only the tile is
        // shown.
        return arrayList.size() + 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircularImageView imgChannelIcon;
        TextView txtMoreChannels;
        CardView cardViewChannelItem;

        public ViewHolder(View itemView) {
            super(itemView);

            imgChannelIcon = itemView.findViewById(R.id.imgChannelIcon);
            txtMoreChannels = itemView.findViewById(R.id.txtMoreChannels);
            cardViewChannelItem = itemView.findViewById(R.id.cardViewChannelItem);

            // Both views listen for taps. The icon sits on top of the card, so on channel rows the
            // icon receives the tap, while on the tile the icon is GONE and the card receives it.
            imgChannelIcon.setOnClickListener(this);
            cardViewChannelItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // This branch indexes the list directly. That is only reached for channel rows,
            // because the tile's icon is hidden.
            if (imgChannelIcon == view) {

                Intent intent = new Intent(context, ChannelDetailsPlayActivity.class);

                intent.putExtra("url", arrayList.get(getAdapterPosition()).getFeed_url());
                intent.putExtra("position", 0);
                intent.putExtra("from", "channelList");

                context.startActivity(intent);

            } else if (cardViewChannelItem == view) {

                // Card taps on ordinary channel rows fall through and do nothing. Only the final
                // tile position opens the all-channels screen.
                if (getAdapterPosition() == arrayList.size()) {


                    Intent intent = new Intent(context, ChannelAllItemActivity.class);

                    intent.putExtra("title", "All");
                    // The all-channels URL is built from the configured domain and the device's
                    // MAC address, followed by the live TV channels path.
                    intent.putExtra("url","https://"+ Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(context) + "/livetv/channels");

                    context.startActivity(intent);

                }
            }

        }
    }
}
