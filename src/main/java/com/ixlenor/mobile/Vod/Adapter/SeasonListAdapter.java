/*
 * Binds each season's cover and name into a row, skipping the image request when the cover is
 * empty. Tapping the image opens VodEpisodePlayActivity with the shared feed URL and the tapped
 * row's position. The constructor fixes the list, the context and the feed URL. All rows share
 * that URL, so the position extra is the only thing that tells seasons apart. The list is read on
 * each bind and on each getItemCount.
 */
package com.ixlenor.mobile.Vod.Adapter;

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
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Vod.Activities.VodEpisodePlayActivity;
import com.ixlenor.mobile.Vod.Model.SeasonsModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;

import java.util.List;

/**
 * Lists a show's seasons in layout_vod_list_adapter.
 */
public class SeasonListAdapter extends RecyclerView.Adapter<SeasonListAdapter.ViewHolder> {

    /**
     * Made once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;
    /**
     * Held as the caller's own list, so changes become visible after the adapter is notified.
     */
    List<SeasonsModel> seasonsModelArrayList;
    Context context;
    /**
     * The one URL sent with every tap, whichever season is chosen.
     */
    String feedUrl;
    VodListItemModel vodListItemModel;

    public SeasonListAdapter(List<SeasonsModel> seasonsModelArrayList, Context context, VodListItemModel vodListItemModel, String feedUrl) {

        this.seasonsModelArrayList = seasonsModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.vodListItemModel = vodListItemModel;
        this.feedUrl = feedUrl;
    }

    @Override
    public SeasonListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.layout_vod_list_adapter, parent, false);
        SeasonListAdapter.ViewHolder viewHolder = new SeasonListAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SeasonListAdapter.ViewHolder holder, int position) {

        // getCover() must not be null; an empty cover starts no image load, and the row's pending
        // load is dropped and its image cleared.
        if (!seasonsModelArrayList.get(position).getCover().equalsIgnoreCase("")) {
            // Repeated into() calls on a reused ImageView replace its earlier request. A failed
            // load shows notfound, and the callbacks do nothing more.
            Picasso.with(context).load(seasonsModelArrayList.get(position).getCover()).error(R.drawable.notfound).into(holder.imgVodItem, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        } else {
            Picasso.with(context).cancelRequest(holder.imgVodItem);
            holder.imgVodItem.setImageDrawable(null);
        }
        // Written on every bind. onClick sends this text as the title.
        holder.txtVodItem.setText(seasonsModelArrayList.get(position).getName());
    }

    @Override
    public int getItemCount() {

        return seasonsModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Only this view gets the click listener, so a tap elsewhere on the row starts nothing.
         */
        ImageView imgVodItem;
        TextView txtVodItem;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItem = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItem = itemView.findViewById(R.id.txtVodItemName);

            imgVodItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // The guard limits the handler to the image it was registered on.
            if (imgVodItem == view) {

                Intent vodEpsitodePlay = new Intent(context, VodEpisodePlayActivity.class);
                vodEpsitodePlay.putExtra("title", txtVodItem.getText().toString());
                // No season index extra is sent here. The season is told apart only by "position",
                // so tapping the second row sends 1.
                vodEpsitodePlay.putExtra("url", feedUrl);
                vodEpsitodePlay.putExtra("position", getAdapterPosition());

                context.startActivity(vodEpsitodePlay);
            }

        }
    }
}
