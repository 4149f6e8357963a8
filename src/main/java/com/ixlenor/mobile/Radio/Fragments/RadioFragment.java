/*
 * Requests the radio category list from a fixed endpoint when the view is created and turns each
 * element of the reply's "data" array into a RadioCategoryModel appended to
 * radioCategoryModelArrayList. onCreateView must create that list and look up the recycler view
 * before calling getRadioCategory, because the response listener runs later and writes to both.
 * Requests go through the shared AppController queue, and failures are only logged.
 */
package com.ixlenor.mobile.Radio.Fragments;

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
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Radio.Model.RadioCategoryModel;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioFragment extends Fragment {

    ArrayList<RadioCategoryModel> radioCategoryModelArrayList;
    RecyclerView recylerViewVodCategoryList;
    private static final String TAG = "VodFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied against container.
        View view = inflater.inflate(R.layout.layout_vod_home_page, null);

        recylerViewVodCategoryList = view.findViewById(R.id.recylerViewVodCategoryList);

        // A new empty list on every onCreateView, so categories loaded for an earlier view are not
        // carried over to this one.
        radioCategoryModelArrayList = new ArrayList<>();

        getRadioCategory("https://media.example/api/v2/YOUR_CLIENT_ID/radio/categories");

        return view;
    }


    private void getRadioCategory(String url) {

        // The query is appended with '?', so the url passed in should carry none of its own; the
        // fixed endpoint becomes .../radio/categories?type= followed by the Utilities.getType
        // value.
        url = url+"?type="+Utilities.getType(getContext());

        Log.d("getRadioCategory", "getRadioCategory  get url "+url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("getRadioCategory", "getRadioCategory  response url "+response);

                Log.d(TAG, response.toString());

                try {
                    // A reply without a "data" array, or an entry lacking id, name or feed_url,
                    // throws JSONException; the rest of the loop and the layout-manager step are
                    // then skipped, while entries already added stay in the list.
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONArray jsonArray = jObj.getJSONArray("data");

                    RadioCategoryModel radioCategoryModel;
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        radioCategoryModel = new RadioCategoryModel();
                        radioCategoryModel.setId(jsonObject.getString("id"));
                        radioCategoryModel.setName(jsonObject.getString("name"));
                        radioCategoryModel.setFeed_url(jsonObject.getString("feed_url"));

                        radioCategoryModelArrayList.add(radioCategoryModel);
                    }
                    // Reached only when the whole array parsed; it sets a vertical, non-reversed
                    // linear layout.
                    recylerViewVodCategoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    getActivity();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is retried, so the list stays as it was.
                error.printStackTrace();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

}
