/*
 * Builds one row per ItemsMenuModel category, each showing the category title, a More link and a
 * nested horizontal RecyclerView of that category's items. Binding a row sets the title and has
 * the row's ViewHolder fetch the category feed with Volley; when the reply arrives, the holder
 * parses it into MusicListItemModel objects and gives the nested list a new MusicListAdapter.
 * Tapping More opens MusicCategoryAllItemActivity with the category title and feed url. The parsed
 * items live in one field shared by every holder, which each reply replaces with a fresh list.
 */
package com.ixlenor.mobile.Music.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Home.Model.ItemsMenuModel;
import com.ixlenor.mobile.Music.Activities.MusicCategoryAllItemActivity;
import com.ixlenor.mobile.Music.Model.MusicListItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicCategoryListAdapter extends RecyclerView.Adapter<MusicCategoryListAdapter.ViewHolder> {

    Context context;
    List<ItemsMenuModel> arrayList;
    /**
     * Reassigned to a new list on each successful parse; because each new MusicListAdapter is
     * given that list directly, earlier nested adapters keep their own lists.
     */
    ArrayList<MusicListItemModel> musicListItemModelArrayList;

    private LayoutInflater mInflater;

    public MusicCategoryListAdapter(List<ItemsMenuModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MusicCategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_vod_category_adapter, parent, false);
        return new MusicCategoryListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicCategoryListAdapter.ViewHolder holder, int position) {
        Log.d("onBindViewHolder", "onBindViewHolder ");

        holder.txtCategoryName.setText(arrayList.get(position).getTitle());

        // Until a reply arrives, the nested list has a reversed horizontal layout; a parsed reply
        // swaps in a non-reversed one.
        holder.recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, true));
        // Every bind starts a new request, including when a recycled holder is rebound while
        // scrolling; a reply that comes back after the holder moved to another position is dropped.
        holder.getVodItemList(arrayList.get(position).getFeed_url(), position);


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
            // The title passed on is read from the TextView as currently displayed, and the feed
            // url comes from the item at the row's current adapter position.
            if (txtMore == view) {
                Intent intent = new Intent(context, MusicCategoryAllItemActivity.class);
                intent.putExtra("title", txtCategoryName.getText().toString());
                intent.putExtra("url", arrayList.get(getAdapterPosition()).getFeed_url());
                context.startActivity(intent);
            }
        }


        /**
         * Requests the category feed and fills the nested list from the reply; position is the row
         * the request was made for and is checked again when the reply arrives.
         */
        private void getVodItemList(String link_path, final int position) {
            // The type query parameter is appended to the feed url as given, so a feed url of
            // feed/list becomes feed/list?type= followed by the value returned by
            // Utilities.getType.
            String url = link_path+"?type="
                    +Utilities.getType(context);
            Log.d("getChannelList", "getChannelList  get url " + url);
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("getChannelList", "getChannelList  response url " + response);
                    Log.d("ChannelCategory", response.toString());
                    // A row that has since been rebound, or has no adapter position, no longer
                    // matches position, so the reply is ignored and the nested list is left as it
                    // is.
                    if (getAdapterPosition() != position) {
                        return;
                    }
                    try {
                        // A new list is made before parsing, so the items from an earlier reply
                        // are never mixed in.
                        musicListItemModelArrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The reply must be an object with result equal to success, case ignored,
                        // and a data array; any other result leaves the nested list untouched.
                        if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Only id, title and feed_url are read, so no cover is set;
                                // MusicListAdapter shows just the title.
                                MusicListItemModel musicListItemModel = new MusicListItemModel();
                                musicListItemModel.setId(object.getString("id"));
                                musicListItemModel.setTitle(object.getString("title"));
                                musicListItemModel.setFeed_url(object.getString("feed_url"));
                                musicListItemModelArrayList.add(musicListItemModel);
                            }

                            // The adapter is only set after the loop completes, so if one element
                            // lacks a key the JSONException skips this step and nothing from that
                            // reply is shown.
                            recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));

                            recyclerVodList.setAdapter(new MusicListAdapter(musicListItemModelArrayList, context));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());

                }
            });

            // Adding request to request queue
            AppController.getInstance().

                    addToRequestQueue(strReq, "string_req");
        }


    }

}
