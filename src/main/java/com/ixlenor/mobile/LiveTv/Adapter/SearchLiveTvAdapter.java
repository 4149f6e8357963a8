/*
 * Lists channel search results as titles only, and opens the player for a tapped result. The list
 * is held by reference, and the inflater is created once from the given context.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

public class SearchLiveTvAdapter extends RecyclerView.Adapter<SearchLiveTvAdapter.ViewHolder> {

    ArrayList<ChannelListItems> channelListItemsArrayList;
    Context context;
    private LayoutInflater mInflater;

    public SearchLiveTvAdapter(ArrayList<ChannelListItems> channelListItemsArrayList, Context context) {
        this.channelListItemsArrayList = channelListItemsArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_search_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the title is bound. Result rows load no image.
        holder.txtSearchItem.setText(channelListItemsArrayList.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return channelListItemsArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtSearchItem;

        public ViewHolder(View itemView) {
            super(itemView);

            txtSearchItem = itemView.findViewById(R.id.txtSearchItem);

            // The title text is the row's only tap target.
            txtSearchItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (txtSearchItem == v) {

                Intent intent = new Intent(context, ChannelDetailsPlayActivity.class);

                // The tapped result's feed URL is sent with the same position 0 and "channelList"
                // extras that the other channel lists send to the player.
                intent.putExtra("url", channelListItemsArrayList.get(getAdapterPosition()).getFeed_url());
                intent.putExtra("position", 0);
                intent.putExtra("from", "channelList");

                context.startActivity(intent);

            }
        }
    }
}
