/*
 * Builds the home screen from a menu fetched over the network. onCreateView inflates the layout,
 * creates an empty section list and queues one GET request through the AppController request
 * queue, then returns before any reply arrives. On success the reply is parsed into MenuItemModel
 * sections, each holding a list of ItemsMenuModel entries, and a vertical list with a
 * HomeCategoryListAdapter is attached. On a parse or network error the failure is only logged and
 * no adapter is set.
 */
package com.ixlenor.mobile.Home.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Home.Adapter.HomeCategoryListAdapter;
import com.ixlenor.mobile.Home.Model.ItemsMenuModel;
import com.ixlenor.mobile.Home.Model.MenuItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private static final String TAG ="HomeFragment" ;
    RecyclerView recylerViewVodCategoryList;
    ArrayList<MenuItemModel> menuItemModelArrayList;
    ProgressBar progressBar;
    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_vod_home_page,null);
        recylerViewVodCategoryList = view.findViewById(R.id.recylerViewVodCategoryList);
        progressBar = view.findViewById(R.id.progressBar);
        // The list must exist before the request is queued, because onResponse appends every
        // parsed section to this field.
        menuItemModelArrayList = new ArrayList<>();
        getMenuList("https://demo1.example/api/v2/YOUR_APP_ID/app/menu");
        return  view;
    }


    private void getMenuList(String url) {
        Log.d("getVodCategory", "getVodCategory  get url " + url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override public void onResponse(String response) {
                Log.d("getVodCategory", "getVodCategory  response url " + response);
                Log.d(TAG, response.toString());
                try {
                    // Expects an object whose "data" array holds sections with "type", "title" and
                    // "items", where each item has "feed_url" and "title". Any missing key throws
                    // JSONException. Sections parsed before the bad entry stay in the list but are
                    // never shown, because the adapter is only set after the loop.
                    JSONArray jsonArray = new JSONObject(response.toString()).getJSONArray("data");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MenuItemModel menuItemModel = new MenuItemModel();
                        menuItemModel.setType(jsonObject.getString("type"));
                        menuItemModel.setTitle(jsonObject.getString("title"));
                        JSONArray jsonArray1 = jsonObject.getJSONArray("items");
                        // Each section gets its own item list. An empty "items" array yields a
                        // section with an empty list rather than no section.
                        ArrayList<ItemsMenuModel> itemsMenuModelArrayList = new ArrayList<>();
                        for (int k = 0;k<jsonArray1.length();k++){
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(k);
                            ItemsMenuModel itemsMenuModel = new ItemsMenuModel();
                            itemsMenuModel.setFeed_url(jsonObject1.getString("feed_url"));
                            itemsMenuModel.setTitle(jsonObject1.getString("title"));
                            itemsMenuModelArrayList.add(itemsMenuModel);
                        }
                        menuItemModel.setItemsMenuModelList(itemsMenuModelArrayList);
                        menuItemModelArrayList.add(menuItemModel);
                    }
                    // The layout manager and adapter are attached only once the whole reply is
                    // parsed. The progress bar is handed to the adapter with the data.
                    recylerViewVodCategoryList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                    HomeCategoryListAdapter adapter = new HomeCategoryListAdapter(menuItemModelArrayList,getActivity(),progressBar);
                    recylerViewVodCategoryList.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });

        // Only queues the request, so the fragment is shown empty until onResponse sets the
        // adapter.
        AppController.getInstance().addToRequestQueue(strReq,"string_req");
    }
}
