/*
 * Shows one channel's programmes as rows of title and start text. Each holder handles its own
 * taps: onClick copies this adapter's list reference into the static arrayList, then starts
 * VideoPlayerMobile with the source name, the tapped index, the channel id under feedUrl and the
 * programme's start under playPosition. The static field is shared by all instances, so each tap
 * overwrites it.
 */
package com.ixlenor.mobile.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenor.mobile.Activities.VideoPlayerMobile;
import com.ixlenor.mobile.Classes.ProgramList;
import com.ixlenor.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel's programmes in a guide row. A tap hands this channel's programmes to
 * VideoPlayerMobile through the static arrayList and starts it on the tapped one.
 */
public class InnerChannelNameAdapter extends RecyclerView.Adapter<InnerChannelNameAdapter.ViewHolder> {
    /**
     * The programme list VideoPlayerMobile indexes with its "pos" extra: the one of the last
     * tapped row.
     */
    public static List<ProgramList> arrayList = new ArrayList<>();

    List<ProgramList> programLists;
    Context context;
    int channelId;
    private LayoutInflater mInflater;

    public InnerChannelNameAdapter(List<ProgramList> programLists, Context context, int channelId) {
        this.programLists = programLists;
        this.context = context;
        this.channelId = channelId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_inner_channel_name_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Start is shown as the raw text from the guide; no formatting happens here.
        holder.txtProgramTitle.setText(programLists.get(position).getTitle());
        holder.txtProgramTime.setText(programLists.get(position).getStart());
    }

    @Override
    public int getItemCount() {
        return programLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtProgramTitle, txtProgramTime;

        public ViewHolder(View itemView) {
            super(itemView);
            txtProgramTitle = itemView.findViewById(R.id.txtProgramTitle);
            txtProgramTime = itemView.findViewById(R.id.txtProgramTime);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at tap time rather than captured at bind, so it stays correct after the holder
            // is rebound to another row.
            int position = getAdapterPosition();
            // Assigned before startActivity so the list is in place when the player starts; it is
            // the same list object, not a copy.
            arrayList = programLists;

            Intent i = new Intent(context, VideoPlayerMobile.class);
            i.putExtra("from", "InnerChannelNameAdapter");
            // Values go as strings: position 3 is sent as "3" and channel id 42 as "42", so the
            // receiver has to parse them.
            i.putExtra("pos", "" + position);
            i.putExtra("feedUrl", "" + channelId);
            i.putExtra("playPosition", programLists.get(position).getStart());
            context.startActivity(i);
        }
    }
}
