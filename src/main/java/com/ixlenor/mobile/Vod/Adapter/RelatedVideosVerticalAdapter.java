/*
 * Shows VOD items as cards with a cover, title and description. Tapping a card opens one of three
 * activities, chosen by the item's level, and passes the item's title and its own feed URL. The
 * list and context are fixed at construction, and rows use layout_related_videos_adapter.
 * onBindViewHolder reads the list by position. The holder's click handler reads it again at tap
 * time through getAdapterPosition(), so the item opened is whatever occupies that position when
 * the tap happens, not when the row was bound.
 */
package com.ixlenor.mobile.Vod.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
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
import java.util.List;

public class RelatedVideosVerticalAdapter extends RecyclerView.Adapter<RelatedVideosVerticalAdapter.ViewHolder> {

    /**
     * The empty list given here is always replaced in the constructor, so the field ends up as the
     * caller's list object.
     */
    List<VodListItemModel> vodListItemModelArrayList = new ArrayList<>();
    Context context;
    /**
     * Built once from mContext and reused by every onCreateViewHolder call.
     */
    private LayoutInflater mInflater;

    public RelatedVideosVerticalAdapter(List<VodListItemModel> vodListItemModelArrayList, Context mContext) {

        this.vodListItemModelArrayList = vodListItemModelArrayList;
        this.context = mContext;

        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RelatedVideosVerticalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain imgVodItemIcon, txtVodItemName, txtDescription and
        // cardViewChannelItem, because the holder looks up all four.
        View view = mInflater.inflate(R.layout.layout_related_videos_adapter, parent, false);
        RelatedVideosVerticalAdapter.ViewHolder viewHolder = new RelatedVideosVerticalAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RelatedVideosVerticalAdapter.ViewHolder holder, int position) {

        // A failed load shows the notfound drawable. An empty cover is passed as null, which
        // Picasso takes as no image (it refuses an empty path): it drops the row's pending load
        // and clears its image.
        String cover = vodListItemModelArrayList.get(position).getCover();
        // When a recycled row's ImageView gets into() again, Picasso replaces that view's earlier
        // request, so the old item's cover does not land late on the new row. The callbacks are
        // empty.
        Picasso.with(context).load(cover.isEmpty() ? null : cover).error(R.drawable.notfound).into(holder.imgVodItemIcon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        // Both texts are rewritten on each bind. onClick reads txtVodItemName back as the title
        // extra.
        holder.txtVodItemName.setText(vodListItemModelArrayList.get(position).getTitle());
        holder.txtDescription.setText(vodListItemModelArrayList.get(position).getDescription());

    }

    @Override
    public int getItemCount() {
        // One card per list entry. An empty list shows no cards.
        return vodListItemModelArrayList.size();
    }

    /**
     * Caches the card's views. It is itself the listener for the card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgVodItemIcon;
        TextView txtVodItemName, txtDescription;
        /**
         * The tap target. Unlike the other list adapters, the whole card gets the listener, not
         * just the image.
         */
        CardView cardViewChannelItem;


        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItemIcon = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = itemView.findViewById(R.id.txtVodItemName);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            cardViewChannelItem = itemView.findViewById(R.id.cardViewChannelItem);

            // Only the card is registered, so onClick's identity check compares against it.
            cardViewChannelItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition() is -1 during layout changes; such a tap is ignored.
            if (cardViewChannelItem == view && getAdapterPosition() != RecyclerView.NO_POSITION) {

                // Level 0 opens details, 1 plays directly, 2 lists seasons; any other level makes
                // the tap a no-op. The level is looked up at tap time through
                // getAdapterPosition().
                if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 0) {

                    List<VodListItemModel> vodListItemModelList = new ArrayList<>();

                    vodListItemModelList = vodListItemModelArrayList;

                    // Passes the whole adapter list, not only the tapped item, to a
                    // VodDetailsActivity constructor. The Intent that follows only carries a title
                    // and the tapped item's URL.
                    new VodDetailsActivity(vodListItemModelList);
                    Intent vodDetails = new Intent(context, VodDetailsActivity.class);
                    vodDetails.putExtra("title", txtVodItemName.getText().toString());
                    // Each item supplies its own feed URL. No "position" extra is sent on this
                    // path.
                    vodDetails.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());

                    context.startActivity(vodDetails);
                }
                else if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 1) {

                    // Level 1 sends only the title and the tapped item's URL, with no position.
                    Intent vodEpsitodePlay = new Intent(context, VodEpisodePlayActivity.class);
                    vodEpsitodePlay.putExtra("title", txtVodItemName.getText().toString());
                    vodEpsitodePlay.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    context.startActivity(vodEpsitodePlay);

                } else if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 2) {

                    // Level 2 sends the same two extras to VodSeasonActivity.
                    Intent vodSeasons = new Intent(context, VodSeasonActivity.class);
                    vodSeasons.putExtra("title", txtVodItemName.getText().toString());
                    vodSeasons.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    context.startActivity(vodSeasons);
                }
            }

        }
    }
}
