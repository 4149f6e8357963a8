/*
 * Lays out one row per menu entry, each with a title, a "more" link and a horizontal nested list
 * of video items. Binding a row sends a Volley GET for the feed of the entry's first sub-item. The
 * reply is parsed from JSON into VodListItemModel objects and handed to a new VodListAdapter on
 * that row's nested list. Recycled holders can be rebound before the network answers, so each
 * holder checks on reply that it still shows the row it asked for. Tapping "more" opens
 * VodCategoryActivity with the row title.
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
import com.ixlenor.mobile.Home.Model.MenuItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Activities.VodCategoryActivity;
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

public class VodCategoryListAdapter extends RecyclerView.Adapter<VodCategoryListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, build layout managers, look up the device type for feed URLs and start
     * activities. startActivity is called on it without FLAG_ACTIVITY_NEW_TASK, so it needs to be
     * an Activity context.
     */
    Context context;
    private LayoutInflater mInflater;
    /**
     * Row data, kept as the list reference the caller passed rather than a copy. Each entry
     * supplies the row title and, through its first sub-item, the feed to load.
     */
    List<MenuItemModel> arrayList;
    /**
     * Shared by all holders. Each successful reply replaces it with a fresh list, so after several
     * replies it refers to the last one parsed, while every nested adapter keeps the list it was
     * given.
     */
    ArrayList<VodListItemModel> vodListItemModelArrayList;

    public VodCategoryListAdapter(List<MenuItemModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public VodCategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView, not the inflater, attaches the row,
        // while parent still supplies its layout params.
        View view = mInflater.inflate(R.layout.layout_vod_category_adapter, parent, false);
        VodCategoryListAdapter.ViewHolder viewHolder = new VodCategoryListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VodCategoryListAdapter.ViewHolder holder, int position) {
        Log.d("onBindViewHolder", "onBindViewHolder ");
        // position lies between 0 and getItemCount() - 1, because RecyclerView only binds
        // positions the adapter reports.
        holder.txtCategoryName.setText(arrayList.get(position).getTitle());

        // A horizontal manager makes the nested list scroll sideways. The reply handler installs
        // another one before it sets the adapter.
        holder.recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A request goes out on every bind, including when a row scrolled back into view is
        // rebound, so rows fetch again. get(0) throws IndexOutOfBoundsException for an entry with
        // no sub-items. Until the reply arrives, a recycled holder still shows the nested adapter
        // of its previous row.
        holder.getVodItemList(arrayList.get(position).getItemsMenuModelList().get(0).getFeed_url(), position);

    }

    @Override
    public int getItemCount() {
        // One row per menu entry; zero entries give an empty list and send no requests.
        return arrayList.size();
    }

    /**
     * Non-static, so it reads the outer adapter's context, row list and shared item field.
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
            // Only the "more" text reacts to taps here; the title and the nested list do not.
            txtMore.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition() returns -1 while the row is being laid out or removed; such a
            // tap is ignored.
            if (txtMore == v && getAdapterPosition() != RecyclerView.NO_POSITION) {

                new VodCategoryActivity(arrayList.get(getAdapterPosition()).getItemsMenuModelList());
                Intent intent = new Intent(context, VodCategoryActivity.class);
                // The title is read from the text view, which holds the bound row's title.
                intent.putExtra("title", txtCategoryName.getText().toString());
                context.startActivity(intent);

            }

        }


        /**
         * Adds the device type as the query string. The URL must not already contain a '?', or the
         * result would carry two query separators. position is the row bound when it was sent; a
         * reply that comes after the holder was bound to another row is dropped.
         */
        private void getVodItemList(String url, final int position) {
            url = url + "?type=" + Utilities.getType(context);

            Log.d("getChannelList", "getChannelList  get url " + url);

            // Tag used to cancel the request
            String tag_string_req = "string_req";


            // Volley delivers both callbacks on the main thread, so the handlers may touch views
            // directly.
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("getChannelList", "getChannelList  response url " + response);
                    Log.d("ChannelCategory", response.toString());
                    // Example: the request was sent for row 3, and the holder was recycled and
                    // rebound to row 7 before the reply. getAdapterPosition() is then 7, so the
                    // reply for row 3 is discarded. A removed row gives -1 and is dropped too.
                    if (getAdapterPosition() != position) {
                        return;
                    }
                    try {

                        // A new list for each reply, so nested adapters built from earlier replies
                        // keep their own items.
                        vodListItemModelArrayList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response.toString());

                        // A missing "result" key throws and lands in the catch. Any value other
                        // than success, in any letter case, leaves the row's nested list
                        // untouched.
                        if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Every entry must carry every key read below with a matching type.
                            // One missing key throws JSONException and stops the loop, and nothing
                            // is installed, because the adapter is set only after the loop.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                VodListItemModel vodListItemModel = new VodListItemModel();
                                vodListItemModel.setId(jsonObject1.getString("id"));
                                vodListItemModel.setTitle(jsonObject1.getString("title"));
                                // org.json's getInt also accepts numeric strings such as "3", but
                                // throws for non-numeric text.
                                vodListItemModel.setType(jsonObject1.getInt("type"));
                                vodListItemModel.setYear(jsonObject1.getString("year"));
                                vodListItemModel.setYearend(jsonObject1.getString("yearend"));
                                vodListItemModel.setMrating(jsonObject1.getString("mrating"));
                                vodListItemModel.setLength(jsonObject1.getString("length"));
                                vodListItemModel.setCountry(jsonObject1.getString("country"));


                                // The director, actors, category and genre arrays share one shape
                                // of id and name objects; an empty array yields an empty list
                                // rather than an error.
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
                                // level decides which screen VodListAdapter opens when the item is
                                // tapped.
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
                                // Only the first element is kept. An empty episodescount array
                                // makes getInt(0) throw, which discards the whole reply.
                                vodListItemModel.setEpisodescount(episodescountArray.getInt(0));


                                vodListItemModel.setFeed_url(jsonObject1.getString("feed_url"));

                                vodListItemModelArrayList.add(vodListItemModel);
                            }

                            Log.d("recyclerVodList", "recyclerVodList array list size " + vodListItemModelArrayList.size());
                            recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // The nested adapter keeps a reference to this list, so when the next
                            // reply replaces the shared field, what this row shows does not
                            // change.
                            VodListAdapter vodListAdapter = new VodListAdapter(vodListItemModelArrayList, context);
                            recyclerVodList.setAdapter(vodListAdapter);

                        }


                    } catch (JSONException e) {
                        // Malformed JSON is only logged. The row keeps whatever nested adapter it
                        // had, which for a recycled holder belongs to its previous row.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures are only logged and not retried, so the row stays
                    // as it was.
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
