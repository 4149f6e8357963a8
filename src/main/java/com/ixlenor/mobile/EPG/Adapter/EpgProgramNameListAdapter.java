/*
 * Lays out one channel's programs as a horizontal row of title cells, each as wide as the program
 * lasts. Only the first channel of the given list is used: its program list is read once in the
 * constructor and backs both binding and the item count. While binding, the first cell can also
 * show a leading spacer covering the time from midnight to its start, and the last cell a trailing
 * spacer up to 11:59 PM. With more than one program, each title's width follows its runtime. All
 * widths use a dp-per-minute factor picked from the screen size class. Tapping a title opens a
 * details dialog that can start playback, unless the program is upcoming.
 */
package com.ixlenor.mobile.EPG.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EpgProgramNameListAdapter extends RecyclerView.Adapter<EpgProgramNameListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Full channel list; only index 0 is ever read, both while binding and in the click handler.
     */
    List<ChannelDetailsItemModel> channelDetailsItemModelArrayList;
    Context    context;
    /**
     * Programs of the first channel, taken once in the constructor; RecyclerView positions index
     * straight into this list.
     */
    List<ProgramItemModel> programItemModelList;

    boolean flag;

    Activity activity;


    public EpgProgramNameListAdapter(List<ChannelDetailsItemModel> channelDetailsItemModelArrayList, Context context, Activity activity)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.channelDetailsItemModelArrayList = channelDetailsItemModelArrayList;
        // Throws IndexOutOfBoundsException when the channel list is empty, so callers must pass at
        // least one channel.
        programItemModelList = channelDetailsItemModelArrayList.get(0).getProgramItemModelList();
        this.activity = activity;
        flag=false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses the same layout, which holds the title and both spacer layouts, so any
        // holder can serve any position.
        View view = mInflater.inflate(R.layout.layout_program_name_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    //Decide Screensize
    private String getScreenSize() {
        String size;

        // Masks the size bits out of screenLayout; onBindViewHolder compares the returned labels
        // to pick 6, 5, 4 or 3 dp per minute for extra large, large, normal and small screens.
        switch (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                size = "Large screen";
                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                size = "Normal screen";
                break;

            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                size = "Small screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                size = "Extra screen";
                break;
            // Undefined size classes land here and get the small-screen factor of 3 in every width
            // calculation.
            default:
                size = "Screen size is neither large, normal or small";
        }
        return size;
    }





    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        // Only the first and last positions carry spacers, and each branch sets both spacer
        // visibilities because a recycled holder may still show a spacer from another position.
        // With a one-program list, position 0 is also the last, but this branch wins, so only the
        // leading spacer shows.
        if(position==0){
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
            String date = sdf1.format(currentTime);
            String year = sdf2.format(currentTime);
            SimpleDateFormat format = new SimpleDateFormat("MMMM dd", Locale.getDefault());
            try {
                format.parse(date);
                new SimpleDateFormat("yyyy", Locale.getDefault()).parse(year);

                new DateUtils();
                // "hh:mm a" keeps only the time of day, so both dates fall on the same day and the
                // difference stays within 0 to 1439 minutes. The converted start time is in the
                // device's language; the fixed label is English and is read as such.
                SimpleDateFormat format2 = new SimpleDateFormat("hh:mm a");
                // A ParseException here skips the rest of the branch, so the spacers keep whatever
                // size and visibility the recycled holder last had.
                try {
                    Date o1 = new SimpleDateFormat("hh:mm a", Locale.US).parse("12:00 AM");
                    // convertToBoxTimeAM turns the start value into an "hh:mm a" string. A start
                    // of 6:30 AM gives 390 minutes after midnight, which is 1560 dp on a normal
                    // screen or 2340 dp on an extra large one.
                    Date o2 = format2.parse(Utilities.convertToBoxTimeAM(String.valueOf(programItemModelList.get(position).getStart())));

                    Log.d("difference hour ", "difference hour o1 " + o1);
                    Log.d("difference hour ", "difference hour o2 " + o2);
                    int diff = printDifference(o1, o2);
                    Log.d("difference hour ", "difference count 01 " + diff);


                    // The leading spacer is resized through its existing layout params, and the dp
                    // value is converted to pixels before it is stored as the width.
                    ViewGroup.LayoutParams layoutParams = holder.constraintMain.getLayoutParams();
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
                    int widthWeCareAbout;

                    if (getScreenSize().equalsIgnoreCase("Extra screen")) {
                        widthWeCareAbout = diff * 6;

                    } else if (getScreenSize().equalsIgnoreCase("Large screen")) {
                        widthWeCareAbout = diff * 5;
                    } else if (getScreenSize().equalsIgnoreCase("Normal screen")) {
                        widthWeCareAbout = diff * 4;

                    } else if (getScreenSize().equalsIgnoreCase("Small screen")) {
                        widthWeCareAbout = diff * 3;
                    } else {
                        widthWeCareAbout = diff * 3;
                    }
                    // applyDimension turns dp into pixels for this display's density, and the int
                    // cast drops any fraction.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthWeCareAbout, context.getResources().getDisplayMetrics());
                    Log.d("widthwidth0000", "widthwidth0000 01" + "widthwidth 01  " );
                    layoutParams.width = width;
                    holder.constraintMain.setLayoutParams(layoutParams);
                    holder.constraintMain.setVisibility(View.VISIBLE);
                    // The first cell shows only the leading spacer; the trailing one is hidden in
                    // case this holder last served the final position.
                    holder.constraintMain01.setVisibility(View.GONE);

                    Log.d("getPreviouseDates", "getPreviouseDates size 02 " + diff);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }


        }else if(position==programItemModelList.size()-1)
        {
            // Reached only for the last position when that position is not also 0.
            Log.d("checcccck","checcccck 01 ");

            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
            String date = sdf1.format(currentTime);
            String year = sdf2.format(currentTime);
            SimpleDateFormat format = new SimpleDateFormat("MMMM dd", Locale.getDefault());
            try {
                format.parse(date);
                new SimpleDateFormat("yyyy", Locale.getDefault()).parse(year);

                new DateUtils();
                SimpleDateFormat format2 = new SimpleDateFormat("hh:mm a");
                try {
                    // The trailing spacer runs from the last program's stop to 11:59 PM. For
                    // example, a stop of 10:00 PM gives 119 minutes, which is 476 dp on a normal
                    // screen. A stop at or after midnight, on the next day, leaves no spacer.
                    Date o1 = new SimpleDateFormat("hh:mm a", Locale.US).parse("11:59 PM");
                    Date o2 = format2.parse(Utilities.convertToBoxTimeAM(String.valueOf(programItemModelList.get(position).getStop())));

                    Log.d("difference hour ", "difference hour o1 " + o1);
                    Log.d("difference hour ", "difference hour o2 " + o2);
                    // The arguments are swapped compared with the first branch, so this counts
                    // forward from the stop time to 11:59 PM.
                    int diff = printDifference(o2, o1);
                    if (!Utilities.convertToBoxDate(String.valueOf(programItemModelList.get(position).getStop()))
                            .equals(Utilities.convertToBoxDate(String.valueOf(programItemModelList.get(position).getStart())))) {
                        diff = 0;
                    }

                    Log.d("difference hour ", "difference count " + diff);

                    // Same dp-per-minute scaling as the leading spacer, applied to the trailing
                    // layout.
                    ViewGroup.LayoutParams layoutParams = holder.constraintMain01.getLayoutParams();
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
                    int widthWeCareAbout;

                    if (getScreenSize().equalsIgnoreCase("Extra screen")) {
                        widthWeCareAbout = diff * 6;

                    } else if (getScreenSize().equalsIgnoreCase("Large screen")) {
                        widthWeCareAbout = diff * 5;
                    } else if (getScreenSize().equalsIgnoreCase("Normal screen")) {
                        widthWeCareAbout = diff * 4;

                    } else if (getScreenSize().equalsIgnoreCase("Small screen")) {
                        widthWeCareAbout = diff * 3;
                    } else {
                        widthWeCareAbout = diff * 3;
                    }

                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthWeCareAbout, context.getResources().getDisplayMetrics());
                    Log.d("widthwidth0000", "widthwidth0000 01" + "widthwidth 01  " + width);

                    layoutParams.width = width;
                    holder.constraintMain01.setLayoutParams(layoutParams);
                    holder.constraintMain01.setVisibility(View.VISIBLE);
                    // The last cell shows only the trailing spacer; the leading one is hidden in
                    // case this holder last served position 0.
                    holder.constraintMain.setVisibility(View.GONE);
                    Log.d("getPreviouseDates", "getPreviouseDates size 02 " + diff);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }


        }
        else {
            // Middle cells show no spacers, and hiding both here undoes whatever a recycled first
            // or last holder had set.
            holder.constraintMain.setVisibility(View.GONE);
            holder.constraintMain01.setVisibility(View.GONE);

        }

        holder.txtProgramName.setText(programItemModelList.get(position).getTitle());

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => "+currentTime);

        // Reads the mode through the channel list rather than programItemModelList, though both
        // come from the first channel. The match is case-insensitive, and a null mode would throw
        // NullPointerException.
        if(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("live")) {
            holder.txtProgramName.setBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
        } else {
            // A recycled holder may still carry the live highlight
            holder.txtProgramName.setBackgroundResource(R.drawable.epg_cell);
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
        String date = sdf1.format(currentTime);
        String year = sdf2.format(currentTime);
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        try {
            format.parse(date);
            new SimpleDateFormat("yyyy", Locale.getDefault()).parse(year);

            new DateUtils();
            new SimpleDateFormat("dd/MM HH:mm");

            int size = programItemModelList.size();
            Log.d("getPreviouseDates", "getPreviouseDates size " + size);
            // With a single program, the title keeps its inflated or recycled width; with more,
            // its width follows the runtime.
            if (size > 1) {

                // Integer division by 60 truncates: a runtime of 5400 gives 90, which is 450 dp on
                // a large screen, while 59 gives 0 and a zero-width title.
                int diff = programItemModelList.get(position).getRuntime()/60;
                Log.d("getPreviouseDates", "getPreviouseDates size 033 " + diff);

                ViewGroup.LayoutParams layoutParams = holder.txtProgramName.getLayoutParams();
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
                int widthWeCareAbout;

                if (getScreenSize().equalsIgnoreCase("Extra screen")) {
                    widthWeCareAbout = diff * 6;

                } else if (getScreenSize().equalsIgnoreCase("Large screen")) {
                    widthWeCareAbout = diff * 5;
                } else if (getScreenSize().equalsIgnoreCase("Normal screen")) {
                    widthWeCareAbout = diff * 4;

                } else if (getScreenSize().equalsIgnoreCase("Small screen")) {
                    widthWeCareAbout = diff * 3;
                } else {
                    widthWeCareAbout = diff * 3;
                }

                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthWeCareAbout, context.getResources().getDisplayMetrics());

                layoutParams.width = width;
                // Setting new params makes the title lay out again at the computed width.
                holder.txtProgramName.setLayoutParams(layoutParams);
                Log.d("getPreviouseDates", "getPreviouseDates size 02 " + width);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }




    }

    // Whole minutes from startDate to endDate
    public int printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        // Division truncates toward zero, so 90 seconds gives 1 and minus 90 seconds gives -1.
        long elapsedMinutes = different / 60000;

        // Going through the string keeps the long value exact; a count outside int range throws
        // NumberFormatException instead of wrapping.
        return Integer.parseInt(String.valueOf(elapsedMinutes));

    }

    @Override
    public int getItemCount()
    {
        Log.d("getItemCount","getItemCount size00001 "+programItemModelList.size());

        // The count is the first channel's program count, matching the positions that
        // onBindViewHolder and onClick index.
        return programItemModelList.size();
    }

    /**
     * Holds the title cell and both spacer layouts. Only the title listens for clicks, and the
     * handler reads the model at the holder's current adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtProgramName;
        RelativeLayout constraintMain;
        RelativeLayout constraintMain01;
        public ViewHolder(View itemView) {
            super(itemView);
            txtProgramName = itemView.findViewById(R.id.txtProgramName);
            constraintMain = itemView.findViewById(R.id.constraintMain);
            constraintMain01 = itemView.findViewById(R.id.constraintMain01);

            txtProgramName.setOnClickListener(this);
        }



        @Override
        public void onClick (View view){
            // The spacer layouts register no listener, so only title taps get past this check.
            if (txtProgramName == view) {

                // Programs whose mode is "upcoming" (matched case-insensitively) get only a toast;
                // live programs and any other mode open the details dialog.
                if(!channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(getAdapterPosition()).getMode().equalsIgnoreCase("upcoming")) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context for taps to work.
                    View curView = ((Activity) context).getCurrentFocus();

                    // Captured as final so the play button's listener can use the start time
                    // later.
                    final int startTime=programItemModelList.get(getAdapterPosition()).getStart();
                    if (curView != null) {
                        curView.clearFocus();
                    }



                    final Dialog dialog = new Dialog(context);
                    // Android requires requestWindowFeature before setContentView, so this call
                    // has to stay ahead of the layout being set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    //setting custom layout to dialog
                    dialog.setContentView(R.layout.activity_epg_progam_popup);
                    dialog.setTitle("Custom Alert Dialog");

                    Button buttonPlay = dialog.findViewById(R.id.buttonPlay);
                    TextView txtDescription = dialog.findViewById(R.id.txtDescritpion);
                    TextView txtStartTime = dialog.findViewById(R.id.txtStartTime);
                    TextView txtProgramName = dialog.findViewById(R.id.txtProgramName);
                    TextView txtLiveStatus = dialog.findViewById(R.id.txtLiveStatus);
                    ImageView imgClose = dialog.findViewById(R.id.imgClose);
                    ImageView imgProgramIcon = dialog.findViewById(R.id.imgProgramIcon);
                    CardView cardViewChannelIcon = dialog.findViewById(R.id.cardViewChannelIcon);
                    ImageView imgChannelIcon = dialog.findViewById(R.id.imgChannelIcon);
                    TextView txtStopTime = dialog.findViewById(R.id.txtStopTime);

                    // convertToBoxTime formats the raw start and stop values for display in the
                    // dialog.
                    String startTimeValue = Utilities.convertToBoxTime(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(getAdapterPosition()).getStart()));
                    String stopTimeValue = Utilities.convertToBoxTime(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(getAdapterPosition()).getStop()));
                    txtStartTime.setText(startTimeValue);
                    txtStopTime.setText(stopTimeValue);

                    txtProgramName.setText(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(getAdapterPosition()).getTitle());
                    txtDescription.setText(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(getAdapterPosition()).getDescription());

                    // The live badge shows only for mode "live"; it is hidden for every other mode
                    // that reaches the dialog.
                    if(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(getAdapterPosition()).getMode().equalsIgnoreCase("live"))
                    {
                        txtLiveStatus.setVisibility(View.VISIBLE);
                    }else {
                        txtLiveStatus.setVisibility(View.GONE);
                    }

                    // Picasso loads the program image asynchronously and shows the notfound
                    // drawable on failure; both callbacks do nothing.
                    Picasso.with(context)
                            .load(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(getAdapterPosition()).getImage())
                            .error(R.drawable.notfound)
                            .into(imgProgramIcon, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });

                    Picasso.with(context)
                            .load(channelDetailsItemModelArrayList.get(0).getImage())
                            .error(R.drawable.notfound)
                            .into(imgChannelIcon, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                    buttonPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent = new Intent(context, ChannelDetailsPlayActivity.class);
                            // The play URL combines the domain and device MAC address from
                            // Utilities with the first channel's id. Position 0 and the tapped
                            // program's start time go along as extras, with the source marked
                            // "dvr".
                            intent.putExtra("url", "https://"+Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(context) + "/livetv/epg/channel/" + channelDetailsItemModelArrayList.get(0).getId());
                            intent.putExtra("position", 0);
                            intent.putExtra("startTime", startTime);
                            intent.putExtra("from", "dvr");
                            context.startActivity(intent);

                        }
                    });

                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                    Window window = dialog.getWindow();
                    // Matching the parent in both directions makes the shown dialog cover the
                    // whole screen.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                }else {
                    Toast.makeText(context, "Upcoming programs not available right now", Toast.LENGTH_SHORT).show();

                }
            }

        }
    }


}
