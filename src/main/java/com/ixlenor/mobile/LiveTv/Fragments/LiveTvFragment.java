/*
 * Builds the live TV home screen from two Volley GET requests started in onCreateView, one for
 * recent channels and one for channel categories. Each response is JSON with a result string and a
 * data array. Only when result equals success, ignoring case, are the entries parsed into model
 * lists and bound to a RecyclerView: horizontal for channels, vertical for categories. The two
 * requests run independently, so either list may appear first. Parse failures and network errors
 * are only logged, and that RecyclerView is left without an adapter.
 */
package com.ixlenor.mobile.LiveTv.Fragments;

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
import com.ixlenor.mobile.LiveTv.Adapter.ChannelAllItemsAdapter;
import com.ixlenor.mobile.LiveTv.Adapter.ChannelCategoryItemAdapter;
import com.ixlenor.mobile.LiveTv.Model.ChannelCategoryItemModel;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvFragment extends Fragment {
    private static final String TAG = LiveTvFragment.class.getSimpleName();
    /**
     * Given adapters only inside the response callbacks, so they stay blank until each request
     * succeeds.
     */
    RecyclerView recyclerViewAllChannel, recyclerViewCategories;
    /**
     * Filled by getAllChanels and passed to ChannelAllItemsAdapter.
     */
    ArrayList<ChannelListItems> channelListItemsArrayList;
    /**
     * Filled by getChannelCategory, but the rows shown come from a separate list built in the same
     * loop.
     */
    ArrayList<ChannelCategoryItemModel> channelCategoryItemModelArrayList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_tv_channel_home, container, false);
        recyclerViewAllChannel = view.findViewById(R.id.recyclerViewAllChannel);
        recyclerViewCategories = view.findViewById(R.id.recyclerViewCategories);

        // Recreated on each view creation, so a rebuilt view starts empty before the responses
        // append to it.
        channelListItemsArrayList = new ArrayList<>();
        channelCategoryItemModelArrayList = new ArrayList<>();
        Log.d("onCreateView", "onCreateView 00001 ");
        // The query fixes page 1 with limit 10 and recent=1, and nothing here requests further
        // pages.
        getAllChanels("https://media-server.example/api/v2/YOUR_APP_ID/livetv/channels?page=1&limit=10&recent=1");
        getChannelCategory("https://media-server.example/api/v2/YOUR_APP_ID/livetv/categories");


        return view;
    }

    /**
     * Queues a GET for the channel list and returns at once. The listener parses and binds later,
     * when the response arrives.
     */
    private void getAllChanels(String getAllChanelsUrl) {
        Log.d("getAllChanels", "getAllChanels  get url " + getAllChanelsUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                getAllChanelsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("getAllChanels", "getAllChanels  response url " + response);
                Log.d(TAG, response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString throws JSONException when result is absent, which lands in the
                    // catch below.
                    String result = jsonObject.getString("result");
                    if (result.equalsIgnoreCase("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each entry must hold every key read below, with a matching type. One bad
                        // entry throws and ends the loop, and entries added before it stay in the
                        // list without being shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            ChannelListItems channelListItems = new ChannelListItems();
                            channelListItems.setId(jsonObject1.getInt("id"));
                            channelListItems.setTitle(jsonObject1.getString("title"));
                            channelListItems.setDescription(jsonObject1.getString("description"));
                            channelListItems.setNumber(jsonObject1.getString("number"));
                            channelListItems.setMrating(jsonObject1.getString("mrating"));
                            channelListItems.setDvrenabled(jsonObject1.getBoolean("dvrenabled"));
                            channelListItems.setFeed_url(jsonObject1.getString("feed_url"));
                            channelListItems.setImage(jsonObject1.getString("image"));
                            channelListItems.setUrl(jsonObject1.getString("url"));

                            channelListItemsArrayList.add(channelListItems);
                        }
                        Log.d("Cheeeeeck", "Cheeeeeck 01");
                        Log.d("Cheeeeeck", "Cheeeeeck 02");
                        // The adapter is set only after the whole array parses, so a partly parsed
                        // response is never shown.
                        recyclerViewAllChannel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        ChannelAllItemsAdapter channelAllItemsAdapter = new ChannelAllItemsAdapter(channelListItemsArrayList, getContext());
                        recyclerViewAllChannel.setAdapter(channelAllItemsAdapter);
                    } else {
                        // Any result other than success leaves the channel row without an adapter.
                        Log.d("Cheeeeeck", "Cheeeeeck 03");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("Cheeeeeck", "Cheeeeeck 04");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures arrive here and are only logged, with nothing shown to
                // the user.
                error.printStackTrace();
                Log.d("Cheeeeeck", "Cheeeeeck 05");
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Fetches categories, which arrive with the same result/data shape. Entries are appended to
     * channelCategoryItemModelArrayList; a missing key stops the parse the same way as for
     * channels. The categories are then shown as rows of their channels, as on the main screen.
     */
    private void getChannelCategory(String categoriesUrl) {
        Log.d("getChannelCategory", "getChannelCategory  get url " + categoriesUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                categoriesUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("getChannelCategory", "getChannelCategory  response url " + response);
                Log.d(TAG, response.toString());

                try {
                    // Parsed the same way as the channel response: result is checked first, then
                    // data is read.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String result = jsonObject.getString("result");
                    // Unlike the channel request, a result other than success is not logged here.
                    if (result.equalsIgnoreCase("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Holds the rows the category adapter shows, one per entry, taking only
                        // title and feed_url.
                        ArrayList<ItemsMenuModel> categoryRows = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            ChannelCategoryItemModel channelCategoryItemModel = new ChannelCategoryItemModel();
                            channelCategoryItemModel.setId(jsonObject1.getInt("id"));
                            channelCategoryItemModel.setTitle(jsonObject1.getString("title"));
                            channelCategoryItemModel.setDescription(jsonObject1.getString("description"));
                            channelCategoryItemModel.setFeed_url(jsonObject1.getString("feed_url"));
                            channelCategoryItemModel.setImage(jsonObject1.getString("image"));

                            // Stored in the same pass that builds the row, so both lists stay in
                            // the same order.
                            channelCategoryItemModelArrayList.add(channelCategoryItemModel);
                            ItemsMenuModel categoryRow = new ItemsMenuModel();
                            categoryRow.setTitle(jsonObject1.getString("title"));
                            categoryRow.setFeed_url(jsonObject1.getString("feed_url"));
                            categoryRows.add(categoryRow);
                        }
                        // Bound after the loop, like the channel list, so a JSONException partway
                        // through leaves categories unshown.
                        recyclerViewCategories.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        recyclerViewCategories.setAdapter(new ChannelCategoryItemAdapter(categoryRows, getContext()));
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, so nothing on screen reports them.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are only logged, and the category list stays blank.
                error.printStackTrace();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
