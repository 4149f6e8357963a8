/*
 * Shows each MusicModel in the supplied list as a row with its cover image and name, inflated from
 * layout_music_adapter. RecyclerView asks onCreateViewHolder for a ViewHolder, which looks up both
 * views once and listens for taps on the image, and onBindViewHolder then fills those views for a
 * given position. A tap on the image opens MusicDetailsActivity for that item's feed url. The list
 * is held by reference, so whatever size it has when getItemCount runs decides how many rows
 * exist.
 */
package com.ixlenor.mobile.Music.Adapter;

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
import com.ixlenor.mobile.Music.Activities.MusicDetailsActivity;
import com.ixlenor.mobile.Music.Model.MusicModel;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    Context context;
    ArrayList<MusicModel> musicModelArrayList;

    private LayoutInflater mInflater;

    public MusicAdapter(ArrayList<MusicModel> musicModelArrayList, Context context) {
        this.musicModelArrayList = musicModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MusicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_music_adapter, parent, false);
        return new MusicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicAdapter.ViewHolder holder, int position) {
        // Picasso loads the cover asynchronously into the reused ImageView and shows the notfound
        // drawable if loading fails; the callback does nothing on either outcome.
        Picasso.with(context).load(musicModelArrayList.get(position).getCover())
                .error(R.drawable.notfound)
                .into((holder.imgVodItem), new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }
                });

        holder.txtVodItem.setText(musicModelArrayList.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return musicModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgVodItem;
        TextView txtVodItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgVodItem = itemView.findViewById(R.id.imgVodItem);
            txtVodItem = itemView.findViewById(R.id.txtVodItem);

            imgVodItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Only the image has this listener, so a tap elsewhere on the row does nothing.
            // getAdapterPosition is read at tap time, so the item matches the row's current place
            // rather than the position it was bound at.
            if (imgVodItem == view) {
                Intent intent = new Intent(context, MusicDetailsActivity.class);
                intent.putExtra("url", musicModelArrayList.get(getAdapterPosition()).getFeed_url());
                // The details screen is always opened with position 0 and the source tag
                // channelList, whichever row was tapped.
                intent.putExtra("position", 0);
                intent.putExtra("from", "channelList");
                context.startActivity(intent);
            }
        }
    }

}
