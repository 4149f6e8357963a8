/*
 * Shows a three-column grid of video-on-demand items fetched page by page from the url in the
 * starting intent, plus a second grid of search results that replaces it while search text is
 * typed. onCreate reads the intent's title and url, asks for the first page and wires the adapter,
 * layout manager and a scroll listener that asks for the next page once the end of the loaded
 * items is in view. getVodList and getVodListSearch each queue a GET on the shared AppController
 * queue and parse the same item JSON shape. The paged path appends to one list and notifies its
 * adapter, while the search path builds a new list and adapter per reply.
 */
package com.ixlenor.mobile.Vod.Activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Adapter.VodAllItemsAdapter;
import com.ixlenor.mobile.Vod.Model.ActorsItemModel;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Vod.Model.DirectorItemModel;
import com.ixlenor.mobile.Vod.Model.GenreModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodAllItemActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    Toolbar toolbarVodAllItem;
    RecyclerView recyclerViewVodAllItems,recyclerViewSearch;
    /**
     * Rebuilt from scratch for each accepted search reply and handed to a new adapter, so it holds
     * only the latest results.
     */
    ArrayList<VodListItemModel> vodSeachItems;
    /** The text searched last; a reply for any earlier text is dropped. */
    String searchKey;
    /**
     * Next page to request. It starts at 1 and goes up by one on every getVodList call; a request
     * that fails or answers without success steps it back, so the next scroll asks for that page
     * again.
     */
    int page = 1;
    /**
     * Bound to vodListItemModelArrayList, so appending to that list and then calling
     * notifyDataSetChanged is how each new page reaches the grid.
     */
    VodAllItemsAdapter adapter;
    /**
     * Base endpoint from the intent extra "url", with no query; getVodList and getVodListSearch
     * each append their own "?..." to it.
     */
    String url;

    /**
     * True while a page request is pending, so scrolling asks for one page at a time. It stays
     * true once a page comes back with an empty "data" array, and scrolling then no longer
     * requests pages.
     */
    private boolean flag_loading = false;
    /**
     * Recomputed on each scroll event; pastVisibleItems keeps its previous value if the layout
     * manager returns no first-visible positions.
     */
    private int visibleItemCount,totalItemCount,pastVisibleItems;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Each instance has its own list. onCreate makes it, and the adapter is built on that same
     * list.
     */
    ArrayList<VodListItemModel> vodListItemModelArrayList;
    /**
     * Shown when a request starts. Every getVodList listener path hides it, as do the
     * getVodListSearch paths except the early return for a stale reply, which leaves hiding to the
     * newer request.
     */
    ProgressBar progressBarVod;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_all_item);
        // Clearing this flag brings the status bar back so that setStatusBarColor has a bar to
        // color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();

        recyclerViewVodAllItems = findViewById(R.id.recyclerViewVodAllItems);
        recyclerViewSearch = findViewById(R.id.recyclerViewSearch);
        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        progressBarVod = findViewById(R.id.progressBarVod);
        setSupportActionBar(toolbarVodAllItem);
        // The toolbar title comes from the intent extra "title".
        toolbarVodAllItem.setTitle(getIntent().getStringExtra("title"));

        // Created before getVodList runs and before the adapter is built, because the response
        // listener appends to this list and the adapter reads from it.
        vodListItemModelArrayList = new ArrayList<>();
        url = getIntent().getStringExtra("url");

        // The listener calls adapter.notifyDataSetChanged, and adapter is only assigned a few
        // statements below, so this order works only while the reply is delivered after onCreate
        // returns.
        getVodList(url);


        adapter = new VodAllItemsAdapter(vodListItemModelArrayList, VodAllItemActivity.this);
        // Three columns, laid out top to bottom.
        layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        recyclerViewVodAllItems.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change its own size, so
        // appending a page does not force a full size recalculation.
        recyclerViewVodAllItems.setHasFixedSize(true);
        recyclerViewVodAllItems.setAdapter(adapter);


        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon closes this activity.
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

                // getChildCount counts the item views currently laid out; getItemCount counts
                // every item the adapter holds.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();


                int[] firstVisibleItems = null;
                // Given null, the layout manager allocates the array itself, with one
                // first-visible position per span (three here); only the first span's value is
                // used below.
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);

                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                // load the next page once the end of the list is reached
                if (!flag_loading) {
                    // Example: with 30 items loaded, 12 views laid out and the first span starting
                    // at position 18, 12 + 18 = 30 >= 30 triggers a request; at position 15 the
                    // sum is 27 and nothing happens.
                    if ( (visibleItemCount + pastVisibleItems) >= totalItemCount)
                    {
                        // Passes the field url, the base endpoint, so each page URL is built
                        // afresh from it.
                        getVodList(url);
                    }
                }


            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_vod_all_items, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast requires the menu's action_search item to hold a support-library SearchView as
        // its action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Every text change is routed to onQueryTextChange, which starts a search request.
        searchView.setOnQueryTextListener(this);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("setOnCloseListener", "setOnCloseListener 01 ");
                // Closing the search shows the paged grid again; its list and adapter were left
                // untouched, so nothing is reloaded.
                recyclerViewSearch.setVisibility(View.GONE);
                recyclerViewVodAllItems.setVisibility(View.VISIBLE);
                // Returning false keeps SearchView's own close handling, which clears the text and
                // dismisses the field.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the submit action to SearchView; results already arrive through
        // onQueryTextChange.
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newSearchKey) {
        // Each change, including clearing the text, sends a new request; searchKey makes only the
        // reply for the latest text take effect.
        getVodListSearch(url, newSearchKey);

        // False leaves SearchView's default handling, such as showing suggestions, in place.
        return false;
    }



    private void getVodList(String url) {

        // A page request always switches back to the paged grid and hides the search results.
        recyclerViewSearch.setVisibility(View.GONE);
        recyclerViewVodAllItems.setVisibility(View.VISIBLE);

        // Reassigning the parameter leaves the field url unchanged; with page 3 the request goes
        // to the base URL plus "?page=3&type=" and the Utilities.getType value.
        url = url+"?page="+page+"&type="+Utilities.getType(VodAllItemActivity.this);
        // Incremented before the response arrives; a failure steps it back, while a page that
        // does not parse is not asked again.
        page++;
        // Set before the request is queued so that scroll events arriving while it is pending do
        // not queue the same page again.
        flag_loading = true;
        progressBarVod.setVisibility(View.VISIBLE);

        Log.d("getVodList", "getVodList  get url "+url);

        Utilities.logging(Utilities.SplitString(url, VodAllItemActivity.this), "GET", VodAllItemActivity.this);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("getVodList", "getVodList  response url "+response);

                Log.d("ChannelCategory", response.toString());

                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // A reply without a "result" key throws into the catch below, which does not
                    // step page back.
                    String result = jObj.getString("result");

                    // Any "result" other than "success" (case ignored) hides the progress bar, adds
                    // nothing and steps page back.
                    if (result.equalsIgnoreCase("success")) {

                        JSONArray jsonArray = jObj.getJSONArray("data");

                        // An empty array is taken as the end of the list: the branch below leaves
                        // flag_loading true, so later scrolls send no more requests.
                        if (jsonArray.length() != 0)
                        {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                VodListItemModel vodListItemModel = new VodListItemModel();

                                // Every key read with getString, getInt or getJSONArray is
                                // required. A missing key or wrong type throws JSONException and
                                // ends the loop. Items added before that stay in the list, and
                                // the catch below notifies the adapter of them.
                                vodListItemModel.setId(jsonObject.getString("id"));
                                vodListItemModel.setTitle(jsonObject.getString("title"));
                                // Read with getInt, unlike the neighbouring string fields, so a
                                // value that is not numeric throws JSONException and ends the page
                                // here.
                                vodListItemModel.setType(jsonObject.getInt("type"));
                                vodListItemModel.setYear(jsonObject.getString("year"));
                                vodListItemModel.setYearend(jsonObject.getString("yearend"));
                                vodListItemModel.setMrating(jsonObject.getString("mrating"));
                                vodListItemModel.setLength(jsonObject.getString("length"));
                                vodListItemModel.setCountry(jsonObject.getString("country"));


                                JSONArray directorJsonArray = jsonObject.getJSONArray("director");
                                List<DirectorItemModel> directorItemModelList = new ArrayList<>();
                                for (int index= 0; index<directorJsonArray.length(); index++)
                                {
                                    JSONObject jsonDirectorObject = directorJsonArray.getJSONObject(index);

                                    DirectorItemModel directorItemModel = new DirectorItemModel();
                                    directorItemModel.setId(jsonDirectorObject.getString("id"));
                                    directorItemModel.setName(jsonDirectorObject.getString("name"));

                                    directorItemModelList.add(directorItemModel);


                                }
                                vodListItemModel.setDirectorItemModelList(directorItemModelList);



                                JSONArray actorsJsonArray = jsonObject.getJSONArray("actors");
                                List<ActorsItemModel> actorsItemModelList = new ArrayList<>();
                                for (int index= 0; index<actorsJsonArray.length(); index++)
                                {
                                    JSONObject jsonActorObject = actorsJsonArray.getJSONObject(index);

                                    ActorsItemModel actorsItemModel = new ActorsItemModel();
                                    actorsItemModel.setId(jsonActorObject.getString("id"));
                                    actorsItemModel.setName(jsonActorObject.getString("name"));


                                    actorsItemModelList.add(actorsItemModel);


                                }
                                vodListItemModel.setActorsItemModelList(actorsItemModelList);



                                vodListItemModel.setDescription(jsonObject.getString("description"));
                                vodListItemModel.setComments(jsonObject.getString("comments"));
                                vodListItemModel.setCover(jsonObject.getString("cover"));



                                JSONArray categoryJsonArray = jsonObject.getJSONArray("category");
                                List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                                for (int index= 0; index<categoryJsonArray.length(); index++)
                                {
                                    JSONObject jsonCategoryObject = categoryJsonArray.getJSONObject(index);

                                    CategoryItemModel categoryItemModel = new CategoryItemModel();
                                    categoryItemModel.setId(jsonCategoryObject.getString("id"));
                                    categoryItemModel.setName(jsonCategoryObject.getString("name"));

                                    categoryItemModelList.add(categoryItemModel);



                                }

                                vodListItemModel.setCategoryItemModelList(categoryItemModelList);
                                vodListItemModel.setSubtype(jsonObject.getString("subtype"));
                                vodListItemModel.setLevel(jsonObject.getInt("level"));


                                JSONArray genreJsonArray = jsonObject.getJSONArray("genre");
                                List<GenreModel> genreModelList = new ArrayList<>();
                                for (int index= 0; index<genreJsonArray.length(); index++)
                                {
                                    JSONObject jsonGenreObject = genreJsonArray.getJSONObject(index);

                                    GenreModel genreModel = new GenreModel();
                                    genreModel.setId(jsonGenreObject.getString("id"));
                                    genreModel.setName(jsonGenreObject.getString("name"));

                                    genreModelList.add(genreModel);



                                }
                                vodListItemModel.setGenreModelList(genreModelList);


                                vodListItemModel.setSeasonscount(jsonObject.getInt("seasonscount"));
                                JSONArray episodeJsonArray = jsonObject.getJSONArray("episodescount");
                                // Only the first element of the "episodescount" array is kept; an
                                // empty array makes getInt(0) throw, ending the page at this item.
                                vodListItemModel.setEpisodescount(episodeJsonArray.getInt(0));


                                vodListItemModel.setFeed_url(jsonObject.getString("feed_url"));




                                // adding value in arraylist
                                vodListItemModelArrayList.add(vodListItemModel);

                            }

                            // Notifies the whole data set rather than only the appended range, so
                            // every visible item is rebound.
                            adapter.notifyDataSetChanged();
                            progressBarVod.setVisibility(View.GONE);
                            // Cleared only after the items are in the list, so the next
                            // end-of-list scroll asks for the following page.
                            flag_loading = false;

                        }
                        else {
                            // empty page: no more items to load
                            flag_loading = true;
                            progressBarVod.setVisibility(View.GONE);
                        }

                    }
                    else {
                        progressBarVod.setVisibility(View.GONE);
                        // Undoes the page++ made before the request: asking for page 3 had moved
                        // page to 4, and stepping back to 3 repeats that page on the next scroll.
                        page--;
                        flag_loading = false;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifying here shows whatever items this page added before the exception.
                    adapter.notifyDataSetChanged();
                    progressBarVod.setVisibility(View.GONE);
                    // Clearing the flag lets scrolling continue with the page number after the one
                    // that failed to parse.
                    flag_loading = false;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());

                progressBarVod.setVisibility(View.GONE);
                // A network or server error steps page back the same way a non-success result
                // does, so the same page is asked again.
                page--;
                flag_loading = false;
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }


    private void getVodListSearch(String url, final String newSearchKey) {

        // Recorded before the request is queued, so a reply that arrives later can compare its own
        // text against the latest one.
        searchKey = newSearchKey;

        recyclerViewSearch.setVisibility(View.VISIBLE);
        recyclerViewVodAllItems.setVisibility(View.GONE);

        // Uri.encode percent-escapes the search text, so spaces or '&' in it stay inside the q
        // value; "a b" is sent as "a%20b".
        url = url+"?q="+Uri.encode(newSearchKey)+"&type="+Utilities.getType(VodAllItemActivity.this);
        progressBarVod.setVisibility(View.VISIBLE);

        Log.d("getVodList", "getVodList  get url "+url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("getVodList", "getVodList  response url "+response);

                Log.d("ChannelCategory", response.toString());

                // Example: typing "a" then "ab" queues two requests; if the reply for "a" comes
                // back after searchKey became "ab", it returns here and leaves the results for
                // "ab" in place.
                if (!newSearchKey.equals(searchKey)) {
                    return;
                }

                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    String result = jObj.getString("result");

                    if (result.equalsIgnoreCase("success")) {

                        JSONArray jsonArray = jObj.getJSONArray("data");
                        // A fresh list for each reply, so the adapter from an earlier search keeps
                        // its own list and is not changed under it.
                        vodSeachItems = new ArrayList<>();
                        vodSeachItems.clear();

                        // Parses items the same way as getVodList; any missing key or wrong type
                        // jumps to the catch before a new adapter is set, so the previous search
                        // results stay on screen.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            VodListItemModel vodListItemModel = new VodListItemModel();

                            vodListItemModel.setId(jsonObject.getString("id"));
                            vodListItemModel.setTitle(jsonObject.getString("title"));
                            vodListItemModel.setType(jsonObject.getInt("type"));
                            vodListItemModel.setYear(jsonObject.getString("year"));
                            vodListItemModel.setYearend(jsonObject.getString("yearend"));
                            vodListItemModel.setMrating(jsonObject.getString("mrating"));
                            vodListItemModel.setLength(jsonObject.getString("length"));
                            vodListItemModel.setCountry(jsonObject.getString("country"));


                            JSONArray directorJsonArray = jsonObject.getJSONArray("director");
                            List<DirectorItemModel> directorItemModelList = new ArrayList<>();
                            for (int index= 0; index<directorJsonArray.length(); index++)
                            {
                                JSONObject jsonDirectorObject = directorJsonArray.getJSONObject(index);

                                DirectorItemModel directorItemModel = new DirectorItemModel();
                                directorItemModel.setId(jsonDirectorObject.getString("id"));
                                directorItemModel.setName(jsonDirectorObject.getString("name"));

                                directorItemModelList.add(directorItemModel);


                            }
                            vodListItemModel.setDirectorItemModelList(directorItemModelList);



                            JSONArray actorsJsonArray = jsonObject.getJSONArray("actors");
                            List<ActorsItemModel> actorsItemModelList = new ArrayList<>();
                            for (int index= 0; index<actorsJsonArray.length(); index++)
                            {
                                JSONObject jsonActorObject = actorsJsonArray.getJSONObject(index);

                                ActorsItemModel actorsItemModel = new ActorsItemModel();
                                actorsItemModel.setId(jsonActorObject.getString("id"));
                                actorsItemModel.setName(jsonActorObject.getString("name"));


                                actorsItemModelList.add(actorsItemModel);


                            }
                            vodListItemModel.setActorsItemModelList(actorsItemModelList);



                            vodListItemModel.setDescription(jsonObject.getString("description"));
                            vodListItemModel.setComments(jsonObject.getString("comments"));
                            vodListItemModel.setCover(jsonObject.getString("cover"));



                            JSONArray categoryJsonArray = jsonObject.getJSONArray("category");
                            List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                            for (int index= 0; index<categoryJsonArray.length(); index++)
                            {
                                JSONObject jsonCategoryObject = categoryJsonArray.getJSONObject(index);

                                CategoryItemModel categoryItemModel = new CategoryItemModel();
                                categoryItemModel.setId(jsonCategoryObject.getString("id"));
                                categoryItemModel.setName(jsonCategoryObject.getString("name"));

                                categoryItemModelList.add(categoryItemModel);



                            }

                            vodListItemModel.setCategoryItemModelList(categoryItemModelList);
                            vodListItemModel.setSubtype(jsonObject.getString("subtype"));
                            vodListItemModel.setLevel(jsonObject.getInt("level"));


                            JSONArray genreJsonArray = jsonObject.getJSONArray("genre");
                            List<GenreModel> genreModelList = new ArrayList<>();
                            for (int index= 0; index<genreJsonArray.length(); index++)
                            {
                                JSONObject jsonGenreObject = genreJsonArray.getJSONObject(index);

                                GenreModel genreModel = new GenreModel();
                                genreModel.setId(jsonGenreObject.getString("id"));
                                genreModel.setName(jsonGenreObject.getString("name"));

                                genreModelList.add(genreModel);



                            }
                            vodListItemModel.setGenreModelList(genreModelList);


                            vodListItemModel.setSeasonscount(jsonObject.getInt("seasonscount"));
                            JSONArray episodeJsonArray = jsonObject.getJSONArray("episodescount");
                            vodListItemModel.setEpisodescount(episodeJsonArray.getInt(0));


                            vodListItemModel.setFeed_url(jsonObject.getString("feed_url"));

                            Log.d("vodListItemModel", "vodListItemModel feed url "+vodListItemModel.getFeed_url());



                            // adding value in arraylist
                            vodSeachItems.add(vodListItemModel);

                        }

                        // A local adapter that shadows the field, so the paged grid's adapter and
                        // its list are left untouched.
                        VodAllItemsAdapter adapter = new VodAllItemsAdapter(vodSeachItems, VodAllItemActivity.this);
                        // A local one, so the paged grid's scroll listener keeps reading its own.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
                        recyclerViewSearch.setLayoutManager(layoutManager);
                        recyclerViewSearch.setHasFixedSize(true);
                        recyclerViewSearch.setAdapter(adapter);



                        progressBarVod.setVisibility(View.GONE);


                    }
                    else {
                        // A non-success result leaves the previous search results showing.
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
                // An error leaves the earlier results and the grid visibility as they were; no
                // retry is made.
                progressBarVod.setVisibility(View.GONE);
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");

    }

    private void setStatusBarColor() {

        // Clearing the translucent flag and setting the draw-system-bar-backgrounds flag below are
        // what let the window paint the status bar in the chosen color.
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep
            // their default status bar.
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }


    }

    /**
     * Empty override: pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


}
