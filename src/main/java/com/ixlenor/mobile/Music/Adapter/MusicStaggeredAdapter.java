/*
 * Shows each MusicListItemModel as a cell with a circular cover and its title, inflated from
 * layout_radio_staggered_adapter. onCreateViewHolder builds a ViewHolder that finds both views
 * once and listens for taps on the image, and onBindViewHolder fills them for a position. Tapping
 * the image opens MusicDetailsActivity with that item's feed url. The list is held by reference,
 * so its current size decides the number of cells each time getItemCount is called.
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

public class MusicStaggeredAdapter extends RecyclerView.Adapter<MusicStaggeredAdapter.ViewHolder> {

    Context context;
    ArrayList<MusicListItemModel> musicListItemModelArrayList;

    private LayoutInflater mInflater;

    public MusicStaggeredAdapter(ArrayList<MusicListItemModel> musicListItemModelArrayList, Context context) {
        this.musicListItemModelArrayList = musicListItemModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MusicStaggeredAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_radio_staggered_adapter, parent, false);
        return new MusicStaggeredAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicStaggeredAdapter.ViewHolder holder, int position) {
        // Picasso fetches the cover asynchronously into the recycled image view and shows notfound
        // if the fetch fails; the callback does nothing either way.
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
            // The view with id imgVodItemIcon is assigned straight to a CircularImageView field,
            // so the layout must define it as that type.
            imgVodItemIcon = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = itemView.findViewById(R.id.txtVodItemName);

            imgVodItemIcon.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Only the image opens details, and the item is found with getAdapterPosition at tap
            // time; the extras always carry position 0 and the tag channelList.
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
