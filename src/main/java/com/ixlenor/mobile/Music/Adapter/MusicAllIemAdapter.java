/*
 * Shows each MusicListItemModel as a row with a circular cover image and its title, inflated from
 * layout_radio_list_adapter. onCreateViewHolder builds a ViewHolder that finds both views once and
 * listens for taps on the image, and onBindViewHolder fills them for a position. A tap on the
 * image opens MusicDetailsActivity with that item's feed url. The list is kept by reference, so
 * its current size at each getItemCount call sets the row count.
 */
package com.ixlenor.mobile.Music.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.Music.Activities.MusicDetailsActivity;
import com.ixlenor.mobile.Music.Model.MusicListItemModel;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

public class MusicAllIemAdapter extends RecyclerView.Adapter<MusicAllIemAdapter.ViewHolder> {

    Context context;
    ArrayList<MusicListItemModel> musicListItemModelArrayList;

    private LayoutInflater mInflater;

    public MusicAllIemAdapter(ArrayList<MusicListItemModel> musicListItemModelArrayList, Context context) {
        this.musicListItemModelArrayList = musicListItemModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MusicAllIemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_radio_list_adapter, parent, false);
        return new MusicAllIemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicAllIemAdapter.ViewHolder holder, int position) {
        // The cover loads asynchronously through Picasso into the recycled image view, and the
        // notfound drawable replaces it when the load fails; the callback takes no action on
        // success or error.
        Picasso.with(context).load(musicListItemModelArrayList.get(position).getCover())
                .error(R.drawable.notfound)
                .into((holder.imgVodItemIcon), new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }
                });

        holder.txtVodItemName.setText(musicListItemModelArrayList.get(position).getTitle());
    }


    @Override
    public int getItemCount() {
        return musicListItemModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircularImageView imgVodItemIcon;
        TextView txtVodItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the layout's imgVodItemIcon view to be a CircularImageView,
            // otherwise creating the holder throws ClassCastException.
            imgVodItemIcon = (CircularImageView) itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = itemView.findViewById(R.id.txtVodItemName);

            imgVodItemIcon.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The item is looked up with getAdapterPosition at tap time, so it follows the row's
            // current place; the extras always carry position 0 and the tag channelList.
            if (imgVodItemIcon == view) {
                Intent intent = new Intent(context, MusicDetailsActivity.class);
                intent.putExtra("url", musicListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                intent.putExtra("position", 0);
                intent.putExtra("from", "channelList");
                context.startActivity(intent);
            }
        }
    }

}
