/*
 * Plays a video stream in a VideoView alongside a grid of on-demand items for the same channel.
 * onCreate picks the starting URL from InnerChannelNameAdapter.arrayList or
 * MainActivityFinger.channellist, depending on the "from" extra. It then wires the listeners, and
 * getvodlist refills the static arrayList through a Volley request. Tapping a grid item, or
 * calling the static playEPG, switches playingurl and the video path; the error listener reloads
 * playingurl. After preparation, onEverySecond moves the seek bar each second while playing, and
 * showvodinfohandler shows the controls and hides them three seconds later.
 */
package com.ixlenor.mobile.Activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Adapter.InnerChannelNameAdapter;
import com.ixlenor.mobile.Adapter.VodMobileAdapter;
import com.ixlenor.mobile.Classes.ChannelListClass;
import com.ixlenor.mobile.Fragments.ProgramGuideFragment;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerMobile extends AppCompatActivity {
    private static final String TAG = "VideoPlayerMobile";

    LinearLayout vodlay;
    /**
     * Static so that the static playEPG and hideall can reach the grid and the other static views
     * without an instance; they hold whatever the latest onCreate assigned.
     */
    public static GridView vodgrid;
    ProgressBar vodprogressbar;
    static ProgressBar progressBarvideo;
    static VideoView videoview;
    static LinearLayout errorview,bottonlay;
    SeekBar seekBar;
    TextView currenttime,totaltime,errortext;
    static ImageButton play_pause_button;
    ImageButton fullbtn;
    Handler videoinfohandler;
    String feedUrl;
    String playPosition;

    /**
     * Shared item list that getvodlist clears and refills; grid clicks and playEPG index into it
     * by grid position.
     */
    public static ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    static VodMobileAdapter adapter;
    int position=0;
    /**
     * URL last handed to the VideoView; the error listener reloads from it, so every path that
     * switches streams updates it too.
     */
    static String playingurl="";
    int currentvideoduration =0;
    /**
     * Set true when the seek bar is touched and reset to false at each onEverySecond tick, so only
     * progress changes after a touch cause a seek.
     */
    Boolean byuser =false;
    String from ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_mobile);
        feedUrl =getIntent().getStringExtra("feedUrl");

        // If "pos" is missing or not a number, the exception is caught and position stays 0, so
        // the first channel is used.
        try {
            position = Integer.parseInt(getIntent().getStringExtra("pos"));
        }catch (Exception e){
            e.printStackTrace();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoinfohandler=new Handler();
        errorview = findViewById(R.id.errorview);
        try {
            errorview.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        Typeface errortextfont;
        errortextfont = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        vodgrid = findViewById(R.id.vodgrid);
        vodprogressbar = findViewById(R.id.vodprogressbar);
        progressBarvideo = findViewById(R.id.progressBarvideo);
        videoview = findViewById(R.id.videoview);
        bottonlay = findViewById(R.id.bottonlay);
        vodlay = findViewById(R.id.vodlay);
        play_pause_button = findViewById(R.id.play_pause_button);
        fullbtn = findViewById(R.id.fullbtn);
        currenttime = findViewById(R.id.currenttime);
        totaltime = findViewById(R.id.totaltime);
        errortext = findViewById(R.id.errortext);
        errortext.setTypeface(errortextfont);
        seekBar = findViewById(R.id.seekBar);

        // "from" is dereferenced right away here and again in getvodlist, so the starting intent
        // must supply it.
        from = getIntent().getStringExtra("from");
        playPosition = getIntent().getStringExtra("playPosition");

        if (from.equalsIgnoreCase("InnerChannelNameAdapter")){
            videoview.setVideoPath(InnerChannelNameAdapter.arrayList.get(position).getVideoSrc());
            playingurl=InnerChannelNameAdapter.arrayList.get(position).getVideoSrc();
        }else {
            videoview.setVideoPath(MainActivityFinger.channellist.get(position).getFeed_url());
            playingurl=MainActivityFinger.channellist.get(position).getFeed_url();
        }

        progressBarvideo.setVisibility(View.VISIBLE);
        // Once prepared, playback starts and the seek bar max becomes the duration in
        // milliseconds, so seek bar progress and seekTo share one unit; the first tick is
        // scheduled one second later.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoview.start();
                videoview.setBackgroundColor(Color.TRANSPARENT);
                progressBarvideo.setVisibility(View.GONE);
                showvodinfohandler();
                totaltime.setText(getDurationBreakdown(videoview.getDuration()));
                currentvideoduration=videoview.getDuration();
                seekBar.setMax(videoview.getDuration());
                seekBar.postDelayed(onEverySecond, 1000);
            }
        });

        // Landscape means fullscreen with the grid hidden, portrait means non-fullscreen with the
        // grid shown; onConfigurationChanged applies the same rule.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            vodlay.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            vodlay.setVisibility(View.VISIBLE);
        }

        // On a playback error, reload and restart the current stream
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBarvideo.setVisibility(View.VISIBLE);
                videoview.setVideoPath(playingurl);
                videoview.start();
                return true;
            }
        });

        fullbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests the opposite orientation; the layout change itself happens in
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the seek bar still handle the touch and drag normally.
                byuser = true;
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (videoview.isPlaying()) {
                } else {
                }
                // Because byuser stays true until the next tick, every progress change during a
                // drag seeks the video to that millisecond.
                if (byuser) {
                    videoview.seekTo(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the video is rewound to 0 and paused, and the seek bar and label show
                // 0 with the play icon.
                videoview.seekTo(0);
                videoview.pause();
                play_pause_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                seekBar.setProgress(videoview.getCurrentPosition());
                currenttime.setText(getDurationBreakdown(videoview.getCurrentPosition()));
            }
        });
        videoview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the video brings the controls back; returning false leaves the
                // event to the view.
                showvodinfohandler();
                return false;
            }
        });
        play_pause_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onEverySecond stops reposting itself while paused, so resuming must schedule it
                // again.
                if (videoview.isPlaying()) {
                    videoview.pause();
                    play_pause_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                } else {
                    videoview.start();
                    play_pause_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
                    seekBar.postDelayed(onEverySecond, 1000);
                }
            }
        });
        vodgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The position parameter here is the tapped grid cell and hides the field of the
                // same name. The new path goes through onPrepared again, which starts playback and
                // restarts the tick.
                videoview.stopPlayback();
                videoview.setVideoPath(arrayList.get(position).getChannel_url());
                playingurl=arrayList.get(position).getChannel_url();
                progressBarvideo.setVisibility(View.VISIBLE);
                Log.d("playingurl","playingurl url "+playingurl);
                errorview.setVisibility(View.GONE);

                hideall();
            }
        });
        // The adapter must exist before getvodlist, which calls notifyDataSetChanged on it at
        // once; the request runs asynchronously, so attaching the grid afterwards still shows the
        // results.
        adapter=new VodMobileAdapter(arrayList,getApplicationContext());
        getvodlist();
        vodgrid.setAdapter(adapter);

    }
    /**
     * Static entry point that switches playback to the item at position and marks only that item
     * as playing. It relies on the static views and adapter set by onCreate, so the activity must
     * have been created first.
     */
    public static void playEPG(int position){
        videoview.stopPlayback();
        videoview.setVideoPath(arrayList.get(position).getChannel_url());
        playingurl=arrayList.get(position).getChannel_url();
        progressBarvideo.setVisibility(View.VISIBLE);
        errorview.setVisibility(View.GONE);
        hideall();

        ChannelListClass clc = new ChannelListClass();
        clc = arrayList.get(position);

        // Each item gets a playing flag, true only at position, and is written back to its slot so
        // the adapter redraws the highlight.
        for (int i = 0; i < arrayList.size(); i++) {
            clc = new ChannelListClass();
            clc = arrayList.get(i);
            if (i == position) {
                clc.setPlaying(true);
            } else {
                clc.setPlaying(false);
            }
            arrayList.set(i, clc);
        }
        adapter.notifyDataSetChanged();

        // notifyAll must be called while holding the object's monitor, hence the synchronized
        // block on the grid.
        synchronized (vodgrid) {
            vodgrid.notifyAll();
        }
        // Scrolls the grid so the now-playing item is visible.
        vodgrid.setSelection(position);
    }
    /**
     * Formats milliseconds as h:m:s, or m:s when the hour is 0, without zero padding. For example,
     * 3725000 gives "1:2:5 " with a trailing space, and 65000 gives "1:5". Hours are taken modulo
     * 24, so whole days drop out of the text.
     */
    public static String getDurationBreakdown(long millis) {

        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        long milliseconds = millis % 1000;

        if (hours==0) {
            return String.format("%d:%d", minutes, seconds);
        }else
            return String.format("%d:%d:%d ", hours, minutes, seconds);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("On onConfigurationChanged");

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            vodlay.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            vodlay.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows the bottom controls, the play/pause button and the action bar, and sets the pause icon
     * if the video is playing.
     */
    private void showvodinfohandler() {
        bottonlay.setVisibility(View.VISIBLE);
        play_pause_button.setVisibility(View.VISIBLE);
        getSupportActionBar().show();
        if (videoview.isPlaying()){
            if (videoview.isPlaying()){
                play_pause_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
            }
        }else{
            if (videoview.isPlaying()){
                play_pause_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
            }
        }
        // Each call posts another hide. The first one to run hides the controls and removes all
        // other pending callbacks, so the controls go away three seconds after the earliest show
        // still pending.
        videoinfohandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoinfohandler.removeCallbacksAndMessages(null);
                bottonlay.setVisibility(View.GONE);
                play_pause_button.setVisibility(View.GONE);
                getSupportActionBar().hide();
            }
        }, 3000);
    }
    /**
     * Static counterpart used when switching streams; it leaves the action bar as it is.
     */
    private static void hideall() {
        bottonlay.setVisibility(View.GONE);
        play_pause_button.setVisibility(View.GONE);
    }
    /**
     * Per-second tick that updates the seek bar and time label. byuser is cleared before
     * setProgress so this programmatic update is not taken as a user seek. A duration of 0 or less
     * is treated as a live stream and shows a bold "Live" label. The tick reposts itself only
     * while the video plays.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            byuser =false;
            if(seekBar != null) {
                seekBar.setProgress(videoview.getCurrentPosition());
                if (videoview.getDuration()>0)
                {
                    currenttime.setText(getDurationBreakdown(videoview.getCurrentPosition()));
                    currenttime.setTypeface(null, Typeface.NORMAL);
                }else {
                    currenttime.setTypeface(null, Typeface.BOLD);
                    currenttime.setText("Live");
                }
            }
            if(videoview.isPlaying()) {
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };
    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait instead of leaving; only in portrait does
        // it finish the activity with the slide-down animation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.no_change,R.anim.slide_down);
        }
    }
    /**
     * Clears the list and builds the item-list URL from the channel that opened the player. It
     * sends an asynchronous GET through the shared AppController queue tagged "string_req"; the
     * callbacks fill arrayList.
     */
    private void getvodlist() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String getvodurl="";
        // Looks up the channel in ProgramGuideFragment.channellist by its id compared as a string
        // with feedUrl.
        if (getIntent().getStringExtra("from").equalsIgnoreCase("InnerChannelNameAdapter")) {
            // Looks for the channel whose id, as a string, equals feedUrl. If none matches,
            // channelIndex stays 0 and the first channel's vod_url is used.
            int channelIndex =0;
            for (int i = 0; i <ProgramGuideFragment.channellist.size(); i++) {
                String feedurlString = ""+ProgramGuideFragment.channellist.get(i).getId();
                Log.d("feedurl", "feedUrl 000013 " + feedurlString);
                if (feedurlString.equalsIgnoreCase(feedUrl)) {
                    channelIndex=i;
                    break;
                }
            }
            Log.d("feedurl", "feedUrl 000012 " + feedUrl);
            // The channel's vod_url is extended with query parameters asking for a JSON response
            // and a mac value from Utilities.getmacaddress, so vod_url must already contain a
            // query string for the leading "&" to fit.
            getvodurl = ProgramGuideFragment.channellist.get(channelIndex).getVod_url() + "&responsetype=json&username=username&password=password" + "&mac=" + Utilities.getmacaddress(getApplicationContext());
        }else {
            // Otherwise the channel is taken from MainActivityFinger.channellist at the same index
            // used for the starting stream.
            getvodurl = MainActivityFinger.channellist.get(position).getVod_url() + "&responsetype=json&username=username&password=password" + "&mac=" + Utilities.getmacaddress(getApplicationContext());
        }
        Log.d("getvodlist","getvodlist url"+getvodurl);
        vodprogressbar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                getvodurl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Expects an object with feed.item as an array whose entries carry title,
                    // sd_image, hls_url, program_name and start. A missing key throws
                    // JSONException, which ends parsing; the items added before it stay in the
                    // list.
                    JSONObject obj = new JSONObject(response.toString());
                    JSONObject feed = obj.getJSONObject("feed");
                    JSONArray item = feed.getJSONArray("item");
                    for (int i = 0; i < item.length(); i++) {
                        JSONObject objres = item.getJSONObject(i);
                        ChannelListClass clc = new ChannelListClass();
                        clc.setChannel_name(objres.getString("title"));

                        clc.setImage_url(objres.getString("sd_image"));
                        clc.setChannel_url(objres.getString("hls_url"));
                        clc.setProgram_name(objres.getString("program_name"));
                        clc.setStartTime(objres.getString("start"));
                        Log.d("ChannelListClass","ChannelListClass start time "+clc.getStartTime());
                        arrayList.add(clc);
                    }
                    adapter.notifyDataSetChanged();
                    vodprogressbar.setVisibility(View.INVISIBLE);


                    // Finds items whose start time equals the playPosition extra and marks that
                    // item as playing, then selects it in the grid. If several match, the last
                    // match keeps the flag; a null playPosition matches nothing.
                    for (int i=0;i<arrayList.size();i++) {

                        Log.d("playPosition","playPosition arrylist start time "+arrayList.get(i).getStartTime()+" "+playPosition);

                        if (arrayList.get(i).getStartTime().equalsIgnoreCase(playPosition)) {
                            ChannelListClass clc = new ChannelListClass();
                            clc = arrayList.get(i);

                            int positions= i;

                            for (int j = 0; j < arrayList.size(); j++) {
                                clc = new ChannelListClass();
                                clc = arrayList.get(j);
                                if (j == positions) {
                                    clc.setPlaying(true);
                                } else {
                                    clc.setPlaying(false);
                                }
                                arrayList.set(j, clc);
                                adapter.notifyDataSetChanged();

                                synchronized (vodgrid) {
                                    vodgrid.notifyAll();
                                }
                                vodgrid.setSelection(positions);
                            }
                        }
                    }


                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is hidden; the list stays empty because it was
                // cleared before the request.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                vodprogressbar.setVisibility(View.INVISIBLE);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq,"string_req");
    }

}
