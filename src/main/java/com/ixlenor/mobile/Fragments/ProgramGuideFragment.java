/*
 * Shows a program guide by category. onCreateView resets the category state and calls getCategory,
 * whose reply fills catlist and the spinner titles side by side. Choosing a spinner entry starts
 * two independent requests for that category: getchannellist pages through its channel feed into
 * the static channellist until a page comes back empty, and getepg loads each channel with its
 * programs and shows them through a new ChannelNameAdapter. Spinner positions index catlist
 * directly, so both lists must keep the same order and length.
 */
package com.ixlenor.mobile.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Adapter.ChannelNameAdapter;
import com.ixlenor.mobile.Classes.ChannelList;
import com.ixlenor.mobile.Classes.ItemClass;
import com.ixlenor.mobile.Classes.ProgramList;
import com.ixlenor.mobile.Classes.SectionDataModel;
import com.ixlenor.mobile.Classes.SingleItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramGuideFragment extends Fragment {

    private static final String TAG ="ProgramGuideFragment";
    Spinner spinnerCategory;
    /**
     * Parallel to catlist: entry i is the title of catlist entry i, because getCategory adds to
     * both in the same step.
     */
    List<String> spinnerArray =  new ArrayList<String>();
    private ArrayList<ItemClass> catlist;
    /**
     * Number of the next channel page to ask for; reset to 1 on each selection and raised each
     * time getchannellist builds a URL.
     */
    private int page=1;
    /**
     * Static and shared. It holds the selected category's channels, is replaced on selection and
     * cleared again in getepg, and is filled by getchannellist pages of that selection only.
     */
    public static ArrayList<ItemClass> channellist = new ArrayList<>();
    /**
     * Static; getepg's reply stores its raw body here before parsing, so it keeps the last reply
     * even if parsing then fails.
     */
    public static String parserresult = "";
    ProgressBar channelnameprog;
    int date;
    int month;
    int year;
    /**
     * Channels of the current guide; getepg replaces it with an empty list before each request,
     * and the reply adds one ChannelList per channel, each carrying its programs.
     */
    private ArrayList<ChannelList> epgChannelArrayList;
    /**
     * Rebuilt for every channel while parsing, so after a reply it holds the programs of the last
     * channel only.
     */
    private ArrayList<ProgramList> epgProgramArrayList;
    ChannelNameAdapter channelNameAdapter;
    ListView channelnameepgs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.program_guide_frag, null);
        channelnameprog = v.findViewById(R.id.channelnameprog);
        spinnerCategory = v.findViewById(R.id.spinnerCategory);
        channelnameepgs = v.findViewById(R.id.channelnameepg);
        // catlist must exist before getCategory, because its response callback adds to it. The
        // spinner's entries start afresh with it, as a recreated view gets them again.
        catlist = new ArrayList<>();
        spinnerArray.clear();
        epgChannelArrayList = new ArrayList<>();
        getCategory();

        // Setting the adapter in getCategory's reply makes the Spinner report its first entry as
        // selected, so the first category loads without a tap.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {

                // Resetting page and replacing channellist must come before getchannellist: the
                // new list is what its callback compares against, so pages still arriving for the
                // old category are ignored.
                page = 1;
                channellist = new ArrayList<>();
                getchannellist(position);
                // position is used on catlist as is, which holds only because catlist and
                // spinnerArray were filled together.
                getepg(catlist.get(position).getCategoryId(), position);

            }
            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });
        return v;
    }

    private void getCategory() {
        String url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getgroups&responsetype=json&mac=" +Utilities.getmacaddress(getActivity());
        Log.d("getCategory", "getCategory url " + url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The fragment may have been left before the reply
                if (getActivity() == null) {
                    return;
                }
                Log.d("get_category_list", "get_category_list response " + response);
                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    JSONObject jsonObjcat = jsonObj.getJSONObject("categories");
                    JSONArray categoryarray = jsonObjcat.getJSONArray("category");
                    // Titles are matched case-sensitively with contains, so "Live EPG" and "Client
                    // Info" are left out while "epg guide" is kept; left-out entries go into
                    // neither list, so positions stay aligned.
                    for (int i = 0; i < categoryarray.length(); i++) {
                        JSONObject jObj = categoryarray.getJSONObject(i);
                        if (!jObj.getString("title").contains("EPG") && !jObj.getString("title").contains("Client Info")) {
                            Log.d("get_category_list", "get_category_list 001 ");
                            ItemClass item = new ItemClass();
                            item.setName(jObj.getString("title"));
                            item.setFeed_url(jObj.getString("feed_url"));
                            int id = jObj.getInt("id");
                            // The numeric id is stored as a string, e.g. 12 becomes "12", which
                            // getepg later puts in its URL.
                            item.setCategoryId(id + "");
                            catlist.add(item);
                            spinnerArray.add(item.getName());

                        }else {
                            Log.d("get_category_list", "get_category_list 002 ");
                        }
                    }
                    // Built only after the whole array parsed; a JSONException part way through
                    // skips this, leaving the spinner without entries even though catlist already
                    // has some.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text_layout, spinnerArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerCategory.setAdapter(adapter);

                }catch (JSONException e)
                            {
                            e.printStackTrace();
                        }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; with no spinner entries no category is selected, so
                // neither the channels nor the guide load.
                error.printStackTrace();
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }


    /**
     * Shows the progress bar, requests the guide for category catid and, on reply, rebuilds
     * epgChannelArrayList and shows it; pos goes to the adapter unchanged.
     */
    private void getepg(String catid, final int pos) {
        epgChannelArrayList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        date = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so March gives 2 and month becomes 3.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);

        try {

            channelnameprog.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a selection this clears the list onItemSelected has just created, so it is empty
        // at this point; pages from getchannellist add to it later.
        channellist.clear();
        String epgUrl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getleanbackepgs&mac=" + Utilities.getmacaddress(getActivity()) + "&id=" + catid + "&responsetype=json";
        Log.e(TAG, epgUrl);
        Log.d("getEpgUrl", "getEpgUrl url " + epgUrl);
        System.out.println("getting all channels");
        StringRequest strReq = new StringRequest(Request.Method.GET, epgUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("MobilemainActivity", response.toString());
                        parserresult = response.toString();
                        System.out.println("done getting all channels" + response.toString());

                        try {
                            // The progress bar is hidden as soon as any reply arrives, before
                            // parsing, so a malformed reply ends loading with no new list.
                            channelnameprog.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject jsonObj = new JSONObject(response.toString());
                            JSONObject jsonObjcat = jsonObj.getJSONObject("channels");
                            JSONArray catarray = jsonObjcat.getJSONArray("channel");
                            // Every key here and in the program loop is read with a throwing
                            // getter, so one missing field aborts the whole reply in the catch
                            // below and the previous adapter stays on screen.
                            for (int i = 0; i < catarray.length(); i++) {
                                JSONObject jObj = catarray.getJSONObject(i);
                                final ChannelList obj_channel = new ChannelList();
                                obj_channel.setId(jObj.getInt("id"));
                                obj_channel.setDisplayName(jObj.getString("display-name"));
                                obj_channel.setUrl(jObj.getString("url"));
                                obj_channel.setIconSrc(jObj.getString("icon-src"));

                                final SectionDataModel obj = new SectionDataModel();

                                obj.setHeaderTitle(jObj.getString("display-name"));
                                obj.setHeaderID(jObj.getString("id"));

                                ArrayList<SingleItemModel> singlemoviearray = new ArrayList<SingleItemModel>();
                                JSONObject objJsonObject = jObj.getJSONObject("programs");
                                JSONArray catarray_live = objJsonObject.getJSONArray("program");

                                List<ProgramList> programLists=new ArrayList<>();
                                epgProgramArrayList=new ArrayList<>();

                                // Each program becomes one ProgramList, added both to
                                // programLists, which is attached to this channel, and to
                                // epgProgramArrayList.
                                for (int j = 0; j < catarray_live.length(); j++) {
                                    JSONObject jObj_live = catarray_live.getJSONObject(j);

                                    ProgramList obj_epg = new ProgramList();
                                    obj_epg.setId(jObj_live.getInt("live"));
                                    obj_epg.setTitle(jObj_live.getString("title"));
                                    obj_epg.setDesc(jObj_live.getString("desc"));
                                    obj_epg.setIconSrc(jObj_live.getString("icon-src"));
                                    obj_epg.setVideoSrc(jObj_live.getString("video-src"));
                                    obj_epg.setVideoType(jObj_live.getString("video-type"));
                                    obj_epg.setStart(jObj_live.getString("start"));
                                    obj_epg.setProgram_Id(jObj_live.getString("program-id"));
                                    obj_epg.setStop(jObj_live.getString("stop"));

                                    epgProgramArrayList.add(obj_epg);
                                    programLists.add(obj_epg);
                                    singlemoviearray.add(new SingleItemModel(jObj_live.getString("title"), jObj_live.getString("video-src"), jObj_live.getString("icon-src"), jObj_live.getInt("live"), "", "", "", "", "", "", jObj_live.getString("start")));
                                }

                                obj.setAllItemInSection(singlemoviearray);
                                obj_channel.setProgrammList(programLists);
                                epgChannelArrayList.add(obj_channel);

                            }

                            // A new adapter is built for each response, so the list shows only
                            // this category's channels. The fragment may have been left meanwhile.
                            if (getActivity() == null) {
                                return;
                            }
                            channelNameAdapter = new ChannelNameAdapter(epgChannelArrayList,getActivity(),pos);
                            channelnameepgs.setAdapter(channelNameAdapter);
                            channelNameAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MobilemainActivity", "Error: " + error.getMessage());
                // Only the progress bar is hidden; the list keeps the previous category's adapter.
                channelnameprog.setVisibility(View.GONE);

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }



    /**
     * Requests one page of the category's channel feed; each non-empty page adds its channels to
     * channellist and calls this method again for the next page, so pages arrive one after another
     * through network callbacks rather than a loop.
     */
    private void getchannellist(int cat_pos){
        // A page for an earlier selection, when another category was picked meanwhile, is dropped
        final ArrayList<ItemClass> list = channellist;
        // page is read here and then raised, so after a selection the first request asks for
        // page=1, the one made from its reply asks for page=2, and so on.
        String url = catlist.get(cat_pos).getFeed_url() + "&responsetype=json&username=username&password=password&mac=" + Utilities.getmacaddress(getActivity()) + "&page=" + page;
        page++;
        System.out.println("getting all channels");
        Log.d("getchannellist", "getchannellist url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null activity means the fragment was left, and the chain of page
                        // requests ends there.
                        if (list != channellist || getActivity() == null) {
                            return;
                        }
                        Log.d("MobilemainActivity", response.toString());
                        System.out.println("done getting all channels" + response.toString());

                        try {
                            JSONObject jsonObj = new JSONObject(response.toString());
                            JSONObject jsonObjcat = jsonObj.getJSONObject("categories");
                            JSONArray catarray = jsonObjcat.getJSONArray("category");

                            // An empty array ends the paging; a JSON error or a failed request
                            // also ends it, keeping the pages already added.
                            if (catarray.length() != 0) {
                                for (int i = 0; i < catarray.length(); i++) {
                                    JSONObject jObj = catarray.getJSONObject(i);
                                    ItemClass item = new ItemClass();
                                    item.setId(jObj.getInt("id"));
                                    item.setName(jObj.getString("name"));
                                    item.setImage_url(jObj.getString("sd_image"));
                                    // Field names cross over: the item's feed URL takes the
                                    // stream's hls_url, and its VOD URL takes the reply's
                                    // feed_url.
                                    item.setFeed_url(jObj.getString("hls_url"));


                                    item.setVod_url( jObj.getString("feed_url"));

                                    item.setProgram_name(jObj.getString("program_name"));


                                    channellist.add(item);
                                }


                                // Keep requesting the next page until an empty page comes back
                                getchannellist(cat_pos);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MobilemainActivity", "Error: " + error.getMessage());


            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
