/*
 * Binds radio items to cells from layout_radio_staggered_adapter, each with a circular cover
 * loaded by Picasso and a title. Tapping a cover opens RadioDetailsActivity with the title text
 * and the cell's adapter position. The inner ViewHolder reads the adapter's list and context when
 * it handles the click.
 */
package com.ixlenor.mobile.Radio.Adapter;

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
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Radio.Activities.RadioDetailsActivity;
import com.ixlenor.mobile.Radio.Model.RadioItemListModel;

import java.util.ArrayList;

public class RadioStaggeredAdapter extends RecyclerView.Adapter<RadioStaggeredAdapter.ViewHolder> {
    /**
     * Despite its name, this list holds radio items; the caller's list is stored by reference, not
     * copied.
     */
    ArrayList<RadioItemListModel> vodListItemModelArrayList;
    Context context;
    private LayoutInflater mInflater;


    public RadioStaggeredAdapter(ArrayList<RadioItemListModel> vodListItemModelArrayList, Context context) {
        this.vodListItemModelArrayList = vodListItemModelArrayList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the layout differs from the plain list adapters; the staggered layout must still
        // provide imgVodItemIcon and txtVodItemName.
        View view = mInflater.inflate(R.layout.layout_radio_staggered_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RadioStaggeredAdapter.ViewHolder holder, int position) {
        // On a load error Picasso puts the notfound drawable into the cover view.
        Picasso.with(context).load(vodListItemModelArrayList.get(position).getCover()).
                error(R.drawable.notfound).into(holder.imgVodItemIcon, new Callback() {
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

        CircularImageView imgVodItemIcon;
        TextView txtVodItemName;


        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItemIcon = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = itemView.findViewById(R.id.txtVodItemName);

            // Only the cover image responds to taps; the rest of the cell does not.
            imgVodItemIcon.setOnClickListener(ViewHolder.this);

        }

        @Override
        public void onClick(View v) {
            if (imgVodItemIcon == v) {
                // The full list goes to a RadioDetailsActivity constructor, while the Intent
                // carries only the title and position.
                new RadioDetailsActivity(vodListItemModelArrayList);

                Intent i = new Intent(context, RadioDetailsActivity.class);
                i.putExtra("title", txtVodItemName.getText().toString());
                // The current adapter position is sent, so the fourth cell sends 3 even if it was
                // bound at a different index before items moved.
                i.putExtra("pos", getAdapterPosition());
                context.startActivity(i);
            }
        }
    }
}
