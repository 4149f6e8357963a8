/*
 * Lists episode-style entries as rows with a name and a Picasso-loaded cover, and opens
 * VodDetailsActivity when a row's image is tapped. The caller supplies the entries, the context, a
 * feed URL and a season index. The URL and season index are sent with every tap, and only the
 * tapped row's position and title vary. Rows use layout_vod_list_adapter. The list is read again
 * on each bind and on each getItemCount.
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

public class RelatedVideosAdapter extends RecyclerView.Adapter<RelatedVideosAdapter.ViewHolder> {

    /**
     * Created once in the constructor so each onCreateViewHolder call reuses it.
     */
    private LayoutInflater mInflater;
    /**
     * Stored as given, not copied, so the caller's later changes are seen on the next bind.
     */
    List<EpisodesModel> episodesModelArrayList;
    Context context;
    /**
     * The same value goes into the "url" extra for every row.
     */
    String feedUrl;
    int seasonPos;
    VodListItemModel vodListItemModel;

    public RelatedVideosAdapter(List<EpisodesModel> episodesModelArrayList, Context context, VodListItemModel vodListItemModel, String feedUrl, int sesonPos) {

        this.episodesModelArrayList = episodesModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.vodListItemModel = vodListItemModel;
        this.feedUrl = feedUrl;
        // The parameter is spelled sesonPos, and the field seasonPos.
        this.seasonPos = sesonPos;
    }

    @Override
    public RelatedVideosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent is passed so the row's layout parameters resolve against the list, and false
        // leaves attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.layout_vod_list_adapter, parent, false);
        RelatedVideosAdapter.ViewHolder viewHolder = new RelatedVideosAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RelatedVideosAdapter.ViewHolder holder, int position) {

        // getCover() must not be null. An empty cover skips the image request, and the row's
        // pending load is dropped and its image cleared.
        if (!episodesModelArrayList.get(position).getCover().equalsIgnoreCase("")) {
            // into() on a recycled ImageView supersedes that view's earlier request. The empty
            // callbacks add no handling beyond the notfound fallback.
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
        // The name is rewritten on each bind and later read back by onClick as the "title" extra.
        holder.txtVodItem.setText(episodesModelArrayList.get(position).getName());
    }

    @Override
    public int getItemCount() {

        return episodesModelArrayList.size();
    }

    /**
     * Holds the row's image and name and acts as the image's click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgVodItem;
        TextView txtVodItem;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItem = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItem = itemView.findViewById(R.id.txtVodItemName);

            // Only the image is a tap target, and the text is not.
            imgVodItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (imgVodItem == view) {

                Intent vodDetails = new Intent(context, VodDetailsActivity.class);
                // The title comes from the bound TextView rather than from the list entry.
                vodDetails.putExtra("title", txtVodItem.getText().toString());
                vodDetails.putExtra("url", feedUrl);
                vodDetails.putExtra("seasonPos", seasonPos);
                // The adapter position at tap time, counted from 0, so the first row sends 0.
                vodDetails.putExtra("position", getAdapterPosition());

                context.startActivity(vodDetails);
            }

        }
    }
}
