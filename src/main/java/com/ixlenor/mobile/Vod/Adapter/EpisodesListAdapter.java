/*
 * Shows episode entries as rows, each with the entry's name and a cover image loaded by Picasso.
 * Tapping a row's image opens VodDetailsActivity. The constructor stores the list, the context,
 * and the feed URL and season index given by the caller. onCreateViewHolder inflates a row,
 * onBindViewHolder fills it from the list entry at its position, and the holder's click handler
 * builds the Intent from the adapter's fields. The list is read again on each bind and each
 * getItemCount.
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
import com.ixlenor.mobile.Vod.Activities.VodDetailsActivity;
import com.ixlenor.mobile.Vod.Model.EpisodesModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;

import java.util.List;

public class EpisodesListAdapter extends RecyclerView.Adapter<EpisodesListAdapter.ViewHolder> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Kept as the caller's own list object, so later changes the caller makes to it show up here
     * once the adapter is notified.
     */
    List<EpisodesModel> episodesModelArrayList;
    Context context;
    /**
     * Sent unchanged as the "url" extra, whichever row is tapped.
     */
    String feedUrl;
    /**
     * Sent as the "seasonPos" extra on every tap. It is filled from the constructor's sesonPos
     * argument.
     */
    int seasonPos;
    VodListItemModel vodListItemModel;

    public EpisodesListAdapter(List<EpisodesModel> episodesModelArrayList, Context context, VodListItemModel vodListItemModel, String feedUrl, int sesonPos) {

        this.episodesModelArrayList = episodesModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.vodListItemModel = vodListItemModel;
        this.feedUrl = feedUrl;
        this.seasonPos = sesonPos;
    }

    @Override
    public EpisodesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while parent still lets
        // the layout's own size parameters apply.
        View view = mInflater.inflate(R.layout.layout_vod_list_adapter, parent, false);
        EpisodesListAdapter.ViewHolder viewHolder = new EpisodesListAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final EpisodesListAdapter.ViewHolder holder, int position) {

        // getCover() must not be null. An empty cover starts no Picasso request; the row's pending
        // load is dropped and its image cleared, so a reused row shows no other episode's cover.
        if (!episodesModelArrayList.get(position).getCover().equalsIgnoreCase("")) {
            // Calling into() on the same ImageView replaces any earlier request for it, so a
            // recycled row is not later overwritten by the previous entry's cover. A failed load
            // shows notfound. Both callback bodies are empty.
            Picasso.with(context).load(episodesModelArrayList.get(position).getCover()).error(R.drawable.notfound).into(holder.imgVodItem, new Callback() {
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
        // Set on every bind, so a recycled row shows the current entry's name. The click handler
        // later reads this text back as the title.
        holder.txtVodItem.setText(episodesModelArrayList.get(position).getName());
    }

    @Override
    public int getItemCount() {

        return episodesModelArrayList.size();
    }

    /**
     * Caches the row's two views and handles their taps itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgVodItem;
        TextView txtVodItem;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItem = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItem = itemView.findViewById(R.id.txtVodItemName);

            // Only the image gets a listener, so tapping the name does nothing.
            imgVodItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (imgVodItem == view) {

                Intent vodDetails = new Intent(context, VodDetailsActivity.class);
                // The title comes from the TextView, not the model, so it is whatever the last
                // bind wrote there.
                vodDetails.putExtra("title", txtVodItem.getText().toString());
                vodDetails.putExtra("url", feedUrl);
                vodDetails.putExtra("seasonPos", seasonPos);
                // Zero-based: tapping the third row sends 2.
                vodDetails.putExtra("position", getAdapterPosition());

                context.startActivity(vodDetails);
            }

        }
    }
}
