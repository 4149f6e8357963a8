/*
 * Shows a three-column grid of music items for one category, fetched ten per page from the URL in
 * the intent's "url" extra. onCreate loads page 1. The scroll listener then calls getMusicItemList
 * each time the end of the grid is in view and flag_loading is clear. Each reply appends id, title
 * and feed_url entries to the list shared with MusicListAdapter. The page and flag_loading fields
 * are the state shared between the scroll listener and the Volley callbacks, and together they
 * decide whether paging continues.
 */
package com.ixlenor.mobile.Music.Activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import com.ixlenor.mobile.Music.Adapter.MusicListAdapter;
import com.ixlenor.mobile.Music.Model.MusicListItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicCategoryAllItemActivity extends AppCompatActivity {
    RecyclerView recyclerViewVodAllItems;
    Toolbar toolbarVodAllItem;
    /**
     * Shared with the adapter: responses append to this list and then notify the adapter.
     */
    ArrayList<MusicListItemModel> musicListItemModelArrayList;
    String url;
    MusicListAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Set while a page request is pending, and for good when a page returns an empty "data"
     * array. While it is set, scrolling requests nothing more.
     */
    private boolean flag_loading = false;
    /**
     * page is the next page number to request and starts at 1. The other three are rewritten on
     * every scroll event.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount,page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_all_item);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();

        recyclerViewVodAllItems = findViewById(R.id.recyclerViewVodAllItems);
        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);

        setSupportActionBar(toolbarVodAllItem);
        toolbarVodAllItem.setTitle(getIntent().getStringExtra("title"));
        musicListItemModelArrayList = new ArrayList<>();
// The value built by Utilities.SplitString is only passed to Utilities.logging, while requests use
// the raw extra stored in url.
String urled= Utilities.SplitString(getIntent().getStringExtra("url"),MusicCategoryAllItemActivity.this);
        Utilities.logging(urled,"GET",MusicCategoryAllItemActivity.this);
url=getIntent().getStringExtra("url");
        musicListItemModelArrayList = new ArrayList<>();
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewVodAllItems.setLayoutManager(layoutManager);
        adapter=new MusicListAdapter(musicListItemModelArrayList,this);
        recyclerViewVodAllItems.setAdapter(adapter);
        // Loads page 1. This call sets flag_loading, so scroll events during the request queue no
        // second one.
        getMusicItemList(getIntent().getStringExtra("url"));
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
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItems = null;
                // Returns one position per span, and only the first span's position is used in the
                // end-of-list check.
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                // load the next page once the end of the list is reached
                if (!flag_loading) {
                    // Example: with 20 items loaded, the first visible item at position 11 and 9
                    // views attached, 11 + 9 >= 20, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        getMusicItemList(url);
                    }
                }
            }

        });
    }

    private void getMusicItemList(String purl) {
        // Built on the parameter copy, so url keeps its value between calls. Example: page 2 gives
        // "?page=2&limit=10&type=" plus the value from Utilities.getType.
        purl += "?page=" + page +"&limit=10" +"&type=" + Utilities.getType(MusicCategoryAllItemActivity.this);
        // Advanced when the request is queued; a failed request steps it back, so the next scroll
        // asks for that page again.
        page++;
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
                            // Any result other than "success" leaves the list unchanged.
                            flag_loading = false;
                            if(results.equalsIgnoreCase("success")){
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                if(jsonArray.length()!=0){
                                for(  int i=0;i<jsonArray.length();i++){
                                    JSONObject object=jsonArray.getJSONObject(i);
                                    // Only id, title and feed_url are read, so cover stays unset
                                    // on these models.
                                    MusicListItemModel itemModel=new MusicListItemModel();
                                    itemModel.setId(object.getString("id"));
                                    itemModel.setTitle(object.getString("title"));
                                    itemModel.setFeed_url(object.getString("feed_url"));

                                    musicListItemModelArrayList.add(itemModel);
                                }
                                // Items added before a JSONException are kept; the catch notifies
                                // the adapter of them.
                                adapter.notifyDataSetChanged();

                                }else {
                                    // An empty page sets the flag again, which ends paging for the
                                    // life of the activity.
                                    flag_loading=true;
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            // A JSONException anywhere, including a missing "result", lets
                            // scrolling continue. page is not stepped back, so the next request
                            // uses the following number.
                            flag_loading = false;
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                // Undoes the increment, so the same page is requested again on the next scroll.
                page--;
                flag_loading = false;
            }
        });

        // Every request from this activity is queued with the tag "string_req".
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }
    /**
     * Lets the window draw the status bar background. From API 21, where setStatusBarColor exists,
     * the bar is coloured with colorPrimaryDark.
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
