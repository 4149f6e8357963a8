/*
 * Shows one video-on-demand entry and plays it. onCreate reads the url, season index and episode
 * index from the intent, and getVideos fetches the entry as JSON through the Volley queue.
 * getVideos builds a VodListItemModel tree of seasons, episodes, files and people, fills the
 * detail views, and hands the first file of the chosen episode to loadChannelPlay: directly when
 * its mime is video/mp4, through the YouTube extractors otherwise. loadChannelPlay builds a new
 * SimpleExoPlayer on each call; player callbacks, a load listener and the onEverySecond runnable
 * keep the seek bar and both time labels in step. Static fields share the url, indices, saved
 * position, play state and related list across instances, and onPause saves the position and play
 * tag that onResume restores.
 */
package com.ixlenor.mobile.Vod.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;
import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.android.volley.Request;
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
import com.google.android.exoplayer2.Player;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Adapter.RelatedVideosAdapter;
import com.ixlenor.mobile.Vod.Adapter.RelatedVideosVerticalAdapter;
import com.ixlenor.mobile.Vod.Model.ActorsItemModel;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Vod.Model.DirectorItemModel;
import com.ixlenor.mobile.Vod.Model.EpisodesModel;
import com.ixlenor.mobile.Vod.Model.FilesVodModel;
import com.ixlenor.mobile.Vod.Model.GenreModel;
import com.ixlenor.mobile.Vod.Model.SeasonsModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each new player built in loadChannelPlay is given this activity as its listener, so that
 * player's state changes and errors arrive in onPlayerStateChanged and onPlayerError here.
 */
public class VodDetailsActivity extends AppCompatActivity implements ExoPlayer.EventListener {

    /**
     * Feed url of the entry, set from the "url" extra in onCreate. It is static, so every instance
     * shares the latest value. It is passed on to the full-screen screen and to the episode
     * adapter.
     */
    public static String feedUrl;
    /**
     * Index of the episode within the season at seasonPos. It is 0 when the intent has no
     * "position" extra, and every lookup checks it against the episode list size first.
     */
    public static int position = 0;
    /**
     * Index into the entry's season list, from the "seasonPos" extra. getVideos reads a season
     * only when the list is larger than this index.
     */
    public static int seasonPos = 0;
    /**
     * Last orientation passed to onConfigurationChanged, as one of the Configuration.ORIENTATION_
     * constants.
     */
    static int orientation;
    /**
     * Playback position in milliseconds that onResume seeks to. It is written by onPause (0 when
     * no player exists yet) and by the two-argument constructor.
     */
    static long currentTime;
    /**
     * Entry list given to RelatedVideosVerticalAdapter for level-0 entries. Only the list
     * constructor sets it, so it stays null until that constructor has run.
     */
    private static List<VodListItemModel> vodListItemModelArrayList1;
    RecyclerView recyclerViewRelatedVideos;

    ImageView imgNext,imgPrevious;
    SimpleExoPlayerView exoPlayerVodDetail;
    SeekBar seekBar;
    ImageView imgFullScreen, imgRewind, imgForward, imgPlay;
    TextView txtStopTime, txtStartTime;
    TextView txtTitle, txtReleaseDate, txtLength, txtMaturityRating, txtDirector, txtGenres;
    ExpandableTextView expandableDescription;
    Button buttonMore;
    VodListItemModel vodListItemModel;
    ConstraintLayout constraintPlayer;
    Toolbar toolbarVodDetails;
    TextView txtActors,btnLiveStatus;
    /**
     * Screen-dim wake lock that keeps the display on while the video is watched. It is replaced on
     * every resume and released on pause and destroy.
     */
    protected PowerManager.WakeLock mWakeLock;
    Bundle savedInstanceState;
    /**
     * Holds "CALL_STATE_RINGING" while a call rings or is off hook, and is emptied when the line
     * goes idle. A player built in loadChannelPlay during a call therefore starts paused.
     */
    String phoneStatus = "";
    /**
     * Set to "onPause" when the screen pauses and cleared by the next loadChannelPlay. A player
     * whose stream resolves while the screen is in the background therefore starts paused.
     */
    String onPause = "";

    /**
     * Current player. It is null until the first stream URL is resolved and is replaced on each
     * loadChannelPlay call.
     */
    private SimpleExoPlayer player;
    /**
     * True from the moment the seek bar is touched until the next onEverySecond tick. Only user
     * changes turn into seeks; progress set by the tick itself is ignored.
     */
    private boolean byuser;
    /**
     * Built in loadChannelPlay and reused by buildMediaSource for HLS segments and DASH or
     * SmoothStreaming chunks, so loadChannelPlay must create it before buildMediaSource runs.
     */
    private DefaultDataSourceFactory dataSourceFactory;
    /**
     * Play-button tag saved at pause, "Play" or "Pause", which onResume applies to the button and
     * the player.
     */
    private static String playTag;
    /**
     * Shared meter used by the data-source builders when they are asked to measure bandwidth.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Constructing this object only writes the shared statics currentTime and playTag. The next
     * onResume of a screen that has a player seeks to that position and applies that play state.
     */
    public VodDetailsActivity(long playbackPosition, String tag) {
        currentTime = playbackPosition;
        playTag = tag;
    }

    /**
     * Stores the list shown by the vertical related-videos list for level-0 entries. The object
     * built here is not needed for that.
     */
    public VodDetailsActivity(List<VodListItemModel> vodListItemModelArrayList) {
        vodListItemModelArrayList1 = vodListItemModelArrayList;
    }

    /**
     * Constructor the system uses when it starts this screen from an intent.
     */
    public VodDetailsActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing full-screen mode keeps the status bar visible, so it can take the color set by
        // setStatusBarColor.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();
        setContentView(R.layout.activity_vod_details);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock's tag is the decimal text of the app_name resource id, not the app name itself.
        // The lock has no timeout and is held until onResume, onPause or onDestroy releases it.
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        this.mWakeLock.acquire();

        toolbarVodDetails = findViewById(R.id.toolbarVodDetails);
        exoPlayerVodDetail = findViewById(R.id.imgEpisodeCover);
        txtTitle = findViewById(R.id.txtTitle);
        txtReleaseDate = findViewById(R.id.txtReleaseDate);
        txtLength = findViewById(R.id.txtCount);
        txtMaturityRating = findViewById(R.id.txtMaturityRating);
        expandableDescription = findViewById(R.id.expandableDescription);
        buttonMore = findViewById(R.id.buttonMore);
        txtDirector = findViewById(R.id.txtDirector);
        txtActors = findViewById(R.id.txtActors);
        txtGenres = findViewById(R.id.txtGenres);
        seekBar = findViewById(R.id.seekBar);
        imgForward = findViewById(R.id.imgForward);
        imgPlay = findViewById(R.id.imgPlay);
        imgRewind = findViewById(R.id.imgRewind);
        imgFullScreen = findViewById(R.id.imgFullScreen);
        txtStopTime = findViewById(R.id.txtStopTime);
        txtStartTime = findViewById(R.id.txtStartTime);
        constraintPlayer = findViewById(R.id.constraintPlayer);
        recyclerViewRelatedVideos = findViewById(R.id.recyclerViewRelatedVideos);
        imgPrevious = findViewById(R.id.imgPrevious);
        btnLiveStatus = findViewById(R.id.btnLiveStatus);
        imgNext = findViewById(R.id.imgNext);
        // Next, previous and live controls are hidden on this screen.
        imgNext.setVisibility(View.GONE);
        btnLiveStatus.setVisibility(View.GONE);
        imgPrevious.setVisibility(View.GONE);

        // Title, url and both indices come from the launching intent; the indices fall back to 0.
        toolbarVodDetails.setTitle(getIntent().getStringExtra("title"));
        feedUrl = getIntent().getStringExtra("url");
        position = getIntent().getIntExtra("position", 0);
        seasonPos = getIntent().getIntExtra("seasonPos", 0);

        // The request is asynchronous. Until its response arrives, vodListItemModel and player are
        // null, which the handlers below check for.
        getVideos(feedUrl);

        // Playback stops before finishing so sound ends at once; onDestroy releases the player
        // later.
        toolbarVodDetails.setNavigationOnClickListener(v -> {
            if (player != null)
                player.stop();
            VodDetailsActivity.this.finish();
        });

        // Listening to call state lets playback pause on an incoming or active call. onDestroy
        // removes the listener with LISTEN_NONE.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Skips ahead 10 s only when more than that remains. With a 60,000 ms duration at 52,000
        // ms the target 62,000 is past the end, so nothing happens; at 40,000 ms it seeks to
        // 50,000.
        imgForward.setOnClickListener(view -> {
            if (player != null && player.getPlaybackState() == Player.STATE_READY) {
                if ((player.getDuration()) > (player.getCurrentPosition()) + 10000) {
                    player.seekTo((player.getCurrentPosition()) + 10000);
                }
            }
        });

        // Rewinds 10 s only when the result stays above zero. At 15,000 ms it seeks to 5,000; at
        // 8,000 ms or exactly 10,000 ms nothing happens.
        imgRewind.setOnClickListener(view -> {
            if (player != null && player.getPlaybackState() == Player.STATE_READY) {
                if (0 < player.getCurrentPosition() - 10000) {
                    player.seekTo(player.getCurrentPosition() - 10000);
                }
            }
        });

        // The tag names the player's state, not the icon shown: "Play" means playing with a pause
        // icon, and "Pause" means paused with a play icon. A tap flips tag, icon and playWhenReady
        // together, and is ignored unless the player is ready.
        imgPlay.setOnClickListener(view -> {
            if (player != null && player.getPlaybackState() == Player.STATE_READY) {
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
        });

        // Marks the following progress changes as the user's. Returning false lets the SeekBar
        // still handle the touch and move its thumb.
        seekBar.setOnTouchListener((v, event) -> {
            byuser = true;
            return false;
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBarVolume, int progressVal, boolean arg2) {
                // Progress is in milliseconds, because the max is set from the player's duration,
                // so it goes to seekTo unchanged.
                if (byuser && player != null) {
                    player.seekTo(progressVal);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        imgFullScreen.setOnClickListener(v -> {
            // Before the video's details arrive there is nothing for full screen to play.
            if (vodListItemModel == null)
                return;
            // The instance is created and dropped; the screen itself is started by the intent
            // below.
            new VodFullScreenActivity(vodListItemModel);
            Intent intent = new Intent(VodDetailsActivity.this, VodFullScreenActivity.class);
            // The indices, url, position in ms, title and current play tag go along, so the
            // full-screen screen can pick up the same episode in the same state.
            intent.putExtra("position", position);
            intent.putExtra("seasonPos", seasonPos);
            intent.putExtra("url", feedUrl);
            intent.putExtra("currentTime", player != null ? player.getCurrentPosition() : 0L);
            intent.putExtra("title", toolbarVodDetails.getTitle());
            intent.putExtra("playStatus", imgPlay.getTag().toString());
            startActivity(intent);
            // This player is paused so it does not keep playing behind the full-screen screen.
            if (player != null)
                player.setPlayWhenReady(false);
        });

        buttonMore.setOnClickListener(v -> {
            // Toggles the description between collapsed and expanded and swaps the button text to
            // match.
            if (expandableDescription.isExpanded()) {
                expandableDescription.collapse();
                buttonMore.setText(getString(R.string.More));
            } else {
                expandableDescription.expand();
                buttonMore.setText(getString(R.string.Less));
            }
        });
    }


    private void getVideos(String url) {
        // The type from Utilities.getType is added after '?', so the feed url must not already
        // carry a query string.
        String finalUrl = url + "?type=" + Utilities.getType(VodDetailsActivity.this);
        Log.d("getVideos", "getVideos  get url " + finalUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                finalUrl, response -> {
            Log.d("getVideos", "getVideos  response url " + response);
            Log.d("ChannelCategory", response.toString());
            // Volley delivers responses on the main thread, so this parsing code can update the
            // views directly.
            try {
                JSONObject jObj = new JSONObject(response.toString());
                // Only a "success" result (in any case) is parsed. Any other result leaves the
                // details empty and plays nothing.
                if (jObj.getString("result").equalsIgnoreCase("success")) {
                    JSONObject jsonObjectData = jObj.getJSONObject("data");
                    // The model is assigned before parsing finishes. A missing key makes
                    // getString, getInt or getJSONArray throw JSONException. That leaves a partly
                    // filled model here and skips all view updates, playback and the related list
                    // below.
                    vodListItemModel = new VodListItemModel();
                    vodListItemModel.setId(jsonObjectData.getString("id"));
                    vodListItemModel.setTitle(jsonObjectData.getString("title"));
                    vodListItemModel.setType(jsonObjectData.getInt("type"));
                    vodListItemModel.setYear(jsonObjectData.getString("year"));
                    vodListItemModel.setYearend(jsonObjectData.getString("yearend"));
                    vodListItemModel.setMrating(jsonObjectData.getString("mrating"));
                    vodListItemModel.setLength(jsonObjectData.getString("length"));
                    vodListItemModel.setCountry(jsonObjectData.getString("country"));
                    // Directors, actors, categories and genres are each arrays of id/name objects,
                    // copied in server order.
                    JSONArray jsonArrayDirector = jsonObjectData.getJSONArray("director");
                    List<DirectorItemModel> directorItemModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArrayDirector.length(); i++) {
                        JSONObject jsonObjectDirector = jsonArrayDirector.getJSONObject(i);
                        DirectorItemModel directorItemModel = new DirectorItemModel();
                        directorItemModel.setId(jsonObjectDirector.getString("id"));
                        directorItemModel.setName(jsonObjectDirector.getString("name"));
                        directorItemModelList.add(directorItemModel);
                    }
                    vodListItemModel.setDirectorItemModelList(directorItemModelList);
                    JSONArray jsonArrayActors = jsonObjectData.getJSONArray("actors");
                    Log.d("actor list size ", "actor list size 01" + jsonArrayActors.length());
                    List<ActorsItemModel> actorsItemModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArrayActors.length(); i++) {
                        JSONObject jsonObjectActor = jsonArrayActors.getJSONObject(i);
                        ActorsItemModel actorsItemModel = new ActorsItemModel();
                        actorsItemModel.setId(jsonObjectActor.getString("id"));
                        actorsItemModel.setName(jsonObjectActor.getString("name"));
                        actorsItemModelList.add(actorsItemModel);
                    }
                    vodListItemModel.setActorsItemModelList(actorsItemModelList);
                    vodListItemModel.setDescription(jsonObjectData.getString("description"));
                    vodListItemModel.setComments(jsonObjectData.getString("comments"));
                    vodListItemModel.setCover(jsonObjectData.getString("cover"));
                    JSONArray jsonArrayCategory = jsonObjectData.getJSONArray("category");
                    List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArrayCategory.length(); i++) {
                        JSONObject jsonObjectCategory = jsonArrayCategory.getJSONObject(i);
                        CategoryItemModel categoryItemModel = new CategoryItemModel();
                        categoryItemModel.setId(jsonObjectCategory.getString("id"));
                        categoryItemModel.setName(jsonObjectCategory.getString("name"));
                        categoryItemModelList.add(categoryItemModel);
                    }
                    vodListItemModel.setCategoryItemModelList(categoryItemModelList);
                    vodListItemModel.setSubtype(jsonObjectData.getString("subtype"));
                    vodListItemModel.setLevel(jsonObjectData.getInt("level"));
                    JSONArray jsonArrayGenre = jsonObjectData.getJSONArray("genre");
                    List<GenreModel> genreModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArrayGenre.length(); i++) {
                        JSONObject jsonObjectGenre = jsonArrayGenre.getJSONObject(i);
                        GenreModel genreModel = new GenreModel();
                        genreModel.setId(jsonObjectGenre.getString("id"));
                        genreModel.setName(jsonObjectGenre.getString("name"));
                        genreModelList.add(genreModel);
                    }
                    vodListItemModel.setGenreModelList(genreModelList);
                    // Each season holds its episodes, and each episode holds its own actors,
                    // directors and files. File order is kept because playback uses the first
                    // file.
                    JSONArray jsonArraySeasons = jsonObjectData.getJSONArray("seasons");
                    List<SeasonsModel> seasonsModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArraySeasons.length(); i++) {
                        JSONObject jsonObjectSeasons = jsonArraySeasons.getJSONObject(i);
                        SeasonsModel seasonsModel = new SeasonsModel();
                        seasonsModel.setId(jsonObjectSeasons.getString("id"));
                        seasonsModel.setVideoid(jsonObjectSeasons.getString("videoid"));
                        seasonsModel.setName(jsonObjectSeasons.getString("title"));
                        seasonsModel.setDescription(jsonObjectSeasons.getString("description"));
                        seasonsModel.setCover(jsonObjectSeasons.getString("cover"));
                        JSONArray jsonArrayEpisodes = jsonObjectSeasons.getJSONArray("episodes");
                        List<EpisodesModel> episodesModelList = new ArrayList<>();
                        for (int j = 0; j < jsonArrayEpisodes.length(); j++) {
                            JSONObject jsonObjectEpisodes = jsonArrayEpisodes.getJSONObject(j);
                            EpisodesModel episodesModel = new EpisodesModel();
                            episodesModel.setId(jsonObjectEpisodes.getString("id"));
                            episodesModel.setSeasonid(jsonObjectEpisodes.getString("seasonid"));
                            episodesModel.setName(jsonObjectEpisodes.getString("title"));
                            episodesModel.setYear(jsonObjectEpisodes.getString("year"));
                            episodesModel.setDescription(jsonObjectEpisodes.getString("description"));
                            episodesModel.setMrating(jsonObjectEpisodes.getString("mrating"));
                            episodesModel.setLength(jsonObjectEpisodes.getString("length"));
                            episodesModel.setCover(jsonObjectEpisodes.getString("cover"));
                            JSONArray jsonArrayEpisodesActor = jsonObjectEpisodes.getJSONArray("actors");
                            Log.d("actor list size ", "actor list size 01" + jsonArrayActors.length());
                            List<ActorsItemModel> actorsItemModelListEpisodes = new ArrayList<>();
                            for (int k = 0; k < jsonArrayEpisodesActor.length(); k++) {
                                JSONObject jsonObjectActor = jsonArrayEpisodesActor.getJSONObject(k);
                                ActorsItemModel actorsItemModel = new ActorsItemModel();
                                actorsItemModel.setId(jsonObjectActor.getString("id"));
                                actorsItemModel.setName(jsonObjectActor.getString("name"));
                                actorsItemModelListEpisodes.add(actorsItemModel);
                            }
                            episodesModel.setActorsItemModelList(actorsItemModelListEpisodes);
                            JSONArray jsonArrayEpisodesDirector = jsonObjectEpisodes.getJSONArray("director");
                            List<DirectorItemModel> directorItemModelListEpisodes = new ArrayList<>();
                            for (int k = 0; k < jsonArrayEpisodesDirector.length(); k++) {
                                JSONObject jsonObjectDirector = jsonArrayEpisodesDirector.getJSONObject(k);
                                DirectorItemModel directorItemModels = new DirectorItemModel();
                                directorItemModels.setId(jsonObjectDirector.getString("id"));
                                directorItemModels.setName(jsonObjectDirector.getString("name"));
                                directorItemModelListEpisodes.add(directorItemModels);
                            }
                            episodesModel.setDirectorItemModelList(directorItemModelListEpisodes);
                            JSONArray jsonArrayEpisodesFiles = jsonObjectEpisodes.getJSONArray("files");
                            List<FilesVodModel> filesVodModelList = new ArrayList<>();
                            for (int k = 0; k < jsonArrayEpisodesFiles.length(); k++) {
                                JSONObject jsonObjectFiles = jsonArrayEpisodesFiles.getJSONObject(k);
                                FilesVodModel filesVodModel = new FilesVodModel();
                                filesVodModel.setId(jsonObjectFiles.getString("id"));
                                filesVodModel.setEpisodeid(jsonObjectFiles.getString("episodeid"));
                                filesVodModel.setType(jsonObjectFiles.getString("type"));
                                filesVodModel.setValue(jsonObjectFiles.getString("value"));
                                filesVodModel.setUrl(jsonObjectFiles.getString("url"));
                                filesVodModel.setMime(jsonObjectFiles.getString("mime"));
                                filesVodModelList.add(filesVodModel);
                            }
                            episodesModel.setFilesVodModelList(filesVodModelList);
                            episodesModelList.add(episodesModel);
                        }
                        seasonsModel.setEpisodesModelList(episodesModelList);
                        seasonsModelList.add(seasonsModel);
                    }
                    vodListItemModel.setSeasonsModelList(seasonsModelList);
                    // Season count is stored as sent, separate from the size of the parsed season
                    // list.
                    vodListItemModel.setSeasonscount(jsonObjectData.getInt("seasonscount"));
                    JSONArray jsonArrayEpisodesCount = jsonObjectData.getJSONArray("episodescount");
                    // Only the first element of the episodescount array is kept; an empty array
                    // throws JSONException here.
                    vodListItemModel.setEpisodescount(jsonArrayEpisodesCount.getInt(0));

                    // Level 0 shows the entry's own fields; any other level shows the episode at
                    // seasonPos and position. When those indices fall outside the lists, the view
                    // keeps its current text.
                    if (vodListItemModel.getLevel() == 0)
                        txtTitle.setText(vodListItemModel.getTitle());
                    else if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                        if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position)
                            txtTitle.setText(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getName());
                    }

                    if (vodListItemModel.getLevel() == 0)
                        txtReleaseDate.setText(vodListItemModel.getYear());
                    else if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                        if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position)
                            txtReleaseDate.setText(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getYear());
                    }

                    if (vodListItemModel.getLevel() == 0)
                        txtLength.setText(vodListItemModel.getLength());
                    else if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                        if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position)
                            txtLength.setText(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getLength());
                    }

                    // The maturity rating comes from the entry at every level.
                    txtMaturityRating.setText(vodListItemModel.getMrating());

                    if (vodListItemModel.getLevel() == 0)
                        expandableDescription.setText(Html.fromHtml(vodListItemModel.getDescription()));
                    else if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                        if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position)
                            expandableDescription.setText(Html.fromHtml(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getDescription()));
                    }

                    // The More button appears only when the description takes five or more lines.
                    if (expandableDescription.getLineCount() >= 5) {
                        Log.d("line count ", "line count 01 " + expandableDescription.getLineCount());
                        buttonMore.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("line count ", "line count 02 " + expandableDescription.getLineCount());
                        buttonMore.setVisibility(View.GONE);
                    }

                    // Builds "Actor: " or "Actors: " followed by the names joined with commas and
                    // no spaces. Three actors A, B and C give "Actors: A,B,C"; an empty list gives
                    // just "Actor: ".
                    if (vodListItemModel.getLevel() == 0) {
                        String str = "Actor: ";
                        if (vodListItemModel.getActorsItemModelList().size() == 1) {
                            str = "Actor: ";
                        } else if (vodListItemModel.getActorsItemModelList().size() > 1) {
                            str = "Actors: ";
                        }
                        List<ActorsItemModel> actorsItemModelList1 = new ArrayList<>();
                        actorsItemModelList1 = vodListItemModel.getActorsItemModelList();
                        Log.d("actor list size ", "actor list size " + actorsItemModelList1.size());
                        for (int i = 0; i < actorsItemModelList1.size(); i++) {
                            if (i != actorsItemModelList1.size() - 1)
                                str = (str + actorsItemModelList1.get(i).getName() + ",");
                            else
                                str = (str + actorsItemModelList1.get(i).getName());
                        }

                        txtActors.setText(str);
                    } else {
                        // For episodes the label depends on the episode's own actor list. If
                        // seasonPos or position is out of range the text is just "Actor: ".
                        String str = "Actor: ";
                        if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                            if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position) {
                                if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getActorsItemModelList().size() == 1) {
                                    str = "Actor: ";
                                } else if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getActorsItemModelList().size() > 1) {
                                    str = "Actors: ";
                                }
                            }
                        }
                        List<ActorsItemModel> actorsItemModelList1 = new ArrayList<>();
                        if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                            if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position) {
                                actorsItemModelList1 = vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getActorsItemModelList();
                                Log.d("actor list size ", "actor list size " + vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getActorsItemModelList().size());
                                for (int i = 0; i < actorsItemModelList1.size(); i++) {
                                    if (i != actorsItemModelList1.size() - 1)
                                        str = (str + actorsItemModelList1.get(i).getName() + ",");
                                    else
                                        str = (str + actorsItemModelList1.get(i).getName());
                                }
                            }
                        }
                        txtActors.setText(str);
                    }

                    // Directors follow the same joining rule as actors, with "Director: " for zero
                    // or one name and "Directors: " for more.
                    if (vodListItemModel.getLevel() == 0) {
                        String str = "Director: ";
                        if (vodListItemModel.getDirectorItemModelList().size() == 1) {
                            str = "Director: ";
                        } else if (vodListItemModel.getDirectorItemModelList().size() > 1) {
                            str = "Directors: ";
                        }
                        List<DirectorItemModel> directorItemModelList1 = new ArrayList<>();
                        directorItemModelList1 = vodListItemModel.getDirectorItemModelList();
                        Log.d("actor list size ", "actor list size " + directorItemModelList1.size());
                        for (int i = 0; i < directorItemModelList1.size(); i++) {
                            if (i != directorItemModelList1.size() - 1)
                                str = (str + directorItemModelList1.get(i).getName() + ",");
                            else
                                str = (str + directorItemModelList1.get(i).getName());
                        }

                        txtDirector.setText(str);
                    } else {
                        String str = "Director: ";
                        if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                            if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position) {
                                if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getDirectorItemModelList().size() == 1) {
                                    str = "Director: ";
                                } else if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getDirectorItemModelList().size() > 1) {
                                    str = "Directors: ";
                                }
                            }
                        }
                        List<DirectorItemModel> directorItemModelList1 = new ArrayList<>();
                        if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                            if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position) {
                                directorItemModelList1 = vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getDirectorItemModelList();
                                Log.d("actor list size ", "actor list size 00001 " + directorItemModelList1.size());
                                for (int i = 0; i < directorItemModelList1.size(); i++) {
                                    if (i != directorItemModelList1.size() - 1)
                                        str = (str + directorItemModelList1.get(i).getName() + ",");
                                    else
                                        str = (str + directorItemModelList1.get(i).getName());
                                }
                            }
                        }
                        txtDirector.setText(str);
                    }

                    // Genres come from the entry at every level. One genre Drama gives "Genre:
                    // Drama"; two give "Genres: Drama,Comedy".
                    String str = "Genre: ";
                    if (vodListItemModel.getGenreModelList().size() == 1) {
                        str = "Genre: ";
                    } else if (vodListItemModel.getGenreModelList().size() > 1) {
                        str = "Genres: ";
                    }
                    List<GenreModel> genreModelList1 = new ArrayList<>();
                    genreModelList1 = vodListItemModel.getGenreModelList();
                    for (int i = 0; i < genreModelList1.size(); i++) {
                        if (i != genreModelList1.size() - 1)
                            str = (str + genreModelList1.get(i).getName() + ",");
                        else
                            str = (str + genreModelList1.get(i).getName());
                    }
                    txtGenres.setText(str);
                    // Playback at every level goes through the seasons list, so a level-0 entry
                    // plays only when it has a season at seasonPos with an episode at position. A
                    // WATCH log entry is sent with the episode id appended to what
                    // Utilities.SplitString returns for the url.
                    if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                        if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position) {
                            Utilities.logging(Utilities.SplitString(url, VodDetailsActivity.this)
                                    + "/" + vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getId(), "WATCH", VodDetailsActivity.this);
                            // Only the episode's first file is used. A video/mp4 file plays from
                            // its url directly; any other mime type is treated as a link for the
                            // YouTube extractors. An episode with no files plays nothing.
                            if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().size() != 0) {
                                if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().get(0).getMime().equalsIgnoreCase("video/mp4")) {
                                    if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().size() != 0)
                                        loadChannelPlay(Uri.parse(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().get(0).getUrl()));
                                    else
                                        Toast.makeText(VodDetailsActivity.this, "Not Available ", Toast.LENGTH_SHORT).show();
                                } else {
                                    extractUrlAndPlay(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().get(position).getFilesVodModelList().get(0).getUrl());
                                }
                            }
                        }
                    }


                    // Horizontal is the default layout. Level-0 entries switch to a vertical list
                    // of the shared entry list; other levels show the current season's episodes.
                    // If the indices are out of range, no adapter is set.
                    recyclerViewRelatedVideos.setLayoutManager(new LinearLayoutManager(VodDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    if (vodListItemModel.getSeasonsModelList().size() > seasonPos && vodListItemModel.getSeasonsModelList().size() != 0) {
                        if (vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList().size() > position) {
                            if (vodListItemModel.getLevel() == 0) {
                                recyclerViewRelatedVideos.setLayoutManager(new LinearLayoutManager(VodDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                                RelatedVideosVerticalAdapter relatedVideosVerticalAdapter = new RelatedVideosVerticalAdapter(vodListItemModelArrayList1, VodDetailsActivity.this);
                                recyclerViewRelatedVideos.setAdapter(relatedVideosVerticalAdapter);
                            } else {
                                // The episode adapter receives the current season's episodes
                                // together with the model, feed url and season index.
                                RelatedVideosAdapter relatedVideosAdapter = new RelatedVideosAdapter(vodListItemModel.getSeasonsModelList().get(seasonPos).getEpisodesModelList(), VodDetailsActivity.this, vodListItemModel, feedUrl, seasonPos);
                                recyclerViewRelatedVideos.setAdapter(relatedVideosAdapter);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // Parse failures are only printed; views set before the failure keep their values.
                e.printStackTrace();
            }
        }, error -> {
            // Network errors are only logged; nothing is shown to the user and nothing plays.
            error.printStackTrace();
            VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
        });
        // Queued on the app-wide Volley queue under the tag "string_req".
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Resolves a link to a stream URL in two steps and hands the first one found to
     * loadChannelPlay. If neither step yields its expected entry, nothing plays and no message is
     * shown.
     */
    private void extractUrlAndPlay(String URL) {
        // The anonymous extractor holds a reference to this activity while it runs; the annotation
        // only silences lint's warning about that.
        @SuppressLint("StaticFieldLeak") YouTubeExtractor mExtractor =
                new YouTubeExtractor(VodDetailsActivity.this) {
                    @Override
                    protected void onExtractionComplete(SparseArray<YtFile> ytFiles,
                                                        VideoMeta videoMeta) {
                        // A result without the entry keyed 18, or no result, falls back to
                        // YouTubeUriExtractor.
                        if (ytFiles != null && ytFiles.get(18) != null) {
                            Log.d("mExtractor", "mExtractor 01 " + ytFiles.get(18).getUrl());
                            loadChannelPlay(Uri.parse(ytFiles.get(18).getUrl()));
                        } else {
                            Log.d("mExtractor", "mExtractor 02" + URL);
                            // The fallback plays only the entry keyed 22. A null result, or one
                            // without that key, ends here with nothing played.
                            @SuppressLint("StaticFieldLeak") YouTubeUriExtractor uriExtractor =
                                    new YouTubeUriExtractor(VodDetailsActivity.this) {
                                        @Override
                                        public void onUrisAvailable(String videoId, String videoTitle,
                                                                    SparseArray<YtFile> ytFiles) {
                                            if (ytFiles != null) {
                                                Log.d("mExtractor", "mExtractor 03" + URL);
                                                if (ytFiles.get(22) != null) {
                                                    String src = ytFiles.get(22).getUrl();
                                                    loadChannelPlay(Uri.parse(src));
                                                }
                                            }
                                        }
                                    };

                            // Starts the fallback extraction in the background; onUrisAvailable
                            // runs when it finishes.
                            uriExtractor.execute(URL);
                        }

                    }
                };
        // Starts the first extraction; onExtractionComplete above receives its result.
        mExtractor.extract(URL, true, true);

    }

    /**
     * A status bar color takes effect only with translucency off and system-bar backgrounds drawn
     * by the window. setStatusBarColor exists from API 21, hence the version check.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(VodDetailsActivity.this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Each call stops and releases the previous player and builds a new one with its own track
     * selector and load control.
     */
    private void loadChannelPlay(Uri uri) {
        // Shows the player view before the new player is attached to it.
        exoPlayerVodDetail.setVisibility(View.VISIBLE);

        // The previous player is stopped and released so it stops decoding and frees its
        // resources. The field is then null until the new player exists.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = null;

        // Handler bound to the looper of the thread that calls loadChannelPlay, where the HLS
        // source built below delivers its load events.
        Handler mainHandler = new Handler();

        // Measures bandwidth during playback.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection picks video tracks from the bandwidth this meter reports.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
/* track selector */
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        // Default buffering limits for the new player.
        LoadControl loadControl = new DefaultLoadControl();
/* create the player */
        player = ExoPlayerFactory.newSimpleInstance(this,
                trackSelector, loadControl);

        // Bind the player to the view.
        exoPlayerVodDetail.setPlayer(player);
        // RESIZE_MODE_FILL lets the frame take the view's full size whatever the video's aspect
        // ratio. The scaling mode crops the video to fit rather than letterboxing it.
        exoPlayerVodDetail.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        DefaultBandwidthMeter bandwidthMeter1 = new DefaultBandwidthMeter();
        // Stored in the field so buildMediaSource can load segments and chunks through it; its
        // meter sees those transfers.
        dataSourceFactory = new DefaultDataSourceFactory(this, "FooBar/1.2.3",
                bandwidthMeter1);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        HlsMediaSource hlsMediaSource = new HlsMediaSource(uri, dataSourceFactory,
                mainHandler, new AdaptiveMediaSourceEventListener() {
            @Override
            public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                      int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                      long mediaEndTimeMs, long elapsedRealtimeMs) {
                // Same steps as adaptiveMediaSourceEventListener.onLoadStarted: sets the seek bar
                // max and end label from the duration, then posts a tick.
                Log.d("onLoadStarted", "onLoadStarted");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    try {
                        // Math.toIntExact needs API 24, hence the version check. It throws
                        // ArithmeticException when the duration does not fit an int, such as
                        // ExoPlayer's unknown-duration value; the max is then left unchanged.
                        seekBar.setMax(Math.toIntExact(player.getDuration()));
                    } catch (ArithmeticException ae) {
                    }
                    txtStopTime.setText(VodDetailsActivity.getDurationBreakdown(player.getDuration()));
                } else {
                    // Below API 24 the duration is narrowed to an int with intValue.
                    Long longValue = player.getDuration();

                    try {
                        seekBar.setMax(longValue.intValue());
                    } catch (ArithmeticException ae) {
                    }

                    txtStopTime.setText(VodDetailsActivity.getDurationBreakdown(player.getDuration()));

                }
                seekBar.postDelayed(onEverySecond, 1000);

            }

            @Override
            public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                        int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                        long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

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
            public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

            }

            @Override
            public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
                                                  Object trackSelectionData, long mediaTimeMs) {

            }
        });

        // Add a listener to receive events from the player.
        player.addListener(this);

        // Prepare the player with the media source.
        player.prepare(buildMediaSource(uri));

        // Gives the player view focus so it receives key input.
        exoPlayerVodDetail.requestFocus();

        // The stream can resolve after the screen is destroyed, when onDestroy has already run
        // with no player to release; the new player is released here instead.
        if (isDestroyed()){
            Log.d("status ", "status isDestroyed ");
            player.release();
        }

        // A player built while a call rings or is active starts paused; otherwise it starts as
        // soon as it is ready.
        if(phoneStatus.equalsIgnoreCase("CALL_STATE_RINGING")){
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }

        // If the screen paused while the stream was resolving, the player starts paused and the
        // flag is consumed. The tag saved in onPause then decides what onResume does.
        if(onPause.equalsIgnoreCase("onPause")){
            onPause = "";
            player.setPlayWhenReady(false);
        }

    }



    /**
     * setting and managing seekbar
     */

    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            // The user flag is cleared before setting progress. onProgressChanged therefore does
            // not turn this programmatic update into a seek back to the same point.
            byuser = false;
            if (seekBar != null) {
                // Progress is the position in milliseconds. toIntExact needs API 24, and a value
                // outside int range leaves the progress unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    try {
                        seekBar.setProgress(Math.toIntExact(player.getCurrentPosition()));
                    } catch (ArithmeticException ae) {
                    }

                } else {
                    // Below API 24 the position is narrowed to an int with intValue.
                    Long longValue = player.getCurrentPosition();

                    try {
                        seekBar.setProgress(longValue.intValue());
                    } catch (ArithmeticException ae) {
                    }

                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    try {
                        // A positive position is shown as elapsed time in a normal font. A
                        // position of 0, as at the very start, shows a bold "Live" instead.
                        if (Math.toIntExact(player.getCurrentPosition()) > 0) {

                            txtStartTime.setText(VodDetailsActivity.getDurationBreakdown(player.getCurrentPosition()));
                            txtStartTime.setTypeface(null, Typeface.NORMAL);
                        } else {
                            txtStartTime.setTypeface(null, Typeface.BOLD);
                            txtStartTime.setText("Live");
                        }

                    } catch (ArithmeticException ae) {

                    }

                } else {
                    if (player.getCurrentPosition() > 0) {
                        txtStartTime.setText(VodDetailsActivity.getDurationBreakdown(player.getCurrentPosition()));
                        txtStartTime.setTypeface(null, Typeface.NORMAL);
                    } else {
                        txtStartTime.setTypeface(null, Typeface.BOLD);
                        txtStartTime.setText("Live");
                    }

                }
            }

            // The tick repeats every second only while the player is ready, which includes
            // paused-but-ready. Buffering, idle or ended stop it, and onPlayerStateChanged or a
            // load start posts a new one.
            if (player.getPlaybackState() == Player.STATE_READY) {
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };


    /**
     * Formats milliseconds as "mm:ss", or as "hh:mm:ss" once there is at least an hour; whole days
     * are dropped. 125,000 ms gives "02:05", 3,725,000 ms gives "01:02:05", and 90,000,000 ms (25
     * h) gives "01:00:00".
     */
    public static String getDurationBreakdown(long millis) {
        // Each unit is taken out of the remaining milliseconds in turn, largest first, so each
        // later unit holds only what is left.
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        hours = hours % 24;
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        minutes = minutes % 60;
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        seconds = seconds % 60;
        millis -= TimeUnit.SECONDS.toMillis(seconds);
        long mseconds = millis % 1000;
        String hoursStr = "" + hours;
        int hoursInt = 0;
        // Counts digits to decide padding: one digit gets a leading "0", so 7 becomes "07", while
        // two digits are kept.
        for (int i = 0, len = hoursStr.length(); i < len; i++) {
            if (Character.isDigit(hoursStr.charAt(i))) {
                hoursInt++;
            }
        }

        if (hoursInt == 1) {
            hoursStr = "0" + hours;
        } else if (hoursInt == 0) {
            hoursStr = "00";
        }
        String minutesStr = "" + minutes;
        int minutesInt = 0;
        for (int i = 0, len = minutesStr.length(); i < len; i++) {
            if (Character.isDigit(minutesStr.charAt(i))) {
                minutesInt++;
            }
        }

        if (minutesInt == 1) {
            minutesStr = "0" + minutes;
        } else if (minutesInt == 0) {
            minutesStr = "00";
        }

        String secondsStr = "" + seconds;
        int secondsInt = 0;
        for (int i = 0, len = secondsStr.length(); i < len; i++) {
            if (Character.isDigit(secondsStr.charAt(i))) {
                secondsInt++;
            }
        }


        if (secondsInt == 1) {
            secondsStr = "0" + seconds;
        } else if (secondsInt == 0) {
            secondsStr = "00";
        }
        // Hours are left out when zero, so anything under an hour shows as minutes and seconds
        // only.
        if (hours == 0) {
            return minutesStr + ":" + secondsStr;
        } else {
            return hoursStr + ":" + minutesStr + ":" + secondsStr;
        }
    }


    /**
     * updates the seek bar and duration when playback is set to start
     *
     * @param playWhenReady
     * @param playbackState
     */

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Runs on every state change while playback is wanted: sets the seek bar max and end label
        // from the duration, then posts a tick. An unknown duration does not fit an int on API 24
        // and up, and there it leaves the max as it was.
        if (playWhenReady) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                } catch (ArithmeticException ae) {
                }
                txtStopTime.setText(VodDetailsActivity.getDurationBreakdown(player.getDuration()));
            } else {
                // Below API 24 the duration is narrowed to an int with intValue.
                Long longValue = player.getDuration();

                try {
                    seekBar.setMax(longValue.intValue());
                } catch (ArithmeticException ae) {
                }

                txtStopTime.setText(VodDetailsActivity.getDurationBreakdown(player.getDuration()));

            }
            seekBar.postDelayed(onEverySecond, 1000);
        }
    }

    /**
     * This and the callbacks below that do nothing are required by ExoPlayer.EventListener.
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
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Util.inferContentType maps the last path segment's extension: .mpd to DASH, .m3u8 to HLS,
     * .ism or .isml to SmoothStreaming, and anything else to OTHER. "index.m3u8" gives an HLS
     * source; "movie.mp4" gives an extractor source.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_SS:
                Log.d("buildMediaSource", "buildMediaSource SsMediaSource");
                // The manifest loads through a factory without a bandwidth meter, while chunks
                // load through dataSourceFactory, which reports to bandwidthMeter1.
                // The DASH and SmoothStreaming listeners are called on the main thread's handler,
                // which the library requires with them.
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
            case C.TYPE_DASH:
                Log.d("buildMediaSource", "buildMediaSource DashMediaSource");
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), new Handler(), adaptiveMediaSourceEventListener);
            // HLS playlists and segments both load through dataSourceFactory.
            case C.TYPE_HLS:
                Log.d("buildMediaSource", "buildMediaSource HlsMediaSource");
                return new HlsMediaSource(uri, dataSourceFactory, new Handler(), adaptiveMediaSourceEventListener);
            // Progressive files get no event handler or listener, so for them the seek bar max
            // comes only from onPlayerStateChanged.
            case C.TYPE_OTHER:
                Log.d("buildMediaSource", "buildMediaSource ExtractorMediaSource");
                return new ExtractorMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultExtractorsFactory(), null, null);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * HTTP factory shared by buildDataSourceFactory. It has no transfer listener, 8,000 ms connect
     * and read timeouts, and follows redirects between http and https.
     */
    DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("FooBar/1.2.3", null,

            8000, 8000, true);

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // true uses BANDWIDTH_METER, false passes null
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    //building data source factory
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter meter) {
        // DefaultDataSourceFactory sends http and https URIs to httpDataSourceFactory and uses its
        // own sources for local files, assets and content URIs.
        return new DefaultDataSourceFactory(this, meter, httpDataSourceFactory);
    }

    /**
     * Builds a plain HTTP factory, using BANDWIDTH_METER when asked and no meter otherwise.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    // building http data source factory
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Util.getUserAgent extends the given name with the app's version and platform details.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "FooBar/1.2.3"), bandwidthMeter);
    }

    /**
     * Listener shared by the SmoothStreaming, DASH and HLS sources from buildMediaSource. Each
     * load start refreshes the duration display and posts a tick.
     */
    private AdaptiveMediaSourceEventListener adaptiveMediaSourceEventListener = new AdaptiveMediaSourceEventListener() {
        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                  int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                  long mediaEndTimeMs, long elapsedRealtimeMs) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {
                    seekBar.setMax(Math.toIntExact(player.getDuration()));
                } catch (ArithmeticException ae) {
                }
                txtStopTime.setText(VodDetailsActivity.getDurationBreakdown(player.getDuration()));
            } else {
                Long longValue = player.getDuration();

                try {
                    seekBar.setMax(longValue.intValue());
                } catch (ArithmeticException ae) {
                }

                txtStopTime.setText(VodDetailsActivity.getDurationBreakdown(player.getDuration()));

            }
            // Each load start posts one more tick on the seek bar.
            seekBar.postDelayed(onEverySecond, 1000);

        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                    int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                    long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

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
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
                                              Object trackSelectionData, long mediaTimeMs) {

        }
    };

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }


    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Errors are only logged by type; no retry is made and nothing is shown to the user.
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
    }


    @Override
    public void onSeekProcessed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new lock is made on every resume, so the one still held from onCreate is released
        // first. onPause and onDestroy release the lock held at that time.
        if (this.mWakeLock.isHeld())
            this.mWakeLock.release();
        // The new lock uses the same level and tag as the one made in onCreate.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, String.valueOf(R.string.app_name));
        this.mWakeLock.acquire();

        // With a player, resumes at the saved position with the saved play state. A screen left
        // while playing at 42,000 ms saved "Play" and 42000, so it seeks there and plays again.
        // Before the first stream resolves, the player is null and this is skipped.
        if (player != null) {
            player.seekTo(currentTime);
            Log.d("play status", "play status 03 " + playTag);
            // playTag is read without a null check, so onPause or the two-argument constructor
            // must set it before a resume that finds a player.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Log.d("tag", "config changed");

        //Note that this never gets called in portrait/landscape unless you explicitly set the
        // attribute android:configChanges="orientation|screenSize" on the activity element.
        // This tag prevents the activity from being destroyed when it changes orientation
        super.onConfigurationChanged(newConfig);
        // Kept in the static field and used to choose the branch below.
        orientation = newConfig.orientation;

        // Portrait only logs; the screen stays as it is.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("tag", "Portrait");
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape opens the full-screen screen in the same way as the full-screen button,
            // once the video's details have arrived.
            if (vodListItemModel == null)
                return;
            // As with the full-screen button, the instance is dropped and the intent carries the
            // playback state.
            new VodFullScreenActivity(vodListItemModel);
            Intent intent = new Intent(VodDetailsActivity.this, VodFullScreenActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("seasonPos", seasonPos);
            intent.putExtra("url", feedUrl);
            intent.putExtra("currentTime", player != null ? player.getCurrentPosition() : 0L);
            intent.putExtra("title", toolbarVodDetails.getTitle());
            intent.putExtra("playStatus", imgPlay.getTag().toString());
            startActivity(intent);
            if (player != null)
                player.setPlayWhenReady(false);
        } else {
            // Other orientations are only logged.
            Log.w("tag", "other: " + orientation);
        }
    }

    /**
     * Treats the device as a tablet when its screen layout is at least LARGE and its density is
     * one of those listed. Small and normal screens return false whatever their density.
     */
    private static boolean isTabletDevice(Context activityContext) {
        // Verifies if the Generalized Size of the device is at least LARGE to be considered a Tablet
        boolean large = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE);

        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity, since it is cast here to read the display metrics.
        Activity activity = (Activity) activityContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // If large, checks if the density is one of the known densities
        if (large) {
            // MDPI=160, DEFAULT=160, DENSITY_HIGH=240, DENSITY_MEDIUM=160, DENSITY_TV=213, DENSITY_XHIGH=320
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_280
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_400
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_560
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                return true;
            }

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (this.mWakeLock.isHeld())
            this.mWakeLock.release();
        // Stops playback and releases the player; the wake lock is handled above and the call
        // listener below.
        if(player!=null) {
            player.stop();
            player.release();
        }

        // LISTEN_NONE removes the call listener, so it stops pausing playback and no longer refers
        // to this screen.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // super finishes the screen; stopping the player here ends sound at once, and onDestroy
        // releases it.
        super.onBackPressed();
        if (player != null)
            player.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read and cleared by loadChannelPlay, so a stream that resolves in the background starts
        // paused.
        onPause = "onPause";
        Log.d("sttaus", "sttaus onPause");
        if (this.mWakeLock.isHeld()){
            Log.d("sttaus", "sttaus onPause 01");
            this.mWakeLock.release();
        }
        // Pauses and records the button's tag and the position in ms, which onResume uses to
        // continue.
        if (player != null) {
            player.setPlayWhenReady(false);
            playTag = imgPlay.getTag().toString();
            currentTime = player.getCurrentPosition();
        } else {
            // No video yet: a player made while paused gets the button's state at resume, from
            // the start.
            playTag = imgPlay.getTag().toString();
            currentTime = 0;
        }
    }

    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing marks phoneStatus and pauses the player.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                phoneStatus = "CALL_STATE_RINGING";
                if (player != null)
                    player.setPlayWhenReady(false);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // When the call ends, the player stays paused and the button switches to its
                // paused state, so the user restarts playback by hand.
                if (player != null) {
                    imgPlay.setTag("Pause");
                    imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                    player.setPlayWhenReady(false);
                }
                phoneStatus = "";
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Off hook uses the same marker as ringing, so a player built during the call also
                // starts paused.
                phoneStatus = "CALL_STATE_RINGING";
                if (player != null)
                    player.setPlayWhenReady(false);
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

}
