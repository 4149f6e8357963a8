/*
 * Lists the files of one MusicModel as rows giving the track name, the shared album cover,
 * comma-joined artist names, the length and a play or pause state. Each row's look comes from the
 * file's play flag. Tapping a row's play area sets that flag on the tapped file alone, tells the
 * hosting activity through AdapterCallback, then rebinds every row so the highlight moves. The
 * constructor needs a context that implements AdapterCallback.
 */
package com.ixlenor.mobile.Music.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.Music.Activities.MusicDetailsActivity;
import com.ixlenor.mobile.Music.Model.ArtistModel;
import com.ixlenor.mobile.Music.Model.MusicModel;
import com.ixlenor.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayListAdapter extends RecyclerView.Adapter<MusicPlayListAdapter.ViewHolder> {

    Context context;
    MusicModel musicModel;

    private LayoutInflater mInflater;

    private AdapterCallback mAdapterCallback;

    public MusicPlayListAdapter(MusicModel musicModel, Context context) {
        this.musicModel = musicModel;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        try {
            // The context is cast once here, so a context that does not implement AdapterCallback
            // fails at construction with a clearer message rather than at the first tap.
            this.mAdapterCallback = ((MusicPlayListAdapter.AdapterCallback) context);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public MusicPlayListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_music_play_list_adapter, parent, false);
        return new MusicPlayListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicPlayListAdapter.ViewHolder holder, int position) {
        holder.txtMusicName.setText(musicModel.getFilesModelList().get(position).getName());

        // Every row loads the same cover, taken from the MusicModel and not from the file, and
        // falls back to notfound if the load fails.
        Picasso.with(context).load(musicModel.getCover())
                .error(R.drawable.notfound)
                .into((holder.imgMusicCover), new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }
                });

        // Names are joined with a comma after every name except the last, so artists A, B and C
        // give A,B,C; a null or empty artist list leaves the text empty.
        String artistTest = "";
        List<ArtistModel> artistModelList = new ArrayList<>();
        artistModelList = musicModel.getFilesModelList().get(position).getArtistModelList();
        if (artistModelList != null) {
            for (int i = 0; i < artistModelList.size(); i++) {

                if (i != artistModelList.size() - 1) {
                    artistTest = (artistTest + artistModelList.get(i).getName() + ",").toString();
                } else {
                    artistTest = (artistTest + artistModelList.get(i).getName()).toString();
                }
            }
        }

        holder.txtArtistName.setText(artistTest);
        holder.txtTime.setText(musicModel.getFilesModelList().get(position).getLength());

        // The playing row gets the pressed gray background and a pause icon; every other row is
        // reset to white with a play icon, which matters because holders are recycled.
        if(musicModel.getFilesModelList().get(position).isPlayStatus()) {
            holder.linearPlay.setBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_pressed_color));

            holder.imgPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_white_24dp));
        }else{

            holder.linearPlay.setBackgroundColor(Color.WHITE);

            holder.imgPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
        }

    }


    @Override
    public int getItemCount() {
        // The row count is the number of files in the MusicModel, read again on each call.
        return musicModel.getFilesModelList().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgMusicCover;
        TextView txtMusicName, txtArtistName, txtTime;
        LinearLayout linearPlay;
        ImageView imgPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            imgMusicCover = itemView.findViewById(R.id.imgMusicCover);
            txtMusicName = itemView.findViewById(R.id.txtMusicName);
            txtArtistName = itemView.findViewById(R.id.txtArtistName);
            txtTime = itemView.findViewById(R.id.txtTime);
            linearPlay = itemView.findViewById(R.id.linearPlay);
            imgPlay = itemView.findViewById(R.id.imgPlay);

            linearPlay.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (linearPlay == view) {

                // Mark only the tapped track as playing
                for (int i = 0; i < musicModel.getFilesModelList().size(); i++) {

                    // Tapping the third of four rows leaves the flags false, false, true, false;
                    // if the row has no adapter position, no index matches and every flag becomes
                    // false.
                    if (i == getAdapterPosition()) {
                        musicModel.getFilesModelList().get(i).setPlayStatus(true);
                    } else {
                        musicModel.getFilesModelList().get(i).setPlayStatus(false);
                    }
                }
                new MusicDetailsActivity(getAdapterPosition());

                try {
                    // The flags are already updated when the activity is called back, so it can
                    // see which file is now playing.
                    mAdapterCallback.onMethodCallback();
                } catch (ClassCastException ex) {
                }

                // A full rebind is needed because the previously playing row also changes its
                // background and icon, not only the tapped one.
                notifyDataSetChanged();
            }
        }
    }

    public static interface AdapterCallback {
        void onMethodCallback();
    }

}
