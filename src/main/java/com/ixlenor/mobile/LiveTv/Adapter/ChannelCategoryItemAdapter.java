/*
 * Renders a vertical list of live TV categories, each with a title, a "more" link and its own
 * horizontal channel strip. Every bind starts a Volley GET for that category's feed. When the
 * reply arrives, it is parsed into ChannelListItems and the strip is given a new adapter. The
 * first category uses the round-icon adapter with a trailing tile, and all others use the card
 * list adapter. Replies can arrive after the row has been recycled for another category, so each
 * reply is checked against the position it was requested for.
 */
package com.ixlenor.mobile.LiveTv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Home.Model.ItemsMenuModel;
import com.ixlenor.mobile.LiveTv.Activities.ChannelAllItemActivity;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelCategoryItemAdapter extends RecyclerView.Adapter<ChannelCategoryItemAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    List<ItemsMenuModel> arrayList;
    Context context;


    /**
     * The outer adapter shares this one field across all rows. Each reply replaces it with a fresh
     * list before filling it, so a strip that already received an earlier list keeps its own
     * contents.
     */
    private List<ChannelListItems> channelListItemsArrayList;
    ArrayList<VodListItemModel> vodListItemModelArrayList;

    public ChannelCategoryItemAdapter(List<ItemsMenuModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        channelListItemsArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_vod_category_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        Log.d("onBindViewHolder", "onBindViewHolder 01  " + arrayList.size());

        holder.txtCategoryName.setText(arrayList.get(position).getTitle());


        // The strip gets a horizontal layout at once. Any adapter left from an earlier bind stays
        // attached until this row's reply replaces it.
        holder.recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The category position is passed along with the URL so the reply can tell whether this
        // holder still shows the same category.
        holder.getChannelList(arrayList.get(position).getFeed_url(), position);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtCategoryName, txtMore;
        RecyclerView recyclerVodList;

        public ViewHolder(View itemView) {
            super(itemView);

            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            txtMore = itemView.findViewById(R.id.txtMore);
            recyclerVodList = itemView.findViewById(R.id.recyclerVodList);

            txtMore.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (txtMore == view) {


                // "More" opens the full list for this category, using the title shown on screen
                // and the category's feed URL.
                Intent intent = new Intent(context, ChannelAllItemActivity.class);

                intent.putExtra("title", txtCategoryName.getText().toString());
                intent.putExtra("url", arrayList.get(getAdapterPosition()).getFeed_url());

                context.startActivity(intent);


            }
        }


        /**
         * Fetches the channels of one category and installs the matching adapter on this holder's
         * strip. Success, error and parse failure are all handled inside the callbacks, so the
         * caller gets no result back.
         */
        private void getChannelList(String url, int pos) {

            // The query adds the content type from Utilities, for example feed_url + "?type=" +
            // that value.
            String getUrl = url + "?type=" + Utilities.getType(context);

            Log.d("getChannelList", "getChannelList  get url " + getUrl);


            // Volley delivers onResponse on the main thread, which is why the callback can touch
            // the RecyclerView directly.
            StringRequest strReq = new StringRequest(Request.Method.GET, getUrl, new Response.Listener<String>() {


                @Override
                public void onResponse(String response) {

                    Log.d("getChannelList", "getChannelList  response url " + response);


                    Log.d("ChannelCategory", response.toString());
                    // A reply for a position this recycled row no longer shows is dropped; the
                    // row's newer bind has sent its own request.
                    if (getAdapterPosition() != pos) {
                        return;
                    }
                    try {
                        // A fresh list is created for each accepted reply, so two rows loading at
                        // the same time never share one list instance.
                        channelListItemsArrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Any result other than "success", compared without regard to case, leaves
                        // the strip with whatever adapter it already had.
                        if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                ChannelListItems channelListItems = new ChannelListItems();

                                channelListItems.setId(jsonObject1.getInt("id"));
                                channelListItems.setTitle(jsonObject1.getString("title"));
                                channelListItems.setDescription(jsonObject1.getString("description"));
                                channelListItems.setNumber(jsonObject1.getString("number"));
                                channelListItems.setMrating(jsonObject1.getString("mrating"));
                                // Every listed key must be present in each item. A missing or
                                // mistyped one throws JSONException and stops the parse before any
                                // adapter is set.
                                channelListItems.setDvrenabled(jsonObject1.getBoolean("dvrenabled"));

                                channelListItems.setFeed_url(jsonObject1.getString("feed_url"));
                                channelListItems.setImage(jsonObject1.getString("image"));
                                channelListItems.setUrl(jsonObject1.getString("url"));


                                channelListItemsArrayList.add(channelListItems);
                            }


                            // The first category gets the round icon row with a trailing "more" tile
                            if (pos == 0) {

                                // Position 0 is the only category that shows the "more channels"
                                // tile, because only it gets ChannelAllItemsAdapter.
                                recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                ChannelAllItemsAdapter channelAllItemsAdapter = new ChannelAllItemsAdapter(channelListItemsArrayList,context);
                                recyclerVodList.setAdapter(channelAllItemsAdapter);
                            } else {


                                recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                ChannelListAdapter channelListAdapter = new ChannelListAdapter(channelListItemsArrayList, context);
                                recyclerVodList.setAdapter(channelListAdapter);
                            }

                        }

                    } catch (JSONException e) {
                        // On a parse failure the error is only printed, and the strip keeps its
                        // previous adapter.
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Network errors are logged only. No retry is made, and the row stays as it
                    // is.
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());

                }
            });
            // Every row's request goes on the shared application queue under the same "string_req"
            // tag.
            AppController.getInstance().addToRequestQueue(strReq, "string_req");
        }


    }
}
