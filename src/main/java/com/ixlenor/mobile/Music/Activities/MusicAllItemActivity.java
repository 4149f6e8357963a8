/*
 * Shows a three-column grid of music items fetched ten per page from the URL in the intent's "url"
 * extra, plus a second grid for results of the toolbar's SearchView. onCreate loads page 1. After
 * that, the scroll listener calls getMusicItemList whenever the end of the grid is in view and
 * flag_loading is clear. Each reply appends to musicListItemModelArrayList, the same list the
 * paged adapter holds. Each change to the search text calls getMusicItemListSearch, which swaps
 * which grid is visible and replaces the search grid's adapter with each accepted reply. Both
 * paths queue Volley requests through AppController, and their listeners update the views
 * directly.
 */
package com.ixlenor.mobile.Music.Activities;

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
import com.ixlenor.mobile.Music.Adapter.MusicAllIemAdapter;
import com.ixlenor.mobile.Music.Adapter.MusicStaggeredAdapter;
import com.ixlenor.mobile.Music.Model.MusicListItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicAllItemActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
    /**
     * Only one of these two grids is visible at a time: the paged grid after getMusicItemList or a
     * search close, and the search grid after getMusicItemListSearch.
     */
    RecyclerView recyclerViewVodAllItems,recyclerViewSearch;
    Toolbar toolbarVodAllItem;
    ArrayList<MusicListItemModel> musicListItemModelArrayList;
    /**
     * The base endpoint from the intent. Paging and search append their query strings to a
     * parameter copy, so this field is never modified.
     */
    String url;
    MusicStaggeredAdapter adapter;
    /**
     * The paged grid's manager, which the scroll listener reads to work out how far the user has
     * scrolled.
     */
    StaggeredGridLayoutManager layoutManager;
    /**
     * Set while a page request is pending, and for good when a page comes back with an empty
     * "data" array. While it is set, scrolling requests no more pages.
     */
    private boolean flag_loading = false;
    /**
     * The search text of the latest search request; replies for any other text are dropped.
     */
    private String searchQuery;
    /**
     * page is the next page number to ask for and starts at 1. The other three are scratch values
     * rewritten by every onScrolled call.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount,page=1;
    ProgressBar progressBarMusic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_all_item2);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();

        recyclerViewVodAllItems = findViewById(R.id.recyclerViewVodAllItems);
        recyclerViewSearch = findViewById(R.id.recyclerViewSearch);

        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        progressBarMusic=findViewById(R.id.progressBarMusic);

        setSupportActionBar(toolbarVodAllItem);
        toolbarVodAllItem.setTitle(getIntent().getStringExtra("title"));
        musicListItemModelArrayList = new ArrayList<>();
        url=getIntent().getStringExtra("url");
        musicListItemModelArrayList = new ArrayList<>();
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewVodAllItems.setLayoutManager(layoutManager);
        // The adapter holds the same list object that the response listener appends to, so calling
        // notifyDataSetChanged is enough to show new items.
        adapter=new MusicStaggeredAdapter(musicListItemModelArrayList,MusicAllItemActivity.this);
        recyclerViewVodAllItems.setAdapter(adapter);
        // Loads page 1 before any scrolling. This call sets flag_loading, so scroll events during
        // the request queue no second one.
        getMusicItemList(url);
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
                // Returns one entry per span (three here), and only the first span's first visible
                // position is used.
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                // load the next page once the end of the list is reached
                if (!flag_loading) {
                    // Example: with 10 items loaded, the first visible item at position 0 and all
                    // 10 views attached, 0 + 10 >= 10, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        getMusicItemList(url);
                    }
                }
            }

        });
        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_vod_all_items, menu);

        // The activity itself receives the text changes, and those changes drive
        // getMusicItemListSearch.
        final SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        search.setOnQueryTextListener(this);


        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("setOnCloseListener","setOnCloseListener 01 ");
                recyclerViewSearch.setVisibility(View.GONE);
                recyclerViewVodAllItems.setVisibility(View.VISIBLE);
                // Returning false keeps the SearchView's default close behaviour of clearing the
                // text and dismissing the field.
                return false;
            }
        });



        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public boolean onQueryTextSubmit(String s) {

        // Submitting sends nothing, because onQueryTextChange has already sent a request for the
        // same text.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Every keystroke sends a request. Replies for earlier texts are dropped inside
        // getMusicItemListSearch by comparing them against searchQuery.
        getMusicItemListSearch(url,s);

        return false;
    }


    private void getMusicItemList(String purl) {
        // Each call switches back to the paged grid, hiding any search results.
        recyclerViewSearch.setVisibility(View.GONE);
        recyclerViewVodAllItems.setVisibility(View.VISIBLE);





        // Example: for page 3 the request goes to url + "?page=3&limit=10&type=", followed by the
        // value from Utilities.getType.
        purl += "?page=" + page +"&limit=10" +"&type=" + Utilities.getType(MusicAllItemActivity.this);


        // Advanced when the request is queued; a failed request steps it back, so the next scroll
        // asks for that page again.
        page++;
        // Blocks the scroll listener from queuing a second request for the same position until
        // this one settles.
        flag_loading = true;

        Log.d("getMusicItemList","getMusicItemList  get url "+purl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, purl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getMusicItemList","getMusicItemList  response url "+response);
                        Log.d("ChannelCategory", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String results=jsonObject.getString("result");
                            // The comparison ignores case, so "SUCCESS" also counts.
                            if(results.equalsIgnoreCase("success")){
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                if(jsonArray.length()!=0){
                                for(  int i=0;i<jsonArray.length();i++){
                                    JSONObject object=jsonArray.getJSONObject(i);
                                    MusicListItemModel itemModel=new MusicListItemModel();
                                    // getString throws JSONException if an item lacks one of these
                                    // keys. Items added before it stay in the list; the catch
                                    // notifies the adapter and hides the progress bar.
                                    itemModel.setId(object.getString("id"));
                                    itemModel.setTitle(object.getString("title"));
                                    itemModel.setFeed_url(object.getString("feed_url"));
                                    itemModel.setCover(object.getString("cover"));
                                    musicListItemModelArrayList.add(itemModel);
                                }
                                adapter.notifyDataSetChanged();
                                flag_loading = false;
                                progressBarMusic.setVisibility(View.GONE);
                                }else {
                                    // An empty page is read as the end of the list. The flag stays
                                    // set, so scrolling requests nothing more for the life of the
                                    // activity.
                                    flag_loading=true;
                                    progressBarMusic.setVisibility(View.GONE);
                                }
                            }else {
                                // A non-success result clears the flag without stepping page back,
                                // so the next scroll asks for the following page number.
                                flag_loading = false;
                                progressBarMusic.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            // A parse failure also leaves page advanced, so the page that failed
                            // is not asked for again.
                            flag_loading = false;
                            progressBarMusic.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // Undoes the increment made when the request was queued.
                page--;
                flag_loading = false;
                progressBarMusic.setVisibility(View.GONE);
            }
        });

        // The request runs asynchronously, and the listeners above receive its result later.
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }
    /**
     * Fetches results for s and shows them in the search grid. Each response for the latest text
     * replaces the previous result set instead of appending to it.
     */
    private void getMusicItemListSearch(String purl,final String s) {
        // Recorded before the request is sent, so the response listener can tell whether s is
        // still the latest text.
        searchQuery = s;
        recyclerViewSearch.setVisibility(View.VISIBLE);
        recyclerViewVodAllItems.setVisibility(View.GONE);

        String query = s;
        if (s != null) {
            try {
                // Example: "rock & roll" becomes "rock+%26+roll", so an ampersand in the text
                // cannot start a new parameter. If encoding throws, the raw text is sent.
                query = URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // No page or limit is sent, so each search is a single request with no further paging.
        purl += "?q=" + query +"&type=" + Utilities.getType(MusicAllItemActivity.this);

        Log.d("getMusicItemList","getMusicItemList  get url "+purl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, purl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getMusicItemList","getMusicItemList  response url "+response);
                        Log.d("ChannelCategory", response.toString());
                        // A reply for an older search text would replace the newer results.
                        if (!TextUtils.equals(s, searchQuery)) {
                            return;
                        }
                        try {
                            // This local list shadows the field, so search results never mix
                            // into the paged list.
                            ArrayList<MusicListItemModel> musicListItemModelArrayList =new ArrayList<>();
                             JSONObject jsonObject = new JSONObject(response.toString());
                            String results=jsonObject.getString("result");
                            if(results.equalsIgnoreCase("success")){
                                JSONArray jsonArray=jsonObject.getJSONArray("data");

                                for(  int i=0;i<jsonArray.length();i++){
                                    JSONObject object=jsonArray.getJSONObject(i);
                                    MusicListItemModel itemModel=new MusicListItemModel();
                                    itemModel.setId(object.getString("id"));
                                    itemModel.setTitle(object.getString("title"));
                                    itemModel.setFeed_url(object.getString("feed_url"));
                                    itemModel.setCover(object.getString("cover"));
                                    musicListItemModelArrayList.add(itemModel);
                                }
                               // These locals shadow the layoutManager and adapter fields, so the
                               // paged grid's scroll logic keeps reading its own manager. Each
                               // accepted reply installs a fresh manager and adapter on the search
                               // grid.
                               StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                recyclerViewSearch.setLayoutManager(layoutManager);
                                MusicAllIemAdapter adapter=new MusicAllIemAdapter(musicListItemModelArrayList,MusicAllItemActivity.this);
                                recyclerViewSearch.setAdapter(adapter);
                                progressBarMusic.setVisibility(View.GONE);

                            }else {
                                // A non-success result leaves whatever the search grid showed
                                // before.
                                progressBarMusic.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBarMusic.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // A failed search leaves the previous results in place and does not touch page or
                // flag_loading.
                progressBarMusic.setVisibility(View.GONE);
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }


    /**
     * Makes the window draw its own status bar background. The version check is needed because
     * setStatusBarColor only exists from API 21.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

}
