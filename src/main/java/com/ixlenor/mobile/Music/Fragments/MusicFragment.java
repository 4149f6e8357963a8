/*
 * Fetches music categories with one GET request each time the view is created and fills a vertical
 * list from the reply. The request URL gets a type parameter from Utilities.getType and is queued
 * on the shared AppController request queue. Volley delivers the reply on the main thread, where
 * the listener builds two parallel lists: MusicCategoryListModel entries kept in the field, and
 * ItemsMenuModel rows handed to MusicCategoryListAdapter. The layout manager and adapter are
 * attached only after a reply parses, so the list stays empty until then, and stays empty on any
 * parse or network failure.
 */
package com.ixlenor.mobile.Music.Fragments;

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
import com.ixlenor.mobile.Music.Adapter.MusicCategoryListAdapter;
import com.ixlenor.mobile.Music.Model.MusicCategoryListModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the music category list once per view creation and turns each entry of the response into a
 * MusicCategoryListModel; the categories are shown as rows of their albums, as on the main screen.
 */
public class MusicFragment extends Fragment {

    RecyclerView recylerViewVodCategoryList;
    /**
     * Filled by the response listener; it is created anew in each onCreateView, so entries from an
     * earlier view are dropped.
     */
    ArrayList<MusicCategoryListModel> musicCategoryListModelArrayList;
    /**
     * Used to tag both the raw response log and the Volley error log.
     */
    private static final String TAG = "VodFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_vod_home_page, null);
        recylerViewVodCategoryList = view.findViewById(R.id.recylerViewVodCategoryList);
        musicCategoryListModelArrayList = new ArrayList<>();
        // Each view creation sends a fresh request; nothing is kept between views.
        getMusicCategory("https://media.example/api/v2/APP_ID_PLACEHOLDER/music/categories");
        return view;
    }

    private void getMusicCategory(String url) {

        String get_url = url + "?type=" + Utilities.getType(getContext());
        Log.d("getMusicCategory","getMusicCategory  get url " + get_url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, get_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.d("getMusicCategory","getMusicCategory  response url " + response);
                        Log.d(TAG, response.toString());
                        try {
                            // The reply must be an object with a data array; a missing data key
                            // throws, and nothing is shown.
                            JSONObject jsonObj = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            ArrayList<ItemsMenuModel> categoryRows = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MusicCategoryListModel musicCategoryListModel = new MusicCategoryListModel();
                                // The id is read as an int, so a non-numeric id throws for the
                                // whole reply: entries before it stay in the field list, but the
                                // adapter is never set.
                                musicCategoryListModel.setId(jsonObject.getInt("id"));
                                musicCategoryListModel.setTitle(jsonObject.getString("title"));
                                musicCategoryListModel.setFeed_url(jsonObject.getString("feed_url"));
                                musicCategoryListModelArrayList.add(musicCategoryListModel);
                                // Each row carries only title and feed_url, read again from the
                                // same JSON object; the adapter gets these rows, not the
                                // MusicCategoryListModel entries.
                                ItemsMenuModel categoryRow = new ItemsMenuModel();
                                categoryRow.setTitle(jsonObject.getString("title"));
                                categoryRow.setFeed_url(jsonObject.getString("feed_url"));
                                categoryRows.add(categoryRow);
                            }
                            // Because the layout manager is set here, per reply, the RecyclerView
                            // has none until data has arrived.
                            recylerViewVodCategoryList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                            recylerViewVodCategoryList.setAdapter(new MusicCategoryListAdapter(categoryRows, getActivity()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() // create an error listener. ErrorListener is an interface
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the list stays empty and no retry is made.
                error.printStackTrace();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest,
                "string_req");
    }
}
