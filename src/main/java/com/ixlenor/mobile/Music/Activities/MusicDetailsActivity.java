/*
 * Fetches one album as JSON and plays its files one at a time with ExoPlayer. onCreate reads the
 * intent extras, wires the buttons, seek bar and call-state listener, then calls getMusicItemList.
 * Each successful response rebuilds the model, playlist and labels, then either plays an
 * "audio/mpeg" file directly through loadChannelPlay or resolves any other link with
 * extractUrlAndPlay. The static pos names the current file: the end of a track advances it and
 * fetches the album again, and the adapter callback fetches again too. A runnable that re-posts
 * itself moves the seek bar once a second, and a phone listener pauses playback during calls.
 */
package com.ixlenor.mobile.Music.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.gauravk.audiovisualizer.visualizer.BarVisualizer;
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
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.Music.Adapter.MusicPlayListAdapter;
import com.ixlenor.mobile.Music.Model.ArtistModel;
import com.ixlenor.mobile.Music.Model.FilesModel;
import com.ixlenor.mobile.Music.Model.GenreMusicModel;
import com.ixlenor.mobile.Music.Model.LanguageMusicModel;
import com.ixlenor.mobile.Music.Model.MusicModel;
import com.ixlenor.mobile.Music.Model.YearMusicModel;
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
 * The activity is the player's event listener, registered on every new player in loadChannelPlay,
 * and it is the playlist adapter's callback target through onMethodCallback.
 */
public class MusicDetailsActivity extends AppCompatActivity implements ExoPlayer.EventListener, MusicPlayListAdapter.AdapterCallback {
    /**
     * Replaced on every track. loadChannelPlay stops and releases the old one before building the
     * next, and it stays null until the first track loads, so handlers that touch it check for
     * null first.
     */
    SimpleExoPlayer player;
    ImageView imgMusicIcon,imgNext,imgPlay,imgPrevious,imgAlbumCover;
    SeekBar seekBarPlay;
    TextView txtStopTime,txtStartTime,txtAlbumName,txtMusic,txtMusicDirector,txtArtist,txtGenres,txtLength,txtMusicName;
    BarVisualizer playVisualizer;

    /**
     * Rebuilt from each successful response. It is null until the first response arrives, and
     * onPlayerStateChanged and onPlayerError both index its files list with pos.
     */
    MusicModel musicModel;
    /**
     * Each successful fetch appends the freshly built model. Nothing in this class removes
     * entries, so the list grows by one per fetch.
     */
    ArrayList<MusicModel> musicModelArrayList;

    Toolbar toolbarVodAllItem;
    /**
     * Static, so every instance shares it. It is the index into musicModel's files list for every
     * lookup that plays, labels, highlights or logs. onCreate reads the "position" extra into it.
     */
    static int pos;
    /**
     * Album endpoint taken from the "url" extra. It is reused for every fetch after the first: at
     * the end of a track and on the adapter callback.
     */
    static String feedUrl;
    SimpleExoPlayerView exoPlayer;
    DataSource.Factory dataSourceFactory;
    RecyclerView recyclerViewMusicList;
    private int startTime;
    /**
     * Holds "CALL_STATE_RINGING" while the phone rings and also while a call is off-hook, and is
     * emptied on idle. loadChannelPlay reads it to decide whether a newly built player may start.
     */
    String from,phoneStatus="";

    /**
     * Set true on any touch of the seek bar and cleared at the start of every tick. As a result,
     * the tick's own setProgress calls never turn into seeks in onProgressChanged.
     */
    private boolean byuser;
    /**
     * One shared meter for the class. It is handed out only when a data source factory is asked
     * for with true, and buildMediaSource always passes false.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * The link handed to the YouTube extractors. It must be assigned before each extractUrlAndPlay
     * call, which both the fetch response and onPlayerError do.
     */
    private String URL;
    /**
     * Set when a failed link is extracted again, and cleared when a track is fetched, so that a
     * stream that keeps failing is extracted again only once.
     */
    private boolean extractedAgain;
    private int DEFAULT_BUFFER_SEGMENT_SIZE = 3500;

    public MusicDetailsActivity() {
    }

    /**
     * Writes the shared static pos. onCreate replaces it with the "position" extra anyway, so the
     * value given here lasts only until the activity is created.
     */
    public MusicDetailsActivity(int position) {
        this.pos = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_details);
        // Clears full-screen mode so the status bar shows, and setStatusBarColor then tints it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();

        recyclerViewMusicList = findViewById(R.id.recyclerViewMusicList);
        txtGenres = findViewById(R.id.txtGenres);
        txtArtist = findViewById(R.id.txtArtist);
        txtMusicDirector = findViewById(R.id.txtMusicDirector);
        // The view with id txtCount is kept in txtLength and shows the file's length.
        txtLength = findViewById(R.id.txtCount);
        txtMusicName = findViewById(R.id.txtMusicName);
        playVisualizer = findViewById(R.id.playVisualizer);
        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        imgNext = findViewById(R.id.imgNext);
        imgPlay = findViewById(R.id.imgPlay);
        imgPrevious = findViewById(R.id.imgPrevious);
        txtStopTime = findViewById(R.id.txtStopTime);
        txtStartTime = findViewById(R.id.txtStartTime);
        txtAlbumName = findViewById(R.id.txtAlbumName);
        txtMusic = findViewById(R.id.txtMusic);
        imgMusicIcon = findViewById(R.id.imgMusicIcon);
        seekBarPlay = findViewById(R.id.seekBarPlay);
        exoPlayer = findViewById(R.id.exoplayerMusicPlayer);
        imgAlbumCover = findViewById(R.id.imgAlbumCover);

        musicModelArrayList = new ArrayList<>();
        // pos falls back to 0 when no "position" extra is given, which means the first file of the
        // album.
        pos = getIntent().getIntExtra("position", 0);
        feedUrl = getIntent().getStringExtra("url");
        startTime = getIntent().getIntExtra("startTime", 0);
        from= getIntent().getStringExtra("from");

        // Must run after the extras are read, because the response handler indexes the files with
        // pos and the fetch uses the URL just read.
        getMusicItemList(feedUrl);


        // Leaving through the toolbar ends the activity. onDestroy then releases the player and
        // unregisters the call listener.
        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registers for call-state changes so playback pauses when a call rings or is answered.
        // onDestroy unregisters it with LISTEN_NONE.
        TelephonyManager tManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        if(tManager!=null)
        {

            tManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }


        // Skips forward 10000 ms, but only when the player is ready and more than 10 s remain.
        // Example: duration 200000 and position 195000 gives 205000, which is not below 200000, so
        // nothing happens.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (player != null && player.getPlaybackState() == Player.STATE_READY) {
                    if (player.getDuration() > player.getCurrentPosition() + 10000) {

                        player.seekTo(player.getCurrentPosition() + 10000);
                    }
                }
            }
        });

        // Skips back 10000 ms only while the position is above 10 s. At 8000 ms the result would
        // be -2000, so there is no seek, not even to zero.
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (player != null && player.getPlaybackState() == Player.STATE_READY) {
                    if (player.getCurrentPosition() - 10000 > 0) {

                        player.seekTo(player.getCurrentPosition() - 10000);

                    }
                }
            }
        });

        // Toggles playback by the image's tag. The tag must already hold a string, because
        // getTag().toString() is called on it. A tag of "Play" means paused, so a tap shows the
        // pause icon and starts playback.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (player != null && player.getPlaybackState() == Player.STATE_READY) {

                    if(imgPlay.getTag().toString().equalsIgnoreCase("Play"))
                    {
                        imgPlay.setTag("Pause");
                        imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black_24dp));
                        player.setPlayWhenReady(true);
                    }
                    else if(imgPlay.getTag().toString().equalsIgnoreCase("Pause"))
                    {
                        imgPlay.setTag("Play");
                        imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_blue));
                        player.setPlayWhenReady(false);


                    }
                }
            }
        });


        // Returning false lets the SeekBar go on handling the touch itself. This listener only
        // marks that the change that follows comes from the user.
        seekBarPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                byuser = true;


                return false;
            }
        });

        // Progress is in milliseconds, because the max is set to the track duration in ms. A user
        // drag therefore seeks straight to the matching position.
        seekBarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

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

    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

    }

    /**
     * This function is used to load the channel in the player
     *
     * @param uri uri of channel
     */
    private void loadChannelPlay(Uri uri)
    {
        // Builds a fresh SimpleExoPlayer for every track, after stopping and releasing the
        // previous one, and starts it unless a call is in progress.
        exoPlayer.setVisibility(View.INVISIBLE);

        // Releasing the previous player first means only one player decodes at a time, and its
        // listener stops receiving events.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = null;

        Handler mainHandler = new Handler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        DefaultAllocator allocator = new DefaultAllocator(true, DEFAULT_BUFFER_SEGMENT_SIZE);
        // Uses the library's default buffering policy with the adaptive track selector built just
        // above.
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        exoPlayer.setPlayer(player);
        exoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        bandwidthMeter = new DefaultBandwidthMeter();
        // Assigned before prepare, because buildMediaSource reads this field for HLS, progressive
        // and chunk loading. Building it after prepare would hand a null or stale factory to the
        // source.
        dataSourceFactory = new DefaultDataSourceFactory(this, "FooBar/1.2.3", bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Registers the activity so its onPlayerStateChanged and onPlayerError handle this
        // player's events.
        player.addListener(this);
        player.prepare(buildMediaSource(uri));
        exoPlayer.requestFocus();


        if (isDestroyed()) {
            Log.d("status ", "status isDestroyed ");

            player.release();
        }

        player.setPlayWhenReady(true);

        // A track that begins during a ringing or off-hook call stays paused. Otherwise playback
        // starts as soon as it is ready.
        if (phoneStatus.equalsIgnoreCase("CALL_STATE_RINGING")) {
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason)
    {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
    {

    }

    @Override
    public void onLoadingChanged(boolean isLoading)
    {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {
        // when a track ends, move on to the next file of the album
        if(playbackState == ExoPlayer.STATE_ENDED)
        {
            // Moves on only when pos is not the last index. With 5 files, pos 4 equals size-1, so
            // playback simply ends; pos 2 becomes 3 and the album is fetched again.
            if( musicModel.getFilesModelList().size()-1 != pos)
            {
                pos = pos + 1;
                // Fetches the whole album again instead of reusing musicModel. getMusicItemList
                // stops the player, resets extractedAgain, and its response plays the file at the
                // new pos.
                getMusicItemList(feedUrl);
            }
        }

        // Runs on any state change while playWhenReady is true, so it fires on buffering and ready
        // alike. Each time it refreshes the seek bar range and total-time label and installs the
        // audio listener again.
        if(playWhenReady )
        {


            // From API N on, Math.toIntExact throws ArithmeticException for a duration outside int
            // range, and the catch leaves the old max in place. Below N, intValue narrows the
            // value without throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {
                    int progress = Math.toIntExact(player.getDuration());
                    seekBarPlay.setMax(progress);
                } catch (java.lang.ArithmeticException ex) {
                }
                txtStopTime.setText(getDurationBreakdown(player.getDuration()));

            }
            else
            {
                try {
                    Long ms = player.getDuration();
                    int progress = ms.intValue();
                    seekBarPlay.setMax(progress);
                } catch (java.lang.ArithmeticException ex) {
                }
                txtStopTime.setText(getDurationBreakdown(player.getDuration()));

            }


            // Starts the one-second ticker that moves the seek bar and the elapsed-time label.
            seekBarPlay.postDelayed(onEverySecond, 1000);
            player.setAudioDebugListener(new AudioRendererEventListener()
            {
                @Override
                public void onAudioEnabled(DecoderCounters counters)
                {

                }

                @Override
                public void onAudioSessionId(int sessionId)
                {
                    // Once the audio renderer reports its session id, it is passed to the bar
                    // visualizer. The -1 value is skipped, and any exception from the visualizer
                    // is swallowed so playback is not disturbed.
                    if (sessionId != -1 ) {
                        try
                        {
                            playVisualizer.setAudioSessionId(sessionId);
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }

                @Override
                public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs)
                {

                }

                @Override
                public void onAudioInputFormatChanged(Format format)
                {

                }

                @Override
                public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs)
                {

                }

                @Override
                public void onAudioDisabled(DecoderCounters counters)
                {

                }
            });

        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode)
    {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled)
    {

    }

    /**
     * An "audio/mpeg" file that fails is not retried, nor is a link whose stream failed once more
     * after being extracted again; the player then stays in its error state.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

        // non-mp3 files are treated as YouTube links and extracted again, once per track
        if( !musicModel.getFilesModelList().get(pos).getMime().equalsIgnoreCase("audio/mpeg") && !extractedAgain)
        {
            // Set before extracting, so a second error on the same track does not start another
            // extraction. getMusicItemList clears it when the next track is fetched.
            extractedAgain = true;
            // pos still names the failing file here, so its original link is resolved again, not
            // the stream URL that failed.
            URL = musicModel.getFilesModelList().get(pos).getUrl();
            Log.d("loadChannelPlay", "loadChannelPlay url " +URL );
            extractUrlAndPlay();
        }


    }

    @Override
    public void onPositionDiscontinuity(int reason)
    {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
    {

    }

    @Override
    public void onSeekProcessed() {

    }

    private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }
    };

    /**
     * Ringing and off-hook both pause playback and mark phoneStatus, so a track loaded mid-call
     * stays paused. Idle clears the mark but leaves the player paused, and sets the button's tag
     * and icon.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {

        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                phoneStatus = "CALL_STATE_RINGING";
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (player != null) {

                    // The player is left paused after the call; the tag and the drawable are set
                    // here for the play button.
                    imgPlay.setTag("Pause");
                    imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                    player.setPlayWhenReady(false);


                }
                phoneStatus = "";
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                phoneStatus = "CALL_STATE_RINGING";
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }
            // Hands the event on to the base PhoneStateListener once the local state is updated.
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Ticker that moves the seek bar and elapsed-time label once a second and posts itself again
     * while the player is ready.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {

            // Cleared first, so the setProgress calls below are not taken as user drags and do not
            // seek.
            byuser = false;
            if (seekBarPlay != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    try {
                        // From API N on, a position beyond int range throws, is caught, and leaves
                        // the bar unchanged for this tick.
                        int progress = Math.toIntExact(player.getCurrentPosition());
                        seekBarPlay.setProgress(progress);

                    }
                    catch (ArithmeticException ex){}
                }
                else
                {
                    // Below N, the position is narrowed with intValue, which does not throw, and
                    // the logs show the long and int values side by side.
                    Long ms = player.getCurrentPosition();
                    Log.d("long ","long value " +ms );
                    Log.d("long ","long integer value " +ms.intValue() );
                    int progress = ms.intValue();

                    seekBarPlay.setProgress(progress);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    try {
                        int progress = Math.toIntExact(player.getCurrentPosition());
                        // A position of zero or less reads "Live" from API N on but "00:00" below
                        // it. Example: 83000 ms shows "01:23".
                        if (progress > 0)
                        {
                            txtStartTime.setText(getDurationBreakdown(player.getCurrentPosition()));

                        }
                        else
                        {
                            txtStartTime.setText("Live");
                        }

                    }
                    catch (ArithmeticException ex){}
                }
                else
                {
                    if (player.getCurrentPosition() > 0)
                    {
                        txtStartTime.setText(getDurationBreakdown(player.getCurrentPosition()));

                    }
                    else
                    {
                        txtStartTime.setText("00:00");
                    }

                }
            }

            // Posts again only in STATE_READY. A paused but ready player keeps ticking, while
            // buffering or an ended track stops the loop until onPlayerStateChanged, onResume or
            // onLoadStarted posts it again.
            if (player.getPlaybackState() == Player.STATE_READY) {
                seekBarPlay.postDelayed(onEverySecond, 1000);
            }
        }
    };
    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss when hours are non-zero. Each part is padded to
     * two digits and hours wrap at 24. Example: 3725000 ms gives "01:02:05", and 90000000 ms (25
     * h) gives "01:00:00".
     */
    public static String getDurationBreakdown(long millis)
    {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        hours = hours%24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        minutes = minutes%60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        seconds = seconds%60;
        long milliseconds = millis % 1000;
        String strHours = hours +"";
        String strMinutes = minutes +"";
        String strSeconds = seconds +"";
        // check for digits ..................................
        int hourDigits = 0;
        // Counts digits to decide the padding: one digit gets a leading "0", so 5 becomes "05".
        // The same steps repeat for minutes and seconds below.
        for (int i = 0, len = strHours.length(); i < len; i++)
        {
            if (Character.isDigit(strHours.charAt(i)))
            {
                hourDigits++;
            }
        }
        if( hourDigits == 1)
        {
            strHours ="0"+strHours;
        }
        else if( hourDigits == 0)
        {
            strHours ="00";
        }
        // check for digits ..................................
        int minuteDigits = 0;
        for (int i = 0, len = strMinutes.length(); i < len; i++)
        {
            if (Character.isDigit(strMinutes.charAt(i)))
            {
                minuteDigits++;
            }
        }
        if( minuteDigits == 1)
        {
            strMinutes ="0"+strMinutes;
        }
        else if( minuteDigits == 0)
        {
            strMinutes ="00";
        }

        // check for digits ..................................
        int secondDigits = 0;
        for (int i = 0, len = strSeconds.length(); i < len; i++)
        {
            if (Character.isDigit(strSeconds.charAt(i)))
            {
                secondDigits++;
            }
        }
        if( secondDigits == 1)
        {
            strSeconds ="0"+strSeconds;
        }
        else if( secondDigits == 0)
        {
            strSeconds ="00";
        }

        // Leaves out the hour part when it is zero, so 83000 ms prints "01:23" rather than
        // "00:01:23".
        if( hours==0)
        {
            return strMinutes+":"+strSeconds;
        }
        return strHours+":"+strMinutes+":"+strSeconds;
    }
    /**
     * Stops the current player so nothing plays while the album loads. The whole response handler
     * then rebuilds the model and starts the track at pos.
     */
    private void getMusicItemList(String url) {
        if (player != null) {
            player.stop();
        }
        // Reset on every fetch, so each new track gets one fresh extraction attempt in
        // onPlayerError.
        extractedAgain = false;
        // Appends the type as the first query parameter, so the feed URL is expected to carry no
        // query of its own.
        final String ser_url = url + "?type=" + Utilities.getType(this);
        Log.d("getMusicItemList", "getMusicItemList  get url " + ser_url);
        // making fresh volley request and getting json
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                ser_url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("getMusicItemList", "getMusicItemList  response url " + response);

                Log.d("ChannelCategory", response.toString());

                try {

                    JSONObject jsonObject1 = new JSONObject(response.toString());

                    // Any result other than "success" is ignored silently: no labels change and
                    // nothing plays.
                    if (jsonObject1.getString("result").equalsIgnoreCase("success")) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("data");

                        musicModel = new MusicModel();

                        musicModel.setId(jsonObject.getString("id"));
                        musicModel.setName(jsonObject.getString("title"));
                        musicModel.setMrating(jsonObject.getString("mrating"));
                        musicModel.setCover(jsonObject.getString("cover"));

                        musicModel.setCreated_at(jsonObject.getString("created_at"));
                        musicModel.setUpdated_at(jsonObject.getString("updated_at"));

                        toolbarVodAllItem.setTitle(musicModel.getName());

                        // The album-level artist array is optional. The genre, language, year and
                        // files arrays are read with getJSONArray, which throws JSONException when
                        // a key is absent and skips the rest of the handler.
                        if (jsonObject.has("artist")) {
                            JSONArray jArtists = jsonObject.getJSONArray("artist");
                            List<ArtistModel> artistModelList = new ArrayList<>();
                            for (int i = 0; i < jArtists.length(); i++) {
                                JSONObject jArtists1 = jArtists.getJSONObject(i);
                                ArtistModel artistModel = new ArtistModel();
                                artistModel.setId(jArtists1.getString("id"));
                                artistModel.setName(jArtists1.getString("name"));

                                artistModelList.add(artistModel);
                            }
                            musicModel.setArtistModelList(artistModelList);
                        }

                        JSONArray jGenres = jsonObject.getJSONArray("genre");
                        List<GenreMusicModel> genreMusicModelList = new ArrayList<>();

                        for (int i = 0; i < jGenres.length(); i++) {
                            JSONObject jGenres1 = jGenres.getJSONObject(i);
                            GenreMusicModel genreMusicModel = new GenreMusicModel();
                            genreMusicModel.setId(jGenres1.getString("id"));
                            genreMusicModel.setName(jGenres1.getString("name"));

                            genreMusicModelList.add(genreMusicModel);
                        }
                        musicModel.setGenreMusicModelList(genreMusicModelList);

                        JSONArray jLanguages = jsonObject.getJSONArray("language");
                        List<LanguageMusicModel> languageMusicModelList = new ArrayList<>();

                        for (int i = 0; i < jLanguages.length(); i++) {
                            JSONObject jLanguages1 = jLanguages.getJSONObject(i);
                            LanguageMusicModel languageMusicModel = new LanguageMusicModel();
                            languageMusicModel.setId(jLanguages1.getString("id"));
                            languageMusicModel.setName(jLanguages1.getString("name"));

                            languageMusicModelList.add(languageMusicModel);
                        }
                        musicModel.setLanguageMusicModelList(languageMusicModelList);

                        JSONArray jYears = jsonObject.getJSONArray("year");
                        List<YearMusicModel> yearMusicModelList = new ArrayList<>();

                        for (int i = 0; i < jYears.length(); i++) {
                            JSONObject jYears1 = jYears.getJSONObject(i);
                            YearMusicModel yearMusicModel = new YearMusicModel();
                            yearMusicModel.setId(jYears1.getString("id"));
                            yearMusicModel.setName(jYears1.getString("name"));

                            yearMusicModelList.add(yearMusicModel);
                        }
                        musicModel.setLanguageMusicModelList(languageMusicModelList);


                        JSONArray jFiles = jsonObject.getJSONArray("files");
                        List<FilesModel> filesModelList = new ArrayList<>();

                        // Each file needs id, title, url, length and mime. A missing string
                        // throws, so one bad file entry stops the whole album from loading.
                        for (int i = 0; i < jFiles.length(); i++) {
                            JSONObject jFiles1 = jFiles.getJSONObject(i);
                            FilesModel filesModel = new FilesModel();
                            filesModel.setId(jFiles1.getString("id"));
                            filesModel.setName(jFiles1.getString("title"));
                            filesModel.setUrl(jFiles1.getString("url"));
                            filesModel.setLength(jFiles1.getString("length"));

                            // The per-file artist array is optional. The artist label code further
                            // down also handles a null list.
                            if (jFiles1.has("artist")) {
                                JSONArray jArtists = jFiles1.getJSONArray("artist");
                                List<ArtistModel> artistModels = new ArrayList<>();
                                for (int i1 = 0; i1 < jArtists.length(); i1++) {
                                    JSONObject jArtists1 = jArtists.getJSONObject(i1);
                                    ArtistModel artistModel = new ArtistModel();
                                    artistModel.setId(jArtists1.getString("id"));
                                    artistModel.setName(jArtists1.getString("name"));

                                    artistModels.add(artistModel);
                                }
                                filesModel.setArtistModelList(artistModels);
                            }


                            // The mime decides the playback path: "audio/mpeg" plays the URL
                            // directly, and anything else goes through YouTube extraction.
                            filesModel.setMime(jFiles1.getString("mime"));


                            filesModelList.add(filesModel);
                        }
                        musicModel.setFilesModelList(filesModelList);

                        musicModelArrayList.add(musicModel);

                        recyclerViewMusicList.setLayoutManager(new LinearLayoutManager(MusicDetailsActivity.this, LinearLayoutManager.VERTICAL, false));

                        // Builds a new adapter for every fetch, with this activity as its
                        // callback, so a tap in the list comes back through onMethodCallback.
                        MusicPlayListAdapter musicPlayListAdapter = new MusicPlayListAdapter(musicModel, MusicDetailsActivity.this);
                        recyclerViewMusicList.setHasFixedSize(true);
                        recyclerViewMusicList.setAdapter(musicPlayListAdapter);

                        // Marks only the file at pos as playing, for the list highlight. pos must
                        // be below the file count, because get(pos) is used below without a bounds
                        // check.
                        for (int i = 0; i < musicModel.getFilesModelList().size(); i++) {
                            if (i == pos) {
                                musicModel.getFilesModelList().get(i).setPlayStatus(true);

                            } else {
                                musicModel.getFilesModelList().get(i).setPlayStatus(false);

                            }
                        }

                        // Loads the album cover into the small icon, with the notfound drawable
                        // shown if loading fails. The same cover fills imgAlbumCover further down.
                        Picasso.with(MusicDetailsActivity.this).load(musicModel.getCover()).error(R.drawable.notfound).into(imgMusicIcon, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });

                        // Builds the logging path by joining the album id and file id with no
                        // separator. For example, ids "12" and "7" add "/127" after the split base
                        // URL, which is then logged as a "WATCH" event.
                        String reqUrl = Utilities.SplitString(ser_url, MusicDetailsActivity.this)+"/"+musicModel.getId()+musicModel.getFilesModelList().get(pos).getId();

                        Utilities.logging(reqUrl, "WATCH", MusicDetailsActivity.this);



                        if(musicModel.getFilesModelList().get(pos).getMime().equalsIgnoreCase("audio/mpeg"))
                        {
                            loadChannelPlay(Uri.parse(musicModel.getFilesModelList().get(pos).getUrl()));

                        }
                        else
                        {
                            // Stores the link in URL before extracting, because extractUrlAndPlay
                            // and its fallback both read the field, not a parameter.
                            URL =  musicModel.getFilesModelList().get(pos).getUrl();
                            Log.d("loadChannelPlay", "loadChannelPlay url " +URL );
                            extractUrlAndPlay();
                        }




                        txtMusicName.setText(musicModel.getFilesModelList().get(pos).getName().trim());
                        txtLength.setText("Length: " + musicModel.getFilesModelList().get(pos).getLength());
                        txtMusicDirector.setText("Music Director: ");

                        Picasso.with(MusicDetailsActivity.this).load(musicModel.getCover()).error(R.drawable.notfound).into(imgAlbumCover, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });

                        // The label stays "Artist: " for a null, empty or one-item list and
                        // becomes "Artists: " for more. Names are joined by commas without spaces,
                        // so A and B give "Artists: A,B".
                        String artistName = "Artist: ";


                        if( musicModel.getFilesModelList().get(pos).getArtistModelList() == null )
                        {

                        }
                        else if( musicModel.getFilesModelList().get(pos).getArtistModelList().size() == 1 )
                        {
                            artistName = "Artist: ";
                        }
                        else if( musicModel.getFilesModelList().get(pos).getArtistModelList().size() > 1 )
                        {
                            artistName = "Artists: ";
                        }


                        List<ArtistModel> artistList = new ArrayList<>();

                        artistList =  musicModel.getFilesModelList().get(pos).getArtistModelList();

                        if(artistList!=null)
                        {
                            for( int j=0; j<artistList.size(); j++)
                            {
                                if( j != artistList.size()-1)
                                {
                                    artistName += artistList.get(j).getName()+",";
                                }
                                else
                                {
                                    artistName += artistList.get(j).getName();
                                }
                            }
                        }



                        txtArtist.setText(artistName);

                        // Same pattern for genres, built from the album-level list rather than the
                        // file's own.
                        String genreName = "Gnere: ";


                        if( musicModel.getGenreMusicModelList() == null )
                        {

                        }
                        else
                        if( musicModel.getGenreMusicModelList().size() == 1 )
                        {
                            genreName = "Gnere: ";
                        }
                        else
                        if( musicModel.getGenreMusicModelList().size() > 1 )
                        {
                            genreName = "Gneres: ";
                        }



                        List<GenreMusicModel> genreList = new ArrayList<>();

                        genreList =  musicModel.getGenreMusicModelList();


                        if(genreList!=null)
                        {
                            for( int j=0; j<genreList.size(); j++)
                            {
                                if( j != genreList.size()-1)
                                {
                                    genreName += genreList.get(j).getName()+",";
                                }
                                else
                                {
                                    genreName += genreList.get(j).getName();
                                }
                            }
                        }
                        txtGenres.setText(genreName);

                        txtMusic.setText(musicModel.getFilesModelList().get(pos).getName());
                        txtAlbumName.setText(musicModel.getName());


                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. Labels and playback stay as they were
                    // before this fetch.
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are logged only. There is no retry, and the previous track stays
                // stopped.
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());


            }

        });

        // Queued on the app-wide Volley queue under the "string_req" tag; the response handler
        // runs later.
        AppController.getInstance().

                addToRequestQueue(jsonObjReq, "string_req");
    }

    /**
     * Picks the source type from the extension of the URI's last path segment. DASH and
     * SmoothStreaming manifests load through a factory with no bandwidth meter, while their chunks
     * use dataSourceFactory. The adaptive sources call their listener on the main thread's handler,
     * which the library requires with it. Any type outside the four cases throws
     * IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri)
    {
        // ExoPlayer infers the type from the last path segment's extension: ".mpd" gives DASH and
        // ".m3u8" gives HLS, while a plain audio file falls to TYPE_OTHER.
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:
                Log.d("buildMediaSource", "buildMediaSource DashMediaSource" );
                return new DashMediaSource(uri,  buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), new Handler(),
                        adaptiveMediaSourceEventListener);
            case C.TYPE_SS:
                Log.d("buildMediaSource", "buildMediaSource SsMediaSource" );

                return new SsMediaSource(uri,  buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), new Handler(),
                        adaptiveMediaSourceEventListener);
            case C.TYPE_HLS:
                Log.d("buildMediaSource", "buildMediaSource HlsMediaSource" );
                return new HlsMediaSource(uri, dataSourceFactory, new Handler(), adaptiveMediaSourceEventListener);
            case C.TYPE_OTHER:
                Log.d("buildMediaSource", "buildMediaSource ExtractorMediaSource" );
                // The progressive source gets no handler or listener, so no load events fire for
                // it. Its seek bar range comes from onPlayerStateChanged alone.
                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                        null, null);
            default: {

                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * true selects the shared BANDWIDTH_METER and false gives no meter, so loads through the
     * returned factory are not measured.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The default factory wraps the HTTP factory, so file, asset and content URIs load as well
        // as http ones.
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The user agent combines the app's name with the given string through Util.getUserAgent.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "FooBar/1.2.3"),
                bandwidthMeter);
    }

    /**
     * Stops and releases the player and stops call-state updates, so a call after the activity is
     * gone no longer touches the player.
     */
    @Override
    protected void onDestroy()
    {

        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }
        TelephonyManager tManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        if(tManager!=null)
        {

            tManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarts the ticker after a return to the activity, as long as a player was built
        // before.
        if (player != null) {
            seekBarPlay.postDelayed(onEverySecond, 1000);
        }

    }

    public int getAudioSessionId() {
        // -1 means no player exists yet; otherwise it is whatever session id the player reports.
        if (player == null)
            return -1;
        else
            return player.getAudioSessionId();

    }
    /**
     * Receives load events for the DASH, SmoothStreaming and HLS sources only. onLoadStarted fires
     * for each segment load and refreshes the seek bar range, ticker and audio listener each time.
     */
    private AdaptiveMediaSourceEventListener adaptiveMediaSourceEventListener = new AdaptiveMediaSourceEventListener() {
        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType,
                                  Format trackFormat, int trackSelectionReason, Object trackSelectionData,
                                  long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {




            // Same range update as in onPlayerStateChanged. Below API N, though, only the max is
            // set here and the total-time label is not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {

                    int progress = Math.toIntExact(player.getDuration());
                    seekBarPlay.setMax(progress);
                }
                catch (java.lang.ArithmeticException ex){
                }
                txtStopTime.setText(getDurationBreakdown(player.getDuration()));
            }
            else
            {
                try {
                    Long ms = player.getDuration();
                    int progress = ms.intValue();

                    seekBarPlay.setMax(progress);
                }
                catch (java.lang.ArithmeticException ex){
                }
            }


            // Posted again on each segment load, alongside the ticker that re-posts itself.
            seekBarPlay.postDelayed(onEverySecond, 1000);
            player.setAudioDebugListener(new AudioRendererEventListener()
            {
                @Override
                public void onAudioEnabled(DecoderCounters counters)
                {

                }

                @Override
                public void onAudioSessionId(int sessionId)
                {
                    // Passes the renderer's session id to the visualizer, skipping -1 and
                    // swallowing any error the visualizer throws.
                    if (sessionId != -1 ) {
                        try
                        {
                            playVisualizer.setAudioSessionId(sessionId);
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }

                @Override
                public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs)
                {

                }

                @Override
                public void onAudioInputFormatChanged(Format format)
                {

                }

                @Override
                public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs)
                {

                }

                @Override
                public void onAudioDisabled(DecoderCounters counters)
                {

                }
            });
        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType,
                                    Format trackFormat, int trackSelectionReason, Object trackSelectionData,
                                    long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                                    long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType,
                                   Format trackFormat, int trackSelectionReason, Object trackSelectionData,
                                   long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                                   long loadDurationMs, long bytesLoaded) {
        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType,
                                Format trackFormat, int trackSelectionReason, Object trackSelectionData,
                                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                                long loadDurationMs, long bytesLoaded, IOException error,
                                boolean wasCanceled) {
        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs,
                                        long mediaEndTimeMs) {
        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat,
                                              int trackSelectionReason, Object trackSelectionData,
                                              long mediaTimeMs) {
        }
    };

    /**
     * Resolves the YouTube link in the URL field to a stream and plays it. The first extractor's
     * result is read at key 18. When that result is null or has no key 18, it falls back to
     * YouTubeUriExtractor and key 22. If key 22 is absent there, nothing is played.
     */
    private void extractUrlAndPlay()
    {
        @SuppressLint("StaticFieldLeak") YouTubeExtractor mExtractor = new YouTubeExtractor(MusicDetailsActivity.this) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {

                // Plays the stream stored at key 18 when the first extractor returned one.
                // Otherwise it falls back to the second extractor below.
                if (ytFiles != null && ytFiles.get(18) != null) {

                    Log.d("mExtractor", "mExtractor 01 " +ytFiles.get(18).getUrl());

                    loadChannelPlay(Uri.parse(ytFiles.get(18).getUrl()));
                } else {
                    Log.d("mExtractor", "mExtractor 02" +URL);

                    // Fallback extractor, run on the same URL field. Its callback plays key 22 or
                    // does nothing.
                    @SuppressLint("StaticFieldLeak") YouTubeUriExtractor mUriExtractor = new YouTubeUriExtractor(MusicDetailsActivity.this) {
                        @Override
                        public void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles) {
                            // A null result or a missing key 22 leaves the player stopped, with no
                            // message to the user.
                            if (ytFiles != null) {
                                Log.d("mExtractor", "mExtractor 03" +URL);
                                if (ytFiles.get(22) != null) {
                                    String videoUrl = ytFiles.get(22).getUrl();
                                    loadChannelPlay(Uri.parse(videoUrl));

                                }

                            }
                        }
                    };
                    mUriExtractor.execute(URL);
                }
            }

        };

        // Starts extraction of URL; playback begins only inside the completion callback above.
        mExtractor.extract(URL, true, true);
    }
    @Override
    public void onMethodCallback()
    {
        // Fetches the album again, so playback moves to whatever file the static pos names when
        // the adapter calls back.
        getMusicItemList(feedUrl);
    }
}
