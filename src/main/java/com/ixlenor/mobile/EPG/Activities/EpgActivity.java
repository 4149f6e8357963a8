/*
 * Shows a TV programme guide as a grid of channels against half-hour time slots, with spinners for
 * category, date and time. onCreate fills the time labels, wires the spinners and the two mirrored
 * vertical scroll views, and requests the category list. Picking a category loads its channels.
 * Each channel load then sends one guide request per channel, starting at midnight of the chosen
 * date. When every channel has answered, the replies are ordered like the channel list and handed
 * to the grid adapter, and the first reply to arrive also builds the date spinner. The channel and
 * guide lists are replaced with new instances rather than cleared, and replies are checked against
 * the current instance, so answers to an earlier selection are dropped.
 */
package com.ixlenor.mobile.EPG.Activities;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.EPG.Adapter.EpgChannelListAdapter;
import com.ixlenor.mobile.EPG.Adapter.EpgProgramListAdapter;
import com.ixlenor.mobile.EPG.Adapter.TimingHorizontalAdapter;
import com.ixlenor.mobile.EPG.Model.EpgItemsModel;
import com.ixlenor.mobile.LiveTv.Model.ChannelCategoryItemModel;
import com.ixlenor.mobile.LiveTv.Model.ChannelDetailsItemModel;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.LiveTv.Model.DateItemModel;
import com.ixlenor.mobile.LiveTv.Model.ProgramItemModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpgActivity extends AppCompatActivity {

    /**
     * Categories in server order; position i in the category spinner is index i here, because the
     * spinner titles are built from this list in the same order.
     */
    private ArrayList<ChannelCategoryItemModel> channelCategoryItemModelArrayList;
    Toolbar toolbarVodAllItem;
    /**
     * Scratch list that each channel reply replaces with a fresh instance before filling it.
     */
    private ArrayList<ProgramItemModel> programItemModelArrayList;
    /**
     * Reset on every channel reply, so it holds only the channel whose reply was parsed last;
     * getPreviouseDates reads its index 0.
     */
    private ArrayList<ChannelDetailsItemModel> channelDetailsItemModelArrayList;
    /**
     * Guide results for the current request batch, one per channel that answered with success. The
     * object's identity marks the batch: replies whose captured list is no longer this one are
     * ignored.
     */
    private ArrayList<EpgItemsModel> epgItemsModelArrayList;
    private ArrayList<EpgItemsModel> epgItemsModelArrayList1;
    /**
     * Results ordered like channelListItemsArrayList; rebuilt as empty on each reply and only
     * filled once every channel has answered.
     */
    private ArrayList<EpgItemsModel> epgItemsModels;
    private Spinner spinnerDate, spinnerChannelCategory, spinnerTimings;
    /**
     * Date labels for the date spinner; stays empty until the first successful channel reply calls
     * getPreviouseDates, and the date code checks for that.
     */
    private ArrayList<DateItemModel> dateItemModelArrayList;
    private RecyclerView recyclerViewChannelList, recyclerEpgList, recyclerTimings;
    private StaggeredGridLayoutManager layoutManager;
    private EpgChannelListAdapter adapter;
    /**
     * Channels of the selected category. Replaced by a new list on each category load; its
     * identity is the token that getChannelList replies are checked against, and its size is the
     * count of guide replies needed before the grid is built.
     */
    private ArrayList<ChannelListItems> channelListItemsArrayList;
    private List<String> myArraySpinner;
    private String status;
    private ScrollView scrollView, scrollView01;
    /**
     * The 48 half-hour labels from getTimings, shared by the time spinner, the time ruler and the
     * grid adapter, so spinner positions index this list.
     */
    private List<String> list;
    private TimingHorizontalAdapter timingAdapter;
    private EpgProgramListAdapter programListAdapter;
    private HorizontalScrollView horizontalScrollView;
    private boolean flag = false;
    private int timings = 0;
    private String time = "";
    /**
     * flagTime becomes true once the date list has been built; flagTouch becomes true on the first
     * touch of the date spinner and is never reset.
     */
    private boolean flagTime = false, flagTouch = false;
    private boolean flagFirstTime = false;

    /**
     * Builds the screen and starts the load chain: time labels first, then the category request,
     * whose reply fills the category spinner and so leads to the channel and guide requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves fullscreen so the status bar shows, which setStatusBarColor then colours.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();
        setContentView(R.layout.activity_epg2);


        spinnerDate = findViewById(R.id.spinnerDate);
        spinnerChannelCategory = findViewById(R.id.spinnerChannelCategory);
        spinnerTimings = findViewById(R.id.spinnerTimings);

        recyclerViewChannelList = findViewById(R.id.recyclerViewChannelList);
        recyclerEpgList = findViewById(R.id.recyclerEpgList);
        recyclerTimings = findViewById(R.id.recyclerTimings);

        scrollView = findViewById(R.id.scrollView);
        scrollView01 = findViewById(R.id.scrollView01);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);


        toolbarVodAllItem = findViewById(R.id.toolbarVodAllItem);
        channelCategoryItemModelArrayList = new ArrayList<>();
        programItemModelArrayList = new ArrayList<>();
        channelDetailsItemModelArrayList = new ArrayList<>();
        dateItemModelArrayList = new ArrayList<>();
        list = new ArrayList<>();

        channelListItemsArrayList = new ArrayList<>();
        epgItemsModelArrayList = new ArrayList<>();
        myArraySpinner = new ArrayList<>();
        epgItemsModelArrayList1 = new ArrayList<>();
        epgItemsModels = new ArrayList<>();

        getScreenSize();
        // Runs before any request is sent, because the channel reply reads these labels through
        // the time spinner position and passes them to the grid adapter.
        getTimings();
        getChannelCategory("https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(this) + "/livetv/categories");

        // Keep the channel column and the programme grid scrolled to the same position
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int scrollX = scrollView.getScrollX();
                        int scrollY = scrollView.getScrollY();
                        scrollView01.scrollTo(scrollX, scrollY);
                    }
                });

            }
        });

        toolbarVodAllItem.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Mirror of the listener above. View.scrollTo does nothing when the position is already
        // the requested one, so the two listeners settle instead of calling each other without
        // end.
        scrollView01.post(new Runnable() {
            @Override
            public void run() {
                scrollView01.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int scrollX = scrollView01.getScrollX();
                        int scrollY = scrollView01.getScrollY();
                        scrollView.scrollTo(scrollX, scrollY);
                    }
                });

            }
        });

        spinnerChannelCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Loads the channels of the chosen category; an earlier channel load still in
                // flight is dropped through the list identity check in getChannelList.
                getChannelList("https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(EpgActivity.this) + "/livetv/epg/category/"+ channelCategoryItemModelArrayList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTimings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Date cal = Calendar.getInstance().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd");
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy");
                String formattedDate = dateFormat.format(cal);
                String formattedDate1 = dateFormat1.format(cal);


                SimpleDateFormat format = new SimpleDateFormat("MMMM dd", Locale.getDefault());
                try {
                    Date date = format.parse(formattedDate);
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy", Locale.getDefault());

                    Date endYear = format2.parse(formattedDate1);

                    DateUtils dateUtils = new DateUtils();

                    // Both times are parsed with the same English pattern, so "12:00 AM" is
                    // midnight of the formatter's base day and the difference is minutes since
                    // midnight.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                    try {

                        Date o1 = timeFormat.parse("12:00 AM");
                        Date o2 = timeFormat.parse(list.get(position) + "");

                        // Get msec from each, and subtract.
                        Log.d("difference hour ", "difference hour o1 " + o1);
                        Log.d("difference hour ", "difference hour o2 " + o2);
                        // For example, picking "12:30 PM" gives 750 minutes; on a normal screen at
                        // 4 dp per minute that is 3000 dp.
                        int diff = printDifferenceMinutes(o1, o2);

                        int offsetDp = diff * dpPerMinute();
                        // applyDimension multiplies by the display density, so 3000 dp on a
                        // density of 2 becomes 6000 px.
                        int toPx = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, offsetDp, getResources().getDisplayMetrics());

                        Log.d("Differences", "Differences " + diff);

                        // Only the horizontal position changes; the vertical scroll of the grid is
                        // kept as it is.
                        horizontalScrollView.scrollTo(toPx, 0);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Records that the user has touched the date spinner. Returning false lets the spinner
        // still handle the touch and open its list.
        spinnerDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                flagTouch = true;

                return false;
            }
        });

        spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Once the date list exists, a selection only loads a guide after the user has
                // touched the spinner. This keeps the setSelection in getPreviouseDates from
                // starting a second round of requests right after the first one.
                if (flagTime) {
                    if (flagTouch) {
                        Log.d("seleeeee", "seleeeee ");
                        Date cal = Calendar.getInstance().getTime();
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy");
                        String formattedDate1 = dateFormat1.format(cal);

                        if (dateItemModelArrayList.size() != 0) {
                            Log.d("Checkkkked", "Checkkkked true ");
                            // The label holds only month and day, so the current year is put in
                            // front and midnight added; the result goes through
                            // Utilities.convertEpocToTimeDate and becomes the from value of every
                            // channel request.
                            getChannelDetailsList("https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(EpgActivity.this) + "/livetv/epg/channel/", Utilities.convertEpocToTimeDate(formattedDate1 + " " + dateItemModelArrayList.get(position).getDate() + " 12:00 AM"));
                        }

                    }
                } else {
                    Log.d("seleeeee", "seleeeee ");
                    Date cal = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy");
                    String formattedDate1 = dateFormat1.format(cal);

                    // Same load as above for a selection made while flagTime is still false; the
                    // size check keeps position from indexing an empty date list.
                    if (dateItemModelArrayList.size() != 0) {
                        Log.d("Checkkkked", "Checkkkked true ");
                        getChannelDetailsList("https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(EpgActivity.this) + "/livetv/epg/channel/", Utilities.convertEpocToTimeDate(formattedDate1 + " " + dateItemModelArrayList.get(position).getDate() + " 12:00 AM"));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /** The dp per minute by which the guide is scrolled to a time of day. */
    private int dpPerMinute() {
        int factor = 3;
        // The factor depends on the screen size class, as in EpgProgramNameListAdapter. An
        // undefined class gets the default label from getScreenSize, so the factor stays 3.
        if (getScreenSize().equalsIgnoreCase("Extra screen")){
            factor = 6;
        }else if (getScreenSize().equalsIgnoreCase("Large screen")){
            factor = 5;
        }else if (getScreenSize().equalsIgnoreCase("Normal screen")){
            factor = 4;
        }else if (getScreenSize().equalsIgnoreCase("Small screen")){
            factor = 3;
        }
        return factor;
    }

    /**
     * Masks the configuration's screenLayout with SCREENLAYOUT_SIZE_MASK to get the size class and
     * maps it to a label. dpPerMinute compares these exact labels, so a change to one text must be
     * made there too.
     */
    private String getScreenSize() {

        String screeSize = "";

        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screeSize = "Large screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screeSize = "Normal screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screeSize = "Small screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screeSize = "Extra screen";
                break;
            default:
                screeSize = "Screen size is neither large, normal or small";
        }

        return screeSize;
    }


    private void getChannelCategory(String getUrl) {
        // Every request in this class adds the same type query parameter from Utilities.getType.
        final String url = getUrl + "?type=" + Utilities.getType(this);
        String tag_string_req = "string_req";

        Log.d("getChannelCategory", "getChannelCategory  get url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("getChannelCategory", "getChannelCategory  response url " + response);

                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    String result = jsonResponse.getString("result");

                    // Any result other than "success" leaves the category list and the spinner as
                    // they were.
                    if (result.equalsIgnoreCase("success")) {
                        JSONArray data = jsonResponse.getJSONArray("data");

                        // getInt and getString throw JSONException on a missing key; the catch
                        // below then skips the spinner setup, while categories added before the
                        // failing entry stay in the list.
                        for (int a = 0; a < data.length(); a++) {
                            JSONObject jsonObject = data.getJSONObject(a);

                            ChannelCategoryItemModel channelCategoryItemModel = new ChannelCategoryItemModel();
                            channelCategoryItemModel.setId(jsonObject.getInt("id"));
                            channelCategoryItemModel.setTitle(jsonObject.getString("title"));
                            channelCategoryItemModel.setDescription(jsonObject.getString("description"));
                            channelCategoryItemModel.setFeed_url(jsonObject.getString("feed_url"));
                            channelCategoryItemModel.setImage(jsonObject.getString("image"));

                            channelCategoryItemModelArrayList.add(channelCategoryItemModel);

                        }

                        List<String> list = new ArrayList<>();

                        for (int a = 0; a < channelCategoryItemModelArrayList.size(); a++) {
                            list.add(channelCategoryItemModelArrayList.get(a).getTitle().trim());
                        }


                        // The spinner items are the trimmed titles, in the same order as
                        // channelCategoryItemModelArrayList.
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(EpgActivity.this, R.layout.spinner_item, list);
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // Once the spinner has an adapter it reports its first entry as selected,
                        // which fires the category listener and loads that category's channels.
                        spinnerChannelCategory.setAdapter(spinnerArrayAdapter);


                        int i = channelCategoryItemModelArrayList.size();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    private String getChannelList(String baseUrl) {

        // A new instance rather than clearing the old one, so the previous adapter keeps its own
        // list, and the reply to an earlier call (another category picked meanwhile) is dropped.
        // getChannelDetailsList counts its responses against this list's size.
        channelListItemsArrayList = new ArrayList<>();
        final ArrayList<ChannelListItems> channels = channelListItemsArrayList;
        channelListItemsArrayList.clear();
        // status is set to "Start" only inside the response listener, after the request has been
        // queued and this method has returned.
        status = "Finish";

        // Query string is appended to the category URL built by the caller.
        final String url = baseUrl + "?type=" + Utilities.getType(this);
        String tag_string_req = "string_req";

        Log.d("getChannelList", "getChannelList  get url 001 " + url);
        Utilities.logging(Utilities.SplitString(url, this), "GET", this);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A reply for a list that has since been replaced belongs to an earlier category
                // choice and is ignored.
                if (channels != channelListItemsArrayList) {
                    return;
                }
                Log.d("getChannelList", "getChannelList  response url " + response);
                Log.d("ChannelCategory", response.toString());

                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    String result = jsonResponse.getString("result");

                    // A non-success result leaves the new channel list empty and sends no guide
                    // requests, so the grid keeps whatever it showed before.
                    if (result.equalsIgnoreCase("success")) {
                        JSONArray data = jsonResponse.getJSONArray("data");

                        // A missing key throws JSONException, which skips the adapter and guide
                        // steps below; channels parsed before it remain in the list.
                        for (int a = 0; a < data.length(); a++) {
                            JSONObject jsonObject = data.getJSONObject(a);
                            ChannelListItems channelListItems = new ChannelListItems();
                            channelListItems.setId(jsonObject.getInt("id"));
                            channelListItems.setTitle(jsonObject.getString("title"));
                            channelListItems.setDescription(jsonObject.getString("description"));
                            channelListItems.setNumber(jsonObject.getString("number"));
                            channelListItems.setMrating(jsonObject.getString("mrating"));
                            channelListItems.setFeed_url(jsonObject.getString("feed_url"));
                            channelListItems.setImage(jsonObject.getString("image"));
                            channelListItems.setUrl(jsonObject.getString("url"));

                            channelListItemsArrayList.add(channelListItems);
                        }


                        layoutManager = new StaggeredGridLayoutManager(1,
                                StaggeredGridLayoutManager.VERTICAL);
                        // The adapter gets the same list instance that serves as the staleness
                        // token, so it shows exactly the channels the guide requests are made for.
                        adapter = new EpgChannelListAdapter(channelListItemsArrayList, EpgActivity.this);
                        recyclerViewChannelList.setLayoutManager(new LinearLayoutManager(EpgActivity.this, LinearLayoutManager.VERTICAL, false));
                        recyclerViewChannelList.setHasFixedSize(true);

                        recyclerViewChannelList.setAdapter(adapter);

                        adapter.notifyDataSetChanged();


                        status = "Start";

                        Date cal = Calendar.getInstance().getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMMM dd");
                        String formattedDate = dateFormat.format(cal);

                        // The guide is asked for midnight of the date the Date spinner shows, as
                        // its listener does; today until that list is built.
                        if (dateItemModelArrayList.size() != 0) {
                            formattedDate = new SimpleDateFormat("yyyy").format(cal) + " " + dateItemModelArrayList.get(spinnerDate.getSelectedItemPosition()).getDate();
                        }
                        // Called after the list is filled, so one guide request goes out per
                        // channel just parsed; an empty data array sends none and leaves the grid
                        // unchanged.
                        getChannelDetailsList("https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(EpgActivity.this) + "/livetv/epg/channel/",  Utilities.convertEpocToTimeDate(formattedDate + " 12:00 AM"));


                        // The first scroll after channels load goes to the Time spinner's time, at
                        // the same dp per minute as its listener.
                        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
                        try {

                            Date o1 = format.parse("12:00 AM");
                            // The spinner position indexes list, since the time spinner's adapter
                            // was built from that list.
                            Date o2 = format.parse(list.get(spinnerTimings.getSelectedItemPosition()) + "");

                            // Get msec from each, and subtract.
                            Log.d("difference hour ", "difference hour o1 " + o1);
                            Log.d("difference hour ", "difference hour o2 " + o2);
                            int diff = printDifferenceMinutes(o1, o2);

                            int offsetDp = diff * dpPerMinute();
                            int toPx = (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, offsetDp, getResources().getDisplayMetrics());

                            Log.d("Differences", "Differences " + diff);

                            horizontalScrollView.scrollTo(toPx, 0);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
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
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

        return status;
    }

    /**
     * Sends one request per channel in channelListItemsArrayList, all starting at dateNow.
     * Responses can arrive in any order. The grid is only rebuilt when the number of successful
     * responses equals the channel count, so one failed or non-success channel leaves the previous
     * grid on screen. An empty channel list sends nothing. Replies to an earlier call (another
     * date or category picked meanwhile) are dropped, so they are not counted into this one.
     */
    private void getChannelDetailsList(String baseUrl, String dateNow) {

        // Fresh lists for this batch; replies from an earlier batch still hold the old list and
        // fail the identity check at the top of their listener.
        epgItemsModelArrayList1 = new ArrayList<>();
        epgItemsModelArrayList = new ArrayList<>();
        final ArrayList<EpgItemsModel> batch = epgItemsModelArrayList;

        for (int q = 0; q < channelListItemsArrayList.size(); q++) {

            Log.d("getChannelDetailsList", "program channel title 0001 " + channelListItemsArrayList.get(q).getTitle());

            // Each URL is the base plus the channel id and the shared start time, for example base
            // + id + "?from=" + dateNow, then the type parameter.
            String url = baseUrl + channelListItemsArrayList.get(q).getId() + "?from=" + dateNow;
            String tag_string_req = "string_req";

            Log.d("getChannelDetailsList", "getChannelDetailsList  get url 0001 id " + url);
            url += "&type=" + Utilities.getType(this);
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (batch != epgItemsModelArrayList) {
                        return;
                    }
                    Log.d("getChannelDetailsList", "getChannelDetailsList  response url " + response);
                    Log.d("ChannelDetails", response.toString());

                    try {
                        // Reset for every reply, so after this step the list holds only the
                        // channel parsed here.
                        channelDetailsItemModelArrayList = new ArrayList<>();
                        JSONObject jsonResponse = new JSONObject(response.toString());
                        String result = jsonResponse.getString("result");

                        if (result.equalsIgnoreCase("success")) {
                            JSONObject data = jsonResponse.getJSONObject("data");

                            ChannelDetailsItemModel channelDetailsItemModel = new ChannelDetailsItemModel();

                            channelDetailsItemModel.setId(data.getInt("id"));
                            channelDetailsItemModel.setTitle(data.getString("title"));
                            channelDetailsItemModel.setDescription(data.getString("description"));
                            channelDetailsItemModel.setNumber(data.getString("number"));
                            channelDetailsItemModel.setMrating(data.getString("mrating"));
                            channelDetailsItemModel.setImage(data.getString("image"));

                            // Each item must carry start, stop and runtime as integers, and every
                            // string key; a missing one throws and this channel is never counted.
                            JSONArray datas = data.getJSONArray("items");

                            programItemModelArrayList = new ArrayList<>();

                            for (int a = 0; a < datas.length(); a++) {
                                JSONObject jsonObject = datas.getJSONObject(a);
                                ProgramItemModel programItemModel = new ProgramItemModel();

                                programItemModel.setTitle(jsonObject.getString("title"));
                                programItemModel.setDescription(jsonObject.getString("description"));
                                programItemModel.setStart(jsonObject.getInt("start"));
                                programItemModel.setStop(jsonObject.getInt("stop"));
                                programItemModel.setRuntime(jsonObject.getInt("runtime"));
                                programItemModel.setImage(jsonObject.getString("image"));
                                programItemModel.setUrl(jsonObject.getString("url"));
                                programItemModel.setMode(jsonObject.getString("mode"));

                                programItemModelArrayList.add(programItemModel);
                            }

                            channelDetailsItemModel.setProgramItemModelList(programItemModelArrayList);

                            channelDetailsItemModelArrayList.add(channelDetailsItemModel);

                            // One result per successful channel reply; the count of these decides
                            // when the grid is built.
                            EpgItemsModel epgItemsModel = new EpgItemsModel();
                            epgItemsModel.setChannelDetailsItemModelList(channelDetailsItemModelArrayList);

                            epgItemsModelArrayList.add(epgItemsModel);

                            // The date list is built once, from the first channel that answers
                            if (!flagTime) {
                                flagTime = true;
                                // Called after this channel was added to
                                // channelDetailsItemModelArrayList, so getPreviouseDates finds it
                                // at index 0.
                                getPreviouseDates();
                            }

                            Date cal = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd");
                            String formattedDate = dateFormat.format(cal);
                            ArrayList<ProgramItemModel> programItemModelList = new ArrayList<>();
                            ProgramItemModel programItemModel = new ProgramItemModel();
                            EpgItemsModel epgItemsModel1 = new EpgItemsModel();
                            ChannelDetailsItemModel channelDetailsItemModel1 = new ChannelDetailsItemModel();
                            Log.d("program list size", "program list size " + channelDetailsItemModel.getProgramItemModelList().size());
                            for (int p = 0; p < channelDetailsItemModel.getProgramItemModelList().size(); p++) {
                                Log.d("date1", "date1 0001 " + Utilities.convertToBoxDate(String.valueOf(channelDetailsItemModel.getProgramItemModelList().get(p).getStart())));
                                Log.d("date1", "date1 0002 " + formattedDate);
                                Log.d("date1", "date1 0002 " + formattedDate);

                                programItemModelList.add(channelDetailsItemModel.getProgramItemModelList().get(p));
                            }

                            Log.d("program channel title", "program channel title 011 " + channelDetailsItemModel.getTitle());


                            channelDetailsItemModel1.setId(channelDetailsItemModel.getId());
                            channelDetailsItemModel1.setDescription(channelDetailsItemModel.getDescription());
                            channelDetailsItemModel1.setImage(channelDetailsItemModel.getImage());
                            channelDetailsItemModel1.setMrating(channelDetailsItemModel.getMrating());
                            channelDetailsItemModel1.setNumber(channelDetailsItemModel.getNumber());
                            channelDetailsItemModel1.setTitle(channelDetailsItemModel.getTitle());
                            channelDetailsItemModel1.setProgramItemModelList(programItemModelList);

                            ArrayList<ChannelDetailsItemModel> channelDetailsItemModelList = new ArrayList<>();
                            channelDetailsItemModelList.add(channelDetailsItemModel1);

                            epgItemsModel1.setChannelDetailsItemModelList(channelDetailsItemModelList);

                            epgItemsModelArrayList1.add(epgItemsModel1);

                            // Emptied on every reply, so the ordered list only has content after
                            // the completion check below passes.
                            epgItemsModels = new ArrayList<>();

                            // Once every channel has answered, order the results like the channel list
                            if (epgItemsModelArrayList.size() == channelListItemsArrayList.size()) {

                                Log.d("channel name", "channel size " + epgItemsModelArrayList.size());


                                // Orders results by channel list position: with channel ids [7, 3]
                                // and replies arriving as 3 then 7, the result is 7's entry then
                                // 3's. Each channel takes the first reply whose channel id
                                // matches, and the inner break stops the search there.
                                for (int u = 0; u < channelListItemsArrayList.size(); u++) {
                                    for (int a = 0; a < epgItemsModelArrayList.size(); a++) {
                                        epgItemsModel1 = new EpgItemsModel();
                                        Log.d("channel name", "channel id  01 " + epgItemsModelArrayList.get(a).getChannelDetailsItemModelList().get(0).getId());
                                        Log.d("channel name", "channel id  02 " + channelListItemsArrayList.get(u).getId());

                                        if (epgItemsModelArrayList.get(a).getChannelDetailsItemModelList().get(0).getId() == channelListItemsArrayList.get(u).getId()) {
                                            Log.d("channel name", "channel name " + epgItemsModelArrayList.get(a).getChannelDetailsItemModelList().get(0).getTitle());
                                            epgItemsModel1 = epgItemsModelArrayList.get(a);
                                            epgItemsModels.add(epgItemsModel1);
                                            break;
                                        }
                                    }
                                }

                                // A new adapter replaces the grid on each completed batch; it
                                // receives the ordered results and the shared time labels.
                                recyclerEpgList.setLayoutManager(new LinearLayoutManager(EpgActivity.this, LinearLayoutManager.VERTICAL, false));
                                programListAdapter = new EpgProgramListAdapter(epgItemsModels, EpgActivity.this, list, EpgActivity.this);
                                recyclerEpgList.setAdapter(programListAdapter);

                                Log.d("epgItemsModelArrayList1", "epgItemsModelArrayList1 sizeee " + epgItemsModelArrayList1.size());


                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    VolleyLog.d("ChannelDetails", "Error: " + error.getMessage());
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

        }
    }

    /**
     * Builds the date spinner's labels around today and selects today's label. It runs once per
     * activity, from the first successful channel reply.
     */
    public void getPreviouseDates() {
        Date cal = Calendar.getInstance().getTime();
        System.out.println("Current time => " + cal);

        SimpleDateFormat df = new SimpleDateFormat("MMMM dd");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy");
        String formattedDate = df.format(cal);
        String formattedDate1 = df1.format(cal);

        SimpleDateFormat format = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        try {
            // The "MMMM dd" text has no year, so the parsed Date falls in the formatter's default
            // base year; only its month and day are used for the labels below.
            Date date = format.parse(formattedDate);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy", Locale.getDefault());

            Date endYear = format2.parse(formattedDate1);

            DateUtils dateUtils = new DateUtils();

            SimpleDateFormat dayTimeFormat = new SimpleDateFormat("dd/MM HH:mm");

            try {
                // Index 0 exists because this is called right after a channel reply was added;
                // programCount is the number of programmes in that reply.
                int programCount = channelDetailsItemModelArrayList.get(0).getProgramItemModelList().size();
                Log.d("getPreviouseDates", "getPreviouseDates size " + programCount);

                if (programCount > 1) {
                    Log.d("getPreviouseDates", "getPreviouseDates size 01 " + programCount);
                    Date d1 = dayTimeFormat.parse(Utilities.convertToBoxTimeDate(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(programCount - 1).getStart())));
                    Date d2 = dayTimeFormat.parse(Utilities.convertToBoxTimeDate(String.valueOf(channelDetailsItemModelArrayList.get(0).getProgramItemModelList().get(0).getStart())));

                    int days = printDifference(d1, d2);

                    Log.d("getPreviouseDates", "getPreviouseDates size 02 " + days);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Ten days back up to one day ahead
            for (int a = 10; a >= -1; a--) {
                // With a running from 10 down to -1, the list holds twelve labels, oldest first:
                // ten days back at index 0, today at index 10 and tomorrow at index 11.
                DateItemModel dateItemModel = new DateItemModel();
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, -a);

                // Each label is today's month and day shifted by -a days, in "MMMM dd" form, the
                // same form the date listener joins with the current year.
                String output = format.format(c.getTime());

                Calendar c1 = Calendar.getInstance();
                c1.setTime(endYear);
                c1.add(Calendar.DATE, -a);

                String output2 = format2.format(c1.getTime());

                dateItemModel.setDate(output);
                dateItemModel.setYear(output2);

                dateItemModelArrayList.add(dateItemModel);
            }

            List<String> list = new ArrayList<>();

            for (int a = 0; a < dateItemModelArrayList.size(); a++) {
                list.add(dateItemModelArrayList.get(a).getDate());
            }


            // The spinner shows only the date labels; the year values stay in the models.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerDate.setAdapter(spinnerArrayAdapter);

            Date cal11 = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd");
            String formattedDate11 = dateFormat.format(cal11);

            // Selects today's label, normally index 10. The selection fires the date listener, but
            // as flagTime is already true it only loads a guide if the user has touched the
            // spinner.
            for (int a = 0; a < list.size(); a++) {
                if (list.get(a).equalsIgnoreCase(formattedDate11)) {

                    spinnerDate.setSelection(a);
                    break;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills 48 half-hour labels, from 12:00 AM to 11:30 PM. Their order is shared by the timing
     * spinner, the time ruler and the grid adapter. Each label must parse with "hh:mm a" in English
     * (Locale.US), whatever the device's language.
     */
    private void getTimings() {
        list.add("12:00 AM");
        list.add("12:30 AM");
        list.add("01:00 AM");
        list.add("01:30 AM");
        list.add("02:00 AM");
        list.add("02:30 AM");
        list.add("03:00 AM");
        list.add("03:30 AM");
        list.add("04:00 AM");
        list.add("04:30 AM");
        list.add("05:00 AM");
        list.add("05:30 AM");
        list.add("06:00 AM");
        list.add("06:30 AM");
        list.add("07:00 AM");
        list.add("07:30 AM");
        list.add("08:00 AM");
        list.add("08:30 AM");
        list.add("09:00 AM");
        list.add("09:30 AM");
        list.add("10:00 AM");
        list.add("10:30 AM");
        list.add("11:00 AM");
        list.add("11:30 AM");

        list.add("12:00 PM");
        list.add("12:30 PM");
        list.add("01:00 PM");
        list.add("01:30 PM");
        list.add("02:00 PM");
        list.add("02:30 PM");
        list.add("03:00 PM");
        list.add("03:30 PM");
        list.add("04:00 PM");
        list.add("04:30 PM");
        list.add("05:00 PM");
        list.add("05:30 PM");
        list.add("06:00 PM");
        list.add("06:30 PM");
        list.add("07:00 PM");
        list.add("07:30 PM");
        list.add("08:00 PM");
        list.add("08:30 PM");
        list.add("09:00 PM");
        list.add("09:30 PM");
        list.add("10:00 PM");
        list.add("10:30 PM");
        list.add("11:00 PM");
        list.add("11:30 PM");

        // The time spinner uses the same list, so its positions line up with the ruler and with
        // list.get in the listeners.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerTimings.setAdapter(spinnerArrayAdapter);


        // A horizontal ruler of the same labels, as headings above the grid columns.
        recyclerTimings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        timingAdapter = new TimingHorizontalAdapter(list, this);
        recyclerTimings.setAdapter(timingAdapter);

        // Current time in the labels' pattern and locale; reparsing it below puts it on the same
        // base day as each label, so the two compare by time of day only.
        CharSequence s = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());

        // Select the half-hour slot that contains the current time
        for (int a = 0; a < list.size(); a++) {

            String date1 = list.get(a);

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            Date resultdate = null;

            try {
                resultdate = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date dateNow = null;

            try {
                dateNow = sdf.parse(s + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Picks the slot that starts at or before now: at 01:10 AM the first label after now
            // is "01:30 AM" at index 3, so index 2, "01:00 AM", is selected. After 11:30 PM no
            // label is later and the loop ends without a selection.
            if (dateNow != null && resultdate.after(dateNow)) {
                if (a != 0) {
                    spinnerTimings.setSelection((a - 1));
                } else
                    spinnerTimings.setSelection(a);
                break;
            }
        }
    }

    /**
     * Whole days from startDate to endDate: the millisecond difference is divided by 86,400,000
     * and truncated toward zero, so 36 hours gives 1 and a negative span gives a negative count.
     */
    public int printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;

        return Integer.parseInt(String.valueOf(elapsedDays));

    }


    /**
     * Whole minutes from startDate to endDate: the millisecond difference is divided by 60,000 and
     * truncated toward zero. For midnight to "01:30 AM" that is 5,400,000 ms, so 90.
     */
    public int printDifferenceMinutes(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;

        long elapsedMinutes = different / minutesInMilli;

        return Integer.parseInt(String.valueOf(elapsedMinutes));

    }

    /**
     * Requests the first category's channels through getChannelList and returns its status as the
     * task result; it needs at least one loaded category, since get(0) throws on an empty list.
     */
    private class BackGroundProcess extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return getChannelList("https://iptv-backend.example/api/v2/000000000000/livetv/epg/category/" + channelCategoryItemModelArrayList.get(0).getId());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Colours the status bar with colorPrimaryDark. The translucent flag is cleared and the system
     * bar backgrounds flag is added because the colour only shows when the window draws the bar
     * background itself.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists only from Lollipop on; on older versions the bar keeps
        // its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }
}
