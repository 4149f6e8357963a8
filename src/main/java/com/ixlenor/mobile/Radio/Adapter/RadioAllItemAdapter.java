/*
 * Binds a list of radio items to rows built from layout_radio_list_adapter, each showing a cover
 * image loaded by Picasso and the item's title. Tapping a row's cover opens RadioDetailsActivity
 * and passes the title text and the row's adapter position. ViewHolder is a non-static inner
 * class, so its click handler reads the adapter's list and context directly.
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

public class RadioAllItemAdapter extends RecyclerView.Adapter<RadioAllItemAdapter.ViewHolder> {
    /**
     * The caller's list itself is stored, not a copy, so the row count and the bound data follow
     * whatever the caller later puts in it.
     */
    ArrayList<RadioItemListModel> radioItemListModelArrayList;
    Context context;
    private LayoutInflater mInflater;

    public RadioAllItemAdapter(ArrayList<RadioItemListModel> radioItemListModelArrayList, Context context) {
        this.radioItemListModelArrayList = radioItemListModelArrayList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_radio_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the cover URL fails to load, Picasso shows the notfound drawable in the circular
        // image instead, and a new request for a recycled holder replaces any earlier one aimed at
        // the same view.
        Picasso.with(context).load(radioItemListModelArrayList.get(position).getCover()).
                error(R.drawable.notfound).into(holder.imgVodItemIcon, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        holder.txtVodItemName.setText(radioItemListModelArrayList.get(position).getTitle());
    }


    @Override
    public int getItemCount() {
        return radioItemListModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircularImageView imgVodItemIcon;
        TextView txtVodItemName;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVodItemIcon = itemView.findViewById(R.id.imgVodItemIcon);
            txtVodItemName = itemView.findViewById(R.id.txtVodItemName);

            // Only the cover image takes clicks; tapping the title or the rest of the row does not
            // open the details screen.
            imgVodItemIcon.setOnClickListener(ViewHolder.this);

        }

        @Override
        public void onClick(View v) {
            if (imgVodItemIcon == v) {
                // The whole list goes to a RadioDetailsActivity constructor here, while the Intent
                // below carries only the title and position.
                new RadioDetailsActivity(radioItemListModelArrayList);

                Intent i = new Intent(context, RadioDetailsActivity.class);
                i.putExtra("title", txtVodItemName.getText().toString());
                // getAdapterPosition gives the holder's current index rather than the one it was
                // bound with, so after items move the two can differ; for the third visible item
                // it is 2.
                i.putExtra("pos", getAdapterPosition());
                context.startActivity(i);
            }
        }
    }
}
