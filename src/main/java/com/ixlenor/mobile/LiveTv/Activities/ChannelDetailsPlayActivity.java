/*
 * Plays one TV channel in an embedded ExoPlayer view and shows its schedule as date tabs. A Volley
 * GET on feedUrl returns the channel and its program items. The response fills the static lists,
 * settles position, builds the tabs and calls loadChannelPlay. loadChannelPlay rebuilds the player
 * from the item's url and switches the controls between the live and dvr layouts. Most state sits
 * in static fields, which the parameterized constructors write so that buttons, callbacks and
 * other screens can pick an item before getChannelDetailsList runs again. onPause saves the
 * position and play tag that onResume restores, and landscape hands playback to
 * LiveTvFullScreenActivity.
 */
package com.ixlenor.mobile.LiveTv.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ixlenor.mobile.LiveTv.Adapter.ScheduleProgramAdapter;
import com.ixlenor.mobile.LiveTv.Adapter.ViewPagerAdapter;
import com.ixlenor.mobile.LiveTv.Fragments.OnShowFragment;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.LiveTv.Model.DateItemModel;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives player events through ExoPlayer.EventListener and schedule events through the two
 * AdapterCallback interfaces. Every button that changes program ends in getChannelDetailsList, so
 * the feed is fetched again before anything new plays.
 */
public class ChannelDetailsPlayActivity extends AppCompatActivity implements ExoPlayer.EventListener, ScheduleProgramAdapter.AdapterCallback, OnShowFragment.AdapterCallback {

    /**
     * Shared meter that buildDataSourceFactory and buildHttpDataSourceFactory pass on only when
     * asked with true; with false they pass null.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Static, so the program list, current index and timing values outlive one instance and can be
     * written from elsewhere through the constructors below. onCreate resets the lists to empty,
     * and the feed response fills them again.
     */
    static List<ProgramItemModel> programItemModelArrayList;
    static ViewPager viewPager;
    static TabLayout tabLayout;
    /**
     * Playback position in milliseconds. onPause saves it, and onResume seeks a dvr item back to
     * it; the constructor taking a long can also set it.
     */
    static long currentTime;
    /**
     * Last orientation reported to onConfigurationChanged. onResume finishes this screen when it
     * is landscape and a player exists.
     */
    static int orientation;
    /**
     * imgPlay's tag as saved by onPause, Play for playing and Pause for paused, which onResume
     * reapplies to a dvr item.
     */
    static String playTag = "";
    static ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList;
    /**
     * Index into programItemModelArrayList of the item being played. Next lowers it, Previous
     * raises it, and a dvr response may replace it with the index whose start equals startTime.
     */
    public static int position;
    /**
     * Channel feed address; getChannelDetailsList appends the type query to it on every fetch.
     */
    public static String feedUrl;
    /**
     * Start value of the program to open. When from is dvr, the response compares it with each
     * item's start.
     */
    static int startTime;
    /**
     * Origin of the request. Only the text dvr makes the response search for startTime; any other
     * value keeps position as it is.
     */
    static String from;
    /**
     * Screen-dim wake lock. onCreate and onResume take it; onPause, onResume and onDestroy release
     * it.
     */
    protected PowerManager.WakeLock mWakeLock;
    /**
     * Shows Live while a live item plays and Go To Live while a dvr item plays. Its click handler
     * compares against that exact text.
     */
    public static TextView btnLiveStatus;
    static Bundle savedInstanceState;
    /**
     * One entry per date tab. getChannelDetailsList replaces it with an empty list before each
     * fetch, because getPreviouseDates only appends; repeated fetches therefore start the tabs
     * from empty.
     */
    ArrayList<DateItemModel> dateItemModelArrayList;
    private ScheduleProgramAdapter scheduleProgramAdapter;
    ImageView imgPlay, imgForward, imgRewind, imgFullScreen, imgNext, imgPrevious;
    SimpleExoPlayerView exoPlayer;
    SimpleExoPlayer player;
    DataSource.Factory dataSourceFactory;
    ProgressBar progressBarLive, progressBarPlay, progressBarAutoPlay;
    SeekBar seekBar;
    TextView txtStopTime, txtStartTime;
    ConstraintLayout constraintPlayer, constraintLayoutRetry, constraintLayoutRetryButton;
    Toolbar toolbarVodDetails;
    /**
     * Set by any touch on the seek bar and cleared by each tick of onEverySecond. It separates
     * user drags from the tick's own setProgress calls.
     */
    private boolean byuser;
    /**
     * Allocation size in bytes given to the DefaultAllocator built in loadChannelPlay.
     */
    private int DEFAULT_BUFFER_SEGMENT_SIZE = 3500;
    /**
     * Multiplier for the forward skip inside one tap window; each skip moves count times 10
     * seconds.
     */
    int count = 0;
    /**
     * Time of the tap that opened the current forward-skip window; 0 means no window has been
     * opened yet.
     */
    private long startMillis = 0;
    /**
     * Moves the auto-play countdown bar one step and reposts itself one second later.
     * onPlayerStateChanged sets the bar's max to 6, so the bar fills over the 6000 ms wait before
     * the next item loads.
     */
    private Runnable progressBarCicle = new Runnable() {
        @Override
        public void run() {
            progressBarAutoPlay.setProgress(progressBarAutoPlay.getProgress() + 1);
            progressBarAutoPlay.postDelayed(progressBarCicle, 1000);
        }
    };
    /**
     * One-second UI tick. It moves the seek bar to the player position and refreshes the
     * elapsed-time label, then reposts itself only while the player is ready. In any other state
     * the chain stops until onLoadStarted posts it again.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {

            // Cleared first, so onProgressChanged does not turn the setProgress calls below into
            // seeks.
            byuser = false;
            if (seekBar != null) {
                // Positions are in milliseconds, but SeekBar takes an int, which holds about 24.8
                // days. Math.toIntExact exists from API 24 and throws ArithmeticException past
                // that range, which leaves the bar where it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        seekBar.setProgress(Math.toIntExact(player.getCurrentPosition()));
                    } catch (ArithmeticException e) {
                    }
                } else {
                    // Below API 24 the value is narrowed with intValue, which keeps the low 32
                    // bits instead of throwing.
                    Long longPosition = player.getCurrentPosition();
                    try {
                        seekBar.setProgress(longPosition.intValue());
                    } catch (ArithmeticException e) {
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    try {
                        // A position of 0 or less shows a bold Live label. Any other position
                        // shows the elapsed time, for example 65,000 ms as 01:05.
                        if (Math.toIntExact(player.getCurrentPosition()) > 0.0) {
                            txtStartTime.setText(getDurationBreakdown(player.getCurrentPosition()));
                            txtStartTime.setTypeface(null, Typeface.NORMAL);
                        } else {
                            txtStartTime.setTypeface(null, Typeface.BOLD);
                            txtStartTime.setText("Live");
                        }
                    } catch (ArithmeticException e) {
                    }
                } else {
                    if (player.getCurrentPosition() > 0.0) {
                        txtStartTime.setText(getDurationBreakdown(player.getCurrentPosition()));
                        txtStartTime.setTypeface(null, Typeface.NORMAL);
                    } else {
                        txtStartTime.setTypeface(null, Typeface.BOLD);
                        txtStartTime.setText("Live");
                    }
                }
            }
            // Only a ready player keeps the tick going, so a player that is paused but ready still
            // refreshes the bar every second.
            if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
                seekBar.postDelayed(onEverySecond, 1000);
            }

        }
    };
    /**
     * Listener that buildMediaSource attaches to DASH, SmoothStreaming and HLS sources.
     * onLoadStarted is the only callback that acts: it sets the seek bar range and the end label
     * from the player's duration.
     */
    private AdaptiveMediaSourceEventListener adaptiveMediaSourceEventListener = new AdaptiveMediaSourceEventListener() {
        @Override
        public void onLoadStarted(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2) {

            // The duration becomes both the seek bar's max and the stop-time text; int overflow is
            // handled the same way as in onEverySecond.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                } catch (ArithmeticException e) {

                }
                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            } else {
                Long longtDuration = player.getDuration();
                try {
                    seekBar.setMax(longtDuration.intValue());
                } catch (ArithmeticException e) {

                }

                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            }
            // Starts the one-second tick that keeps the bar and the elapsed label in step with
            // playback.
            seekBar.postDelayed(onEverySecond, 1000);
        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2, long l3, long l4) {

        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2, long l3, long l4) {

        }

        @Override
        public void onLoadError(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2, long l3, long l4, IOException e, boolean b) {

        }

        @Override
        public void onUpstreamDiscarded(int i, long l, long l1) {

        }

        @Override
        public void onDownstreamFormatChanged(int i, Format format, int i1, Object o, long l) {

        }
    };
    /**
     * Pauses dvr playback when a call rings. When the line goes idle it resumes, or stays paused,
     * according to imgPlay's tag. Each branch first checks that the list is non-empty and that
     * position lies inside it before reading the item's mode.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The off-hook state is not handled. Only dvr items are paused and resumed, so live playback
            // continues through a call.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (player != null && ChannelDetailsPlayActivity.programItemModelArrayList != null && ChannelDetailsPlayActivity.programItemModelArrayList.size() != 0 && ChannelDetailsPlayActivity.programItemModelArrayList.size() > ChannelDetailsPlayActivity.position) {
                    if (ChannelDetailsPlayActivity.programItemModelArrayList.get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("dvr")) {
                        player.setPlayWhenReady(false);
                    }
                }


            } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                if (player != null && ChannelDetailsPlayActivity.programItemModelArrayList != null && ChannelDetailsPlayActivity.programItemModelArrayList.size() != 0 && ChannelDetailsPlayActivity.programItemModelArrayList.size() > ChannelDetailsPlayActivity.position) {
                    if (ChannelDetailsPlayActivity.programItemModelArrayList.get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("dvr")) {


                        // The ringing branch did not touch the tag, so it still holds the state
                        // from before the call. Play resumes and shows the pause icon; Pause stays
                        // paused and shows the play icon.
                        if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {
                            imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black_24dp));
                            player.setPlayWhenReady(true);
                        } else if (imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {
                            imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_blue));
                            player.setPlayWhenReady(false);
                        }
                    }

                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Calling this does not launch anything. It only writes four static fields, and the caller
     * then runs getChannelDetailsList so that the response reads them. Example: startTime 1500,
     * from dvr and position 3 make the response search for the item whose start is 1500.
     */
    public ChannelDetailsPlayActivity(int passStartTime, String passFrom, String passFeedUrl, int passlivePosition) {

        ChannelDetailsPlayActivity.startTime = passStartTime;
        ChannelDetailsPlayActivity.from = passFrom;
        ChannelDetailsPlayActivity.feedUrl = passFeedUrl;
        ChannelDetailsPlayActivity.position = passlivePosition;

    }

    /**
     * Writes the saved position, play tag and index that onResume applies when the item is dvr.
     */
    public ChannelDetailsPlayActivity(long passCurrentTime, String passStatus, int livePosition) {
        ChannelDetailsPlayActivity.currentTime = passCurrentTime;
        ChannelDetailsPlayActivity.playTag = passStatus;
        ChannelDetailsPlayActivity.position = livePosition;
    }

    /**
     * Writes both static lists; onCreate later replaces them with empty ones.
     */
    public ChannelDetailsPlayActivity(ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList, List<ProgramItemModel> programItemModelArrayList) {
        ChannelDetailsPlayActivity.channelDetailsItemModelArrayList = channelDetailsItemModelArrayList;
        ChannelDetailsPlayActivity.programItemModelArrayList = programItemModelArrayList;

    }

    /**
     * Android creates activities through this no-argument constructor.
     */
    public ChannelDetailsPlayActivity() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Wires the views and listeners and starts the first fetch. The intent extras position, url,
     * startTime and from seed the static fields that the response reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is cleared so the status bar colored by setStatusBarColor is visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setStatusBarColor();
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The tag is the numeric resource id of app_name turned into text, not the string itself.
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        mWakeLock.acquire();
        setContentView(R.layout.activity_channel_details_play);
        exoPlayer = findViewById(R.id.exoPlayer);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        seekBar = findViewById(R.id.seekBar);
        imgForward = findViewById(R.id.imgForward);
        imgPlay = findViewById(R.id.imgPlay);
        imgRewind = findViewById(R.id.imgRewind);
        imgFullScreen = findViewById(R.id.imgFullScreen);
        txtStopTime = findViewById(R.id.txtStopTime);
        txtStartTime = findViewById(R.id.txtStartTime);

        constraintPlayer = findViewById(R.id.constraintPlayer);
        toolbarVodDetails = findViewById(R.id.toolbarVodDetails);

        progressBarLive = findViewById(R.id.progressBarLive);
        progressBarPlay = findViewById(R.id.progressBarPlay);
        constraintLayoutRetry = findViewById(R.id.constraintLayoutRetry);
        constraintLayoutRetryButton = findViewById(R.id.constraintLayoutRetryButton);
        progressBarAutoPlay = findViewById(R.id.progressBarAutoPlay);
        imgPrevious = findViewById(R.id.imgPrevious);
        imgNext = findViewById(R.id.imgNext);
        btnLiveStatus = findViewById(R.id.btnLiveStatus);

        // New empty lists, so the onResume that follows onCreate finds no items and leaves
        // playback to the fetch response.
        channelDetailsItemModelArrayList = new ArrayList<>();
        programItemModelArrayList = new ArrayList<>();
        dateItemModelArrayList = new ArrayList<>();
        // Missing extras give position 0 and startTime 0.
        position = getIntent().getIntExtra("position", 0);
        feedUrl = getIntent().getStringExtra("url");
        startTime = getIntent().getIntExtra("startTime", 0);

        from = getIntent().getStringExtra("from");
        Log.d("orientation", "orientation  02 ");

        // Asynchronous. On first launch the Volley response arrives after onStart and onResume
        // have already run.
        getChannelDetailsList(feedUrl);

        // The retry layout appears after a player error; its button fetches the feed again with
        // the current statics.
        constraintLayoutRetryButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getChannelDetailsList(feedUrl);
                    }
                }
        );

        // When the label reads Go To Live, finds the first item whose mode is live and reloads
        // with it. Nothing happens when the label reads Live or when no live item exists.
        btnLiveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("position", "position live 003  " + ChannelDetailsPlayActivity.btnLiveStatus.getText().toString());
                if (ChannelDetailsPlayActivity.btnLiveStatus.getText().toString().equalsIgnoreCase("Go To Live")) {
                    Log.d("position", "position live 002  " + ChannelDetailsPlayActivity.programItemModelArrayList.size());
                    for (int i = 0; i < ChannelDetailsPlayActivity.programItemModelArrayList.size(); i++) {
                        Log.d("position", "position live 001  " + ChannelDetailsPlayActivity.programItemModelArrayList.get(i).getMode());
                        if (ChannelDetailsPlayActivity.programItemModelArrayList.get(i).getMode().equalsIgnoreCase("live")) {
                            Log.d("position", "position live " + i);
                            Log.d("position", "position live start time  " + ChannelDetailsPlayActivity.programItemModelArrayList.get(i).getStart());

                            // The constructor only stores statics: startTime gets the item's
                            // start, from gets its description, and feedUrl and position i are
                            // kept. The response compares from with dvr, so unless the description
                            // reads dvr, position i stays.
                            ChannelDetailsPlayActivity channelDetailsPlayActivity = new ChannelDetailsPlayActivity(ChannelDetailsPlayActivity.programItemModelArrayList.get(i).getStart(), ChannelDetailsPlayActivity.programItemModelArrayList.get(i).getDescription(), ChannelDetailsPlayActivity.feedUrl, i);
                            try {
                                getChannelDetailsList(ChannelDetailsPlayActivity.feedUrl);
                            } catch (ClassCastException e) {

                            }
                            // Stops at the first live item found.
                            break;
                        }

                    }


                }
            }
        });

        // Moves to the item at position minus one and fetches again. At index 0 the click does
        // nothing.
        imgNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position != 0) {
                            currentTime = 0;
                            position--;
                            // Static update: startTime and from become the new item's start and
                            // mode. For a dvr item the response then searches the fresh list for
                            // that start, so the index follows the program. For a live item the
                            // lowered index is kept.
                            ChannelDetailsPlayActivity channelDetailsPlayActivity = new ChannelDetailsPlayActivity(programItemModelArrayList.get(position).getStart(), programItemModelArrayList.get(position).getMode(), feedUrl, position);
                            try {
                                getChannelDetailsList(feedUrl);
                            } catch (ClassCastException e) {

                            }
                            // The label is set now from the current list, before the response
                            // arrives.
                            if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("live")) {
                                btnLiveStatus.setText("Live");
                            } else if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
                                btnLiveStatus.setText("Go To Live");
                            }
                        }


                    }
                }
        );

        // Moves to position plus one and fetches again; at the last index the click does nothing.
        // Example: with 5 items, position 4 stays and position 2 becomes 3.
        imgPrevious.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((programItemModelArrayList.size() - 1) != position) {
                            position++;

                            ChannelDetailsPlayActivity channelDetailsPlayActivity = new ChannelDetailsPlayActivity(programItemModelArrayList.get(position).getStart(), programItemModelArrayList.get(position).getMode(), feedUrl, position);

                            try {
                                getChannelDetailsList(feedUrl);
                            } catch (ClassCastException e) {

                            }
                            if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("live")) {
                                btnLiveStatus.setText("Live");
                            } else if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
                                btnLiveStatus.setText("Go To Live");
                            }
                        }

                    }
                }
        );

        imgForward.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                }
        );
        // Forward skip works on a 3-second window that counts from its first tap.
        imgForward.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            long millis = System.currentTimeMillis();

                            // A tap opens a new window when none is open or the current one began
                            // more than 3000 ms ago. That tap only sets count to 1 and does not
                            // seek.
                            if (startMillis == 0 || (millis - startMillis > 3000)) {
                                startMillis = millis;
                                Log.d("count ", "count count 01 " + count);
                                count = 1;
                            } else {


                                //handle as double click
                                if (player != null) {
                                    // Later taps inside the window skip count times 10 s and raise
                                    // count. Trace: taps at 0, 1 s, 2 s and 3.5 s give no seek,
                                    // then +10 s, then +20 s, then a new window with no seek,
                                    // because startMillis stays at the first tap.
                                    player.seekTo(player.getCurrentPosition() + count * 10000);
                                    count++;
                                }

                            }

                            // Consuming ACTION_UP stops the view from treating the tap as a click,
                            // so the empty click listener above does not run.
                            return true;
                        }
                        return false;
                    }
                });


        // Jumps back 10 s only when the player is ready and more than 10 s in. At 8 s nothing
        // happens; it does not seek to 0.
        imgRewind.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (player != null && player.getPlaybackState() == ExoPlayer.STATE_READY) {
                            if (0 < (player.getCurrentPosition() - 10000)) {
                                player.seekTo(player.getCurrentPosition() - 10000);
                            }
                        }
                    }
                }
        );
        // imgPlay's tag records the playback state, not the icon: Play means playing with a pause
        // icon, Pause means paused with a play icon. Clicks are ignored unless the player is
        // ready.
        imgPlay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (player != null && player.getPlaybackState() == ExoPlayer.STATE_READY) {
                            if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {
                                imgPlay.setTag("Pause");
                                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                                player.setPlayWhenReady(false);
                            } else if (imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {
                                imgPlay.setTag("Play");
                                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
                                player.setPlayWhenReady(true);
                            }
                        }

                    }
                }
        );
        // Returning false lets the bar handle the touch normally; the only effect here is marking
        // the progress changes that follow as user-made.
        seekBar.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        byuser = true;
                        return false;
                    }
                }
        );
        // Seeks to the new progress only after a touch has set byuser. The tick's own updates
        // arrive with byuser false and are ignored; the fromUser argument is not consulted.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (byuser) {
                    if (player != null) {
                        player.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Pauses here and sends position, feed, startTime, the current playback position, the
        // title, the play tag and a fixed from value to LiveTvFullScreenActivity. The two lists go
        // through that class's constructor.
        imgFullScreen.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }

                        LiveTvFullScreenActivity liveTvFullScreenActivity = new LiveTvFullScreenActivity(channelDetailsItemModelArrayList, programItemModelArrayList);
                        Intent intent = new Intent(ChannelDetailsPlayActivity.this, LiveTvFullScreenActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("url", feedUrl);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("currentTime", player.getCurrentPosition());
                        intent.putExtra("title", toolbarVodDetails.getTitle());
                        intent.putExtra("playStatus", imgPlay.getTag().toString());
                        intent.putExtra("from", "channelList");
                        startActivity(intent);


                    }
                }
        );


        // The toolbar's back arrow closes this screen.
        toolbarVodDetails.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Registered here and removed in onDestroy with LISTEN_NONE. If the service lookup returns
        // null, call state is not watched.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Formats a millisecond count as mm:ss, or as hh:mm:ss once an hour is reached; whole days are
     * split off first and left out of the text. Example: 3,725,000 ms is 1 h 2 min 5 s and gives
     * 01:02:05. 125,000 ms gives 02:05. 90,000,000 ms is 1 day 1 h and gives 01:00:00.
     */
    public static String getDurationBreakdown(long millis) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        long Millis = millis % 1000;

        String strDay, strHour, strMinute, strSecond;


        int num = 0;

        strHour = hours + "";


        // Counts digit characters so that a one-digit value gets a leading zero; two or more
        // digits are left alone, so 100 hours prints as 100.
        final int hLen = strHour.length();
        num = 0;
        for (int i = 0; i < hLen; i++) {
            char c = strHour.charAt(i);
            if (Character.isDigit(c)) {

                num++;
            }
        }
        if (num == 1) {
            strHour = "0" + strHour;
        } else if (num == 0) {
            strHour = "00";
        }


        strMinute = minutes + "";

        final int mLen = strMinute.length();

        num = 0;
        for (int i = 0; i < mLen; i++) {
            char c = strMinute.charAt(i);
            if (Character.isDigit(c)) {

                num++;
            }
        }
        if (num == 1) {
            strMinute = "0" + strMinute;
        } else if (num == 0) {
            strMinute = "00";
        }


        strSecond = seconds + "";
        final int sLen = strSecond.length();
        num = 0;
        for (int i = 0; i < sLen; i++) {
            char c = strSecond.charAt(i);
            if (Character.isDigit(c)) {

                num++;
            }
        }
        if (num == 1) {
            strSecond = "0" + strSecond;
        } else if (num == 0) {
            strSecond = "00";
        }


        // Zero hours drops the hour field.
        if (hours == 0) {
            return strMinute + ":" + strSecond;
        }

        return strHour + ":" + strMinute + ":" + strSecond;

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // The small spinner shows only while buffering and is hidden in every other state.
        if (playbackState == ExoPlayer.STATE_BUFFERING) {
            progressBarPlay.setVisibility(View.VISIBLE);
        } else {
            progressBarPlay.setVisibility(View.INVISIBLE);
        }

        // When an item other than index 0 ends, a 6-second countdown runs and then the item at
        // position minus 1 loads. At index 0 playback simply stops.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            Log.d("onPlayerStateChanged", "onPlayerStateChanged position " + position);
            if (position != 0) {
                progressBarAutoPlay.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.GONE);

                progressBarAutoPlay.setMax(6);
                progressBarAutoPlay.setProgress(0);
                progressBarAutoPlay.postDelayed(progressBarCicle, 1000);


                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Statics for the next load: startTime comes from the item at position
                        // minus 1, from comes from the mode of the item that just ended, and
                        // position becomes position minus 1. If that mode is dvr, the response
                        // finds the item again by its start.
                        ChannelDetailsPlayActivity channelDetailsPlayActivity = new ChannelDetailsPlayActivity(programItemModelArrayList.get(position - 1).getStart(), programItemModelArrayList.get(position).getMode(), feedUrl, (position - 1));
                        try {
                            getChannelDetailsList(feedUrl);
                        } catch (ClassCastException e) {

                        }
                        // Restores the play button hidden at the start of the countdown.
                        progressBarAutoPlay.setVisibility(View.GONE);
                        imgPlay.setVisibility(View.VISIBLE);
                    }
                }, 6000);


            }
        }
    }

    /**
     * Logs the cause by error type, then swaps the buffering spinner for the retry layout.
     * loadChannelPlay hides that layout again on the next load.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                Log.d("ExoPlaybackException", "ExoPlaybackException:  error 01 " + error.getSourceException().getMessage());
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                Log.d("ExoPlaybackException", "ExoPlaybackException:  error 02 " + error.getRendererException().getMessage());
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                Log.d("ExoPlaybackException", "ExoPlaybackException:  error 03 " + error.getUnexpectedException().getMessage());
                break;
        }
        progressBarPlay.setVisibility(View.INVISIBLE);
        constraintLayoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Releases the wake lock and the player and stops watching call state. A feed response that
     * lands after this point is handled by loadChannelPlay's isDestroyed check.
     */
    @Override
    protected void onDestroy() {
        if (this.mWakeLock.isHeld()) {
            this.mWakeLock.release();
        }
        Log.d("status ", "status onDestroy ");
        if (player != null) {
            Log.d("status ", "status onDestroy 01  ");
            player.release();


        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Runs after onCreate and after every return to this screen; the first-launch case is left to
     * the fetch response.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("status ", "status onResume ");
        // Release the lock taken in onCreate before replacing it
        if (this.mWakeLock != null && this.mWakeLock.isHeld()) {
            this.mWakeLock.release();
        }
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        mWakeLock.acquire();
        // When a player exists and the last reported
        // orientation was landscape, this screen closes instead of resuming, since landscape
        // playback was handed to LiveTvFullScreenActivity.
        if (player != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.finish();

        }
        // Skipped on first launch because onCreate left the list empty. On a return it reapplies
        // the current item.
        if (ChannelDetailsPlayActivity.programItemModelArrayList != null && ChannelDetailsPlayActivity.programItemModelArrayList.size() != 0 && ChannelDetailsPlayActivity.programItemModelArrayList.size() > ChannelDetailsPlayActivity.position) {
            if (ChannelDetailsPlayActivity.programItemModelArrayList.get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("live")) {
                btnLiveStatus.setText("Live");
                // Live items restart from the stream itself, which rebuilds the player.
                loadChannelPlay(Uri.parse(ChannelDetailsPlayActivity.programItemModelArrayList.get(position).getUrl()));
            } else if (ChannelDetailsPlayActivity.programItemModelArrayList.get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("dvr")) {
                Log.d("currentTime", "currentTime 0001 " + currentTime);
                // In this class the list becomes non-empty only in the feed response, which goes
                // on to build the player, so a player exists when a dvr item gets here.
                // currentTime comes from onPause or from the constructor taking a long.
                player.seekTo(currentTime);
                btnLiveStatus.setText("Go To Live");
                Log.d("play status", "play status 03 " + playTag);

                // A saved Play tag resumes with the pause icon and a Pause tag stays paused with
                // the play icon, matching the imgPlay click handler.
                if (playTag.equalsIgnoreCase("Play")) {
                    Log.d("play status", "play status 01 " + playTag);
                    imgPlay.setTag("Play");
                    imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));

                    if (player != null) {
                        player.setPlayWhenReady(true);

                    }

                } else if (playTag.equalsIgnoreCase("Pause")) {
                    Log.d("play status", "play status 02 " + playTag);
                    imgPlay.setTag("Pause");
                    imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the player for the item at position. It stops and releases any earlier player,
     * creates a new one and prepares it from uri. Live items hide seeking and Next/Previous; dvr
     * items show them.
     */
    private void loadChannelPlay(android.net.Uri uri) {

        constraintLayoutRetry.setVisibility(View.GONE);
        if (ChannelDetailsPlayActivity.programItemModelArrayList.get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("live")) {
            seekBar.setVisibility(View.GONE);
            imgForward.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            imgRewind.setVisibility(View.GONE);
            constraintPlayer.setVisibility(View.VISIBLE);
            txtStopTime.setVisibility(View.GONE);
            txtStartTime.setVisibility(View.GONE);
            imgFullScreen.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.GONE);
            imgPrevious.setVisibility(View.GONE);
        } else if (ChannelDetailsPlayActivity.programItemModelArrayList.get(ChannelDetailsPlayActivity.position).getMode().equalsIgnoreCase("dvr")) {
            seekBar.setVisibility(View.VISIBLE);
            imgForward.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            imgRewind.setVisibility(View.VISIBLE);
            constraintPlayer.setVisibility(View.VISIBLE);
            txtStopTime.setVisibility(View.VISIBLE);
            txtStartTime.setVisibility(View.VISIBLE);
            imgFullScreen.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.VISIBLE);
            imgPrevious.setVisibility(View.VISIBLE);
        }

        exoPlayer.setVisibility(View.VISIBLE);
        // The previous player is stopped and released before the field is replaced; otherwise its
        // decoders and network loads stay alive.
        if (player != null) {
            player.stop();
            player.release();
        }
        // Runs on the main thread here, from onResume or Volley's response delivery, so this
        // handler posts listener callbacks there.
        Handler mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection picks the video bitrate from the measured bandwidth.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultAllocator allocator = new DefaultAllocator(true, DEFAULT_BUFFER_SEGMENT_SIZE);
        LoadControl loadControl = new DefaultLoadControl();
        player =
                ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);

        exoPlayer.setPlayer(player);
        // The view fills its bounds regardless of aspect ratio, and the renderer scales to fit
        // with cropping.
        exoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        DefaultBandwidthMeter bandwidthMeter1 = new DefaultBandwidthMeter();
        // A field because buildMediaSource reads it for every source type, so it has to be
        // assigned before that call below.
        dataSourceFactory = new DefaultDataSourceFactory(this,
                "FooBar/1.2.3",
                bandwidthMeter1);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // Same handling as the adaptiveMediaSourceEventListener field; this copy is attached to
        // the HLS source built next.
        AdaptiveMediaSourceEventListener eventListener = new AdaptiveMediaSourceEventListener() {
            @Override
            public void onLoadStarted(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2) {
                Log.d("onLoadStarted", "onLoadStarted");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    try {
                        seekBar.setMax(Math.toIntExact(player.getDuration()));
                    } catch (ArithmeticException e) {

                    }
                    txtStopTime.setText(getDurationBreakdown(player.getDuration()));
                } else {
                    Long longtDuration = player.getDuration();
                    try {
                        seekBar.setMax(longtDuration.intValue());
                    } catch (ArithmeticException e) {

                    }

                    txtStopTime.setText(getDurationBreakdown(player.getDuration()));
                }
                seekBar.postDelayed(onEverySecond, 1000);
            }

            @Override
            public void onLoadCompleted(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2, long l3, long l4) {

            }

            @Override
            public void onLoadCanceled(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2, long l3, long l4) {

            }

            @Override
            public void onLoadError(DataSpec dataSpec, int i, int i1, Format format, int i2, Object o, long l, long l1, long l2, long l3, long l4, IOException e, boolean b) {

            }

            @Override
            public void onUpstreamDiscarded(int i, long l, long l1) {

            }

            @Override
            public void onDownstreamFormatChanged(int i, Format format, int i1, Object o, long l) {

            }
        };
        MediaSource videoSource = new HlsMediaSource(uri,
                dataSourceFactory, mainHandler,
                eventListener);

        // Prepare the player with the source.
        player.addListener(this);
        // The listener is added before prepare so the first state changes reach
        // onPlayerStateChanged. buildMediaSource picks the source type from the URI and attaches
        // the field listener.
        player.prepare(buildMediaSource(uri));
        exoPlayer.requestFocus();
        // If the activity was destroyed while the feed request was in flight, onDestroy has
        // already run and released only the previous player, so this new one is released here.
        if (isDestroyed()) {
            Log.d("status ", "status isDestroyed ");
            player.release();

        }
        // Play-when-ready follows imgPlay's tag: Play starts playback, Pause leaves the player
        // prepared but paused. A tag with any other text keeps ExoPlayer's default of not playing.
        if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {

            player.setPlayWhenReady(true);

        } else if (imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {

            player.setPlayWhenReady(false);
        }

        if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {

            player.setPlayWhenReady(true);

        } else if (imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {

            player.setPlayWhenReady(false);
        }
    }

    /**
     * Translucent status has to be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on for the status bar
     * color to show. The color call itself exists only from API 21.
     */
    private void setStatusBarColor() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Builds the date tabs. The day count is the whole-day span between the channel's first and
     * last program starts, or 1 by default, and one tab is made per day, ending today. A new
     * ViewPagerAdapter over both lists then goes to the pager, and the tabs are linked to it.
     */
    public void getPreviouseDates() {
        Date currentTime = Calendar.getInstance().getTime();

        System.out.println("Current time => " + currentTime);

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd");
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        String currentMonthDate = sdf.format(currentTime);
        String currentYear = sdfYear.format(currentTime);

        SimpleDateFormat inputFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        SimpleDateFormat inputYearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        try {
            Date date = inputFormat.parse(currentMonthDate);
            Date date1 = inputYearFormat.parse(currentYear);

            int numberOfDays = 1;

            DateUtils dateUtils = new DateUtils();

            SimpleDateFormat format = new SimpleDateFormat("dd/MM HH:mm");

            try {
                // With one item or none the count stays 1. Otherwise both starts go through
                // Utilities.convertToBoxTimeDate and are parsed with the dd/MM HH:mm pattern.
                int size = channelDetailsItemModelArrayList.get(0).getProgramItemModelList().size();
                Log.d("getPreviouseDates", "getPreviouseDates size " + size);
                if (size > 1) {
                    Log.d("getPreviouseDates", "getPreviouseDates size 01 " + size);
                    // The arguments are (last, first), so the result is first minus last in whole
                    // days, truncated, and the sign is dropped below. Example: starts 2.5 days
                    // apart give 2 tabs; starts less than a day apart give 0, and no tabs are
                    // added.
                    numberOfDays = printDifference(format.parse(Utilities.convertToBoxTimeDate(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(size - 1).getStart()))), format.parse(Utilities.convertToBoxTimeDate(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(0).getStart()))));

                    if (numberOfDays < 0) {
                        numberOfDays = -numberOfDays;
                    }
                    Log.d("getPreviouseDates", "getPreviouseDates size 02 " + numberOfDays);
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Counts down from numberOfDays minus 1 to 0, so the tabs run oldest to newest and the
            // last is today. Example with 3: today minus 2, today minus 1, today.
            for (int i = (numberOfDays - 1); i >= 0; i--) {
                DateItemModel dateItemModel = new DateItemModel();

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentTime);
                calendar.add(Calendar.DATE, -i);
                String formattedDate = inputFormat.format(calendar.getTime());

                Calendar calendarYear = Calendar.getInstance();
                calendarYear.setTime(currentTime);
                calendarYear.add(Calendar.DATE, -i);
                String formattedYear = inputYearFormat.format(calendarYear.getTime());

                dateItemModel.setDate(formattedDate);
                dateItemModel.setYear(formattedYear);

                dateItemModelArrayList.add(dateItemModel);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, channelDetailsItemModelArrayList, dateItemModelArrayList);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // Selecting a tab moves the pager to the same index; setupWithViewPager keeps the other
        // direction in step.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Returns the whole days from startDate to endDate, rounded toward zero and negative when
     * endDate is earlier. Example: 36 hours gives 1, minus 36 hours gives -1.
     */
    public int printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        // elapsedDays is a long, and reading its text as an int throws NumberFormatException
        // outside the int range.
        return Integer.parseInt(String.valueOf(elapsedDays));

    }

    /**
     * Fetches the channel with its schedule. On a success result it rebuilds both static lists,
     * settles position, rebuilds the date tabs, logs the watch event and starts playback. A
     * network failure, a non-success result or bad JSON only hides the loading spinner.
     */
    private void getChannelDetailsList(String baseFeedUrl) {
        dateItemModelArrayList = new ArrayList<>();
        // The type query comes from Utilities.getType. This local shadows the static feedUrl, so
        // the watch log below sees the URL with the query.
        final String feedUrl = baseFeedUrl + "?type=" + Utilities.getType(ChannelDetailsPlayActivity.this);
        Log.d("getChannelDetailsList", "getChannelDetailsList  get url " + feedUrl);
        final String tag_string_req = "string_req";

        final StringRequest strReq = new StringRequest(Request.Method.GET, feedUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getChannelDetailsList", "getChannelDetailsList  response url " + response);
                        Log.d("ChannelDetails", response.toString());

                        try {
                            // Replaced before the result check, so a non-success response leaves
                            // an empty channel list behind.
                            channelDetailsItemModelArrayList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // A missing key throws JSONException, which the catch below handles by
                            // hiding the spinner.
                            if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                                JSONObject obj = jsonObject.getJSONObject("data");
                                ChannelDetailsItemModel channelDetailsItemModelObj = new ChannelDetailsItemModel();
                                channelDetailsItemModelObj.setId(obj.getInt("id"));
                                channelDetailsItemModelObj.setTitle(obj.getString("title"));
                                channelDetailsItemModelObj.setDescription(obj.getString("description"));
                                channelDetailsItemModelObj.setNumber(obj.getString("number"));
                                channelDetailsItemModelObj.setMrating(obj.getString("mrating"));
                                channelDetailsItemModelObj.setImage(obj.getString("image"));
                                toolbarVodDetails.setTitle(channelDetailsItemModelObj.getTitle());
                                JSONArray jsonArray = obj.getJSONArray("items");

                                programItemModelArrayList = new ArrayList<>();

                                // Each schedule entry becomes a ProgramItemModel in feed order,
                                // with start, stop and runtime read as ints.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj1 = jsonArray.getJSONObject(i);
                                    ProgramItemModel programItemModelObj = new ProgramItemModel();
                                    programItemModelObj.setTitle(obj1.getString("title"));
                                    programItemModelObj.setDescription(obj1.getString("description"));
                                    programItemModelObj.setStart(obj1.getInt("start"));
                                    programItemModelObj.setStop(obj1.getInt("stop"));
                                    programItemModelObj.setRuntime(obj1.getInt("runtime"));
                                    programItemModelObj.setImage(obj1.getString("image"));
                                    programItemModelObj.setUrl(obj1.getString("url"));
                                    programItemModelObj.setMode(obj1.getString("mode"));
                                    programItemModelArrayList.add(programItemModelObj);
                                }

                                channelDetailsItemModelObj.setProgramItemModelList(programItemModelArrayList);
                                channelDetailsItemModelArrayList.add(channelDetailsItemModelObj);

                                // For a dvr request, position becomes the first index whose start
                                // equals startTime; with no match the earlier position stays.
                                // Example: startTime 1700 against starts 1500, 1600 and 1700 gives
                                // position 2.
                                if (from.equalsIgnoreCase("dvr")) {

                                    Log.d("checkkking", "checkkking 01");
                                    for (int i = 0; i < channelDetailsItemModelArrayList.get(0).getProgramItemModelList().size(); i++) {

                                        Log.d("checkkking", "checkkking 02 01 " + startTime + " 02 " + channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(i).getStart());
                                        if (startTime == channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(i).getStart()) {
                                            Log.d("checkkking", "checkkking 03");
                                            position = i;
                                            Log.d("position", "position live 02 " + position);
                                            break;
                                        }
                                    }
                                } else {
                                    Log.d("checkkking", "checkkking 04");

                                }


                                // Called only after the new list is in place, because it reads
                                // channelDetailsItemModelArrayList for the day span.
                                getPreviouseDates();
                                Log.d("position", "position live 01 " + position);
                                // position has to lie inside the new list here. That item's url
                                // and mode drive both the watch log and playback.
                                String playUrl = channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getUrl();

                                Log.d("substring", "substring 0100 " + playUrl);
                                if ((channelDetailsItemModelArrayList.get(0)).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("live")) {

                                    // A live watch logs the value Utilities.SplitString derives
                                    // from the feed URL; a dvr watch adds a slash and the program
                                    // start to it.
                                    Utilities.logging(Utilities.SplitString(feedUrl, ChannelDetailsPlayActivity.this), "WATCH", ChannelDetailsPlayActivity.this);

                                } else if ((channelDetailsItemModelArrayList.get(0)).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("dvr")) {
                                    Utilities.logging(Utilities.SplitString(feedUrl, ChannelDetailsPlayActivity.this) + "/" + channelDetailsItemModelObj.getProgramItemModelList().get(position).getStart(), "WATCH", ChannelDetailsPlayActivity.this);
                                }
                                // Playback starts only after the tabs and the log, and the main
                                // spinner is hidden once the player is being prepared.
                                loadChannelPlay(Uri.parse(playUrl));
                                progressBarLive.setVisibility(View.GONE);
                            } else {
                                progressBarLive.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBarLive.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            // Errors are only logged. The spinner hides and no retry layout appears, so the screen
            // stays as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelDetails", "Error: " + error.getMessage());
                progressBarLive.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                tag_string_req);
    }

    /**
     * Fetches again with whatever the statics hold when called, so the current position, startTime
     * and from decide what plays next.
     */
    @Override
    public void onMethodCallback() {

        getChannelDetailsList(feedUrl);

    }

    /**
     * Stores the new orientation for onResume. In landscape it pauses and opens
     * LiveTvFullScreenActivity with the current state; portrait and other values are only logged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Log.d("tag", "config changed");
        super.onConfigurationChanged(newConfig);

        orientation = newConfig.orientation;
        // The check reads the activity's current configuration rather than newConfig; after
        // super.onConfigurationChanged the two normally agree.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("tag", "Portrait");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {


            if (player != null) {
                player.setPlayWhenReady(false);
            }

            LiveTvFullScreenActivity liveTvFullScreenActivity = new LiveTvFullScreenActivity(channelDetailsItemModelArrayList, programItemModelArrayList);
            Intent intent = new Intent(ChannelDetailsPlayActivity.this, LiveTvFullScreenActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("url", feedUrl);
            intent.putExtra("startTime", startTime);
            // This path allows for a player that does not exist yet and sends 0 as the position.
            if (player != null) {
                intent.putExtra("currentTime", player.getCurrentPosition());
            } else {

                intent.putExtra("currentTime", 0);
            }
            intent.putExtra("title", toolbarVodDetails.getTitle());
            intent.putExtra("playStatus", imgPlay.getTag().toString());
            intent.putExtra("from", "channelList");
            startActivity(intent);


        } else {
            Log.w("tag", "other: " + orientation);
        }

    }

    /**
     * Picks the media source from the last path segment's extension via Util.inferContentType: a
     * name ending in .m3u8 gives HLS, .mpd gives DASH, .ism gives SmoothStreaming, and anything
     * else gets a progressive extractor source. An empty last segment is treated as HLS.
     */
    private MediaSource buildMediaSource(Uri uri) {

        if (!uri.getLastPathSegment().equalsIgnoreCase("")) {

            int type = Util.inferContentType(uri.getLastPathSegment());
            switch (type) {
                case C.TYPE_DASH:
                    Log.d("buildMediaSource", "buildMediaSource DashMediaSource");
                    // DASH and SmoothStreaming load the manifest through a fresh factory with no
                    // bandwidth meter, and load chunks through dataSourceFactory. The listener is
                    // called on the main thread's handler, which the library requires with it.
                    return new DashMediaSource(uri, buildDataSourceFactory(false),
                            new DefaultDashChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
                case C.TYPE_SS:
                    Log.d("buildMediaSource", "buildMediaSource SsMediaSource");
                    return new SsMediaSource(uri, buildDataSourceFactory(false),
                            new DefaultSsChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
                case C.TYPE_HLS:
                    Log.d("buildMediaSource", "buildMediaSource HlsMediaSource");
                    Handler mainHandler = new Handler();
                    return new HlsMediaSource(uri, dataSourceFactory,
                            mainHandler, adaptiveMediaSourceEventListener);
                // The progressive source gets no handler or listener, so onLoadStarted does not
                // run for it and the seek bar range is not set from here.
                case C.TYPE_OTHER:
                    Log.d("buildMediaSource", "buildMediaSource ExtractorMediaSource");
                    return new ExtractorMediaSource(uri, dataSourceFactory,
                            new DefaultExtractorsFactory(), null, null);
                default: {
                    throw new IllegalStateException("Unsupported type: " + type);
                }
            }
        } else {
            Handler mainHandler = new Handler();
            return new HlsMediaSource(uri, dataSourceFactory,
                    mainHandler, adaptiveMediaSourceEventListener);
        }

    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param bandwidthMeter The bandwidth meter to set as a listener to the new
     *                       DataSource factory, or null.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory sends network URIs to the HTTP factory and reads local file,
        // asset and content URIs itself.
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param bandwidthMeter The bandwidth meter to set as a listener to the new
     *                       DataSource factory, or null.
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Util.getUserAgent joins the given application name with the app's version name and
        // device details to form the User-Agent header.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "FooBar/1.2.3"),
                bandwidthMeter);
    }


    /**
     * Pauses playback and saves the play tag and the position to the statics that onResume reads.
     * The wake lock is released so the screen may dim and sleep while this screen is away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.mWakeLock.isHeld()) {
            this.mWakeLock.release();
        }
        Log.d("status ", "status onPause ");
        if (player != null) {
            player.setPlayWhenReady(false);
            playTag = imgPlay.getTag().toString();
            currentTime = player.getCurrentPosition();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("status ", "status onStart ");
    }
}
