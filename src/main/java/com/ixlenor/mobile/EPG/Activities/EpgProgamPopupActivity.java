/*
 * Dialog that shows one EPG program's start and stop times, title, description, live badge,
 * program image and channel logo. The constructor only stores the model and the playback
 * arguments. onCreate runs when the dialog is first shown: it inflates the layout, binds the views
 * and fills them from the ProgramItemModel. The play button launches ChannelDetailsPlayActivity
 * with the stored url, position, startTime and from as extras, and the close icon dismisses.
 * Pressing play does not dismiss the dialog.
 */
package com.ixlenor.mobile.EPG.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

public class EpgProgamPopupActivity extends Dialog implements View.OnClickListener {
    Context context;
    Button buttonPlay;
    ImageView imgClose;
    PopupWindow popUp;
    String url;
    int position;
    int startTime;
    String from;
    ProgramItemModel programItemModel;
    TextView txtStartTime, txtDescritpion, txtProgramName, txtLiveStatus,txtStopTime;
    ImageView imgProgramIcon;
    CardView cardViewChannelIcon;
    ImageView imgChannelIcon;
    String image;


    /**
     * No views exist yet, so nothing is bound here. The url, position, startTime and from values
     * are handed to the player unchanged, and image is the channel logo URL.
     */
    public EpgProgamPopupActivity(Context context, String url, int position, int startTime,
                                  String from, ProgramItemModel programItemModel, String image)
    {
        super(context);
        this.context = context;
        this.url = url;
        this.position = position;
        this.startTime = startTime;
        this.from = from;
        this.programItemModel = programItemModel;
        this.image = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_epg_progam_popup);
        buttonPlay = findViewById(R.id.buttonPlay);
        txtDescritpion = findViewById(R.id.txtDescritpion);
        txtStartTime = findViewById(R.id.txtStartTime);
        txtProgramName = findViewById(R.id.txtProgramName);
        txtLiveStatus = findViewById(R.id.txtLiveStatus);
        imgClose = findViewById(R.id.imgClose);
        imgProgramIcon = findViewById(R.id.imgProgramIcon);
        cardViewChannelIcon = findViewById(R.id.cardViewChannelIcon);
        imgChannelIcon = findViewById(R.id.imgChannelIcon);
        txtStopTime = findViewById(R.id.txtStopTime);

        // The numeric start and stop values are turned into Strings before formatting by
        // Utilities.convertToBoxTime.
        txtStartTime.setText(Utilities.convertToBoxTime(String.valueOf(programItemModel.getStart())));
        txtStopTime.setText(Utilities.convertToBoxTime(String.valueOf(programItemModel.getStop())));
        txtProgramName.setText(programItemModel.getTitle());
        txtDescritpion.setText(programItemModel.getDescription());

        // The match ignores case, so "LIVE" or "Live" also shows the badge. The model's mode must
        // be non-null here.
        if(programItemModel.getMode().equalsIgnoreCase("live")) {
            txtLiveStatus.setVisibility(View.VISIBLE);
        } else {
            txtLiveStatus.setVisibility(View.GONE);
        }

        // Picasso loads the image asynchronously and shows the notfound drawable if the load
        // fails. Both callbacks do nothing.
        Picasso.with(context).load(programItemModel.getImage()).error(R.drawable.notfound).into(imgProgramIcon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        // The channel logo comes from the image URL passed to the constructor, not from the
        // program model.
        Picasso.with(context).load(image).error(R.drawable.notfound).into(imgChannelIcon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        imgClose.setOnClickListener(this);
        buttonPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, so the clicked view is compared by identity.
        if (buttonPlay == v) {
            Intent i = new Intent(context, ChannelDetailsPlayActivity.class);
            i.putExtra("url", url);
            i.putExtra("position", position);
            i.putExtra("startTime", startTime);
            i.putExtra("from", from);
            context.startActivity(i);
        } else if (imgClose == v) {
            dismiss();
        }
    }
}
