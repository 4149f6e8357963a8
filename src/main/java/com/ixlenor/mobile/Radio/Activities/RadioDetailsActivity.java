/*
 * Shows one radio station, taken from a static list by the "pos" extra, and plays its stream with
 * ExoPlayer. onCreate binds the views, fills in the name and cover, wires the back arrow and a
 * play/pause toggle, then calls loadChannelPlay. That method builds the player, registers this
 * activity as its event listener and an audio listener that passes the audio session to the
 * visualizer, and prepares a media source that buildMediaSource picks from the URL's path. The
 * static list has to be set through the list constructor before the activity starts. The toggle
 * and onDestroy both use the player field.
 */
package com.ixlenor.mobile.Radio.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gauravk.audiovisualizer.visualizer.BarVisualizer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Radio.Model.RadioItemListModel;

import java.util.List;

/**
 * Plays one radio station of the list handed over by the constructor: its title and cover, and
 * its stream, audio only, with the bar visualizer.
 */
public class RadioDetailsActivity extends AppCompatActivity implements ExoPlayer.EventListener {
    /**
     * Written by the adapters through the constructor; the "pos" extra indexes it.
     */
    private static List<RadioItemListModel> radioItemListModelList;

    /**
     * Stays null until loadChannelPlay runs, which is why the toggle and onDestroy check it for
     * null.
     */
    SimpleExoPlayer player;
    /**
     * Assigned in loadChannelPlay and read by buildMediaSource, so it has to be set before the
     * media source is built.
     */
    DataSource.Factory dataSourceFactory;
    Toolbar toolbarRadioDetails;
    ImageView imgRadioCover, imgPlay;
    TextView txtRadioName;
    BarVisualizer playVisualizer;

    /**
     * Android creates the activity through this no-argument constructor, which leaves the static
     * list as it is.
     */
    public RadioDetailsActivity() {
    }

    /**
     * The field is static, so an instance the system creates later reads the list stored here.
     */
    public RadioDetailsActivity(List<RadioItemListModel> radioItemListModelList) {
        RadioDetailsActivity.radioItemListModelList = radioItemListModelList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_details);

        toolbarRadioDetails = findViewById(R.id.toolbarRadioDetails);
        imgRadioCover = findViewById(R.id.imgRadioCover);
        imgPlay = findViewById(R.id.imgPlay);
        txtRadioName = findViewById(R.id.txtRadioName);
        playVisualizer = findViewById(R.id.playVisualizer);

        // When the "pos" extra is missing it defaults to 0, so the first station is shown; an
        // index outside the list throws.
        RadioItemListModel radio = radioItemListModelList.get(getIntent().getIntExtra("pos", 0));
        // The toolbar title comes from the "title" extra rather than from the station, so it can
        // differ from the name shown below it.
        toolbarRadioDetails.setTitle(getIntent().getStringExtra("title"));
        txtRadioName.setText(radio.getTitle());
        // Picasso loads the cover asynchronously and shows the notfound drawable if the load
        // fails.
        Picasso.with(this).load(radio.getCover()).error(R.drawable.notfound).into(imgRadioCover);

        toolbarRadioDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button's state lives in its tag: "Pause" while playing, "Play" while paused.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    // The tag is compared without regard to case; any value other than "Play"
                    // counts as playing, so a tap on it pauses.
                    if (imgPlay.getTag().toString().equalsIgnoreCase("Play")) {
                        imgPlay.setTag("Pause");
                        imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
                        player.setPlayWhenReady(true);
                    } else {
                        imgPlay.setTag("Play");
                        imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                        player.setPlayWhenReady(false);
                    }
                }
            }
        });

        // Playback starts as soon as the screen is created, with no tap needed.
        loadChannelPlay(Uri.parse(radio.getUrl()));
    }

    /**
     * Builds the player for the station's stream and starts it. No video view: audio only.
     */
    private void loadChannelPlay(Uri uri) {
        // One meter is shared by the adaptive track selection and the data source factory, so the
        // speed measured on downloads steers which track is chosen.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        // The second argument is the user agent string sent with every request of the stream.
        dataSourceFactory = new DefaultDataSourceFactory(this, "FooBar/1.2.3", bandwidthMeter);
        // This listener receives the audio session id that the visualizer needs.
        player.setAudioDebugListener(audioRendererEventListener);
        player.addListener(this);
        // Must come after the factory is assigned above, because buildMediaSource reads it.
        player.prepare(buildMediaSource(uri));
        player.setPlayWhenReady(true);
    }

    /**
     * The type comes from the URL's path (a stream URL may have no last segment).
     */
    private MediaSource buildMediaSource(Uri uri) {
        // Created on the calling thread, the main thread here since onCreate calls this; each
        // source gets a null event listener.
        Handler mainHandler = new Handler();
        // ExoPlayer picks the type from the path's extension: for example "/live/index.m3u8" gives
        // HLS and "/live/manifest.mpd" gives DASH, while a path with no known extension falls
        // through to the default case.
        switch (Util.inferContentType(uri.getPath())) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, dataSourceFactory,
                        new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, null);
            case C.TYPE_SS:
                return new SsMediaSource(uri, dataSourceFactory,
                        new DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, null);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, dataSourceFactory, mainHandler, null);
            default:
                // Used for progressive streams such as a plain audio stream;
                // DefaultExtractorsFactory tries its container formats in turn.
                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                        mainHandler, null);
        }
    }

    // Feeds the visualizer with the player's audio session.
    private AudioRendererEventListener audioRendererEventListener = new AudioRendererEventListener() {
        @Override
        public void onAudioEnabled(DecoderCounters counters) {
        }

        @Override
        public void onAudioSessionId(int sessionId) {
            // A session id of -1 is skipped; any other id is passed to the visualizer, and a later
            // id replaces the earlier one.
            if (sessionId != -1) {
                try {
                    // Any exception thrown here is dropped, so playback goes on without the bars.
                    playVisualizer.setAudioSessionId(sessionId);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        @Override
        public void onAudioInputFormatChanged(Format format) {
        }

        @Override
        public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        }

        @Override
        public void onAudioDisabled(DecoderCounters counters) {
        }
    };

    /**
     * None of the player's events are acted on; the screen changes only through the toggle.
     */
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

    /**
     * A playback error changes nothing on screen, and the toggle still only flips playWhenReady.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Frees the player's decoders and network use; skipped when onCreate stopped before
            // the player was built.
            player.release();
        }
    }
}
