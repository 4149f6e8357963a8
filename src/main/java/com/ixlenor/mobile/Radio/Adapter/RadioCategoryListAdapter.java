/*
 * Builds a vertical list of radio categories, where each row shows the category title, a "more"
 * view and a horizontal nested list of that category's items rendered by RadioListAdapter. Binding
 * a row fills the nested RecyclerView from the item list the category model already holds.
 * Clicking "more" opens RadioAllItemActivity with the category's title and feed URL. ViewHolder
 * also has a private loader that fetches a feed with Volley, parses the JSON into
 * RadioItemListModel objects, stores them in the adapter's radioItemListModelArrayList field and
 * shows them in that row's nested list.
 */
package com.ixlenor.mobile.Radio.Adapter;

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
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Radio.Activities.RadioAllItemActivity;
import com.ixlenor.mobile.Radio.Model.RadioItemListModel;
import com.ixlenor.mobile.Radio.Model.RadioMenuListModel;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioCategoryListAdapter extends RecyclerView.Adapter<RadioCategoryListAdapter.ViewHolder> {
    /**
     * Caller's list of categories, kept by reference; each element supplies a title, a feed URL
     * and its own list of items.
     */
    ArrayList<RadioMenuListModel> radioMenuListModelArrayList;
    Context context;
    /**
     * Written only by getRadioItemList, which replaces it with a new list on every response;
     * binding never reads it.
     */
    ArrayList<RadioItemListModel> radioItemListModelArrayList;
    private LayoutInflater mInflater;

    public RadioCategoryListAdapter(ArrayList<RadioMenuListModel> radioMenuListModelArrayList, Context context) {
        this.radioMenuListModelArrayList = radioMenuListModelArrayList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RadioCategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the layout_vod_category_adapter layout, which must contain txtCategoryName,
        // txtMore and recyclerVodList for the ViewHolder lookups.
        View view = mInflater.inflate(R.layout.layout_vod_category_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d("onBindViewHolder", "onBindViewHolder ");

        holder.txtCategoryName.setText(radioMenuListModelArrayList.get(position).getTitle());

        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous category's items, and the nested list starts at its first item each time.
        holder.recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The nested adapter is given the category model's own item list, not a copy.
        RadioListAdapter adapter = new RadioListAdapter(radioMenuListModelArrayList.get(position).getRadioItemListModelArrayList(), context);
        holder.recyclerVodList.setAdapter(adapter);
    }


    @Override
    public int getItemCount() {

        return radioMenuListModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtCategoryName, txtMore;
        RecyclerView recyclerVodList;

        public ViewHolder(View itemView) {
            super(itemView);

            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            txtMore = itemView.findViewById(R.id.txtMore);
            recyclerVodList = itemView.findViewById(R.id.recyclerVodList);

            // Only the "more" view takes clicks; the category title does not react.
            txtMore.setOnClickListener(ViewHolder.this);

        }

        @Override
        public void onClick(View view) {
            if (txtMore == view) {
                Intent intent = new Intent(context, RadioAllItemActivity.class);
                intent.putExtra("title", txtCategoryName.getText().toString());
                // The feed URL is read from the model at the holder's current adapter position,
                // while the title comes from the text set on screen during binding.
                intent.putExtra("url", radioMenuListModelArrayList.get(getAdapterPosition()).getFeed_url());
                context.startActivity(intent);
            }
        }

        /**
         * Requests url with a type query parameter, parses the reply and shows the items in this
         * row's nested list; the view changes only once Volley delivers the response to the
         * listener.
         */
        private void getRadioItemList(String url) {

            String tag_json_obj = "string_req";

            String brandName = Utilities.getType(context);

            StringBuilder sb = new StringBuilder();

            sb.append(url);
            sb.append("?");
            sb.append("type");
            sb.append("=");
            // If url is "feed" and Utilities.getType returns "abc", get_url becomes
            // "feed?type=abc"; the value is appended as it is, without URL encoding.
            sb.append(brandName);

            String get_url = sb.toString();

            Log.d("getRadioItemList", "getRadioItemList  get url " + get_url);

            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    get_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("getRadioItemList", "getRadioItemList  response url " + response);
                            Log.d("ChannelCategory", response.toString());
                            try {
                                // The field is replaced before parsing, so after a non-success or
                                // broken reply it holds an empty or partial list rather than the
                                // previous one.
                                radioItemListModelArrayList = new ArrayList<RadioItemListModel>();
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String result = jsonObject.getString("result");
                                // The check ignores case, so "SUCCESS" also passes; any other
                                // result leaves the nested list as it was.
                                if (result.equalsIgnoreCase("success")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each key is read with getString, which throws
                                        // JSONException when the key is missing; the catch below
                                        // then ends parsing, so items read before it stay in the
                                        // field but none are shown.
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        RadioItemListModel radioItemListModel = new RadioItemListModel();
                                        radioItemListModel.setId(jsonObject1.getString("id"));
                                        radioItemListModel.setTitle(jsonObject1.getString("title"));
                                        radioItemListModel.setDescription(jsonObject1.getString("description"));
                                        radioItemListModel.setUrl(jsonObject1.getString("url"));
                                        radioItemListModel.setNumber(jsonObject1.getString("number"));
                                        radioItemListModel.setMrating(jsonObject1.getString("mrating"));
                                        radioItemListModel.setCover(jsonObject1.getString("cover"));
                                        radioItemListModel.setFeed_url(jsonObject1.getString("feed_url"));


                                        // The item's category array becomes CategoryItemModel
                                        // entries with id and name; an empty array gives an empty
                                        // list.
                                        JSONArray jsonArrayCat = jsonObject1.getJSONArray("category");
                                        List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                                        for (int j = 0; j < jsonArrayCat.length(); j++) {
                                            JSONObject jsonObjectCat = jsonArrayCat.getJSONObject(j);

                                            CategoryItemModel vodItemCategoryModel = new CategoryItemModel();
                                            vodItemCategoryModel.setId(jsonObjectCat.getString("id"));
                                            vodItemCategoryModel.setName(jsonObjectCat.getString("name"));
                                            categoryItemModelList.add(vodItemCategoryModel);
                                        }
                                        radioItemListModel.setCategoryItemModelList(categoryItemModelList);

                                        radioItemListModelArrayList.add(radioItemListModel);
                                    }

                                    // The nested RecyclerView gets its new layout manager and
                                    // adapter only after the whole data array has been parsed.
                                    recyclerVodList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                    RadioListAdapter adapter = new RadioListAdapter(radioItemListModelArrayList, context);
                                    recyclerVodList.setAdapter(adapter);
                                }

                            } catch (JSONException e) {
                                // Parse errors are only printed; the row keeps whatever adapter it
                                // already had.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only logged, leaving the view and the field
                    // unchanged.
                    error.printStackTrace();
                    VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }
    }
}
