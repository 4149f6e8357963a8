/*
 * Lays out one row per menu item, each with a title, a "more" link and a horizontal nested list.
 * The menu item already carries the nested list's items, so binding needs no network call: each
 * bind puts a new VodListAdapter over that item's own list. Tapping "more" opens
 * VodAllItemActivity with the row's title and feed URL. The holder also has getVodItemList, which
 * fetches a feed, parses its JSON into VodListItemModel objects, stores them in the adapter-wide
 * field and installs them in the nested list.
 */
package com.ixlenor.mobile.Vod.Adapter;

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
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Activities.VodAllItemActivity;
import com.ixlenor.mobile.Vod.Model.ActorsItemModel;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Vod.Model.DirectorItemModel;
import com.ixlenor.mobile.Vod.Model.GenreModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodGenresAdapter extends RecyclerView.Adapter<VodGenresAdapter.ViewHolder> {

    /**
     * Used for inflation, layout managers, the device type in feed URLs and startActivity.
     * startActivity needs an Activity context here because no FLAG_ACTIVITY_NEW_TASK is set.
     */
    Context context;
    private LayoutInflater mInflater;
    /**
     * Row data, held by reference. Each item gives the row title, its already loaded item list and
     * the feed URL that the "more" screen loads.
     */
    List<ItemsMenuModel> itemsMenuModelArrayList;
    /**
     * Written only by getVodItemList replies. Each successful reply replaces it with a fresh list
     * that no earlier nested adapter shares.
     */
    ArrayList<VodListItemModel> vodListItemModelArrayList;

    public VodGenresAdapter(List<ItemsMenuModel> itemsMenuModelArrayList, Context context) {
        this.itemsMenuModelArrayList = itemsMenuModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public VodGenresAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the category row layout, so the same view ids exist: txtCategoryName, txtMore and
        // recyclerVodList.
        View view = mInflater.inflate(R.layout.layout_vod_category_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VodGenresAdapter.ViewHolder holder, int position) {
        Log.d("onBindViewHolder", "onBindViewHolder ");

        holder.txtCategoryName.setText(itemsMenuModelArrayList.get(position).getTitle());
        // A new horizontal manager is set on each bind so the nested list scrolls sideways.
        holder.recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The nested adapter reads the item's list directly, not a copy. If getListItemModelList()
        // returns null, that adapter's getItemCount throws when the list is laid out.
        VodListAdapter vodListAdapter = new VodListAdapter(itemsMenuModelArrayList.get(position).getListItemModelList(), context);
        holder.recyclerVodList.setAdapter(vodListAdapter);

    }

    @Override
    public int getItemCount() {
        return itemsMenuModelArrayList.size();
    }

    /**
     * An inner class, so it reaches the adapter's context and item list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtCategoryName;
        TextView txtMore;
        RecyclerView recyclerVodList;


        public ViewHolder(View view) {
            super(view);

            txtCategoryName = view.findViewById(R.id.txtCategoryName);
            txtMore = view.findViewById(R.id.txtMore);
            recyclerVodList = view.findViewById(R.id.recyclerVodList);
            // Only "more" handles taps here; item taps are handled by VodListAdapter's holders.
            txtMore.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition() is -1 during layout changes or removal; such a tap is ignored.
            if (txtMore == v && getAdapterPosition() != RecyclerView.NO_POSITION) {

                Intent intent = new Intent(context, VodAllItemActivity.class);
                // The title comes from the text view, while the URL is read from the list at the
                // current adapter position. Both describe the same row while that position is
                // valid.
                intent.putExtra("title", txtCategoryName.getText().toString());
                intent.putExtra("url", itemsMenuModelArrayList.get(getAdapterPosition()).getFeed_url());
                context.startActivity(intent);

            }

        }


        /**
         * Appends the device type as the query, so url must carry no query already. Unlike the
         * category adapter's version, it checks no row position, so a reply is installed in
         * whatever row this holder shows when it arrives.
         */
        private void getVodItemList(String url) {
            url = url + "?type=" + Utilities.getType(context);

            Log.d("getChannelList", "getChannelList  get url " + url);

            // Tag used to cancel the request
            String tag_string_req = "string_req";


            // Volley calls both listeners on the main thread, so views are updated directly.
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("getChannelList", "getChannelList  response url " + response);
                    Log.d("ChannelCategory", response.toString());
                    try {

                        // A fresh list for every reply; earlier nested adapters keep the lists
                        // they were given.
                        vodListItemModelArrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response.toString());

                        // A missing result key throws into the catch. A result other than success,
                        // ignoring case, installs nothing.
                        if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Each data entry becomes one model, and every key below is required.
                            // The first key that is missing or of the wrong type throws
                            // JSONException, so no partial list is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                VodListItemModel vodListItemModel = new VodListItemModel();
                                vodListItemModel.setId(jsonObject1.getString("id"));
                                vodListItemModel.setTitle(jsonObject1.getString("title"));
                                // getInt accepts a number or a numeric string and throws for other
                                // text.
                                vodListItemModel.setType(jsonObject1.getInt("type"));
                                vodListItemModel.setYear(jsonObject1.getString("year"));
                                vodListItemModel.setYearend(jsonObject1.getString("yearend"));
                                vodListItemModel.setMrating(jsonObject1.getString("mrating"));
                                vodListItemModel.setLength(jsonObject1.getString("length"));
                                vodListItemModel.setCountry(jsonObject1.getString("country"));


                                // The four nested arrays share an id and name shape; empty arrays
                                // give empty lists.
                                JSONArray directArray = jsonObject1.getJSONArray("director");
                                List<DirectorItemModel> directorItemModels = new ArrayList<>();
                                for (int j = 0; j < directArray.length(); j++) {
                                    JSONObject directObject = directArray.getJSONObject(j);
                                    DirectorItemModel directorItemModel = new DirectorItemModel();
                                    directorItemModel.setId(directObject.getString("id"));
                                    directorItemModel.setName(directObject.getString("name"));
                                    directorItemModels.add(directorItemModel);
                                }
                                vodListItemModel.setDirectorItemModelList(directorItemModels);


                                JSONArray actorsArray = jsonObject1.getJSONArray("actors");
                                List<ActorsItemModel> actorsItemModels = new ArrayList<>();
                                for (int k = 0; k < actorsArray.length(); k++) {
                                    JSONObject actorsObject = actorsArray.getJSONObject(k);
                                    ActorsItemModel actorsItemModel = new ActorsItemModel();
                                    actorsItemModel.setId(actorsObject.getString("id"));
                                    actorsItemModel.setName(actorsObject.getString("name"));
                                    actorsItemModels.add(actorsItemModel);
                                }
                                vodListItemModel.setActorsItemModelList(actorsItemModels);


                                vodListItemModel.setDescription(jsonObject1.getString("description"));
                                vodListItemModel.setComments(jsonObject1.getString("comments"));
                                vodListItemModel.setCover(jsonObject1.getString("cover"));


                                JSONArray categoryArray = jsonObject1.getJSONArray("category");
                                List<CategoryItemModel> categoryItemModels = new ArrayList<>();
                                for (int l = 0; l < categoryArray.length(); l++) {
                                    JSONObject categoryObject = categoryArray.getJSONObject(l);
                                    CategoryItemModel categoryItemModel = new CategoryItemModel();
                                    categoryItemModel.setId(categoryObject.getString("id"));
                                    categoryItemModel.setName(categoryObject.getString("name"));
                                    categoryItemModels.add(categoryItemModel);
                                }
                                vodListItemModel.setCategoryItemModelList(categoryItemModels);

                                vodListItemModel.setSubtype(jsonObject1.getString("subtype"));
                                // level later picks the screen VodListAdapter opens on a tap.
                                vodListItemModel.setLevel(jsonObject1.getInt("level"));

                                JSONArray genreArray = jsonObject1.getJSONArray("genre");
                                List<GenreModel> genreModels = new ArrayList<>();
                                for (int m = 0; m < genreArray.length(); m++) {
                                    JSONObject genreObject = genreArray.getJSONObject(m);
                                    GenreModel genreModel = new GenreModel();
                                    genreModel.setId(genreObject.getString("id"));
                                    genreModel.setName(genreObject.getString("name"));
                                    genreModels.add(genreModel);
                                }
                                vodListItemModel.setGenreModelList(genreModels);

                                vodListItemModel.setSeasonscount(jsonObject1.getInt("seasonscount"));
                                JSONArray episodescountArray = jsonObject1.getJSONArray("episodescount");
                                // Keeps only the first episode count. An empty array throws, and
                                // the whole reply is dropped.
                                vodListItemModel.setEpisodescount(episodescountArray.getInt(0));


                                vodListItemModel.setFeed_url(jsonObject1.getString("feed_url"));

                                vodListItemModelArrayList.add(vodListItemModel);
                            }

                            Log.d("recyclerVodList", "recyclerVodList array list size " + vodListItemModelArrayList.size());
                            // Replaces the nested list's manager and adapter; the adapter holds
                            // this reply's list by reference.
                            recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            VodListAdapter vodListAdapter = new VodListAdapter(vodListItemModelArrayList, context);
                            recyclerVodList.setAdapter(vodListAdapter);
                            vodListAdapter.notifyDataSetChanged();
                        }


                    } catch (JSONException e) {
                        // Parse failures are only logged, and the nested list keeps its previous
                        // adapter.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Request failures are logged and not retried.
                    error.printStackTrace();
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq,
                    tag_string_req);


        }


    }
}
