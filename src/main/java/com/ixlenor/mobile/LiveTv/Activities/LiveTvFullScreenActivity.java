/*
 * Plays a channel's live or recorded (dvr) programs full screen with ExoPlayer, holding a screen
 * wake lock while visible. Program data comes either from static lists staged before launch or,
 * when the from extra is non-empty, from a GET request whose JSON replaces those lists. Both paths
 * end in loadChannelPlay, which rebuilds the player for the program at the static position, shows
 * seek controls only for dvr items and seeks to currentTime. Next, Previous and Go To Live change
 * position and call loadChannelPlay again. onPause saves the position and onResume restores it,
 * while a call-state listener pauses recorded playback during a ringing call. Back, the
 * screen-size button and a turn to portrait pass position, play tag and index to
 * ChannelDetailsPlayActivity constructors before finishing (back only when a player exists).
 */
package com.ixlenor.mobile.LiveTv.Activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ExoPlayer event listener on each player built in loadChannelPlay. Seek bar and
 * time updates are driven by adaptiveMediaSourceEventListener and onEverySecond.
 */
public class LiveTvFullScreenActivity extends AppCompatActivity implements ExoPlayer.EventListener {
    /**
     * Index of the playing program in the program lists. Being static, it outlives this instance
     * and is shared with any other instance. onCreate overwrites it from the position extra, the
     * fetch may move it to a matching dvr start, and Next, Previous and Go To Live change it
     * before reloading.
     */
    public static int position;
    /**
     * Program list used for bounds checks and mode lookups. It is set by the two-list constructor
     * before launch or replaced inside getChannelDetailsList. On the no-fetch path onCreate reads
     * it directly, so it must be non-null then.
     */
    static List<ProgramItemModel> programItemModelArrayList;
    /**
     * Channels whose first entry supplies the program URLs that are played; only index 0 is read.
     * After a fetch, that first channel holds the same list object as programItemModelArrayList,
     * so both agree.
     */
    static List<ChannelDetailsItemModel> channelDetailsItemModelList;
    /**
     * Last orientation value seen in onConfigurationChanged; written only there.
     */
    static int orientation;
    /**
     * Copied from the from extra in onCreate and may be null. Non-empty means program data is
     * fetched from the url extra. The value dvr also makes the fetch pick the program by start
     * time.
     */
    static String from = "";
    /**
     * Shared meter that the boolean buildDataSourceFactory and buildHttpDataSourceFactory
     * overloads hand out when called with true. With false they pass null.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    TextView txtStopTime, txtStartTime, btnLiveStatus;
    ImageView imgFullScreen, imgForward, imgPlay, imgRewind;
    SeekBar seekBar;
    ConstraintLayout constraintPlayer;
    Toolbar toolbarVodDetails;
    SimpleExoPlayerView exoPlayer;
    SimpleExoPlayer player;
    ImageView imgNext, imgPrevious;
    String playTag;
    private int DEFAULT_BUFFER_SEGMENT_SIZE = 3500;
    private String feedUrl;
    /**
     * Program start from the startTime extra, 0 if absent. It is compared with each item's
     * getStart only when from is dvr.
     */
    private int startTime;
    /**
     * Resume position in milliseconds for the seek in loadChannelPlay and onResume. A value of 0
     * means the item's beginning.
     */
    private long currentTime;
    DataSource.Factory dataSourceFactory;
    /**
     * Set true when the seek bar is touched and false again at the next onEverySecond tick. Only
     * progress changes that follow a touch seek the player.
     */
    private boolean byuser;
    /**
     * Filled only by getChannelDetailsList. Otherwise it stays the empty list created here, and
     * that empty list is what onConfigurationChanged passes on.
     */
    ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList = new ArrayList<>();
    /**
     * Replaced on every onResume. onPause and onDestroy release whichever lock is current, if it
     * is held.
     */
    protected PowerManager.WakeLock mWakeLock;

    /**
     * Writes only the two static lists, which all instances share, so a caller can stage program
     * data before the activity starts. The instance built here keeps nothing else.
     */
    public LiveTvFullScreenActivity(List<ChannelDetailsItemModel> channelDetailsItemModelList, List<ProgramItemModel> programItemModelArrayList) {
        LiveTvFullScreenActivity.channelDetailsItemModelList = channelDetailsItemModelList;
        LiveTvFullScreenActivity.programItemModelArrayList = programItemModelArrayList;
    }


    /**
     * The no-argument form Android uses to create the activity. When from is empty, it relies on
     * the static lists having been staged already.
     */
    public LiveTvFullScreenActivity() {

    }

    /**
     * Binds views, reads extras, then either starts the fetch or plays from the staged lists, and
     * finally wires every button. Listeners are attached on both paths, so they can fire before a
     * fetch completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, though possibly dimmed, while this screen
        // plays. onResume, onPause and onDestroy release it only if it is held.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        mWakeLock.acquire();

        setContentView(R.layout.activity_live_tv_full_screen);
        seekBar = findViewById(R.id.seekBar);
        imgForward = findViewById(R.id.imgForward);
        imgPlay = findViewById(R.id.imgPlay);
        imgRewind = findViewById(R.id.imgRewind);
        imgFullScreen = findViewById(R.id.imgFullScreen);
        txtStopTime = findViewById(R.id.txtStopTime);
        txtStartTime = findViewById(R.id.txtStartTime);
        constraintPlayer = findViewById(R.id.constraintPlayer);
        toolbarVodDetails = findViewById(R.id.toolbarVodDetails);
        exoPlayer = findViewById(R.id.exoPlayer);
        imgNext = findViewById(R.id.imgNext);
        imgPrevious = findViewById(R.id.imgPrevious);
        btnLiveStatus = findViewById(R.id.btnLiveStatus);

        // position and currentTime default to 0 and startTime to 0 when absent. title, playStatus
        // and from are null when absent.
        position = getIntent().getIntExtra("position", 0);
        feedUrl = getIntent().getStringExtra("url");
        startTime = getIntent().getIntExtra("startTime", 0);
        currentTime = getIntent().getLongExtra("currentTime", 0);
        toolbarVodDetails.setTitle(getIntent().getStringExtra("title"));
        playTag = getIntent().getStringExtra("playStatus");
        from = getIntent().getStringExtra("from");

        // Routing the toolbar arrow through onBackPressed makes it pass the position on exactly as
        // the hardware back key does.
        toolbarVodDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A non-empty from means the program data must be fetched first, and the fetch callback
        // later sets the label and calls loadChannelPlay. With from null or empty, the staged
        // lists are used at once.
        if (from != null && !from.equalsIgnoreCase(""))
            getChannelDetailsList(feedUrl);
        else {
            // Both checks reduce to size greater than position. With an empty list or a position
            // past the end, the label keeps its current text.
            if (programItemModelArrayList.size() != 0 && programItemModelArrayList.size() > position) {
                if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("live")) {
                    btnLiveStatus.setText("Live");
                } else if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
                    btnLiveStatus.setText("Go To Live");
                }
            }

            // playTag must be non-null on this path. Tag Play means playback should run, so the
            // button shows a pause icon, while Pause shows a play icon. loadChannelPlay and
            // onResume read this tag to choose setPlayWhenReady.
            if (playTag.equalsIgnoreCase("Play")) {
                imgPlay.setTag("Play");
                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
            } else if (playTag.equalsIgnoreCase("Pause")) {
                imgPlay.setTag("Pause");
                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
            }


            // The call-state listener is registered only on this no-fetch branch. onDestroy
            // unregisters it on either path.
            TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }


            // Plays the program at position from the first channel's list, resuming at the
            // currentTime extra.
            loadChannelPlay(Uri.parse(channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getUrl()));
        }
        // Moves to the earlier index: at position 3 it plays index 2 from its start, and at 0 it
        // does nothing. The label is set after loading, from the same item's mode.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 0) {
                    position--;
                    currentTime = 0;
                    loadChannelPlay(Uri.parse(channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getUrl()));
                    if (channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("live")) {
                        btnLiveStatus.setText("Live");
                    } else if (channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("dvr")) {
                        btnLiveStatus.setText("Go To Live");
                    }
                }
            }
        });

        // Acts only while the label reads Go To Live, so a click in the Live state does nothing.
        // If no item is live, position and playback stay unchanged.
        btnLiveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("position", "position live 003  " + btnLiveStatus.getText().toString());
                if (btnLiveStatus.getText().toString().equalsIgnoreCase("Go To Live")) {
                    Log.d("position", "position live 002  " + programItemModelArrayList.size());
                    // Jump to the first program that is currently live
                    for (int k = 0; k < programItemModelArrayList.size(); k++) {
                        Log.d("position", "position live 001  " + programItemModelArrayList.get(k).getMode());
                        if (programItemModelArrayList.get(k).getMode().equalsIgnoreCase("live")) {
                            position = k;
                            Log.d("position", "position live " + k);
                            Log.d("position", "position live start time  " + programItemModelArrayList.get(k).getStart());
                            currentTime = 0;
                            // A ClassCastException from loading is swallowed, so the label below
                            // is still updated to the new item's mode.
                            try {
                                loadChannelPlay(Uri.parse(channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getUrl()));
                            } catch (ClassCastException ex) {

                            }

                            if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("live")) {
                                btnLiveStatus.setText("Live");
                            } else if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
                                btnLiveStatus.setText("Go To Live");
                            }
                            break;
                        }
                    }
                }
            }
        });

        // Moves to the next index unless position is already the last one. With 5 programs,
        // position 4 stays put and position 2 becomes 3. The bound comes from
        // programItemModelArrayList, while the URL comes from channel 0's list; after a fetch
        // these are the same list.
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (programItemModelArrayList.size() - 1 != position) {
                    position++;
                    currentTime = 0;
                    // The instance is not kept. Only its constructor runs, with the new item's
                    // start, its mode, ChannelDetailsPlayActivity.feedUrl and the index.
                    ChannelDetailsPlayActivity channelDetailsPlayActivity = new ChannelDetailsPlayActivity(programItemModelArrayList.get(position).getStart(), programItemModelArrayList.get(position).getMode(), ChannelDetailsPlayActivity.feedUrl, position);
                    try {
                        loadChannelPlay(Uri.parse(channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getUrl()));
                    } catch (ClassCastException ex) {

                    }
                    if (channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("live")) {
                        btnLiveStatus.setText("Live");
                    } else if (channelDetailsItemModelList.get(0).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("dvr")) {
                        btnLiveStatus.setText("Go To Live");
                    }
                }
            }
        });

        // Skips 10 s ahead only when the player is ready and more than 10 s remain. With a 60000
        // ms duration, 45000 ms seeks to 55000 ms, while 52000 ms does nothing because 62000 is
        // not below 60000.
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.getPlaybackState() == Player.STATE_READY && player.getDuration() > player.getCurrentPosition() + 10000) {
                        player.seekTo(player.getCurrentPosition() + 10000);
                    }
                }
            }
        });
        // Skips 10 s back only when the result stays above 0. At 15000 ms it seeks to 5000 ms,
        // while at 10000 ms it does nothing because 0 is not greater than 0.
        imgRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.getPlaybackState() == Player.STATE_READY && 0 < player.getCurrentPosition() - 10000) {
                        player.seekTo(player.getCurrentPosition() - 10000);
                    }
                }
            }
        });
        // Toggles only when the player is ready, so taps during buffering are ignored. The tag
        // stores the new state, and the icon shows the action the next tap will take.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.getPlaybackState() == Player.STATE_READY) {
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
        });

        // Returning false leaves the touch to the seek bar itself. This listener only marks that
        // the next progress changes come from the user.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                byuser = true;
                return false;
            }
        });
        // Progress is treated as milliseconds, because the bar's maximum is set from
        // player.getDuration(). The byuser flag, rather than fromUser, decides whether a change
        // seeks.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player != null) {
                    player.getPlaybackState();
                }
                if (byuser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Pauses first so the stream stops before the screen closes. The position read afterwards
        // is the one passed on.
        imgFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    Log.d("currentTime", "currentTime 0001 " + player.getCurrentPosition());
                    player.setPlayWhenReady(false);
                }
                // The new instance is discarded. Only its constructor runs, with the playback
                // position (0 ms without a player), play tag and index, before this screen closes.
                ChannelDetailsPlayActivity chanelDetailsPlayActivity = new ChannelDetailsPlayActivity(player != null ? player.getCurrentPosition() : 0L, imgPlay.getTag().toString(), position);
                LiveTvFullScreenActivity.this.finish();
            }
        });
    }

    /**
     * super.onBackPressed runs first. The position, tag and index go to the constructor only when
     * a player exists; otherwise nothing is passed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            Log.d("currentTime", "currentTime 0001 " + player.getCurrentPosition());
            ChannelDetailsPlayActivity chanelDetailsPlayActivity = new ChannelDetailsPlayActivity(player.getCurrentPosition(), imgPlay.getTag().toString(), position);
        }
        finish();
    }

    /**
     * Rebuilds playback for the given URI. It sets control visibility from the mode at position,
     * replaces the player, prepares a source chosen by buildMediaSource, applies the play tag and
     * seeks to currentTime. The mode comes from programItemModelArrayList while callers take the
     * URI from channel 0's list, so both lists must cover position.
     */
    private void loadChannelPlay(Uri feedUrl) {
        // Live items hide the seek, play, paging and time controls and keep only the screen-size
        // button. dvr items show all of them, and any other mode leaves visibility as it was.
        if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("live")) {
            seekBar.setVisibility(View.GONE);
            imgForward.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            imgRewind.setVisibility(View.GONE);
            constraintPlayer.setVisibility(View.VISIBLE);
            txtStopTime.setVisibility(View.GONE);
            txtStartTime.setVisibility(View.GONE);
            imgFullScreen.setVisibility(View.VISIBLE);
            imgFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_screen));
            imgNext.setVisibility(View.GONE);
            imgPrevious.setVisibility(View.GONE);
        } else if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
            seekBar.setVisibility(View.VISIBLE);
            imgForward.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            imgRewind.setVisibility(View.VISIBLE);
            constraintPlayer.setVisibility(View.VISIBLE);
            txtStopTime.setVisibility(View.VISIBLE);
            txtStartTime.setVisibility(View.VISIBLE);
            imgFullScreen.setVisibility(View.VISIBLE);
            imgFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_screen));
            imgNext.setVisibility(View.VISIBLE);
            imgPrevious.setVisibility(View.VISIBLE);
        }
        exoPlayer.setVisibility(View.VISIBLE);
        // The previous player is stopped, released and dropped before a new one is built, so the
        // old stream stops before the new one starts.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = null;
        Handler mainHandler = new Handler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultAllocator defaultAllocator = new DefaultAllocator(true, DEFAULT_BUFFER_SEGMENT_SIZE);
        final DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        exoPlayer.setPlayer(player);
        exoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        // Stored in the field because buildMediaSource reads it for HLS, extractor and DASH or
        // SmoothStreaming chunk loading. It must therefore be set before prepare below.
        dataSourceFactory = new DefaultDataSourceFactory(this, "FooBar/1.2.3", bandwidthMeterA);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource hlsMediaSource = new HlsMediaSource(feedUrl, dataSourceFactory, mainHandler, new AdaptiveMediaSourceEventListener() {
            @Override
            public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
                Log.d("onLoadStarted", "onLoadStarted");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                    txtStopTime.setText(getDurationBreakdown(player.getDuration()));
                } else {
                    final Long longVal = player.getDuration();
                    seekBar.setMax(longVal.intValue());
                    txtStopTime.setText(getDurationBreakdown(player.getDuration()));
                }
                seekBar.postDelayed(onEverySecond, 1000);
            }

            @Override
            public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

            }

            @Override
            public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

            }

            @Override
            public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {

            }

            @Override
            public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

            }

            @Override
            public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

            }
        });

        player.addListener(this);
        // For DASH, SmoothStreaming and HLS, the source reports to
        // adaptiveMediaSourceEventListener, whose onLoadStarted starts the seek bar updates. An
        // extractor source has no listener, so no updates start for it.
        player.prepare(buildMediaSource(feedUrl));
        exoPlayer.requestFocus();
        // Covers calls that arrive after onDestroy, such as a late fetch response. onDestroy never
        // saw this new player, so it is released here.
        if (isDestroyed()) {
            Log.d("status ", "status isDestroyed ");
            player.release();
        }
        // With neither tag value, setPlayWhenReady is not called here.
        if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {
            player.setPlayWhenReady(true);
        } else if (imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {
            player.setPlayWhenReady(false);
        }

        // currentTime comes from the intent and is refreshed in onPause. Next, Previous and Go To
        // Live clear it, so the item they pick starts from its beginning.
        player.seekTo(currentTime);
    }

    // Updates the seek bar and elapsed time once a second while the player is ready
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            // Clearing byuser before setProgress keeps these programmatic updates from seeking the
            // player.
            byuser = false;
            if (seekBar != null) {
                // On API 24 and later, Math.toIntExact throws ArithmeticException for positions
                // beyond int range. Older versions narrow with intValue instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    seekBar.setProgress(Math.toIntExact(player.getCurrentPosition()));
                } else {
                    Long longVal = player.getCurrentPosition();
                    seekBar.setProgress(longVal.intValue());
                }

                // A position of 0 or less shows a bold Live label in place of a time.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    if (Math.toIntExact(player.getCurrentPosition()) > 0) {
                        txtStartTime.setText(getDurationBreakdown(player.getCurrentPosition()));
                        txtStartTime.setTypeface(null, Typeface.NORMAL);
                    } else {
                        txtStartTime.setTypeface(null, Typeface.BOLD);
                        txtStartTime.setText("Live");
                    }
                } else {
                    if (player.getCurrentPosition() > 0) {
                        txtStartTime.setText(getDurationBreakdown(player.getCurrentPosition()));
                        txtStartTime.setTypeface(null, Typeface.NORMAL);
                    } else {
                        txtStartTime.setTypeface(null, Typeface.BOLD);
                        txtStartTime.setText("Live");
                    }
                }


            }
            // Reposts itself only while the player is ready, which includes a paused but ready
            // player. Once the player buffers, ends or idles, the loop stops until another
            // onLoadStarted posts it.
            if (player.getPlaybackState() == Player.STATE_READY) {
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };
    /**
     * Given to DASH, SmoothStreaming and HLS sources by buildMediaSource. Only onLoadStarted acts:
     * it sets the seek bar range and end time from the duration and posts onEverySecond.
     */
    private AdaptiveMediaSourceEventListener adaptiveMediaSourceEventListener = new AdaptiveMediaSourceEventListener() {
        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // An ArithmeticException for a duration outside int range is ignored, so the
                // previous maximum stays. The end-time text is still set.
                try {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                } catch (ArithmeticException e) {

                }

                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            } else {
                final Long longVal = player.getDuration();
                try {
                    seekBar.setMax(longVal.intValue());
                } catch (ArithmeticException e) {

                }

                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            }
            // Each load start posts one more tick one second later.
            seekBar.postDelayed(onEverySecond, 1000);
        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {

        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

        }
    };

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * On the first resume this drops the lock taken in onCreate; after onPause the lock is already
     * released. Live items always resume playing at currentTime, while dvr items seek first and
     * then follow the play tag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Releases the lock taken in onCreate before replacing it
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        mWakeLock.acquire();
        Log.d("status ", "status onResume ");
        if (player != null) {
            if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("live")) {
                player.setPlayWhenReady(true);
                Log.d("currentTime", "currentTime 0002 " + currentTime);
                player.seekTo(currentTime);
            } else if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
                Log.d("currentTime", "currentTime 0001 " + currentTime);
                player.seekTo(currentTime);
                if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {
                    player.setPlayWhenReady(true);
                } else if (imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {
                    player.setPlayWhenReady(false);
                }
            }
        }
    }


    // Formats milliseconds as mm:ss, or hh:mm:ss when there are hours
    public static String getDurationBreakdown(long millis) {
        // Whole days are discarded because hours are taken modulo 24. 90000000 ms (25 h) formats
        // as 01:00:00, and exactly 86400000 ms as 00:00.
        final long days = TimeUnit.MILLISECONDS.toDays(millis);
        final long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        final long milliSeconds = millis % 1000;

        // Each field is padded to two digits by counting its digit characters. 3725000 ms gives
        // hours 1, minutes 2, seconds 5, so 01:02:05. 125000 ms has 0 hours and gives 02:05.
        String strHours = "" + hours;
        int len = strHours.length();
        int numCnt = 0;
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(strHours.charAt(i)))
                numCnt++;
        }
        if (numCnt == 1)
            strHours = "0" + strHours;
        else if (numCnt == 0)
            strHours = "00";


        String strMin = "" + minutes;
        len = strMin.length();
        numCnt = 0;
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(strMin.charAt(i)))
                numCnt++;
        }

        if (numCnt == 1)
            strMin = "0" + strMin;
        else if (numCnt == 0)
            strMin = "00";

        String strSec = "" + seconds;
        len = strSec.length();
        numCnt = 0;
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(strSec.charAt(i)))
                numCnt++;
        }
        if (numCnt == 1)
            strSec = "0" + strSec;
        else if (numCnt == 0)
            strSec = "00";


        if (hours == 0) {
            return (strMin + ":" + strSec);
        } else
            return (strHours + ":" + strMin + ":" + strSec);
    }

    /**
     * Clears translucency and lets the window draw system bar backgrounds, which setStatusBarColor
     * needs in order to take effect. The color itself is applied only on Lollipop and later.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the wake lock is released and call-state
        // callbacks are removed.
        if (player != null) {
            player.stop();
            player.release();
        }

        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Unregisters with LISTEN_NONE on both paths, whether or not onCreate registered the
        // listener.
        TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * Picks the source type from the URI's last path segment: for example, a segment ending in
     * .m3u8 is HLS and .mpd is DASH. A type Util.inferContentType does not classify as adaptive
     * goes to ExtractorMediaSource, and any other value throws IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:
                Log.d("buildMediaSource", "buildMediaSource DashMediaSource");
                // DASH and SmoothStreaming load the manifest through a new factory without a
                // bandwidth meter. Media chunks load through the dataSourceFactory field set in
                // loadChannelPlay.
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
            case C.TYPE_SS:
                Log.d("buildMediaSource", "buildMediaSource SsMediaSource");
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
            case C.TYPE_HLS:
                Log.d("buildMediaSource", "buildMediaSource HlsMediaSource");
                Handler mainHandler = new Handler();
                return new HlsMediaSource(uri, dataSourceFactory, mainHandler, adaptiveMediaSourceEventListener);
            case C.TYPE_OTHER:
                Log.d("buildMediaSource", "buildMediaSource ExtractorMediaSource");
                // The extractor source gets no handler and no listener, so onEverySecond is not
                // started for it.
                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                        null, null);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * true selects the shared BANDWIDTH_METER; false passes null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Wraps an HTTP factory from buildHttpDataSourceFactory in a DefaultDataSourceFactory that
     * uses the same meter.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "FooBar/1.2.3"), bandwidthMeter);
    }

    /**
     * Releases the wake lock and pauses playback, saving the position into currentTime so onResume
     * and the next loadChannelPlay continue there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }

        if (player != null) {
            player.setPlayWhenReady(false);
            currentTime = player.getCurrentPosition();
        }
    }

    /**
     * Android calls this instead of recreating the activity only for changes listed in the
     * manifest's configChanges. Portrait passes the position (0 without a player), play tag and
     * index, plus both lists, to ChannelDetailsPlayActivity constructors and then finishes.
     * Landscape does nothing, and any other value is only logged.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

        Log.d("tag", "config changed");
        super.onConfigurationChanged(configuration);
        orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("tag", "Portrait");
            if (player != null) {
                Log.d("currentTime", "currentTime 0001 " + player.getCurrentPosition());
                ChannelDetailsPlayActivity newChannelDetailsPlayActivity = new ChannelDetailsPlayActivity(player.getCurrentPosition(), imgPlay.getTag().toString(), position);
                // channelDetailsItemModelArrayList is the instance field. It holds the fetched
                // channel after getChannelDetailsList and an empty list otherwise.
                ChannelDetailsPlayActivity channelDetailsPlayActivity = new ChannelDetailsPlayActivity(channelDetailsItemModelArrayList, programItemModelArrayList);
            } else {
                ChannelDetailsPlayActivity newChannelDetailsPlayActivity = new ChannelDetailsPlayActivity(0L, imgPlay.getTag().toString(), position);
                ChannelDetailsPlayActivity channelDetailsPlayActivity = new ChannelDetailsPlayActivity(channelDetailsItemModelArrayList, programItemModelArrayList);
            }
            LiveTvFullScreenActivity.this.finish();
        } else if (orientation != Configuration.ORIENTATION_LANDSCAPE) {

            Log.w("tag", "other: " + orientation);
        }

    }

    /**
     * Fetches one channel's JSON and, on success, rebuilds the program lists, picks position, logs
     * a WATCH event and starts playback. Volley delivers the callbacks on the main thread after
     * onCreate returns, so until then player is null and the buttons that check it do nothing.
     */
    private void getChannelDetailsList(String channelUrl) {
        // The request URL is channelUrl plus "?type=" and Utilities.getType. This URL, not the
        // stream URL, is what goes to Utilities.logging.
        String url = channelUrl + "?type=" + Utilities.getType(this);
        Log.d("getChannelDetailsList", "getChannelDetailsList  get url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("getChannelDetailsList", "getChannelDetailsList  response url " + response);
                Log.d("ChannelDetails", response.toString());
                // Expected shape: result, then data with id, title, description, number, mrating,
                // image and an items array whose entries hold title, description, start, stop,
                // runtime, image, url and mode. Any missing key or wrong type throws
                // JSONException, which is only printed, and no playback starts.
                JSONObject jsonResponse = null;
                try {
                    channelDetailsItemModelArrayList = new ArrayList<ChannelDetailsItemModel>();
                    jsonResponse = new JSONObject(response.toString());

                    // A result other than success is ignored without any message.
                    if (jsonResponse.getString("result").equalsIgnoreCase("success")) {

                        JSONObject jsonObjectParent = jsonResponse.getJSONObject("data");
                        ChannelDetailsItemModel channelDetailsItemModel = new ChannelDetailsItemModel();
                        channelDetailsItemModel.setId(jsonObjectParent.getInt("id"));
                        channelDetailsItemModel.setTitle(jsonObjectParent.getString("title"));
                        channelDetailsItemModel.setDescription(jsonObjectParent.getString("description"));
                        channelDetailsItemModel.setNumber(jsonObjectParent.getString("number"));
                        channelDetailsItemModel.setMrating(jsonObjectParent.getString("mrating"));
                        channelDetailsItemModel.setImage(jsonObjectParent.getString("image"));

                        toolbarVodDetails.setTitle(channelDetailsItemModel.getTitle());

                        JSONArray jsonArray = jsonObjectParent.getJSONArray("items");
                        // Replaces the static lists, so every handler reading
                        // programItemModelArrayList or channelDetailsItemModelList sees the fetched
                        // items from here on.
                        programItemModelArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ProgramItemModel programItemModel = new ProgramItemModel();
                            programItemModel.setTitle(jsonObject.getString("title"));
                            programItemModel.setDescription(jsonObject.getString("description"));
                            programItemModel.setStart(jsonObject.getInt("start"));
                            programItemModel.setStop(jsonObject.getInt("stop"));
                            programItemModel.setRuntime(jsonObject.getInt("runtime"));
                            programItemModel.setImage(jsonObject.getString("image"));
                            programItemModel.setUrl(jsonObject.getString("url"));
                            programItemModel.setMode(jsonObject.getString("mode"));
                            programItemModelArrayList.add(programItemModel);
                        }
                        channelDetailsItemModel.setProgramItemModelList(programItemModelArrayList);
                        channelDetailsItemModelArrayList.add(channelDetailsItemModel);
                        // Next, Previous and Go To Live play from the static list, so it gets
                        // the fetched channel too.
                        channelDetailsItemModelList = channelDetailsItemModelArrayList;


                        // For recordings, select the program whose start time matches the requested one
                        if (from.equalsIgnoreCase("dvr")) {
                            Log.d("checkkking", "checkkking 01");
                            for (int k = 0; k < channelDetailsItemModelArrayList.get(0).getProgramItemModelList().size(); k++) {
                                Log.d("checkkking", "checkkking 02 01 " + startTime + " 02 " + channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(k).getStart());
                                if (startTime == channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(k).getStart()) {
                                    Log.d("checkkking", "checkkking 03");
                                    position = k;
                                    Log.d("position", "position live 02 " + position);
                                    break;
                                }
                            }
                        } else {
                            Log.d("checkkking", "checkkking 04");
                        }
                        Log.d("position", "position live 01 " + position);
                        // If from is dvr and no start matched startTime, position keeps its intent
                        // value; for other from values the intent position is used directly.
                        // Either way it must be a valid index into items, or get(position) throws.
                        String programUrl = channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getUrl();
                        Log.d("substring", "substring 0100 " + programUrl);
                        // The WATCH key is Utilities.SplitString of the request url. For dvr items
                        // the program's start is appended after a slash.
                        if (channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("live")) {
                            Utilities.logging(Utilities.SplitString(url, LiveTvFullScreenActivity.this), "WATCH", LiveTvFullScreenActivity.this);
                            btnLiveStatus.setText("Live");
                        } else if (channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(position).getMode().equalsIgnoreCase("dvr")) {
                            Utilities.logging(Utilities.SplitString(url, LiveTvFullScreenActivity.this) + "/" + channelDetailsItemModel.getProgramItemModelList().get(position).getStart(), "WATCH", LiveTvFullScreenActivity.this);
                            btnLiveStatus.setText("Go To Live");
                        }

                        // onCreate sets the play tag only when from is empty, so on this path
                        // loadChannelPlay reads whatever tag the button already carries.
                        loadChannelPlay(Uri.parse(programUrl));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Network errors are only printed and logged, and the screen stays without playback.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelDetails", "Error: " + error.getMessage());
            }
        });
        // The request joins AppController's shared queue under the tag string_req.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }


    // Pauses recorded playback while the phone rings and restores it when the call ends
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing pauses only dvr items, so live streams keep playing. The guards skip the
            // change when no player exists, the list is null or empty, or position is outside it.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (player != null && programItemModelArrayList != null && programItemModelArrayList.size() != 0 && programItemModelArrayList.size() > position) {
                    if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
                        player.setPlayWhenReady(false);
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Idle restores playback according to the play tag, using different icons from
                // those set by onCreate and the play button. An answered call (off-hook) changes
                // nothing, so a dvr item paused on ringing stays paused until the call ends.
                if (player != null && programItemModelArrayList != null && programItemModelArrayList.size() != 0 && programItemModelArrayList.size() > position) {
                    if (programItemModelArrayList.get(position).getMode().equalsIgnoreCase("dvr")) {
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
}
