/*
 * Shows a screen of on-demand video rows, one row per menu feed held in a static list that the
 * one-argument constructor fills. onCreate sends one GET per feed and passes each feed's index
 * along, so the response handler can copy that feed's title and URL into a new row. Each
 * successful response is parsed into video items, with nested director, actor, category and genre
 * lists, and appended as a row to the list shown by VodGenresAdapter. The progress bar is hidden
 * by the first request to finish, whether it succeeds, fails to parse or fails on the network.
 */
package com.ixlenor.mobile.Vod.Activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Home.Model.ItemsMenuModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Adapter.VodGenresAdapter;
import com.ixlenor.mobile.Vod.Model.ActorsItemModel;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Vod.Model.DirectorItemModel;
import com.ixlenor.mobile.Vod.Model.GenreModel;
import com.ixlenor.mobile.Vod.Model.GenresItemModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodCategoryActivity extends AppCompatActivity {
    /**
     * Given a vertical LinearLayoutManager and its adapter only when the first row arrives, not in
     * onCreate.
     */
    RecyclerView recylerViewVodCategoryList;
    Toolbar toolbarVodAllItem;
    String feedurl;
    /**
     * Static, so every instance of this activity reads the same list; onCreate sends one request
     * per entry and reads each entry's title and feed URL back by index.
     */
    static  List<ItemsMenuModel> itemsMenuModelArrayList = new ArrayList<>();
    VodGenresAdapter vodGenresAdapter;
    ProgressBar progressBarVod;
    /**
     * Created empty in onCreate and read only by the size log in getVodGeners.
     */
    ArrayList<GenresItemModel> genresItemModelArrayList;
    /**
     * Replaced with a new list at the start of each feed response and handed to that response's
     * row. Volley delivers responses on the main thread, so one response is fully parsed before
     * another starts.
     */
    private ArrayList<VodListItemModel> vodListItemModelArrayList;
    /**
     * Rows in the order their responses arrived; the adapter wraps this list.
     */
    List<ItemsMenuModel> itemsMenuModelArrayList01;

    /**
     * Writes the static field rather than an instance field, so the list stays visible to whatever
     * instance later runs onCreate, including one the system creates through the no-arg
     * constructor.
     */
    public VodCategoryActivity(List<ItemsMenuModel> itemsMenuModels) {

        itemsMenuModelArrayList = itemsMenuModels;
    }

    /**
     * Leaves the static list as it was, so the screen shows whatever feeds the last one-argument
     * construction supplied.
     */
    public VodCategoryActivity() {



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_category);
        // Clears fullscreen so the status bar is visible and can take the colour that
        // setStatusBarColor applies next.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();
        recylerViewVodCategoryList = findViewById(R.id.recylerViewVodCategoryList);
        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        progressBarVod = findViewById(R.id.progressBarVod);
        genresItemModelArrayList = new ArrayList<>();
        itemsMenuModelArrayList01 = new ArrayList<>();

        // getStringExtra returns null when the launching intent has no "title" extra.
        toolbarVodAllItem.setTitle(getIntent().getStringExtra("title"));

        // The size check keeps get(0) from throwing on an empty list. Only the first feed's URL is
        // logged, not one per feed.
        if (itemsMenuModelArrayList.size() != 0) {
            Utilities.logging(Utilities.SplitString(itemsMenuModelArrayList.get(0).getFeed_url(), this), "GET", this);
        }

        // Passing i lets each response find its own entry in the static list. With an empty list
        // no request is sent, so nothing hides the progress bar.
        for (int i=0; i < itemsMenuModelArrayList.size(); i++){

            getVodItemList(itemsMenuModelArrayList.get(i).getFeed_url(), i);

        }

        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Parses each "data" entry into a GenresItemModel from id, name, categoryid and feed_url. A
     * missing key throws JSONException, which stops the loop. The progress bar is hidden after
     * parsing, after a parse failure or after a network error.
     */
    private void getVodGeners(String url) {
        Log.d("getVodGeners", "getVodGeners " + " get url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("getVodGeners", "getVodGeners " + " response url "+ response);
                Log.d("VodCategoryActivity", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject dataJsonObj = dataJsonArray.getJSONObject(i);
                        GenresItemModel genresItemModel = new GenresItemModel();
                        genresItemModel.setId(dataJsonObj.getString("id"));
                        genresItemModel.setTitle(dataJsonObj.getString("name"));
                        genresItemModel.setCategoryid(dataJsonObj.getString("categoryid"));
                        genresItemModel.setFeed_url(dataJsonObj.getString("feed_url"));
                    }
                    // Reached only when every entry parsed; the catch below hides the bar on
                    // failure instead.
                    progressBarVod.setVisibility(View.GONE);
                    Log.d("genresItemModel", "genresItemModelArrayList size " + genresItemModelArrayList.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBarVod.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("VodCategoryActivity", "Error: " + error.getMessage());
                progressBarVod.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Translucent status must be cleared and system bar backgrounds enabled before a status bar
     * colour takes effect.
     */
    private void setStatusBarColor() {
        // Changing the color of status bar
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Builds one row from a feed. The response must have "result" equal to "success", ignoring
     * case, and a "data" array. Every key read below is required: getString, getInt and
     * getJSONArray throw JSONException when a key is missing. One bad item therefore drops the
     * whole feed, because the row is only appended after the loop.
     */
    private void getVodItemList(final String feed_url, final int pos) {
        // The type query parameter is appended to the feed URL as given. For example, a feed
        // ending in "/movies" is requested as "/movies?type=" followed by Utilities.getType's
        // result.
        String url = feed_url + "?type=" + Utilities.getType(this);
        Log.d("getChannelList", "getChannelList " + " get url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("getChannelList", "getChannelList " + " response url "+ response);
                Log.d("ChannelCategory", response.toString());

                try {
                    vodListItemModelArrayList = new ArrayList<VodListItemModel>();
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // Any other result value adds no row and only hides the progress bar.
                    if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                        JSONArray vodDataJsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < vodDataJsonArray.length(); i++) {
                            JSONObject vodDataJsonObj = vodDataJsonArray.getJSONObject(i);
                            VodListItemModel vodListItemModel = new VodListItemModel();
                            vodListItemModel.setId(vodDataJsonObj.getString("id"));
                            vodListItemModel.setTitle(vodDataJsonObj.getString("title"));
                            // type and level are read with getInt, so a value that cannot be read
                            // as an int throws, like a missing key.
                            vodListItemModel.setType(vodDataJsonObj.getInt("type"));
                            vodListItemModel.setYear(vodDataJsonObj.getString("year"));
                            vodListItemModel.setYearend(vodDataJsonObj.getString("yearend"));
                            vodListItemModel.setMrating(vodDataJsonObj.getString("mrating"));
                            vodListItemModel.setLength(vodDataJsonObj.getString("length"));
                            vodListItemModel.setCountry(vodDataJsonObj.getString("country"));

                            // Director, actor, category and genre arrays are copied the same way,
                            // each element giving an id and a name. An empty array gives an empty
                            // list, not a failure.
                            JSONArray directorJsonArray = vodDataJsonObj.getJSONArray("director");
                            List<DirectorItemModel> directorItemModelList = new ArrayList<DirectorItemModel>();
                            for (int index = 0; index < directorJsonArray.length(); index++) {
                                JSONObject directorJsonObj = directorJsonArray.getJSONObject(index);
                                DirectorItemModel directorItemModel = new DirectorItemModel();
                                directorItemModel.setId(directorJsonObj.getString("id"));
                                directorItemModel.setName(directorJsonObj.getString("name"));
                                directorItemModelList.add(directorItemModel);
                            }
                            vodListItemModel.setDirectorItemModelList(directorItemModelList);

                            JSONArray actorJsonArray = vodDataJsonObj.getJSONArray("actors");
                            List<ActorsItemModel> actorsItemModelList = new ArrayList<ActorsItemModel>();
                            for (int index = 0; index < actorJsonArray.length(); index++) {
                                JSONObject actorJsonObj = actorJsonArray.getJSONObject(index);
                                ActorsItemModel actorsItemModel = new ActorsItemModel();
                                actorsItemModel.setId(actorJsonObj.getString("id"));
                                actorsItemModel.setName(actorJsonObj.getString("name"));
                                actorsItemModelList.add(actorsItemModel);
                            }
                            vodListItemModel.setActorsItemModelList(actorsItemModelList);

                            vodListItemModel.setDescription(vodDataJsonObj.getString("description"));
                            vodListItemModel.setComments(vodDataJsonObj.getString("comments"));
                            vodListItemModel.setCover(vodDataJsonObj.getString("cover"));

                            JSONArray categoryJsonArray = vodDataJsonObj.getJSONArray("category");
                            List<CategoryItemModel> categoryItemModelList = new ArrayList<CategoryItemModel>();
                            for (int index = 0; index < categoryJsonArray.length(); index++) {
                                JSONObject categoryJsonObj = categoryJsonArray.getJSONObject(index);
                                CategoryItemModel categoryItemModel = new CategoryItemModel();
                                categoryItemModel.setId(categoryJsonObj.getString("id"));
                                categoryItemModel.setName(categoryJsonObj.getString("name"));
                                categoryItemModelList.add(categoryItemModel);
                            }
                            vodListItemModel.setCategoryItemModelList(categoryItemModelList);

                            vodListItemModel.setSubtype(vodDataJsonObj.getString("subtype"));
                            vodListItemModel.setLevel(vodDataJsonObj.getInt("level"));

                            JSONArray genreJsonArray = vodDataJsonObj.getJSONArray("genre");
                            List<GenreModel> genreModelList = new ArrayList<GenreModel>();
                            for (int index = 0; index < genreJsonArray.length(); index++) {
                                JSONObject genreJsonObj = genreJsonArray.getJSONObject(index);
                                GenreModel genreModel = new GenreModel();
                                genreModel.setId(genreJsonObj.getString("id"));
                                genreModel.setName(genreJsonObj.getString("name"));
                                genreModelList.add(genreModel);
                            }
                            vodListItemModel.setGenreModelList(genreModelList);
                            vodListItemModel.setSeasonscount(vodDataJsonObj.getInt("seasonscount"));
                            // episodescount is an array and only its first element is kept. An
                            // empty array makes getInt(0) throw, which drops the whole feed.
                            JSONArray episodecountJsonArray = vodDataJsonObj.getJSONArray("episodescount");
                            vodListItemModel.setEpisodescount(episodecountJsonArray.getInt(0));
                            vodListItemModel.setFeed_url(vodDataJsonObj.getString("feed_url"));
                            vodListItemModelArrayList.add(vodListItemModel);
                        }

                        // The row takes its title and feed URL from the static list at pos, not
                        // from the response. Its items are the list built above for this response.
                        ItemsMenuModel itemsMenuModel = new ItemsMenuModel();
                        itemsMenuModel.setFeed_url(itemsMenuModelArrayList.get(pos).getFeed_url());
                        itemsMenuModel.setTitle(itemsMenuModelArrayList.get(pos).getTitle());
                        itemsMenuModel.setListItemModelList(vodListItemModelArrayList);
                        itemsMenuModelArrayList01.add(itemsMenuModel);

                        // Rows are appended in the order responses arrive, which need not match
                        // feed order; the adapter is built when the first row arrives, whichever
                        // feeds fail, and it wraps the same list, not a copy, so a row that
                        // arrives later is shown by notifying it.
                        if (vodGenresAdapter == null){

                            recylerViewVodCategoryList.setLayoutManager(new LinearLayoutManager(VodCategoryActivity.this, LinearLayoutManager.VERTICAL, false));
                            vodGenresAdapter = new VodGenresAdapter(itemsMenuModelArrayList01, VodCategoryActivity.this);
                            recylerViewVodCategoryList.setAdapter(vodGenresAdapter);
                            vodGenresAdapter.notifyDataSetChanged();
                            // Hides the bar as soon as one row is visible, even while other feeds
                            // are still loading.
                            progressBarVod.setVisibility(View.GONE);
                        } else if (vodGenresAdapter != null) {
                            // Shows a row appended after the adapter was created; the adapter
                            // already holds the same list.
                            vodGenresAdapter.notifyDataSetChanged();
                        }

                        Log.d("recyclerVodList","recyclerVodList array list size " + vodListItemModelArrayList.size());

                    } else {
                        // This branch, the parse-failure catch and the network-error handler all
                        // hide the bar. So a feed that fails first hides it before any row
                        // appears.
                        progressBarVod.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBarVod.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // No row is added for a failed feed, and later successful feeds still append
                // theirs.
                progressBarVod.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
