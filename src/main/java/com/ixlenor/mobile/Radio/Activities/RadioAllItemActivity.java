/*
 * Shows a paged grid of radio items fetched from the URL in the intent extra "url", and a separate
 * search grid fed by the same URL. The main list loads ten items per request: getVodList builds
 * the page URL, and the scroll listener calls it again when the end of the loaded items comes into
 * view. The page and flag_loading fields coordinate these calls so that only one page request is
 * pending at a time. Typing in the menu's SearchView sends a query request on every text change;
 * each reply replaces the search grid's adapter, and searchQuery drops replies for older text.
 * Each fetch shows one of the two RecyclerViews and hides the other.
 */
package com.ixlenor.mobile.Radio.Activities;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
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
import com.ixlenor.mobile.Radio.Adapter.RadioAllItemAdapter;
import com.ixlenor.mobile.Radio.Adapter.RadioStaggeredAdapter;
import com.ixlenor.mobile.Radio.Model.RadioItemListModel;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnQueryTextListener so that the menu's SearchView reports text changes to this
 * activity.
 */
public class RadioAllItemActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Both grids share the screen: getVodList shows the main grid, getVodListSearch shows the
     * search grid, and closing the SearchView switches back to the main grid.
     */
    RecyclerView recyclerViewVodAllItems, recyclerViewSearch;
    Toolbar toolbarVodAllItem;
    ProgressBar progressBarRadio;
    /**
     * The base feed URL from the intent; the paged list and searches each append their own query
     * string to it.
     */
    String url;
    RadioStaggeredAdapter adapter;

    /**
     * True while a page request is pending. Once a page comes back empty it stays true, so scroll
     * paging stops for the rest of this activity's life.
     */
    private boolean flag_loading = false;
    /**
     * Next page to request. It starts at 1 and advances when the request URL is built, not when
     * the response arrives; a failed request steps it back.
     */
    private int page = 1;
    /**
     * The search text of the latest search request; replies for any other text are dropped.
     */
    private String searchQuery;


    /**
     * The main adapter's backing list; pages are appended to it in order and never cleared, so the
     * adapter must keep this same instance.
     */
    ArrayList<RadioItemListModel> radioItemListModelArrayList;
    StaggeredGridLayoutManager layoutManager;
    /**
     * These scroll values are recomputed on every onScrolled call; pastVisibleItems keeps its last
     * value if the layout manager reports no first positions.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_all_item);

        // Clearing FLAG_FULLSCREEN shows the status bar, which setStatusBarColor then colors.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();


        recyclerViewVodAllItems = findViewById(R.id.recyclerViewVodAllItems);
        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        progressBarRadio = findViewById(R.id.progressBarRadio);
        recyclerViewSearch = findViewById(R.id.recyclerViewSearch);
        setSupportActionBar(toolbarVodAllItem);
        String title = getIntent().getStringExtra("title");
        toolbarVodAllItem.setTitle(title);


        radioItemListModelArrayList = new ArrayList<>();
        url = getIntent().getStringExtra("url");

        //Log URL
        Utilities.logging(Utilities.SplitString(url, RadioAllItemActivity.this), "GET", RadioAllItemActivity.this);

        //create list
        radioItemListModelArrayList = new ArrayList<>();
        // This only queues page 1. Volley delivers the reply later on the main thread, after
        // onCreate has returned, so the adapter created below is already set when the listener
        // calls notifyDataSetChanged.
        getVodList(getIntent().getStringExtra("url"));

        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter holds the same list the page listener appends to, so notifyDataSetChanged is
        // enough to show each new page.
        adapter = new RadioStaggeredAdapter(radioItemListModelArrayList, RadioAllItemActivity.this);
        // Three vertical spans.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewVodAllItems.setLayoutManager(layoutManager);
        recyclerViewVodAllItems.setHasFixedSize(true);
        recyclerViewVodAllItems.setAdapter(adapter);

        recyclerViewVodAllItems.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount counts the item views currently laid out; getItemCount counts
                // every item in the adapter.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItems = null;
                // With three spans this returns one first-visible position per span; only the
                // position in span 0 is used as the count of items scrolled past.
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                if (!flag_loading) {
                    // Example: with 10 items loaded, 6 child views and span 0 starting at position
                    // 4, 6 + 4 >= 10, so the next page is requested; while that request is
                    // pending, flag_loading blocks further calls.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // The URL is read again from the intent extra, the same value stored in
                        // the url field.
                        getVodList(getIntent().getStringExtra("url"));
                    }
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_vod_all_items, menu);
        // The action view must be a support SearchView, matching the import, or this cast fails.
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        search.setOnQueryTextListener(this);

        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("setOnCloseListener", "setOnCloseListener 01 ");

                // Closing the search restores the main grid; the search grid keeps its adapter and
                // results until the next search reply.
                recyclerViewSearch.setVisibility(View.GONE);
                recyclerViewVodAllItems.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView run its default close handling.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting adds nothing, because every text change has already sent a request; returning
        // false leaves the SearchView's default submit action in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each keystroke queues its own request, including one for an empty string when the text
        // is cleared; replies for stale text are filtered in getVodListSearch.
        getVodListSearch(url, query);
        return false;
    }

    private void getVodList(String url) {

        // Any page fetch, including one started by scrolling, switches back to the main grid.
        recyclerViewSearch.setVisibility(View.GONE);
        recyclerViewVodAllItems.setVisibility(View.VISIBLE);
        // On page 2 this builds "url?page=2&limit=10&type=<getType value>". Page is incremented
        // right away, and stepped back if this request fails.
        String get_url = url + "?page=" + page + "&limit=10" + "&type=" + Utilities.getType(this);
        page++;
        // Set before the request is queued, so scroll events during the request cannot start a
        // second one for the following page.
        flag_loading = true;
        Log.d("getChannelList", "getChannelList  get url " + get_url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, get_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.d("getChannelList", "getChannelList  response url " + response);
                        Log.d("ChannelCategory", response.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(response.toString());

                            // The result key is required; if it is missing, the parse throws and
                            // control lands in the catch.
                            if (jsonObj.getString("result").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jsonObj.getJSONArray("data");

                                // An empty data array means there are no further pages:
                                // flag_loading stays true, and scrolling no longer triggers
                                // requests.
                                if(!(jsonArray.length()== 0)){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        RadioItemListModel radioItemListModel = new RadioItemListModel();
                                        // Every field must be present as a string value. A missing
                                        // key throws, ending this page's loop; entries already
                                        // appended stay, and the catch notifies the adapter.
                                        radioItemListModel.setId(jsonObject.getString("id"));
                                        radioItemListModel.setTitle(jsonObject.getString("title"));
                                        radioItemListModel.setDescription(jsonObject.getString("description"));
                                        radioItemListModel.setUrl(jsonObject.getString("url"));
                                        radioItemListModel.setNumber(jsonObject.getString("number"));
                                        radioItemListModel.setMrating(jsonObject.getString("mrating"));
                                        radioItemListModel.setCover(jsonObject.getString("cover"));
                                        radioItemListModel.setFeed_url(jsonObject.getString("feed_url"));
                                        //category_model

                                        JSONArray category_array = jsonObject.getJSONArray("category");
                                        // Each item's category array becomes its list of
                                        // CategoryItemModel; an empty array gives an empty list,
                                        // not null.
                                        List<CategoryItemModel> categoryItemModels = new ArrayList<>();

                                        for (int j = 0; j < category_array.length(); j++) {
                                            JSONObject category_object = category_array.getJSONObject(j);
                                            CategoryItemModel categoryItemModel = new CategoryItemModel();
                                            categoryItemModel.setId(category_object.getString("id"));
                                            categoryItemModel.setName(category_object.getString("name"));
                                            categoryItemModels.add(categoryItemModel);
                                        }
                                        radioItemListModel.setCategoryItemModelList(categoryItemModels);
                                        // Appended to the list the main adapter holds, after any
                                        // items from earlier pages.
                                        radioItemListModelArrayList.add(radioItemListModel);
                                    }
                                    adapter.notifyDataSetChanged();
                                    flag_loading = false;
                                    progressBarRadio.setVisibility(View.GONE);
                                }else{
                                    flag_loading = true;
                                    progressBarRadio.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-success result releases the flag but keeps the advanced
                                // page, so the next scroll asks for the following page; for
                                // example, such a reply for page 3 leaves page at 4.
                                flag_loading = false;
                                progressBarRadio.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the adapter is still notified, so items appended
                            // before the bad entry appear; page is not stepped back, so that page
                            // is not requested again.
                            adapter.notifyDataSetChanged();
                            flag_loading = false;
                            progressBarRadio.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() // create an error listener. ErrorListener is an interface
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // Only network or HTTP errors step page back, so the next scroll retries the same
                // page; for example, a failed request for page 2 had moved page to 3, and this
                // returns it to 2.
                page--;
                flag_loading = false;
                progressBarRadio.setVisibility(View.GONE);
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest,
                "string_req");
    }

    private void getVodListSearch(String url, final String query) {
        // Set on every text change before any reply can arrive, so the reply check always compares
        // against the newest text.
        searchQuery = query;


        recyclerViewSearch.setVisibility(View.VISIBLE);
        recyclerViewVodAllItems.setVisibility(View.GONE);
        // Uri.encode escapes the query for the URL; no page or limit parameter is sent, so search
        // results are not paged.
        String get_url = url + "?q=" + Uri.encode(query) + "&type=" + Utilities.getType(this);
        Log.d("getChannelList", "getChannelList  get url " + get_url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, get_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.d("getChannelList", "getChannelList  response url " + response);
                        Log.d("ChannelCategory", response.toString());
                        // A reply for an older search text would replace the newer results.
                        if (!TextUtils.equals(query, searchQuery)) {
                            return;
                        }
                        try {

                            // Results go into a fresh list for each reply, never into the main
                            // list, so a search leaves the paged data and the page counter
                            // untouched.
                            ArrayList<RadioItemListModel> radioItemListModelArrayListSearch = new ArrayList<>();

                            JSONObject jsonObj = new JSONObject(response.toString());

                            if (jsonObj.getString("result").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jsonObj.getJSONArray("data");


                                // Parsing matches getVodList; a missing key throws before the
                                // adapter is replaced, so the previous search results stay on
                                // screen.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    RadioItemListModel radioItemListModel = new RadioItemListModel();
                                    radioItemListModel.setId(jsonObject.getString("id"));
                                    radioItemListModel.setTitle(jsonObject.getString("title"));
                                    radioItemListModel.setDescription(jsonObject.getString("description"));
                                    radioItemListModel.setUrl(jsonObject.getString("url"));
                                    radioItemListModel.setNumber(jsonObject.getString("number"));
                                    radioItemListModel.setMrating(jsonObject.getString("mrating"));
                                    radioItemListModel.setCover(jsonObject.getString("cover"));
                                    radioItemListModel.setFeed_url(jsonObject.getString("feed_url"));
                                    //category_model

                                    JSONArray category_array = jsonObject.getJSONArray("category");
                                    List<CategoryItemModel> categoryItemModels = new ArrayList<>();

                                    for (int j = 0; j < category_array.length(); j++) {
                                        JSONObject category_object = category_array.getJSONObject(j);
                                        CategoryItemModel categoryItemModel = new CategoryItemModel();
                                        categoryItemModel.setId(category_object.getString("id"));
                                        categoryItemModel.setName(category_object.getString("name"));
                                        categoryItemModels.add(categoryItemModel);
                                    }
                                    radioItemListModel.setCategoryItemModelList(categoryItemModels);
                                    radioItemListModelArrayListSearch.add(radioItemListModel);
                                }


                                // A new adapter and layout manager are set for each response to
                                // the latest search text, replacing the results shown before.
                                RadioAllItemAdapter searchAdapter = new RadioAllItemAdapter(radioItemListModelArrayListSearch, RadioAllItemActivity.this);
                                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                recyclerViewSearch.setLayoutManager(layoutManager);
                                recyclerViewSearch.setHasFixedSize(true);
                                recyclerViewSearch.setAdapter(searchAdapter);
                                progressBarRadio.setVisibility(View.GONE);
                            } else {
                                // On a non-success result, the previous search results stay on
                                // screen.
                                progressBarRadio.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBarRadio.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() // create an error listener. ErrorListener is an interface
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // Errors leave the search grid showing whatever results it already had.
                progressBarRadio.setVisibility(View.GONE);
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest,
                "string_req");
    }

    /**
     * Clearing translucent status and setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed
     * for the window's status bar color to take effect.
     */
    private void setStatusBarColor() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists from API 21, so older devices keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
