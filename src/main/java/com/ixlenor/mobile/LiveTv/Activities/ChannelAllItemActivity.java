/*
 * Shows the channels behind a URL passed in the intent as a paged three-column grid, and a
 * separate search list that takes the grid's place while a query is typed. onCreate requests the
 * first page and binds the grid adapter to channelListItemsArrayList. Each successful page reply
 * appends to that list and notifies the adapter. The scroll listener asks for the next page when
 * the grid's end is in view, gated by flag_loading and the page counter, which getChannelList and
 * its callbacks set and undo. Search builds a new list and adapter on recyclerSearch for every
 * reply, and closing the search view brings the grid back.
 */
package com.ixlenor.mobile.LiveTv.Activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixlenor.mobile.LiveTv.Adapter.ChannelAllItemAdapter;
import com.ixlenor.mobile.LiveTv.Adapter.SearchLiveTvAdapter;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAllItemActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
    RecyclerView recyclerViewVodAllItems;
    Toolbar toolbarVodAllItem;
    /**
     * Each instance's own list. onCreate makes it, and the adapter is built on it, so a reply that
     * reaches an instance no longer shown does not add to the one shown.
     */
    ArrayList<ChannelListItems> channelListItemsArrayList;
    /**
     * Vertical three-span staggered grid; the scroll listener reads its counts and first visible
     * positions from whatever instance this field holds.
     */
    StaggeredGridLayoutManager layoutManager;
    ProgressBar progressBarChannel;
    /**
     * Bound to channelListItemsArrayList; page replies append to that list and then call
     * notifyDataSetChanged on this adapter.
     */
    ChannelAllItemAdapter adapter;
    RecyclerView recyclerSearch;

    /**
     * Base URL from the intent extra "url". Paging and search append their query strings to a
     * local copy, so this field keeps the base.
     */
    String url;

    //creating variable for pagination
    private boolean flag_loading = false;
    /**
     * A scroll snapshot recomputed on every onScrolled call and used only to decide whether to
     * load the next page.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * The next page to request. It starts at 1 and is incremented as soon as a request is built,
     * before its response arrives; a request that fails steps it back.
     */
    private int page = 1;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_all_item_list);
        // Clears fullscreen so the status bar shows, then colours it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();
        recyclerViewVodAllItems = findViewById(R.id.recyclerViewVodAllItems);
        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        progressBarChannel = findViewById(R.id.progressBarChannel);
        recyclerSearch = findViewById(R.id.recyclerSearch);

        setSupportActionBar(toolbarVodAllItem);
        toolbarVodAllItem.setTitle(getIntent().getStringExtra("title"));
        channelListItemsArrayList = new ArrayList<>();
        layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        url = getIntent().getStringExtra("url");
        // authUrl is only used for the Utilities.logging call; the requests themselves use the
        // unsplit url.
        String authUrl = Utilities.SplitString(url,this);
        Utilities.logging(authUrl,"GET", ChannelAllItemActivity.this);
        // Asks for page 1, leaving page at 2 and flag_loading true, so scroll events before the
        // reply request nothing more.
        getChannelList(url);
        layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        adapter = new ChannelAllItemAdapter(channelListItemsArrayList,this);
        recyclerViewVodAllItems.setLayoutManager(layoutManager);
        recyclerViewVodAllItems.setHasFixedSize(true);
        recyclerViewVodAllItems.setAdapter(adapter);
        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // getChildCount is the number of item views currently laid out, and getItemCount
                // is the adapter's full size.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // Passing null makes the manager allocate an array with one first-visible position
                // per span (three here). Only the first span's value is used. If the array is
                // empty, pastVisibleItems keeps its previous value.
                int [] firstVisiblePositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisiblePositions!= null && firstVisiblePositions.length>0) {
                    pastVisibleItems = firstVisiblePositions[0];

                }

                if ( !flag_loading ) {
                    // Loads when the end of the list is in view. Example: with 30 items loaded, 12
                    // visible and the first at 18, 18 + 12 = 30 >= 30 triggers the next page.
                    // flag_loading is set while a request is pending, so later scroll events
                    // queue no other request until its reply has been handled.
                    if ( (visibleItemCount + pastVisibleItems) >= totalItemCount ) {
                        // Passes the base url; getChannelList adds the page, limit and type
                        // parameters itself.
                        getChannelList(url);
                    }
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_vod_all_items, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        // Returning false keeps SearchView's default close handling after the search list is
        // hidden and the grid shown again.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                recyclerSearch.setVisibility(View.GONE);
                recyclerViewVodAllItems.setVisibility(View.VISIBLE);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false lets SearchView perform its default submit action; results are loaded on
        // text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change, including clearing the text, sends its own search request. Whichever reply
        // is handled last fills the search list.
        getChannelListSearch(url,newText);
        return false;
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, so older devices get just the flag
            // changes above.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    private void getChannelList(String url) {
        // Example: base ".../channels" with page 1 becomes ".../channels?page=1&limit=10&type="
        // followed by Utilities.getType's value. Because "?" is prepended, the base is expected to
        // carry no query string of its own.
        url += "?page=" + page + "&limit=10" + "&type=" + Utilities.getType(this);
        page++;
        // While true, the scroll listener skips loading, so at most one page request is in flight
        // at a time.
        flag_loading = true;
        Log.d("getChannelList", "getChannelList  get url " + url);
        // Each callback path below hides the spinner again.
        progressBarChannel.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override public void onResponse(String response) {
                Log.d("getChannelList", "getChannelList  response url " + response);
                Log.d("ChannelCategory", response.toString());
                try {
                    // Each channel needs all nine keys. "id" must read as an int and "dvrenabled"
                    // as a boolean, or JSONException is thrown partway through the page.
                    JSONObject jsonObjectParent = new JSONObject(response.toString());
                // "result" must equal "success", ignoring case. Otherwise nothing is added, the
                // spinner is hidden and the page is asked for again on the next scroll.
                if (jsonObjectParent.getString("result").equalsIgnoreCase("success")){
                    JSONArray jsonArrayData = jsonObjectParent.getJSONArray("data");
                    // An empty "data" array is taken as the end of the list. flag_loading stays
                    // true and page stays advanced, so this activity instance requests no further
                    // pages.
                    if (jsonArrayData.length()!=0){
                    for (int j =0;j<jsonArrayData.length();j++){
                        JSONObject jsonObjectMain = jsonArrayData.getJSONObject(j);
                        ChannelListItems channelListItems = new ChannelListItems();
                        channelListItems.setId(jsonObjectMain.getInt("id"));
                        channelListItems.setTitle(jsonObjectMain.getString("title"));
                        channelListItems.setDescription(jsonObjectMain.getString("description"));
                        channelListItems.setNumber(jsonObjectMain.getString("number"));
                        channelListItems.setMrating(jsonObjectMain.getString("mrating"));
                        channelListItems.setDvrenabled(jsonObjectMain.getBoolean("dvrenabled"));
                        channelListItems.setFeed_url(jsonObjectMain.getString("feed_url"));
                        channelListItems.setImage(jsonObjectMain.getString("image"));
                        channelListItems.setUrl(jsonObjectMain.getString("url"));
                         channelListItemsArrayList.add(channelListItems);
                    }
                    // Rebinds the whole grid after the appended channels. Clearing flag_loading
                    // then lets the next scroll to the end fetch the following page.
                    adapter.notifyDataSetChanged();
                    flag_loading = false;
                    progressBarChannel.setVisibility(View.GONE);
                    }else{
                        // no more pages to load
                        flag_loading=true;
                        progressBarChannel.setVisibility(View.GONE);
                    }
                }else{

                    flag_loading = false;
                    page--;
                    progressBarChannel.setVisibility(View.GONE);
                }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Channels added before the bad entry stay, so this page is not asked for again.
                    flag_loading = false;
                    progressBarChannel.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // The failed page is asked for again on the next scroll.
                flag_loading = false;
                page--;
                progressBarChannel.setVisibility(View.GONE);
            }
        });

        // Uses the same shared queue and tag as the search request.
        AppController.getInstance().addToRequestQueue(strReq,"string_req");
    }
    private void getChannelListSearch(String url,String query) {

        // Search is not paged: no page parameter is sent. Uri.encode escapes the query, so "news
        // 24" is sent as "q=news%2024".
        url += "?limit=10" + "&q="+Uri.encode(query)+"&type=" + Utilities.getType(this);
        Log.d("getChannelList", "getChannelList  get url " + url);
        progressBarChannel.setVisibility(View.VISIBLE);
        // The grid is hidden and the search list shown before any reply, and they stay that way on
        // failure until the search view is closed.
        recyclerSearch.setVisibility(View.VISIBLE);
        recyclerViewVodAllItems.setVisibility(View.GONE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override public void onResponse(String response) {
                Log.d("getChannelList", "getChannelList  response url " + response);
                Log.d("ChannelCategory", response.toString());
                try {
                    JSONObject jsonObjectParent = new JSONObject(response.toString());
                    if (jsonObjectParent.getString("result").equalsIgnoreCase("success")){
                        // This local list shadows the field of the same name, so search results
                        // never reach the grid adapter or its list.
                        ArrayList<ChannelListItems> channelListItemsArrayList = new ArrayList<>();
                        JSONArray jsonArrayData = jsonObjectParent.getJSONArray("data");
                        // Each reply's results replace the previous ones in the search list; the
                        // paged channels stay as they are. An empty result does not set flag_loading.
                        for (int j =0;j<jsonArrayData.length();j++){
                            JSONObject jsonObjectMain = jsonArrayData.getJSONObject(j);
                            ChannelListItems channelListItems = new ChannelListItems();
                            channelListItems.setId(jsonObjectMain.getInt("id"));
                            channelListItems.setTitle(jsonObjectMain.getString("title"));
                            channelListItems.setDescription(jsonObjectMain.getString("description"));
                            channelListItems.setNumber(jsonObjectMain.getString("number"));
                            channelListItems.setMrating(jsonObjectMain.getString("mrating"));
                            channelListItems.setDvrenabled(jsonObjectMain.getBoolean("dvrenabled"));
                            channelListItems.setFeed_url(jsonObjectMain.getString("feed_url"));
                            channelListItems.setImage(jsonObjectMain.getString("image"));
                            channelListItems.setUrl(jsonObjectMain.getString("url"));
                            channelListItemsArrayList.add(channelListItems);
                        }
                        // A new layout manager and adapter are set on every successful reply
                        // rather than updating the previous adapter.
                        recyclerSearch.setLayoutManager(new LinearLayoutManager(ChannelAllItemActivity.this));
                        recyclerSearch.setAdapter(new SearchLiveTvAdapter(channelListItemsArrayList, ChannelAllItemActivity.this));
                        progressBarChannel.setVisibility(View.GONE);
                    }else{
                        // A non-success result leaves whatever the search list showed before.
                        progressBarChannel.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBarChannel.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // On a network error the previous search results stay on screen; only the spinner
                // is hidden.
                progressBarChannel.setVisibility(View.GONE);
            }
        });

        AppController.getInstance().addToRequestQueue(strReq,"string_req");
    }
}
