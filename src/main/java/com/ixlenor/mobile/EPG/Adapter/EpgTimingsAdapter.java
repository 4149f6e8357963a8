/*
 * Binds the first channel's program titles into the same row layout as the program-name adapter,
 * sizing each title from the span between its start and stop times. Widths are set with
 * TextView.setWidth at 3 pixels per minute, with no dp conversion or screen-size factor, and only
 * when the channel has more than one program. Binding and the item count both read the first
 * channel's program list on every call, so the channel list must hold at least one channel.
 */
package com.ixlenor.mobile.EPG.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EpgTimingsAdapter extends RecyclerView.Adapter<EpgTimingsAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Only index 0 is read, and its program list is fetched again on each bind and count.
     */
    List<ChannelDetailsItemModel> channelDetailsItemModelArrayList;
    Context    context;
    public EpgTimingsAdapter(List<ChannelDetailsItemModel> channelDetailsItemModelArrayList, Context context)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.channelDetailsItemModelArrayList = channelDetailsItemModelArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.layout_program_name_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        holder.txtProgramName.setText(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getTitle());

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => "+currentTime);

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
        String date = sdf1.format(currentTime);
        String year = sdf2.format(currentTime);
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        try {
            format.parse(date);
            new SimpleDateFormat("yyyy", Locale.getDefault()).parse(year);

            new DateUtils();
            // "dd/MM HH:mm" carries no year, so both dates get the same default year. Spans
            // crossing a day boundary are still counted correctly; one crossing New Year gets
            // its stop moved into the next year below.
            SimpleDateFormat format2 = new SimpleDateFormat("dd/MM HH:mm");
            try {
                int size = channelDetailsItemModelArrayList.get(0).getProgramItemModelList().size();
                Log.d("getPreviouseDates", "getPreviouseDates size " + size);
                // A single program keeps the title width it was inflated or recycled with.
                if (size > 1) {
                    Log.d("getPreviouseDates", "getPreviouseDates size 01 " + size);
                    // convertToBoxTimeDate renders start and stop as "dd/MM HH:mm" strings, which
                    // both parse into the same default year.
                    Date start = format2.parse(Utilities.convertToBoxTimeDate(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getStart())));
                    Date stop = format2.parse(Utilities.convertToBoxTimeDate(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getStop())));
                    // For example, a start of 31/12 23:30 and a stop of 01/01 00:30 parse into the
                    // same year, so the stop falls first; adding a year gives 60 minutes and a
                    // 180-pixel title.
                    if (stop.before(start)) {
                        Calendar nextYear = Calendar.getInstance();
                        nextYear.setTime(stop);
                        nextYear.add(Calendar.YEAR, 1);
                        stop = nextYear.getTime();
                    }
                    Log.d("difference hour ", "difference hour o1 " + start);
                    Log.d("difference hour ", "difference hour o2 " + stop);
                    int diff = printDifference(start, stop);
                    // setWidth takes pixels, so a 45-minute program is 135 px wide whatever the
                    // screen density.
                    holder.txtProgramName.setWidth(diff * 3);
                    Log.d("getPreviouseDates", "getPreviouseDates size 02 " + diff);
                }
            } catch (ParseException e) {
                // A parse failure leaves the title at the width it was inflated or recycled with.
                e.printStackTrace();
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }




    }

    // Whole minutes from startDate to endDate
    public int printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        // Division truncates toward zero, so 90 seconds gives 1 minute and 59 seconds gives 0.
        long elapsedMinutes = different / 60000;

        return Integer.parseInt(String.valueOf(elapsedMinutes));

    }

    @Override
    public int getItemCount()
    {
        // The log shows the channel count, but the returned value is the first channel's program
        // count.
        Log.d("getItemCount","getItemCount size00001 "+channelDetailsItemModelArrayList.size());

        return channelDetailsItemModelArrayList.get(0).getProgramItemModelList().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtProgramName;
        public ViewHolder(View itemView) {
            super(itemView);
            txtProgramName = itemView.findViewById(R.id.txtProgramName);

        }



        @Override
        public void onClick (View view){

        }
    }


}
