/*
 * Shows video items, each as a cover image plus a title, inside a nested horizontal list whose
 * items come by reference from the row adapters above it. Tapping a cover opens a screen chosen by
 * the item's level: 0 opens details, 1 episode playback and 2 seasons. Each screen receives the
 * title and the item's feed URL, and any other level does nothing.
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
import java.util.List;

public class VodListAdapter extends RecyclerView.Adapter<VodListAdapter.ViewHolder> {

    Context context;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's list itself, not a copy.
     */
    List<VodListItemModel> vodListItemModelArrayList = new ArrayList<>();

    public VodListAdapter(List<VodListItemModel> vodListItemModelArrayList, Context context) {
        this.vodListItemModelArrayList = vodListItemModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public VodListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the single-item layout that holds the cover and title views.
        View view = mInflater.inflate(R.layout.layout_vod_list_adapter, parent, false);
        VodListAdapter.ViewHolder viewHolder = new VodListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VodListAdapter.ViewHolder holder, int position) {

        // On a load failure the notfound drawable is shown. The callbacks take no further action.
        // An empty cover is passed as null, which Picasso takes as no image (it refuses an empty
        // path): it drops the row's pending load and clears its image.
        String cover = vodListItemModelArrayList.get(position).getCover();
        // getCover() must not return null, since isEmpty() would throw. Picasso cancels any
        // earlier request aimed at this ImageView, so a recycled row does not show a late image
        // from its old item.
        Picasso.with(context).load(cover.isEmpty() ? null : cover).error(R.drawable.notfound).into(holder.imgVodItemIcon, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });

        holder.txtVodItemName.setText(vodListItemModelArrayList.get(position).getTitle());


    }

    @Override
    public int getItemCount() {
        return vodListItemModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgVodItemIcon;
        TextView txtVodItemName;


        public ViewHolder(View view) {
            super(view);

            imgVodItemIcon = view.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = view.findViewById(R.id.txtVodItemName);
            // Only the cover image is clickable; the title is not.
            imgVodItemIcon.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition() returns -1 during layout changes; such a tap is ignored.
            if (imgVodItemIcon == v && getAdapterPosition() != RecyclerView.NO_POSITION) {

                // Example: level 2 fails the first two checks and opens VodSeasonActivity. A level
                // of 3 or -1 matches no branch, and the tap is ignored.
                if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 0) {
                    List<VodListItemModel> vodListItemModels = new ArrayList<>();
                    vodListItemModels = vodListItemModelArrayList;
                    new VodDetailsActivity(vodListItemModels);
                    Intent intent = new Intent(context, VodDetailsActivity.class);
                    // The title passed on is the bound item's title as shown in the text view.
                    intent.putExtra("title", txtVodItemName.getText().toString());
                    intent.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    context.startActivity(intent);
                } else if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 1) {
                    // Level 1 goes straight to playback with the item's feed URL.
                    Intent intent = new Intent(context, VodEpisodePlayActivity.class);
                    intent.putExtra("title", txtVodItemName.getText().toString());
                    intent.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    context.startActivity(intent);
                } else if (vodListItemModelArrayList.get(getAdapterPosition()).getLevel() == 2) {
                    // Level 2 opens the season list for the item's feed URL.
                    Intent intent = new Intent(context, VodSeasonActivity.class);
                    intent.putExtra("title", txtVodItemName.getText().toString());
                    intent.putExtra("url", vodListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                    context.startActivity(intent);
                }

            }

        }


    }
}
