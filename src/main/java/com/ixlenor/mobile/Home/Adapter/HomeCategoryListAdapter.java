/*
 * Builds a vertical home list of category rows, each holding a horizontal RecyclerView that is
 * filled by its own Volley GET request. onBindViewHolder chooses the kind of content from the
 * row's index and calls the matching ViewHolder fetch method with the feed URL of that row's first
 * menu entry. Each fetch parses the JSON reply into model objects and gives the row a new adapter
 * of the matching type. A reply is ignored if it arrives after the holder has moved to another
 * row. The adapter owns the parsed-list fields and the screen's progress bar, and only the radio
 * fetch hides that bar; tapping a row's "more" label opens the matching full-list activity.
 */
package com.ixlenor.mobile.Home.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Home.Model.MenuItemModel;
import com.ixlenor.mobile.LiveTv.Activities.ChannelAllItemActivity;
import com.ixlenor.mobile.LiveTv.Adapter.ChannelListAdapter;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.Music.Activities.MusicAllItemActivity;
import com.ixlenor.mobile.Music.Adapter.MusicAllIemAdapter;
import com.ixlenor.mobile.Music.Model.MusicListItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Radio.Activities.RadioAllItemActivity;
import com.ixlenor.mobile.Radio.Adapter.RadioListAdapter;
import com.ixlenor.mobile.Radio.Model.RadioItemListModel;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Activities.VodCategoryActivity;
import com.ixlenor.mobile.Vod.Adapter.VodListAdapter;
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

/**
 * Every row is inflated from one layout and no view type is reported. A row's content depends only
 * on its index in arrayList, so reordering or inserting menu entries changes which feed parser
 * handles them.
 */
public class HomeCategoryListAdapter extends RecyclerView.Adapter<HomeCategoryListAdapter.ViewHolder> {
    // holds the inflater service
    private LayoutInflater mInflater;
    /**
     * The start of each channel reply assigns a new list here instead of clearing the old one. A
     * ChannelListAdapter built from an earlier reply therefore keeps its own list. All holders
     * share this one field.
     */
    private ArrayList<ChannelListItems> channelListItemsArrayList;
    /**
     * Replaced on each VOD reply and handed to that row's new VodListAdapter. When there are
     * several VOD rows, it points at whichever reply was parsed last.
     */
    ArrayList<VodListItemModel> vodListItemModelArrayList;
    /**
     * Replaced on each accepted music reply and handed to that row's MusicAllIemAdapter; null
     * until the first one.
     */
    private ArrayList<MusicListItemModel> musicListItemModelArrayList;
    /**
     * Replaced on each accepted radio reply and handed to that row's RadioListAdapter; null until
     * the first one.
     */
    private ArrayList<RadioItemListModel> radioItemListModelArrayList;
    /**
     * Used to get the inflater, for Utilities.getType, to build child layout managers and
     * adapters, and to start activities from onClick.
     */
    Context context;
    /**
     * Holds one entry per row. Binding and clicking both read get(0) of an entry's menu item list,
     * so an entry with an empty item list throws IndexOutOfBoundsException there.
     */
    ArrayList<MenuItemModel> arrayList;
    /**
     * Screen-level spinner passed in by the caller. Only the radio fetch hides it. With a one-row
     * list no row is radio, so nothing in this adapter hides it.
     */
    ProgressBar progressBarMain;

    /**
     * Keeps the caller's list itself, not a copy. Later changes to it show only after the caller
     * notifies the adapter.
     */
    public HomeCategoryListAdapter(ArrayList<MenuItemModel> data, Context context, ProgressBar progress_bar) {
        arrayList = data;
        // assigns the context
        this.context = context;
        // Only the channel list gets a starting value; the other three parsed lists stay null
        // until their first reply is parsed.
        channelListItemsArrayList = new ArrayList<>();
        this.progressBarMain = progress_bar;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // Looked up again on every holder creation and cached in mInflater, which no other code
        // here reads.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = mInflater.inflate(
                R.layout.layout_vod_category_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Log.d("onBindViewHolder", "onBindViewHolder 01  "+arrayList.size());
        // set the category name
        viewHolder.txtCategoryName.setText(arrayList.get(position).getTitle());
        // instantiates the LinearLayoutManager
        viewHolder.recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // first row is live TV, the last two are music and radio, everything in between is VOD
        if(position==0){
            // This branch is tested first, so index 0 is always the channel row, even when the
            // list has only one or two rows.
            viewHolder.getChannelList(arrayList.get(position).getItemsMenuModelList().get(0).getFeed_url());
        }else if(position>0 && position<arrayList.size()-2){
            // Example with 5 rows: indexes 1 and 2 are VOD, 3 is music and 4 is radio. With 3 rows
            // no index satisfies 0 < p < 1, so no VOD row appears.
            viewHolder.getVodItemList(arrayList.get(position).getItemsMenuModelList().get(0).getFeed_url());
        }else if(position==arrayList.size()-2){
            Log.d("Music","Music 0000001");
            // With 2 rows size-2 is 0, which the channel branch already took, so no music row is
            // fetched and index 1 is radio. With 3 rows index 1 is music.
            viewHolder.getMusicItemList(arrayList.get(position).getItemsMenuModelList().get(0).getFeed_url());
        }else if(position==arrayList.size()-1){
            // A new request goes out on every bind, including when a row that was scrolled away is
            // bound again. Rows are fetched again, not cached.
            viewHolder.getRadioItemList(arrayList.get(position).getItemsMenuModelList().get(0).getFeed_url());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    // class that holds the views of a category row
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        // holds the category name and "more" labels
        TextView txtCategoryName,txtMore;

        /**
         * The row's horizontal strip. Bind gives it a horizontal layout manager, each accepted
         * reply sets a new one again, and each accepted reply replaces its adapter.
         */
        RecyclerView recyclerVodList;
        // class that holds views and information about the views at the specified position
        public ViewHolder(View view) {
            // super holds a reference to the View of the specified child element
            super(view);
            // instantiates the txtCategoryName
            txtCategoryName = view.findViewById(R.id.txtCategoryName);
            // instantiates the txtMore
            txtMore = view.findViewById(R.id.txtMore);
            // instantiates the recyclerVodList
            recyclerVodList = view.findViewById(R.id.recyclerVodList);
            // The holder itself is the click listener, so onClick has to check which view was
            // tapped.
            txtMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(txtMore==view){
                // Position is read at click time. The branches use the same index rules as
                // onBindViewHolder, so the screen opened matches the content the row shows.
                if(getAdapterPosition()==0){
                    Intent intent=new Intent(context, ChannelAllItemActivity.class);
                    // The title extra is the label text set on bind, which is the menu entry's
                    // title.
                    intent.putExtra("title",txtCategoryName.getText().toString());
                    // The full-list screen gets the same feed URL that filled this row's preview
                    // strip.
                    intent.putExtra("url",arrayList.get(getAdapterPosition()).getItemsMenuModelList().get(0).getFeed_url());
                    context.startActivity(intent);
                }else if(getAdapterPosition()>0 && getAdapterPosition()<arrayList.size()-2){
                    new VodCategoryActivity(arrayList.get(getAdapterPosition()).getItemsMenuModelList());
                    // This branch puts only the title extra on the intent, with no url.
                    Intent intent=new Intent(context, VodCategoryActivity.class);
                    intent.putExtra("title",txtCategoryName.getText().toString());
                    context.startActivity(intent);
                }else if(getAdapterPosition()==arrayList.size()-2){

                    // Music opens its full list with the title and the row's feed URL, as the
                    // channel branch does.
                    Intent intent=new Intent(context, MusicAllItemActivity.class);
                    intent.putExtra("title",txtCategoryName.getText().toString());
                    intent.putExtra("url",arrayList.get(getAdapterPosition()).getItemsMenuModelList().get(0).getFeed_url());
                    context.startActivity(intent);
                }else if(getAdapterPosition()==arrayList.size()-1){
                    // The last index opens the radio list with the same two extras.
                    Intent intent=new Intent(context, RadioAllItemActivity.class);
                    intent.putExtra("title",txtCategoryName.getText().toString());
                    intent.putExtra("url",arrayList.get(getAdapterPosition()).getItemsMenuModelList().get(0).getFeed_url());
                    context.startActivity(intent);
                }

            }
        }

        /**
         * Sends one GET for the channel feed. On a success reply it maps each element of "data" to
         * a ChannelListItems and gives the row a new ChannelListAdapter. On any other outcome the
         * row keeps its current adapter.
         */
        private void getChannelList(String feedUrl) {
            // The row this holder shows now; a reply that comes once it shows another is dropped
            final int position = getAdapterPosition();
            // All four fetches build their URL this way, adding a type query parameter taken from
            // Utilities.getType to the feed URL.
            String url = feedUrl + "?type=" + Utilities.getType(context);
            Log.d("getChannelList", "getChannelList  get url " + url);
            // Volley delivers both listeners on the main thread, so the callbacks below change
            // views directly.
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Example: a holder asks for row 0's feed and is recycled to row 5 before the
                    // reply comes back. getAdapterPosition then returns 5, the reply is thrown
                    // away, and row 5 waits for its own request.
                    if (getAdapterPosition() != position) {
                        return;
                    }
                    Log.d("getChannelList", "getChannelList  response url " + response);
                    Log.d("ChannelCategory", response.toString());
                    try {
                        // Replaced before parsing starts. If parsing then fails, the field holds a
                        // partly filled or empty list while the row keeps its old adapter.
                        channelListItemsArrayList = new ArrayList<>();
                        JSONObject jObj = new JSONObject(response.toString());
                        // Parsing json object response
                        String result = jObj.getString("result");
                        // The comparison ignores case, so "SUCCESS" passes. Any other value ends
                        // the reply without touching the row, and a missing "result" key raises
                        // JSONException.
                        if (result.equalsIgnoreCase("success")) {
                            JSONArray itemList = jObj.getJSONArray("data");

                            // Every key read for an item is required. A missing or unconvertible
                            // value makes the getter throw JSONException, which abandons the whole
                            // list, not just that item.
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject itemObj = itemList.getJSONObject(i);
                                ChannelListItems channelItem = new ChannelListItems();
                                channelItem.setId(itemObj.getInt("id"));
                                channelItem.setTitle(itemObj.getString("title"));
                                channelItem.setDescription(itemObj.getString("description"));
                                channelItem.setNumber(itemObj.getString("number"));
                                channelItem.setMrating(itemObj.getString("mrating"));
                                channelItem.setDvrenabled(itemObj.getBoolean("dvrenabled"));
                                channelItem.setFeed_url(itemObj.getString("feed_url"));
                                channelItem.setImage(itemObj.getString("image"));
                                channelItem.setUrl(itemObj.getString("url"));

                                channelListItemsArrayList.add(channelItem);
                            }
                            // The row's layout manager is replaced before the new adapter is
                            // attached.
                            recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // sets the adapter for the RecyclerView object
                            ChannelListAdapter adapter = new ChannelListAdapter(channelListItemsArrayList,context);
                            recyclerVodList.setAdapter(adapter);
                            // The horizontal strip handles its own scrolling instead of passing it
                            // to the enclosing list. Only the channel row sets this.
                            recyclerVodList.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; the row shows no error state.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors leave the row's current adapter in place. Unlike the
                    // radio fetch, this one does not touch the progress bar.
                    error.printStackTrace();
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "string_req");
        }

        /**
         * Fetches a VOD feed and builds one VodListItemModel per element of "data". Each model
         * carries nested director, actor, category and genre lists. The row then gets a new
         * VodListAdapter.
         */
        private void getVodItemList(String feedUrl) {
            // The row this holder shows now; a reply that comes once it shows another is dropped
            final int position = getAdapterPosition();
            String url = feedUrl + "?type=" + Utilities.getType(context);
            Log.d("getChannelList", "getChannelList  get url " + url);
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Same stale-reply check as the channel fetch: a reply for a row the holder no
                    // longer shows is dropped.
                    if (getAdapterPosition() != position) {
                        return;
                    }
                    Log.d("getChannelList", "getChannelList  response url " + response);
                    Log.d("ChannelCategory", response.toString());
                    try {
                        // Replaced, not cleared, so a VodListAdapter from an earlier reply keeps
                        // its own list.
                        vodListItemModelArrayList = new ArrayList<>();
                        JSONObject jObj = new JSONObject(response.toString());
                        // Parsing json object response
                        String result = jObj.getString("result");
                        // A non-success result leaves the row as it was.
                        if (result.equalsIgnoreCase("success")) {
                            JSONArray itemList = jObj.getJSONArray("data");

                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject dataObject = itemList.getJSONObject(i);
                                VodListItemModel vodListItemModel = new VodListItemModel();
                                vodListItemModel.setId(dataObject.getString("id"));
                                vodListItemModel.setTitle(dataObject.getString("title"));
                                vodListItemModel.setType(dataObject.getInt("type"));
                                vodListItemModel.setYear(dataObject.getString("year"));
                                vodListItemModel.setYearend(dataObject.getString("yearend"));
                                vodListItemModel.setMrating(dataObject.getString("mrating"));
                                vodListItemModel.setLength(dataObject.getString("length"));
                                vodListItemModel.setCountry(dataObject.getString("country"));
                                // Each item must have the nested arrays, and every element in them
                                // needs "id" and "name". An empty array gives an empty list; a
                                // missing one aborts the whole reply.
                                JSONArray directorArray = dataObject.getJSONArray("director");
                                List<DirectorItemModel> directorItemModelList = new ArrayList<>();
                                for (int j = 0; j < directorArray.length(); j++) {
                                    JSONObject directorObj = directorArray.getJSONObject(j);
                                    DirectorItemModel directorItemModel = new DirectorItemModel();
                                    directorItemModel.setId(directorObj.getString("id"));
                                    directorItemModel.setName(directorObj.getString("name"));
                                    directorItemModelList.add(directorItemModel);
                                }
                                vodListItemModel.setDirectorItemModelList(directorItemModelList);

                                // Actors are parsed the same way as directors, kept in reply
                                // order.
                                JSONArray actorsArray = dataObject.getJSONArray("actors");
                                List<ActorsItemModel> actorsItemModelList = new ArrayList<>();
                                for (int k = 0; k < actorsArray.length(); k++) {
                                    JSONObject actorsObj = actorsArray.getJSONObject(k);
                                    ActorsItemModel actorsItemModel = new ActorsItemModel();
                                    actorsItemModel.setId(actorsObj.getString("id"));
                                    actorsItemModel.setName(actorsObj.getString("name"));
                                    actorsItemModelList.add(actorsItemModel);
                                }
                                vodListItemModel.setActorsItemModelList(actorsItemModelList);

                                vodListItemModel.setDescription(dataObject.getString("description"));
                                vodListItemModel.setComments(dataObject.getString("comments"));
                                vodListItemModel.setCover(dataObject.getString("cover"));

                                // Categories use the same id and name shape, stored as
                                // CategoryItemModel.
                                JSONArray categoryArray = dataObject.getJSONArray("category");
                                List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                                for (int l = 0; l < categoryArray.length(); l++) {
                                    JSONObject categoryObj = categoryArray.getJSONObject(l);
                                    CategoryItemModel categoryItemModel = new CategoryItemModel();
                                    categoryItemModel.setId(categoryObj.getString("id"));
                                    categoryItemModel.setName(categoryObj.getString("name"));
                                    categoryItemModelList.add(categoryItemModel);
                                }
                                vodListItemModel.setCategoryItemModelList(categoryItemModelList);

                                vodListItemModel.setSubtype(dataObject.getString("subtype"));
                                vodListItemModel.setLevel(dataObject.getInt("level"));

                                // Genres use the same shape again, one GenreModel per element.
                                JSONArray genreArray = dataObject.getJSONArray("genre");
                                List<GenreModel> genreModelList = new ArrayList<>();
                                for (int m = 0; m < genreArray.length(); m++) {
                                    JSONObject genreObj = genreArray.getJSONObject(m);
                                    GenreModel genreModel = new GenreModel();
                                    genreModel.setId(genreObj.getString("id"));
                                    genreModel.setName(genreObj.getString("name"));
                                    genreModelList.add(genreModel);
                                }
                                vodListItemModel.setGenreModelList(genreModelList);
                                vodListItemModel.setSeasonscount(dataObject.getInt("seasonscount"));
                                JSONArray episodescountArr = dataObject.getJSONArray("episodescount");
                                // Only the first element of the episodescount array is kept, so
                                // [12, 10] stores 12. An empty array makes getInt(0) throw
                                // JSONException, which drops the whole list.
                                vodListItemModel.setEpisodescount(episodescountArr.getInt(0));
                                vodListItemModel.setFeed_url(dataObject.getString("feed_url"));

                                // Items are added in reply order, which is the order the strip
                                // shows them.
                                vodListItemModelArrayList.add(vodListItemModel);
                            }
                            Log.d("recyclerVodList", "recyclerVodList array list size " + vodListItemModelArrayList.size());
                            // sets the LinearLayoutManager for the recyclerVodList
                            recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // instantiates the VodListAdapter adapter
                            VodListAdapter adapter = new VodListAdapter(vodListItemModelArrayList, context);
                            // sets the adapter for the RecyclerView object
                            recyclerVodList.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        // On a parse error the row keeps whatever adapter it had before.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Logged under the same tag as the channel errors. The row and the progress
                    // bar are left alone.
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "string_req");
        }

        /**
         * Fetches a music feed and reads only id, title, feed_url and cover for each item. It then
         * fills the row with a MusicAllIemAdapter. Failures are only logged and the row is left
         * unchanged.
         */
        private void getMusicItemList(String feedUrl) {
            // The row this holder shows now; a reply that comes once it shows another is dropped
            final int position = getAdapterPosition();
            String url = feedUrl + "?type=" + Utilities.getType(context);
            Log.d("getMusicItemList", "getMusicItemList  get url " + url);
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // A reply for a row the holder has left is ignored.
                    if (getAdapterPosition() != position) {
                        return;
                    }
                    Log.d("getMusicItemList", "getMusicItemList  response url " + response);
                    Log.d("ChannelCategory", response.toString());
                    try {
                        // A new list for each accepted reply, as in the other fetches.
                        musicListItemModelArrayList = new ArrayList<>();
                        JSONObject jObj = new JSONObject(response.toString());
                        // Parsing json object response
                        String result = jObj.getString("result");
                        if (result.equalsIgnoreCase("success")) {
                            JSONArray itemList = jObj.getJSONArray("data");
                            // An empty "data" array still gets an adapter, so the row becomes an
                            // empty strip and does not keep its old content.
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject dataObject = itemList.getJSONObject(i);
                                MusicListItemModel musicListItemModel = new MusicListItemModel();
                                musicListItemModel.setId(dataObject.getString("id"));
                                musicListItemModel.setTitle(dataObject.getString("title"));
                                musicListItemModel.setFeed_url(dataObject.getString("feed_url"));
                                musicListItemModel.setCover(dataObject.getString("cover"));

                                musicListItemModelArrayList.add(musicListItemModel);
                            }


                            // The layout manager is set again just before the adapter replaces the
                            // old one.
                            recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // instantiates the MusicAllIemAdapter adapter
                            MusicAllIemAdapter adapter = new MusicAllIemAdapter(musicListItemModelArrayList, context);
                            // sets the adapter for the RecyclerView object
                            recyclerVodList.setAdapter(adapter);

                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged. The music row never touches the progress
                        // bar.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Network errors are only logged; the row keeps its current content.
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "string_req");
        }

        /**
         * Fetches the radio feed, parses each station with its categories and installs a
         * RadioListAdapter. It also ends the screen's loading state: progressBarMain is hidden on
         * every path, whether the reply is accepted, stale, unsuccessful, unparseable or a network
         * error.
         */
        private void getRadioItemList(String feedUrl) {
            // The row this holder shows now; a reply that comes once it shows another is dropped
            final int position = getAdapterPosition();
            String url = feedUrl + "?type=" + Utilities.getType(context);
            Log.d("getRadioItemList", "getRadioItemList  get url " + url);
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (getAdapterPosition() != position) {
                        // Even a reply that is thrown away hides the spinner. The loading state
                        // ends as soon as the last row's request answers, whatever the other rows'
                        // requests are still doing.
                        progressBarMain.setVisibility(View.GONE);
                        return;
                    }
                    Log.d("getRadioItemList", "getRadioItemList  response url " + response);
                    Log.d("ChannelCategory", response.toString());
                    try {
                        // New list for this reply; a RadioListAdapter built earlier keeps its own.
                        radioItemListModelArrayList = new ArrayList<>();
                        JSONObject jObj = new JSONObject(response.toString());
                        // Parsing json object response
                        String result = jObj.getString("result");
                        if (result.equalsIgnoreCase("success")) {
                            JSONArray itemList = jObj.getJSONArray("data");

                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject dataObject = itemList.getJSONObject(i);
                                RadioItemListModel radioItemListModel = new RadioItemListModel();
                                radioItemListModel.setId(dataObject.getString("id"));
                                radioItemListModel.setTitle(dataObject.getString("title"));
                                radioItemListModel.setDescription(dataObject.getString("description"));
                                radioItemListModel.setUrl(dataObject.getString("url"));
                                radioItemListModel.setNumber(dataObject.getString("number"));
                                radioItemListModel.setMrating(dataObject.getString("mrating"));
                                radioItemListModel.setCover(dataObject.getString("cover"));
                                radioItemListModel.setFeed_url(dataObject.getString("feed_url"));

                                // Each station's category array has the same id and name shape as
                                // VOD categories. An empty array gives an empty list; a missing
                                // one ends parsing at the catch.
                                JSONArray categoryArray = dataObject.getJSONArray("category");
                                List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                                for (int l = 0; l < categoryArray.length(); l++) {
                                    JSONObject categoryObj = categoryArray.getJSONObject(l);
                                    CategoryItemModel categoryItemModel = new CategoryItemModel();
                                    categoryItemModel.setId(categoryObj.getString("id"));
                                    categoryItemModel.setName(categoryObj.getString("name"));
                                    categoryItemModelList.add(categoryItemModel);
                                }
                                radioItemListModel.setCategoryItemModelList(categoryItemModelList);
                                // A station is added only after all its fields and categories have
                                // parsed.
                                radioItemListModelArrayList.add(radioItemListModel);
                            }

                            recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // instantiates the RadioListAdapter adapter
                            RadioListAdapter adapter = new RadioListAdapter(radioItemListModelArrayList, context);
                            // sets the adapter for the RecyclerView object
                            recyclerVodList.setAdapter(adapter);
                            // The spinner is hidden after the adapter is attached, so on success
                            // it stays up until the radio row has content.
                            progressBarMain.setVisibility(View.GONE);
                        } else {
                            // A reply whose result is not success still ends the loading state,
                            // and the row keeps what it had.
                            progressBarMain.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure also hides the spinner, so the screen does not stay in
                        // its loading state.
                        progressBarMain.setVisibility(View.GONE);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Network and HTTP errors end the loading state too, and the row stays
                    // unchanged.
                    progressBarMain.setVisibility(View.GONE);
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "string_req");
        }
    }
}
