/*
 * Shows all VOD items as rows of a cover and a title, using layout_all_vod_items_adapter. Tapping
 * a row's image opens one of three activities depending on the tapped item's level, and passes the
 * item's title and its own feed URL. onBindViewHolder reads the list by the bound position.
 * onClick reads it again through getAdapterPosition() at tap time, so both must index the same
 * list. Changes to the list need an adapter notification before rows and counts follow them.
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
import com.ixlenor.mobile.Vod.Activities.VodEpisodePlayActivity;
import com.ixlenor.mobile.Vod.Activities.VodSeasonActivity;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;

import java.util.ArrayList;

public class VodAllItemsAdapter extends RecyclerView.Adapter<VodAllItemsAdapter.ViewHolder> {

    /**
     * Created from the constructor's context and reused for every inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Kept as the caller's own ArrayList, so the same object is read by binds, counts and taps.
     */
    ArrayList<VodListItemModel> vodListItemModelArrayList;
    Context context;

    public VodAllItemsAdapter(ArrayList<VodListItemModel> vodListItemModelArrayList, Context context) {

        this.vodListItemModelArrayList = vodListItemModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public VodAllItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout uses the IDs imgVodItem and txtVodItem, which differ from the imgVodItemIcon
        // and txtVodItemName IDs in the other list layout.
        View view = mInflater.inflate(R.layout.layout_all_vod_items_adapter, parent, false);
        VodAllItemsAdapter.ViewHolder viewHolder = new VodAllItemsAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VodAllItemsAdapter.ViewHolder holder, int position) {

        // A failed load falls back to the notfound drawable. An empty cover is passed as null,
        // which Picasso takes as no image (it refuses an empty path): it drops the row's pending
        // load and clears its image.
        String cover = vodListItemModelArrayList.get(position).getCover();
        // When a recycled row calls into() again, its earlier Picasso request is replaced. A
        // failed load shows notfound.
        Picasso.with(context).load(cover.isEmpty() ? null : cover).error(R.drawable.notfound).into(holder.imgVodItem, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
        // The title is rewritten on each bind, and onClick reads it back as the "title" extra.
        holder.txtVodItem.setText(vodListItemModelArrayList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {

        // Row count equals list size, so an empty list shows nothing.
        return vodListItemModelArrayList.size();
    }

    /**
     * Caches the row's image and title and handles taps on the image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgVodItem;
        TextView txtVodItem;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItem = itemView.findViewById(R.id.imgVodItem);
            txtVodItem = itemView.findViewById(R.id.txtVodItem);

            // The image is the only tap target in the row.
            imgVodItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition() is -1 during layout changes; such a tap is ignored.
            if (imgVodItem == view && getAdapterPosition() != RecyclerView.NO_POSITION) {

                // Level 0 opens details, 1 plays directly and 2 lists seasons. Any other level
                // makes the tap do nothing.
                if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 0) {

                    // Hands the whole list, not only the tapped item, to a VodDetailsActivity
                    // constructor before the Intent is sent.
                    new VodDetailsActivity(vodListItemModelArrayList);
                    Intent vodDetails = new Intent(context, VodDetailsActivity.class);
                    vodDetails.putExtra("title", txtVodItem.getText().toString());
                    vodDetails.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    // Always 0 here, whichever row was tapped. Tapping the fifth row still sends
                    // 0.
                    vodDetails.putExtra("position", 0);
                    context.startActivity(vodDetails);
                }
                else if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 1) {

                    // Level 1 sends only the title and the tapped item's URL.
                    Intent vodEpsitodePlay = new Intent(context, VodEpisodePlayActivity.class);
                    vodEpsitodePlay.putExtra("title", txtVodItem.getText().toString());
                    vodEpsitodePlay.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    context.startActivity(vodEpsitodePlay);

                } else if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 2) {

                    // Level 2 sends the same two extras, this time to VodSeasonActivity.
                    Intent vodSeasons = new Intent(context, VodSeasonActivity.class);
                    vodSeasons.putExtra("title", txtVodItem.getText().toString());
                    vodSeasons.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    context.startActivity(vodSeasons);
                }
            }

        }
    }
}
