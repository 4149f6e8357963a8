/*
 * Plays one episode of a VOD series full screen with ExoPlayer and custom controls. onCreate reads
 * the episode indices, resume position and play state from the intent, then takes the episode from
 * the static vodListItemModel. It either plays the episode's first file URL directly or resolves
 * it through the YouTube extractors first, and both paths end in loadChannelPlay, which rebuilds
 * the player and prepares the source that buildMediaSource picks from the URL. The onEverySecond
 * runnable refreshes the seek bar and time labels; load and player-state callbacks post it, and it
 * re-posts itself while the player is ready. The tag on the play button, "Play" or "Pause", is the
 * play state shared by the controls, the lifecycle methods and the call listener, which pauses
 * playback during phone calls.
 */
package com.ixlenor.mobile.Vod.Activities;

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
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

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
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Vod.Model.EpisodesModel;
import com.ixlenor.mobile.Vod.Model.FilesVodModel;
import com.ixlenor.mobile.Vod.Model.SeasonsModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Implements ExoPlayer.EventListener so that the player built in loadChannelPlay reports to
 * onPlayerStateChanged; most of the other callbacks are empty.
 */
public class VodFullScreenActivity extends AppCompatActivity implements ExoPlayer.EventListener {
    /**
     * Screen-dim wake lock, acquired in onCreate and again in onResume and released in onPause and
     * onDestroy, so the screen stays on only while the activity is in front.
     */
    protected PowerManager.WakeLock mWakeLock;
    /**
     * The current player, replaced on each loadChannelPlay call and null until the first stream
     * URL is resolved, which is why every control checks it before use.
     */
    SimpleExoPlayer player;
    SimpleExoPlayerView exoPlayer;
    /**
     * The tag on imgPlay holds the play state: "Play" means playing with the pause icon shown, and
     * "Pause" means paused with the play icon shown.
     */
    ImageView imgFullScreen, imgRewind, imgPlay, imgForward, imgPrevious, imgNext;
    /**
     * Set in loadChannelPlay and read by buildMediaSource for HLS, progressive and chunk loading.
     */
    DataSource.Factory dataSourceFactory;
    SeekBar seekBar;
    Toolbar toolbarVodDetails;
    TextView txtStartTime, txtStopTime, btnLiveStatus;
    ConstraintLayout constraintPlayer;
    /**
     * Index into the episode list of season seasonPos. Both are read from the intent extras
     * "position" and "seasonPos" and default to 0.
     */
    public static int position;
    private int seasonPos;
    private String feedUrl;
    private int startTime;
    /**
     * True after the user touches the seek bar and reset by each onEverySecond tick, so that only
     * user drags lead to a seek in onProgressChanged.
     */
    private boolean byuser;
    /**
     * Playback position in milliseconds that loadChannelPlay and onResume seek to; it starts from
     * the intent extra and onPause updates it.
     */
    private long currentTime;
    /**
     * Play state from the intent extra playStatus; onCreate and onResume copy it onto imgPlay.
     */
    private String playTag;
    /**
     * Last orientation seen by onConfigurationChanged; it is static, so every instance shares it.
     */
    static int orientation;
    /**
     * Holds CALL_STATE_RINGING while a call rings or is off-hook and is empty otherwise;
     * loadChannelPlay reads it so that a player built during a call starts paused.
     */
    String phoneStatus = "";

    /**
     * Shared meter, used only when the data-source builders are passed true; buildMediaSource
     * passes false.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Series data that onCreate indexes by seasonPos and position. It is static and set only by
     * the one-argument constructor, so that constructor must run before the activity starts or
     * onCreate fails on null.
     */
    static VodListItemModel vodListItemModel;

    /**
     * Segment size in bytes for the DefaultAllocator built in loadChannelPlay.
     */
    private int DEFAULT_BUFFER_SEGMENT_SIZE = 3500;

    public VodFullScreenActivity(VodListItemModel vodListItemModel1) {
        vodListItemModel = vodListItemModel1;
    }

    /**
     * The no-argument constructor the Android framework uses to launch the activity; it leaves the
     * static model as it was set before.
     */
    public VodFullScreenActivity() {
    }

    /**
     * Reads the intent extras, starts the wake lock and the call listener, starts playback for the
     * chosen episode and wires the controls. Each control checks player, which stays null until a
     * URL is resolved, so early taps do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set Status bar color
        setStatusBarColor();
        //Set content view layout
        setContentView(R.layout.activity_vod_full_screen);
        //Set screen wake
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake-lock tag is the resource id of app_name written as a decimal string, not the
        // text of the string.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        mWakeLock.acquire();
        //Find view by id
        seekBar = findViewById(R.id.seekBar);
        toolbarVodDetails = findViewById(R.id.toolbarVodDetails);
        imgForward = findViewById(R.id.imgForward);
        imgPlay = findViewById(R.id.imgPlay);
        imgRewind = findViewById(R.id.imgRewind);
        imgFullScreen = findViewById(R.id.imgFullScreen);
        txtStopTime = findViewById(R.id.txtStopTime);
        txtStartTime = findViewById(R.id.txtStartTime);
        constraintPlayer = findViewById(R.id.constraintPlayer);
        exoPlayer = findViewById(R.id.exoPlayer);
        imgPrevious = findViewById(R.id.imgPrevious);
        imgNext = findViewById(R.id.imgNext);
        btnLiveStatus = findViewById(R.id.btnLiveStatus);
        //Hide views
        btnLiveStatus.setVisibility(View.GONE);
        imgNext.setVisibility(View.GONE);
        imgPrevious.setVisibility(View.GONE);
        //Get Intents
        position = getIntent().getIntExtra("position", 0);
        seasonPos = getIntent().getIntExtra("seasonPos", 0);
        feedUrl = getIntent().getStringExtra("url");
        startTime = getIntent().getIntExtra("startTime", 0);
        // Resume position in milliseconds, 0 by default; loadChannelPlay seeks to it once the
        // player exists.
        currentTime = getIntent().getLongExtra("currentTime", 0);
        toolbarVodDetails.setTitle(getIntent().getStringExtra("title"));
        // This extra must be present, because equalsIgnoreCase is called on it directly below.
        playTag = getIntent().getStringExtra("playStatus");
        //Toolbar back press event
        toolbarVodDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //Listen phone call
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Call-state changes go to phoneStateListener until onDestroy unregisters it.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        //Set image of play stop button
        if (playTag.equalsIgnoreCase("Play")) {
            imgPlay.setTag("Play");
            imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
        } else if (playTag.equalsIgnoreCase("Pause")) {
            imgPlay.setTag("Pause");
            imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
        }
        // The episode at seasonPos/position is played. Files with MIME type "video/mp4" are played
        // directly, an episode without files shows "Not Available", and any other URL goes
        // through the YouTube extraction path.
        if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().isEmpty()
                || vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().get(0).getMime().equalsIgnoreCase("video/mp4")) {
            // This branch is reached with an empty list or with an mp4 first file; the size check
            // tells the two apart, so get(0) runs only when a file exists.
            if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().size() != 0) {
                loadChannelPlay(Uri.parse(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().get(0).getUrl()));
            } else {
                Toast.makeText(VodFullScreenActivity.this, "Not Available ", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Here the list is not empty and the first file is not mp4, so its URL goes to the
            // extractors and plays once it is resolved.
            extractUrlAndPlay(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().get(0).getUrl());
        }
        // Jumps 10 s ahead only while the player is ready and only if the target stays before the
        // end. With a duration of 60000 ms and a position of 52000 ms, the target 62000 is past
        // the end, so nothing happens.
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    if (player.getPlaybackState() == Player.STATE_READY) {
                        if (player.getDuration() > (player.getCurrentPosition() + 10000)) {
                            player.seekTo(player.getCurrentPosition() + 10000);
                        }
                    }
                }
            }
        });
        // Jumps 10 s back only if the result stays above zero. At 8000 ms the target -2000 is
        // rejected, and at exactly 10000 ms the target 0 is rejected too, because the test is
        // strict.
        imgRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    if (player.getPlaybackState() == Player.STATE_READY) {
                        if (0 < (player.getCurrentPosition() - 10000)) {
                            player.seekTo(player.getCurrentPosition() - 10000);
                        }
                    }
                }
            }
        });
        // Toggles only while the player is ready, so taps during buffering are ignored. The tag
        // flips together with the icon, so later code that reads the tag sees the new state.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Returns false so the seek bar still handles the touch itself; the flag only marks the
        // progress changes that follow as made by the user.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                byuser = true;
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (player != null) {
                    player.getPlaybackState();
                }
                if (byuser && player != null) {
                    player.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Leaves full screen: the position and play tag are passed to VodDetailsActivity's
        // constructor, whose object is not kept, and the activity then finishes. With no player
        // yet, it only finishes.
        imgFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    Log.d("currentTime", "currentTime 0001 " + player.getCurrentPosition());
                    VodDetailsActivity vodDetailsActivity = new VodDetailsActivity(player.getCurrentPosition(), imgPlay.getTag().toString());
                }
                finish();
            }
        });
    }

    /**
     * The position handed to VodDetailsActivity is read after player.stop() has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.stop();
        }
        if (player != null) {
            VodDetailsActivity vodDetailsActivity = new VodDetailsActivity(player.getCurrentPosition(), imgPlay.getTag().toString());
        }
        finish();
    }

    /**
     * Rotating to portrait leaves full screen the same way as the full-screen button, passing 0 as
     * the position if no player exists yet; landscape keeps playing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("tag", "config changed");
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("tag", "Portrait");
                if (player != null) {
                    Log.d("currentTime", "currentTime 0001 " + player.getCurrentPosition());
                    VodDetailsActivity vodDetailsActivity = new VodDetailsActivity(player.getCurrentPosition(), imgPlay.getTag().toString());
                } else {
                    VodDetailsActivity vodDetailsActivity = new VodDetailsActivity(0, imgPlay.getTag().toString());
                }
                finish();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            default:
                Log.w("tag", "other: " + orientation);
        }
    }

    /**
     * Tries YouTubeExtractor first and plays its entry at key 18. If it returns no files, or none at
     * key 18, it falls back to YouTubeUriExtractor and plays key 22, but only when that key is
     * present. Otherwise nothing plays.
     */
    private void extractUrlAndPlay(String URL) {
        YouTubeExtractor mExtractor = new YouTubeExtractor(VodFullScreenActivity.this) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
                // Both a null result and a missing key-18 entry lead to the second extractor
                // below.
                if (ytFiles != null && ytFiles.get(18) != null) {
                    Log.d("mExtractor", "mExtractor 01 " + ytFiles.get(18).getUrl());
                    loadChannelPlay(Uri.parse(ytFiles.get(18).getUrl()));
                } else {
                    Log.d("mExtractor", "mExtractor 02" + URL);
                    // The fallback makes a second request on the same URL. If it also has nothing
                    // at key 22, no player is created and no message is shown.
                    new YouTubeUriExtractor(VodFullScreenActivity.this) {

                        @Override
                        public void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles) {
                            if (ytFiles != null) {
                                Log.d("mExtractor", "mExtractor 03" + URL);
                                if (ytFiles.get(22) != null) {
                                    String downloadUrl = ytFiles.get(22).getUrl();
                                    loadChannelPlay(Uri.parse(downloadUrl));
                                }
                            }
                        }

                    }.execute(URL);
                }
            }
        };
        // The two flags ask the library to also parse the DASH manifest and to include WebM
        // formats.
        mExtractor.extract(URL, true, true);
    }

    /**
     * Called once per resolved stream URL. Any existing player is stopped and released before a
     * new one replaces it, so two never play at once.
     */
    private void loadChannelPlay(Uri uri) {
        exoPlayer.setVisibility(View.VISIBLE);
        //Stop and release previous player
        if (player != null) {
            player.stop();
            player.release();
        }
        player = null;
        //prepare media source
        Handler mainHandler = new Handler();
        DefaultBandwidthMeter trackBandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(trackBandwidthMeter);
        // Adaptive selection lets the selector switch between renditions of adaptive streams based
        // on measured bandwidth.
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultAllocator mediaBufferPool = new DefaultAllocator(true, DEFAULT_BUFFER_SEGMENT_SIZE);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, defaultTrackSelector, loadControl);
        // Bind the player to the view.
        exoPlayer.setPlayer(player);
        // RESIZE_MODE_FILL stretches the video to the view's bounds, ignoring its aspect ratio.
        exoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Assigns the field that buildMediaSource reads, so it has to run before prepare below.
        dataSourceFactory = new DefaultDataSourceFactory(VodFullScreenActivity.this, "FooBar/1.2.3", bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        HlsMediaSource videoSource = new HlsMediaSource(uri, dataSourceFactory, mainHandler, new AdaptiveMediaSourceEventListener() {
            @Override
            public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
                Log.d("onLoadStarted", "onLoadStarted");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                    txtStopTime.setText(getDurationBreakdown(player.getDuration()));
                } else {
                    Long durationLong = player.getDuration();
                    seekBar.setMax(durationLong.intValue());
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

        // Registers this activity so that onPlayerStateChanged can start the progress ticks for
        // this player.
        player.addListener(this);
        // The source that is prepared comes from buildMediaSource, which chooses its type from the
        // URL's extension.
        player.prepare(buildMediaSource(uri));
        exoPlayer.requestFocus();
        if (isDestroyed()) {
            Log.d("status ", "status isDestroyed ");
            player.release();
        }
        // The starting state follows the button tag, and the call check below can override it.
        if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {
            player.setPlayWhenReady(true);
        } else if (imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {
            player.setPlayWhenReady(false);
        }
        // This check runs last, so it decides the final state: paused while a call is ringing or
        // active, otherwise playing unless the button tag says Pause.
        if (phoneStatus.equalsIgnoreCase("CALL_STATE_RINGING")) {
            player.setPlayWhenReady(false);
        } else if (!imgPlay.getTag().toString().equalsIgnoreCase("Pause")) {
            player.setPlayWhenReady(true);
        }
        // Applies the saved or intent-supplied position to the new player; 0 starts from the
        // beginning.
        player.seekTo(currentTime);
    }

    /**
     * Refreshes the seek bar and elapsed-time label once per second. It re-posts itself only while
     * the state is ready, so the chain ends on buffering or at the end, and the load and state
     * callbacks start it again.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that the setProgress call below is not taken as a user drag and
            // does not trigger a seek.
            byuser = false;
            if (seekBar != null) {
                // Math.toIntExact exists only from API 24, so older versions use Long.intValue,
                // which truncates instead of throwing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    seekBar.setProgress((int) (Math.toIntExact(player.getCurrentPosition())));
                } else {
                    Long currentPostion = player.getCurrentPosition();
                    seekBar.setProgress(currentPostion.intValue());
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // A position of 0 shows Live in bold in place of a time.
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
            if (player.getPlaybackState() == Player.STATE_READY) {
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };

    /**
     * Restores the position saved by onPause and resets the play state from the intent's playTag
     * rather than from the button tag, so a toggle the user made before leaving is replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The lock still held from onCreate is released before a new one replaces it.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        PowerManager manager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        mWakeLock = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        mWakeLock.acquire();
        if (player != null) {
            player.seekTo(currentTime);
            Log.d("play status", "play status 03 " + playTag);
            if (playTag.equalsIgnoreCase("Play")) {
                Log.d("play status", "play status 01 " + playTag);
                imgPlay.setTag("Play");
                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
                player.setPlayWhenReady(true);
            } else if (playTag.equalsIgnoreCase("Pause")) {
                Log.d("play status", "play status 02 " + playTag);
                imgPlay.setTag("Pause");
                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss when the hour part is non-zero, with each part
     * padded to two digits. For example, 3725000 ms is 1 h, 2 min and 5 s and returns 01:02:05,
     * while 65000 ms returns 01:05.
     */
    public static String getDurationBreakdown(long millis) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        // Hours wrap at 24 and days are not printed: 90000000 ms, which is 25 h, returns 01:00:00.
        long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        long milliseconds = millis % 1000;
        String hourString = hours + "";
        int numHourDigit = 0;
        // Counts the digit characters; a one-digit value gets a leading 0, so 7 becomes 07.
        for (int count = 0; count < hourString.length(); count++) {
            if (Character.isDigit(hourString.charAt(count)))
                numHourDigit++;
        }
        if (numHourDigit == 1) {
            hourString = "0" + hourString;
        } else if (numHourDigit == 0) {
            hourString = "00";
        }

        String minutesString = minutes + "";
        int numMinutesDigit = 0;
        for (int m = 0; m < minutesString.length(); m++) {
            if (Character.isDigit(minutesString.charAt(m)))
                numMinutesDigit++;
        }
        if (numMinutesDigit == 1) {
            minutesString = "0" + minutesString;
        } else if (numMinutesDigit == 0) {
            minutesString = "00";
        }

        String secondsString = seconds + "";
        int numSecondsDigit = 0;
        for (int s = 0; s < secondsString.length(); s++) {
            if (Character.isDigit(secondsString.charAt(s)))
                numSecondsDigit++;
        }
        if (numSecondsDigit == 1) {
            secondsString = "0" + secondsString;
        } else if (numSecondsDigit == 0) {
            secondsString = "00";
        }

        // The hour part is left out when it is zero, so short videos show only minutes and
        // seconds.
        if (hours == 0) {
            return minutesString + ":" + secondsString;
        } else {
            return hourString + ":" + minutesString + ":" + secondsString;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Whenever the player is set to play, the seek-bar max and the end-time label are set from the
     * duration, and a tick chain is posted. On API 24 and up, a duration that does not fit in an
     * int leaves the previous max.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                try {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                } catch (ArithmeticException e) {

                }

                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            } else {
                Long durationLong = player.getDuration();
                try {
                    seekBar.setMax(durationLong.intValue());
                } catch (ArithmeticException e) {

                }

                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            }
            seekBar.postDelayed(onEverySecond, 1000);
        }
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

    /**
     * Called before setContentView in onCreate. Window.setStatusBarColor exists only from API 21,
     * hence the version check.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Pauses playback when a call rings or goes off-hook and marks phoneStatus, so that a player
     * built during the call starts paused. When the line goes idle, playback stays paused and the
     * button is set to Pause, so the user resumes by hand.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                phoneStatus = "CALL_STATE_RINGING";
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (player != null) {
                    imgPlay.setTag("Pause");
                    imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                    player.setPlayWhenReady(false);
                }
                phoneStatus = "";
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Off-hook reuses the ringing marker, so loadChannelPlay treats an active call
                // like a ringing one.
                phoneStatus = "CALL_STATE_RINGING";
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Releases the wake lock and the player; LISTEN_NONE stops call-state callbacks to this
     * activity once it is gone.
     */
    @Override
    protected void onDestroy() {
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * Chooses the source type from the URL's last path segment: Util.inferContentType maps names
     * ending in .mpd to DASH, .ism to SmoothStreaming and .m3u8 to HLS, and anything else to
     * TYPE_OTHER. For example, a path ending in episode.mp4 builds an ExtractorMediaSource.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:
                Log.d("buildMediaSource", "buildMediaSource DashMediaSource");
                // The DASH and SmoothStreaming manifests are fetched without a bandwidth meter.
                // Their chunks use the dataSourceFactory field, which loadChannelPlay must set
                // before this is called. Their listeners are called on the main thread's
                // handler, which the library requires with them.
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
            case C.TYPE_SS:
                Log.d("buildMediaSource", "buildMediaSource SsMediaSource");
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
            case C.TYPE_HLS:
                Log.d("buildMediaSource", "buildMediaSource HlsMediaSource");
                return new HlsMediaSource(uri, dataSourceFactory, new Handler(), adaptiveMediaSourceEventListener);
            case C.TYPE_OTHER:
                Log.d("buildMediaSource", "buildMediaSource ExtractorMediaSource");
                // Progressive files get no handler or listener, so the load callbacks that set the
                // seek bar do not fire for them; onPlayerStateChanged still does that.
                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                        null, null);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * false gives a null meter, and true gives the shared BANDWIDTH_METER.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * DefaultDataSourceFactory handles local schemes such as file and asset itself and passes http
     * and https URLs to the wrapped HTTP factory.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(VodFullScreenActivity.this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Util.getUserAgent builds the user-agent string from the app name and the given text.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(VodFullScreenActivity.this, "FooBar/1.2.3"), bandwidthMeter);
    }

    /**
     * Pauses playback and stores the position in currentTime, which onResume and any later
     * loadChannelPlay seek back to.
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
     * Listener for the adaptive sources that buildMediaSource creates: each load start refreshes
     * the seek-bar max and the end-time label and posts a tick, and the other callbacks do
     * nothing.
     */
    private AdaptiveMediaSourceEventListener adaptiveMediaSourceEventListener = new AdaptiveMediaSourceEventListener() {
        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType,
                                  Format trackFormat, int trackSelectionReason, Object trackSelectionData,
                                  long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
            // Duration may not fit into an int
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                try {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                } catch (ArithmeticException e) {

                }
                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            } else {
                Long durationLong = player.getDuration();
                try {
                    seekBar.setMax(durationLong.intValue());
                } catch (ArithmeticException e) {

                }
                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            }
            seekBar.postDelayed(onEverySecond, 1000);
        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                    int trackSelectionReason, Object trackSelectionData,
                                    long mediaStartTimeMs, long mediaEndTimeMs,
                                    long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                   int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                   long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
                                IOException error, boolean wasCanceled) {

        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
                                              Object trackSelectionData, long mediaTimeMs) {

        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

        }

    };

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onSeekProcessed() {
    }

}
