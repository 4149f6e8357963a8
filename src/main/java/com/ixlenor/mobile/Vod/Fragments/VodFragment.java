/*
 * Fetches the VOD category list over HTTP through the Volley queue and turns it into rows for a
 * vertical RecyclerView. onCreateView inflates the layout, resets the model list and starts the
 * request. The response listener later parses the JSON on Volley's main-thread callback. It builds
 * one MenuItemModel per category, each holding a single ItemsMenuModel with that category's title
 * and feed URL, and then attaches a fresh adapter. Nothing is shown until that callback runs, and
 * a parse or network error leaves the list without an adapter.
 */
package com.ixlenor.mobile.Vod.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Home.Model.ItemsMenuModel;
import com.ixlenor.mobile.Home.Model.MenuItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Adapter.VodCategoryListAdapter;
import com.ixlenor.mobile.Vod.Model.GenresItemModel;
import com.ixlenor.mobile.Vod.Model.VodCategoryListModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the VOD category list when the view is created and parses each entry of the response's
 * "data" array into a VodCategoryListModel; the categories are shown as rows of their items, as on
 * the main screen.
 */
public class VodFragment extends Fragment {

    /**
     * Log tag shared by the response dump and the Volley error log.
     */
    private static final String TAG = "VodFragment";
    /**
     * The response listener fills this with one parsed model per category; it is recreated
     * whenever the view is created.
     */
    ArrayList<VodCategoryListModel> vodCategoryListModelArrayList;
    RecyclerView recylerViewVodCategoryList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters declared on the layout's root element
        // are not applied when the view is attached.
        View view = inflater.inflate(R.layout.layout_vod_home_page, null);
        recylerViewVodCategoryList = view.findViewById(R.id.recylerViewVodCategoryList);
        vodCategoryListModelArrayList = new ArrayList<>();
        // The request is asynchronous, so the view is returned at once with no adapter and is
        // filled only when the response arrives.
        getVodCategory("https://media.example/api/v2/YOUR_APP_ID/vod/categories");
        return view;
    }

    private void getVodCategory(String url) {

        // The type query parameter comes from Utilities for the current context, so the base URL
        // must not already carry a query string or the result would hold a second question mark.
        url = url + "?type=" + Utilities.getType(getContext());
        Log.d("getVodCategory", "getVodCategory  get url " + url);
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("getVodCategory", "getVodCategory  response url " + response);
                        Log.d(TAG, response.toString());
                        try {
                            // Any missing key or wrong value type below throws JSONException,
                            // which abandons the whole response: no rows are built and no adapter
                            // is set, even for categories parsed before the failing one.
                            JSONObject jObjects = new JSONObject(response.toString());
                            JSONArray dataCategories = jObjects.getJSONArray("data");
                            // Rows are collected locally and reach the adapter only after every
                            // category has parsed; for example, a data array of two categories
                            // yields two rows, each with one feed.
                            ArrayList<MenuItemModel> categoryRows = new ArrayList<>();
                            for (int i = 0; i < dataCategories.length(); i++) {
                                JSONObject jObjectCategory = dataCategories.getJSONObject(i);
                                VodCategoryListModel vodCategoryListModel = new VodCategoryListModel();
                                vodCategoryListModel.setId(jObjectCategory.getInt("id"));
                                vodCategoryListModel.setLevel(jObjectCategory.getString("level"));
                                vodCategoryListModel.setTitle(jObjectCategory.getString("title"));
                                // Each genre entry must carry id, title and categoryid, all read
                                // as strings; a missing key ends the parse as described above.
                                JSONArray geners = jObjectCategory.getJSONArray("genres");
                                List<GenresItemModel> vodListGenresModelList = new ArrayList<>();
                                for (int j = 0; j < geners.length(); j++) {
                                    JSONObject jObjectGenre = geners.getJSONObject(j);
                                    GenresItemModel genresItemModel = new GenresItemModel();
                                    genresItemModel.setId(jObjectGenre.getString("id"));
                                    genresItemModel.setTitle(jObjectGenre.getString("title"));
                                    genresItemModel.setCategoryid(jObjectGenre.getString("categoryid"));
                                    vodListGenresModelList.add(genresItemModel);
                                }
                                // The model is added before its feed URL is set; because the list
                                // holds the same object, the later setFeed_url is still seen
                                // through the list.
                                vodCategoryListModelArrayList.add(vodCategoryListModel);
                                vodCategoryListModel.setFeed_url(jObjectCategory.getString("feed_url"));
                                // Shown as a row of the category's items, as on the main screen.
                                ItemsMenuModel feed = new ItemsMenuModel();
                                feed.setTitle(jObjectCategory.getString("title"));
                                feed.setFeed_url(jObjectCategory.getString("feed_url"));
                                MenuItemModel categoryRow = new MenuItemModel();
                                categoryRow.setTitle(jObjectCategory.getString("title"));
                                // Each row gets a new list holding exactly one feed, built from
                                // the category itself.
                                categoryRow.setItemsMenuModelList(new ArrayList<ItemsMenuModel>());
                                categoryRow.getItemsMenuModelList().add(feed);
                                categoryRows.add(categoryRow);
                            }
                            // The layout manager and adapter are replaced on every successful
                            // response, and the rows keep the order of the data array.
                            recylerViewVodCategoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            recylerViewVodCategoryList.setAdapter(new VodCategoryListAdapter(categoryRows, getActivity()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Errors are only logged, so the RecyclerView keeps whatever adapter it had, which
                // is none on the first load.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // Queued on the shared AppController queue under the tag string_req; the listeners run
        // later, once the network call completes.
        AppController.getInstance().addToRequestQueue(req, "string_req");
    }

}
