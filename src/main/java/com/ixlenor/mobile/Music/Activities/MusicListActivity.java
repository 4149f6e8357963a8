/*
 * Shows a three-column staggered grid of music items loaded page by page from a url passed in the
 * launching intent, under a toolbar titled from the same intent. onCreate binds the shared
 * musicModelArrayList to a MusicAdapter, asks for the first page, and installs a scroll listener
 * that asks for the next page when the last loaded items are on screen. getMusicItemList builds
 * each page url from the shared page counter, sends a Volley string request, and its reply
 * listener parses the JSON into MusicModel objects appended to that list. The page counter and
 * flag_loading are shared by the scroll listener and both Volley listeners, and flag_loading keeps
 * the scroll listener from starting a second request while one is pending.
 */
package com.ixlenor.mobile.Music.Activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Music.Adapter.MusicAdapter;
import com.ixlenor.mobile.Music.Model.ArtistModel;
import com.ixlenor.mobile.Music.Model.GenreMusicModel;
import com.ixlenor.mobile.Music.Model.LanguageMusicModel;
import com.ixlenor.mobile.Music.Model.MusicModel;
import com.ixlenor.mobile.Music.Model.YearMusicModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicListActivity extends AppCompatActivity {
    /**
     * Wraps musicModelArrayList; notified after an array page is appended or when parsing stops
     * part way.
     */
    MusicAdapter adapter;
    RecyclerView recyclerViewVodAllItems;
    /**
     * onCreate replaces it with a fresh list before the adapter is built.
     */
    ArrayList<MusicModel> musicModelArrayList;
    Toolbar toolbarVodAllItem;
    /**
     * Three vertical spans; the scroll listener reads its child count, item count and first
     * visible positions on every scroll event.
     */
    StaggeredGridLayoutManager layoutManager;
    /**
     * Refreshed on each scroll event; pastVisibleItems keeps the first visible position of the
     * first span and is left unchanged if no positions come back.
     */
    private int pastVisibleItems, totalItemCount, visibleItemCount;
    /**
     * True while a page request is pending. When a page comes back empty it stays true, so paging
     * stops for the life of this activity.
     */
    private boolean flag_loading = false;
    /**
     * Base url from the intent; every page request appends the page, limit and type query to it.
     */
    String url;
    /**
     * Holds the number of the next page to request. It starts at 1, goes up once per request and
     * back down when that request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        // Clears full-screen mode so the status bar shows, which setStatusBarColor then tints.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();
        recyclerViewVodAllItems = findViewById(R.id.recyclerViewVodAllItems);
        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        setSupportActionBar(toolbarVodAllItem);
        // The title comes from the intent extra "title" and is set after the toolbar becomes the
        // action bar.
        toolbarVodAllItem.setTitle(getIntent().getStringExtra("title"));
        musicModelArrayList = new ArrayList<>();
        // The split form of the url is used only for the logging call below; requests use the
        // unsplit url.
        String splitUrl = Utilities.SplitString(getIntent().getStringExtra("url"), this);

        Utilities.logging(splitUrl, "GET", this);
        url = getIntent().getStringExtra("url");
        musicModelArrayList = new ArrayList<>();
        adapter = new MusicAdapter(musicModelArrayList, this);
        // Three columns stacked vertically, matching the layout manager built again in the
        // single-object reply branch.
        layoutManager = new StaggeredGridLayoutManager(3, GridLayoutManager.VERTICAL);
        recyclerViewVodAllItems.setLayoutManager(layoutManager);
        recyclerViewVodAllItems.setHasFixedSize(true);
        recyclerViewVodAllItems.setAdapter(adapter);
        // Requests page 1 and sets flag_loading, so scroll events that arrive before the reply do
        // not send another request.
        getMusicItemList(getIntent().getStringExtra("url"));
        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation button closes the activity.
                finish();
            }
        });


        recyclerViewVodAllItems.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItems = null;
                // Passing null lets the layout manager allocate the array, one entry per span, so
                // three entries here; entry 0 is the first span's first visible position.
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                // Load the next page once the end of the list is reached
                if (!flag_loading) {
                    // With 9 children on screen, a first visible position of 12 and 21 items
                    // loaded, 9 + 12 = 21 >= 21, so the next page is requested. While the last
                    // rows stay visible, each further scroll event passes this check again once
                    // that page's reply has been handled.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        getMusicItemList(url);
                    }
                }
            }
        });

    }

    /**
     * Requests one page for the given base url and appends the parsed items to the list.
     * Failures are logged, and a failed page is asked for again at the next scroll.
     */
    private void getMusicItemList(final String url) {
        // For a base url ending in /albums and page 2 this gives /albums?page=2&limit=10&type=
        // followed by the type from Utilities, so each page asks for at most ten items.
        final String serverUrl = url + "?page=" + page + "&limit=10&type=" + Utilities.getType(MusicListActivity.this);
        // The counter goes up when the request is sent; the error listener steps it back.
        page++;
        flag_loading = true;
        Log.d("getMusicItemList", "getMusicItemList  get url " + serverUrl);

        // Creating volley request obj
        StringRequest strReq = new StringRequest(Request.Method.GET,
                serverUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("getMusicItemList", "getMusicItemList  response url " + response);

                Log.d("ChannelCategory", response.toString());

                try {
                    // A reply that is not JSON, or lacks "result", throws JSONException and goes
                    // to the catch below.
                    JSONObject jobject = new JSONObject(response.toString());
                    String result = jobject.getString("result");
                    // Any other result leaves the list unchanged.
                    flag_loading = false;
                    // For a non-success result page is not stepped back, so the next scroll asks
                    // for the page after the one that was sent.
                    if (result.equalsIgnoreCase("success")) {


                        // "data" is either an array for a list page or a single object; any other
                        // type changes nothing and leaves flag_loading false.
                        Object json = null;
                        json = jobject.get("data");
                        if (json instanceof JSONArray) {
                            JSONArray jsonArrayData = jobject.getJSONArray("data");
                            // An empty array marks the end of the pages.
                            if (jsonArrayData.length() != 0) {
                                for (int i = 0; i < jsonArrayData.length(); i++) {

                                    JSONObject jobjectData = jsonArrayData.getJSONObject(i);

                                    // Each element must hold "id", "title", "mrating", "cover",
                                    // "created_at" and "updated_at" as strings; "title" is stored
                                    // as the model's name.
                                    MusicModel model = new MusicModel();
                                    model.setId(jobjectData.getString("id"));
                                    model.setName(jobjectData.getString("title"));
                                    model.setMrating(jobjectData.getString("mrating"));
                                    model.setCover(jobjectData.getString("cover"));
                                    model.setCreated_at(jobjectData.getString("created_at"));
                                    model.setUpdated_at(jobjectData.getString("updated_at"));


                                    // In the array branch, "artist", "genre", "language" and
                                    // "year" must all be arrays. A missing key throws
                                    // JSONException, which ends parsing of this response. Items
                                    // already appended stay in the list, and the catch notifies
                                    // the adapter of them.
                                    JSONArray jsonArrayArtistModelList = jobjectData.getJSONArray("artist");
                                    List<ArtistModel> artistModelList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayArtistModelList.length(); j++) {
                                        // Every artist, genre, language and year entry must be an
                                        // object with "id" and "name", or the JSONException ends
                                        // the whole reply.
                                        JSONObject jsonobject = jsonArrayArtistModelList.getJSONObject(j);
                                        ArtistModel artistModel = new ArtistModel();
                                        artistModel.setId(jsonobject.getString("id"));
                                        artistModel.setName(jsonobject.getString("name"));
                                        artistModelList.add(artistModel);
                                    }
                                    model.setArtistModelList(artistModelList);


                                    JSONArray jsonArrayGenreMusicModelList = jobjectData.getJSONArray("genre");
                                    List<GenreMusicModel> genreMusicModelList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayGenreMusicModelList.length(); j++) {
                                        JSONObject jsonobject = jsonArrayGenreMusicModelList.getJSONObject(j);
                                        GenreMusicModel genreMusicModel = new GenreMusicModel();
                                        genreMusicModel.setId(jsonobject.getString("id"));
                                        genreMusicModel.setName(jsonobject.getString("name"));
                                        genreMusicModelList.add(genreMusicModel);
                                    }
                                    model.setGenreMusicModelList(genreMusicModelList);


                                    JSONArray jsonArrayLanguageMusicModelList = jobjectData.getJSONArray("language");
                                    List<LanguageMusicModel> languageMusicModelList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayLanguageMusicModelList.length(); j++) {
                                        JSONObject jsonobject = jsonArrayLanguageMusicModelList.getJSONObject(j);
                                        LanguageMusicModel languageMusicModel = new LanguageMusicModel();
                                        languageMusicModel.setId(jsonobject.getString("id"));
                                        languageMusicModel.setName(jsonobject.getString("name"));
                                        languageMusicModelList.add(languageMusicModel);
                                    }
                                    model.setLanguageMusicModelList(languageMusicModelList);


                                    JSONArray jsonArrayYearMusicModel = jobjectData.getJSONArray("year");
                                    List yearMusicModelList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayYearMusicModel.length(); j++) {
                                        JSONObject jsonobject = jsonArrayYearMusicModel.getJSONObject(j);
                                        YearMusicModel yearMusicModel = new YearMusicModel();
                                        yearMusicModel.setId(jsonobject.getString("id"));
                                        yearMusicModel.setName(jsonobject.getString("name"));
                                        yearMusicModelList.add(yearMusicModel);
                                    }
                                    model.setLanguageMusicModelList(languageMusicModelList);

                                    // getInt accepts a number or a numeric string; any other value
                                    // throws JSONException.
                                    model.setFilescount(jobjectData.getInt("filescount"));
                                    // In the array branch the feed url comes from each item's
                                    // "feed_url" field.
                                    model.setFeed_url(jobjectData.getString("feed_url"));

                                    musicModelArrayList.add(model);
                                }
                                // The adapter is notified once per page, after every item of that
                                // page has been appended.
                                adapter.notifyDataSetChanged();
                            } else {
                                flag_loading = true;
                            }
                        } else if (json instanceof JSONObject) {
                            // A single object is treated as one album and appended after whatever
                            // items are already in the list.
                            JSONObject jobjectData = jobject.getJSONObject("data");
                            MusicModel model = new MusicModel();
                            model.setId(jobjectData.getString("id"));
                            model.setName(jobjectData.getString("title"));
                            model.setMrating(jobjectData.getString("mrating"));
                            model.setCover(jobjectData.getString("cover"));
                            model.setCreated_at(jobjectData.getString("created_at"));
                            model.setUpdated_at(jobjectData.getString("updated_at"));

                            // Only "artist" is optional here; "genre", "language", "year" and
                            // "filescount" must still be present.
                            if (jobjectData.has("artist")) {
                                JSONArray jsonArrayArtistModelList = jobjectData.getJSONArray("artist");
                                List<ArtistModel> artistModelList = new ArrayList<>();
                                for (int j = 0; j < jsonArrayArtistModelList.length(); j++) {
                                    JSONObject jsonobject = jsonArrayArtistModelList.getJSONObject(j);
                                    ArtistModel artistModel = new ArtistModel();
                                    artistModel.setId(jsonobject.getString("id"));
                                    artistModel.setName(jsonobject.getString("name"));
                                    artistModelList.add(artistModel);
                                }
                                model.setArtistModelList(artistModelList);
                            }

                            JSONArray jsonArrayGenreMusicModelList = jobjectData.getJSONArray("genre");
                            List<GenreMusicModel> genreMusicModelList = new ArrayList<>();
                            for (int j = 0; j < jsonArrayGenreMusicModelList.length(); j++) {
                                JSONObject jsonobject = jsonArrayGenreMusicModelList.getJSONObject(j);
                                GenreMusicModel genreMusicModel = new GenreMusicModel();
                                genreMusicModel.setId(jsonobject.getString("id"));
                                genreMusicModel.setName(jsonobject.getString("name"));
                                genreMusicModelList.add(genreMusicModel);
                            }
                            model.setGenreMusicModelList(genreMusicModelList);


                            JSONArray jsonArrayLanguageMusicModelList = jobjectData.getJSONArray("language");
                            List<LanguageMusicModel> languageMusicModelList = new ArrayList<>();
                            for (int j = 0; j < jsonArrayLanguageMusicModelList.length(); j++) {
                                JSONObject jsonobject = jsonArrayLanguageMusicModelList.getJSONObject(j);
                                LanguageMusicModel languageMusicModel = new LanguageMusicModel();
                                languageMusicModel.setId(jsonobject.getString("id"));
                                languageMusicModel.setName(jsonobject.getString("name"));
                                languageMusicModelList.add(languageMusicModel);
                            }
                            model.setLanguageMusicModelList(languageMusicModelList);


                            JSONArray jsonArrayYearMusicModel = jobjectData.getJSONArray("year");
                            List yearMusicModelList = new ArrayList<>();
                            for (int j = 0; j < jsonArrayYearMusicModel.length(); j++) {
                                JSONObject jsonobject = jsonArrayYearMusicModel.getJSONObject(j);
                                YearMusicModel yearMusicModel = new YearMusicModel();
                                yearMusicModel.setId(jsonobject.getString("id"));
                                yearMusicModel.setName(jsonobject.getString("name"));
                                yearMusicModelList.add(yearMusicModel);
                            }
                            model.setLanguageMusicModelList(languageMusicModelList);


                            model.setFilescount(jobjectData.getInt("filescount"));
                            // In this branch the feed url is the album's own url, not a value
                            // read from the JSON.
                            model.setFeed_url(url);

                            musicModelArrayList.add(model);

                            // These locals hide the fields of the same names, so the grid now
                            // shows through a new adapter and layout manager over the same list,
                            // while the fields keep their earlier objects.
                            MusicAdapter adapter = new MusicAdapter(musicModelArrayList, MusicListActivity.this);
                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, GridLayoutManager.VERTICAL);
                            recyclerViewVodAllItems.setLayoutManager(layoutManager);
                            recyclerViewVodAllItems.setHasFixedSize(true);
                            recyclerViewVodAllItems.setAdapter(adapter);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Items appended before the failing element are shown, since the loop stopped
                    // before its own notify call.
                    adapter.notifyDataSetChanged();
                    // Paging resumes at the next scroll, and page is not stepped back, so the next
                    // request asks for the following page.
                    flag_loading = false;
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are logged, and the page counter steps back to this page.
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                page--;
                flag_loading = false;
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Stops translucent drawing and lets the window paint the status bar, then sets it to
     * colorPrimaryDark on Lollipop and later, where setStatusBarColor exists.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }
}
