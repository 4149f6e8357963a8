/*
 * Shows each MusicListItemModel as a row of layout_music_list_adapter carrying its title, and
 * opens MusicListActivity when the row's image is tapped. onCreateViewHolder makes a ViewHolder
 * that finds the image and title views once and listens to the image, and onBindViewHolder sets
 * only the title text. MusicCategoryListAdapter uses this as the adapter of each category's nested
 * list.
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

import com.ixlenor.mobile.Music.Activities.MusicListActivity;
import com.ixlenor.mobile.Music.Model.MusicListItemModel;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {

    Context context;
    ArrayList<MusicListItemModel> musicListItemModelArrayList;

    private LayoutInflater mInflater;

    public MusicListAdapter(ArrayList<MusicListItemModel> musicListItemModelArrayList, Context context) {
        this.musicListItemModelArrayList = musicListItemModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MusicListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_music_list_adapter, parent, false);
        return new MusicListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicListAdapter.ViewHolder holder, int position) {
        // No image is loaded here, so the icon shows whatever the layout defines for it.
        holder.txtVodItemName.setText(musicListItemModelArrayList.get(position).getTitle());
    }


    @Override
    public int getItemCount() {
        return musicListItemModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgVodItemIcon;
        TextView txtVodItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgVodItemIcon = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = itemView.findViewById(R.id.txtVodItemName);

            imgVodItemIcon.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The title extra is taken from the TextView of the tapped row, and the feed url from
            // the item at the current adapter position.
            if (imgVodItemIcon == view) {
                Intent intent = new Intent(context, MusicListActivity.class);
                intent.putExtra("title", txtVodItemName.getText().toString());
                intent.putExtra("url", musicListItemModelArrayList.get(getAdapterPosition()).getFeed_url());
                context.startActivity(intent);
            }
        }
    }

}
