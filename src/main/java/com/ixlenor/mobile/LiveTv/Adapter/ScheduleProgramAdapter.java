/*
 * Lists the scheduled programmes of a channel, showing each programme's image, title, start and
 * end times, and description. The main constructor requires its context to implement
 * AdapterCallback. Tapping a programme's play card passes that programme's start, mode, the
 * player's static feed URL and the row position to a ChannelDetailsPlayActivity constructor, then
 * notifies the host through the callback.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

import java.util.List;

public class ScheduleProgramAdapter extends RecyclerView.Adapter<ScheduleProgramAdapter.ViewHolder> {

    Context context;
    List<ProgramItemModel> programItemModelArrayList;
    private LayoutInflater mInflater;
    String date;



    /**
     * An interface callback
     */
    public interface AdapterCallback {
        /**
         * Called after a programme's play card is tapped, once the programme's details have been
         * passed on. It lets the hosting screen react to the choice.
         */
        void onMethodCallback();
    }

    private AdapterCallback mAdapterCallback;

    public ScheduleProgramAdapter(Context context, List<ProgramItemModel> programItemModelArrayList, String date) {
        this.context = context;
        this.programItemModelArrayList = programItemModelArrayList;
        this.date = date;
        this.mInflater = LayoutInflater.from(context);
        try {
            // The context is cast to the callback here, so a host that does not implement
            // AdapterCallback fails when the adapter is built rather than later on a tap.
            this.mAdapterCallback = ((AdapterCallback) context);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    public ScheduleProgramAdapter(Context context) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_sceduled_program_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Loads the programme image, falling back to the notfound drawable when the load fails.
        Picasso.with(context)
                .load(programItemModelArrayList.get(position).getImage())
                .error(R.drawable.notfound)
                .into(holder.imgProgram, new Callback() {
                    @Override
                    public void onSuccess() {


                    }

                    @Override
                    public void onError() {

                    }
                });

        holder.txtProgramName.setText(programItemModelArrayList.get(position).getTitle());
        // Start and stop are converted to strings and formatted by Utilities.convertToBoxTime
        // before display.
        holder.txtStartTime.setText(Utilities.convertToBoxTime(String.valueOf(programItemModelArrayList.get(position).getStart())));
        holder.txtEndTime.setText(Utilities.convertToBoxTime(String.valueOf(programItemModelArrayList.get(position).getStop())));
        holder.txtDiscription.setText(programItemModelArrayList.get(position).getDescription());

    }

    @Override
    public int getItemCount() {
        return programItemModelArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgProgram;
        ImageView imgPlay;
        TextView txtProgramName;
        TextView txtStartTime;
        TextView txtEndTime;
        TextView txtDiscription;
        CardView cardViewPlay;

        public ViewHolder(View itemView) {
            super(itemView);

            imgProgram = itemView.findViewById(R.id.imgProgram);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            txtProgramName = itemView.findViewById(R.id.txtProgramName);
            txtStartTime = itemView.findViewById(R.id.txtStartTime);
            txtEndTime = itemView.findViewById(R.id.txtEndTime);
            txtDiscription = itemView.findViewById(R.id.txtDiscription);
            cardViewPlay = itemView.findViewById(R.id.cardViewPlay);


            // Only the play card responds to taps. The rest of the row is display only.
            cardViewPlay.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (cardViewPlay == v) {

                Log.d("cardViewPlay","cardViewPlay title "+programItemModelArrayList.get(getAdapterPosition()).getTitle());


                // The programme's start and mode, the feed URL held statically on
                // ChannelDetailsPlayActivity, and the row position are given to the
                // ChannelDetailsPlayActivity constructor. This happens before the host callback
                // runs.
                new ChannelDetailsPlayActivity(programItemModelArrayList.get(getAdapterPosition()).getStart(),programItemModelArrayList.get(getAdapterPosition()).getMode(),ChannelDetailsPlayActivity.feedUrl, getAdapterPosition());

                try {
                    // The host callback runs after the programme values have been handed over.
                    mAdapterCallback.onMethodCallback();
                } catch (ClassCastException exception) {
                }


            }
        }
    }
}
