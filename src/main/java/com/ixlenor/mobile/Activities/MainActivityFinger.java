/*
 * Runs the main screen shown after login, where a bottom radio bar switches among five content
 * panels (home, live TV, on demand, music, radio) that are filled from server JSON through Volley
 * requests. onCreate binds the views, starts a startup update check, asks for microphone access
 * and calls loadItems, which requests the app menu and a strip of live channels. getMenuList
 * parses the menu and gives each panel an adapter according to each entry's type, and radio
 * entries start one getRadioItemList request each, which append into a shared list. Static fields
 * (grid adapter, channel list, paging flags, progress bar) are shared with the nested
 * PlaceholderFragment. A navigation drawer opens other screens, runs a manual update check, or
 * logs out by clearing a saved flag.
 */
package com.ixlenor.mobile.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Adapter.ChannelGridAdapter;
import com.ixlenor.mobile.Classes.ItemClass;
import com.ixlenor.mobile.EPG.Activities.EpgActivity;
import com.ixlenor.mobile.Home.Adapter.HomeCategoryListAdapter;
import com.ixlenor.mobile.Home.Model.ItemsMenuModel;
import com.ixlenor.mobile.Home.Model.MenuItemModel;
import com.ixlenor.mobile.LiveTv.Adapter.ChannelAllItemsAdapter;
import com.ixlenor.mobile.LiveTv.Adapter.ChannelCategoryItemAdapter;
import com.ixlenor.mobile.LiveTv.Model.ChannelCategoryItemModel;
import com.ixlenor.mobile.LiveTv.Model.ChannelListItems;
import com.ixlenor.mobile.Music.Adapter.MusicCategoryListAdapter;
import com.ixlenor.mobile.Music.Model.MusicCategoryListModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Radio.Adapter.RadioCategoryListAdapter;
import com.ixlenor.mobile.Radio.Model.RadioCategoryModel;
import com.ixlenor.mobile.Radio.Model.RadioItemListModel;
import com.ixlenor.mobile.Radio.Model.RadioMenuListModel;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Adapter.VodCategoryListAdapter;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Vod.Model.GenresItemModel;
import com.ixlenor.mobile.Vod.Model.VodCategoryListModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the drawer's item listener lets onCreate register this activity directly on
 * navigationView, so drawer taps arrive in onNavigationItemSelected below.
 */
public class MainActivityFinger extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivityFinger";

    /**
     * Static so that the static nested PlaceholderFragment can reach it without an activity
     * reference; it holds whichever adapter the most recent onCreate built, and a fragment whose
     * view is created before that gets null.
     */
    static ChannelGridAdapter channelGridAdapter;
    /**
     * Backing list of the grid adapter; because it is static it keeps its contents across activity
     * instances rather than starting empty with each onCreate.
     */
    static ArrayList<ItemClass> channellist = new ArrayList<ItemClass>();
    /**
     * Titles shown by the category spinner; MyAdapter wraps this same list object, so
     * fetchcategories changes it in place and then notifies the adapter instead of building a new
     * one.
     */
    static ArrayList<String> spinnerarray = new ArrayList<String>();
    /**
     * Filled in the same step as spinnerarray, one feed URL for each title kept, so index i of
     * each list refers to the same category.
     */
    static ArrayList<String> feedurl = new ArrayList<String>();
    static ProgressBar channels_progress_bar;
    /**
     * Read by the grid's scroll listener as a guard before reacting to the end of the list, and
     * reset to false whenever a spinner item is selected.
     */
    private static boolean flag_loading = false;
    /**
     * Position of the last selected spinner item; the grid scroll listener reads it when logging
     * the end of the list.
     */
    static int posSel = 0;
    static ProgressBar spinnerprog;
    TextView clienname, clientemail;
    /**
     * Static, so onCreate sets it back to 1 explicitly; otherwise a new instance would start from
     * whatever value an earlier instance left.
     */
    static int page = 1;
    /**
     * Armed by the first back press and cleared by a delayed task 2000 ms later; onBackPressed
     * exits only while it is true.
     */
    boolean doubleBackToExitPressedOnce = false;
    NavigationView navigationView;
    InternalNetworkChangeReceiver internalNetworkChangeReceiver = new InternalNetworkChangeReceiver();
    Toolbar toolbarnew, toptoolbar;
    RadioGroup radioGroupBottomBar;
    RadioButton radioHome, radioOnDemand, radioLiveTv, radioMusic, radioRadio;
    MyAdapter spinneradapter;
    AppBarLayout appbar;
    RecyclerView recyclerViewCategories;
    /**
     * This list and the other model lists below are created in onCreate before loadItems, because
     * the response handlers append to them and would hit null otherwise.
     */
    private ArrayList<ChannelCategoryItemModel> channelCategoryItemModelArrayList;
    ProgressBar progressBarMain;
    private static final int REQUEST_MICROPHONE = 101;
    /**
     * Request code passed with the RECORD_AUDIO request, so the permission result can be matched
     * to that request.
     */
    private static final int PERM_REQ_CODE = 23;
    RecyclerView recyclerViewAllChannel;
    LinearLayout linearLiveTv;
    private ArrayList<ChannelListItems> channelListItemsArrayList;
    private ArrayList<VodCategoryListModel> vodCategoryListModelArrayList;
    RecyclerView recylerViewVodCategoryList;
    RecyclerView recylerViewMusicCategoryList;
    private ArrayList<MusicCategoryListModel> musicCategoryListModelArrayList;
    RecyclerView recylerViewRadioCategoryList;
    private ArrayList<RadioCategoryModel> radioCategoryModelArrayList;
    RecyclerView recylerViewHomeCategoryList;
    private ArrayList<MenuItemModel> menuItemModelArrayList;
    /**
     * Replaced with a new list each time getMenuList meets a radio entry; getRadioItemList
     * callbacks read the field when they run and append to whichever list it holds then, and the
     * radio adapter wraps that same list.
     */
    ArrayList<RadioMenuListModel> radioMenuListModelArrayList;
    private static final int REQUEST_CODE_WRITE_AUTO_UPDATE = 10212;
    ConstraintLayout constraintLayoutNoInternet;
    Spinner spinner;
    Button buttonRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_finger);
        //  Leave fullscreen so the status bar is shown
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toptoolbar = findViewById(R.id.toolbartop);
        setSupportActionBar(toptoolbar);
        // Resets the static page counter, which would otherwise carry over from a previous
        // instance of this activity.
        page = 1;


        // The request only shows the system prompt; onCreate carries on without waiting for the
        // user's answer.
        if (!checkAudioPermission()) {
            requestAudioPermission();
        }


        // Starts the silent update check before the other views are bound; its progress dialog
        // covers the screen until the reply arrives, and it shows a dialog only when the server
        // reports a newer version.
        checkupdateFirst("", "");
        spinnerprog = findViewById(R.id.spinnerprog);
        radioGroupBottomBar = findViewById(R.id.radioGroupBottomBar);
        radioHome = findViewById(R.id.radioHome);
        radioOnDemand = findViewById(R.id.radioOnDemand);
        radioLiveTv = findViewById(R.id.radioLiveTv);
        radioMusic = findViewById(R.id.radioWatchList);
        radioRadio = findViewById(R.id.radioGuide);
        recylerViewVodCategoryList = findViewById(R.id.recylerViewVodCategoryList);
        recylerViewMusicCategoryList = findViewById(R.id.recylerViewMusicCategoryList);
        recylerViewRadioCategoryList = findViewById(R.id.recylerViewRadioCategoryList);
        recyclerViewAllChannel = findViewById(R.id.recyclerViewAllChannel);
        recyclerViewCategories = findViewById(R.id.recyclerViewCategories);
        recylerViewHomeCategoryList = findViewById(R.id.recylerViewHomeCategoryList);
        progressBarMain = findViewById(R.id.progressBarMain);
        linearLiveTv = findViewById(R.id.linearLiveTv);
        constraintLayoutNoInternet = findViewById(R.id.constraintLayoutNoInternet);
        buttonRetry = findViewById(R.id.buttonRetry);
        channelCategoryItemModelArrayList = new ArrayList<ChannelCategoryItemModel>();
        channelListItemsArrayList = new ArrayList<ChannelListItems>();
        vodCategoryListModelArrayList = new ArrayList<VodCategoryListModel>();
        musicCategoryListModelArrayList = new ArrayList<MusicCategoryListModel>();
        radioCategoryModelArrayList = new ArrayList<RadioCategoryModel>();
        menuItemModelArrayList = new ArrayList<MenuItemModel>();

        // Must come after the findViewById calls and list creation above, because the offline
        // branch shows constraintLayoutNoInternet and the response handlers fill these recycler
        // views and lists.
        loadItems();

        recylerViewHomeCategoryList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning false keeps the touch with the list and its rows; the listener takes
                // no event for itself.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A touch-down while a fling is still settling halts the scroll with stopScroll,
                // so the finger stops the list where it is.
                if (e.getAction() == MotionEvent.ACTION_DOWN && rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    rv.stopScroll();
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Hidden here, but fetchcategories two lines below makes it visible again while its
        // request is in flight.
        spinnerprog.setVisibility(View.GONE);
        // Built over the static channellist with the application context, so the static field
        // holds no reference to this activity.
        channelGridAdapter = new ChannelGridAdapter(channellist, this.getApplicationContext());
        // Safe to call before spinneradapter exists, because the Volley reply is delivered later
        // on the main thread, after onCreate has returned and assigned spinner and spinneradapter.
        fetchcategories();
        getclientnameandemail();
        // set up navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the hamburger icon on toptoolbar; syncState sets the icon to match
        // whether the drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toptoolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer entry as checked, so the drawer opens with that item highlighted.
        navigationView.getMenu().getItem(0).setChecked(true);
        toolbarnew = findViewById(R.id.toolbar);
        spinner = findViewById(R.id.spinner);
        // Stays hidden until the category request succeeds, at which point the response handler
        // shows it.
        spinner.setVisibility(View.GONE);
        appbar = findViewById(R.id.appbar);

        // Uses toolbarnew's context, so the dropdown rows take the toolbar's theme; the adapter
        // wraps spinnerarray itself, so later changes to that list appear after a notify.
        spinneradapter = new MyAdapter(
                toolbarnew.getContext(),
                spinnerarray);
        spinner.setAdapter(spinneradapter);

        // Hides the offline panel and calls loadItems again; if the device is still offline,
        // loadItems shows the panel again at once.
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constraintLayoutNoInternet.setVisibility(View.GONE);
                loadItems();
            }
        });

        // A new category choice records its position and restarts paging at page 1 with the
        // loading guard cleared.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                posSel = position;
                page = 1;
                flag_loading = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Each case sets the toolbar title, shows one content panel and hides the other four, then
        // gives the selected tab its dark icon and the rest gray icons. The ids do not match the
        // field names: radioMusic is bound to R.id.radioWatchList and radioRadio to
        // R.id.radioGuide, so the radioWatchList case opens the music panel and the radioGuide
        // case opens the radio panel.
        radioGroupBottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {

                    case R.id.radioHome:
                        // Elevation goes to 0 and toolbarnew becomes visible, then within the same
                        // call elevation goes to 8 and toolbarnew is hidden; only the last values
                        // count at the next draw, so the result is elevation 8 with toolbarnew
                        // gone. Float.parseFloat("8") is 8f.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("0"));
                        }
                        toolbarnew.setVisibility(View.VISIBLE);
                        toptoolbar.setTitle(R.string.app_name);

                        spinner.setVisibility(View.GONE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("8"));
                        }
                        toolbarnew.setVisibility(View.GONE);

                        linearLiveTv.setVisibility(View.GONE);
                        recylerViewVodCategoryList.setVisibility(View.GONE);
                        recylerViewMusicCategoryList.setVisibility(View.GONE);
                        recylerViewRadioCategoryList.setVisibility(View.GONE);
                        // Home shows only the home category list; live TV uses linearLiveTv, which
                        // holds both the category list and the channel strip, while the other tabs
                        // each show one recycler view.
                        recylerViewHomeCategoryList.setVisibility(View.VISIBLE);


                        // Only the home case sets black text on the selected tab; in the other
                        // four cases the selected tab keeps the same gray text as the rest, and
                        // only its icon turns dark.
                        radioHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_home_black_24dp), null, null);
                        radioHome.setTextColor(getResources().getColor(R.color.black));

                        radioLiveTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_live_tv_gray), null, null);
                        radioLiveTv.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioOnDemand.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_airplay_gray), null, null);
                        radioOnDemand.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioMusic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_music_bottom_gray), null, null);
                        radioMusic.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioRadio.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_radio_gray), null, null);
                        radioRadio.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));


                        break;
                    // Live TV: shows linearLiveTv, which holds recyclerViewCategories and the
                    // horizontal channel strip filled by getMenuList and getAllChanels.
                    case R.id.radioLiveTv:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("0"));
                        }
                        toolbarnew.setVisibility(View.VISIBLE);
                        toptoolbar.setTitle("Live TV");
                        spinner.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("8"));
                        }
                        toolbarnew.setVisibility(View.GONE);

                        linearLiveTv.setVisibility(View.VISIBLE);
                        recylerViewVodCategoryList.setVisibility(View.GONE);
                        recylerViewMusicCategoryList.setVisibility(View.GONE);
                        recylerViewRadioCategoryList.setVisibility(View.GONE);
                        recylerViewHomeCategoryList.setVisibility(View.GONE);


                        radioHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_home_white_24dp), null, null);
                        radioHome.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioLiveTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_live_tv_black_24dp), null, null);
                        radioLiveTv.setTextColor(getResources().getColor(R.color.black));

                        radioOnDemand.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_airplay_gray), null, null);
                        radioOnDemand.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioMusic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_music_bottom_gray), null, null);
                        radioMusic.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioRadio.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_radio_gray), null, null);
                        radioRadio.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));


                        break;
                    // On demand: shows the VOD list, which getMenuList fills with every menu entry
                    // of type vod.
                    case R.id.radioOnDemand:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("0"));
                        }
                        toolbarnew.setVisibility(View.VISIBLE);
                        toptoolbar.setTitle("On Demand");
                        spinner.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("8"));
                        }
                        toolbarnew.setVisibility(View.GONE);

                        linearLiveTv.setVisibility(View.GONE);
                        recylerViewVodCategoryList.setVisibility(View.VISIBLE);
                        recylerViewMusicCategoryList.setVisibility(View.GONE);
                        recylerViewRadioCategoryList.setVisibility(View.GONE);
                        recylerViewHomeCategoryList.setVisibility(View.GONE);

                        radioHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_home_white_24dp), null, null);
                        radioHome.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioLiveTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_live_tv_gray), null, null);
                        radioLiveTv.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioOnDemand.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_airplay_black_24dp), null, null);
                        radioOnDemand.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioMusic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_music_bottom_gray), null, null);
                        radioMusic.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioRadio.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_radio_gray), null, null);
                        radioRadio.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));


                        break;
                    // Bound to radioMusic, so this case opens the music panel and highlights the
                    // music icon.
                    case R.id.radioWatchList:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("0"));
                        }
                        toolbarnew.setVisibility(View.VISIBLE);
                        toptoolbar.setTitle("Music");
                        spinner.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("8"));
                        }
                        toolbarnew.setVisibility(View.GONE);

                        linearLiveTv.setVisibility(View.GONE);
                        recylerViewVodCategoryList.setVisibility(View.GONE);
                        recylerViewMusicCategoryList.setVisibility(View.VISIBLE);
                        recylerViewRadioCategoryList.setVisibility(View.GONE);
                        recylerViewHomeCategoryList.setVisibility(View.GONE);


                        radioHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_home_white_24dp), null, null);
                        radioHome.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioLiveTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_live_tv_gray), null, null);
                        radioLiveTv.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioOnDemand.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_airplay_gray), null, null);
                        radioOnDemand.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_up);
                        radioMusic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_music_bottom_black), null, null);
                        radioMusic.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioRadio.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_radio_gray), null, null);
                        radioRadio.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));


                        break;
                    // Bound to radioRadio, so this case opens the radio panel, whose adapter
                    // getRadioItemList attaches when the first radio reply is handled.
                    case R.id.radioGuide:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("0"));
                        }
                        toolbarnew.setVisibility(View.VISIBLE);
                        toptoolbar.setTitle("Radio");
                        spinner.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            appbar.setElevation(Float.parseFloat("8"));
                        }
                        toolbarnew.setVisibility(View.GONE);

                        linearLiveTv.setVisibility(View.GONE);
                        recylerViewVodCategoryList.setVisibility(View.GONE);
                        recylerViewMusicCategoryList.setVisibility(View.GONE);
                        recylerViewRadioCategoryList.setVisibility(View.VISIBLE);
                        recylerViewHomeCategoryList.setVisibility(View.GONE);

                        radioHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_home_white_24dp), null, null);
                        radioHome.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioLiveTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_live_tv_gray), null, null);
                        radioLiveTv.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioOnDemand.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_airplay_gray), null, null);
                        radioOnDemand.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioMusic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_music_bottom_gray), null, null);
                        radioMusic.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        radioRadio.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_radio_black), null, null);
                        radioRadio.setTextColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

                        break;

                }
            }
        });


    }

    /**
     * True only when RECORD_AUDIO is granted now; a denied or never-asked permission both give
     * false.
     */
    private boolean checkAudioPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fetches the client's profile by device MAC and writes its fullname and email into the two
     * header TextViews. A reply without a client object or either field throws JSONException,
     * which is printed and leaves both texts as they were; a network error is only logged.
     */
    private void getclientnameandemail() {
        String stburl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getclientinfo&responsetype=json" +
                "&mac=" + Utilities.getmacaddress(getApplicationContext());
        // Tag used to cancel the request
        String tag_string_req = "string_req";
        StringRequest strReq = new StringRequest(Request.Method.GET, stburl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("MainActivityfinger", response.toString());
                try {
                    JSONObject jObj = null;
                    jObj = new JSONObject(response.toString());
                    JSONObject client = jObj.getJSONObject("client");
                    // The views are looked up inside the callback, at the time the reply arrives,
                    // instead of once in onCreate.
                    clienname = findViewById(R.id.clienname);
                    clientemail = findViewById(R.id.clientemail);
                    clienname.setText(client.getString("fullname"));
                    clientemail.setText(client.getString("email"));


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MainActivityfinger", "Error: " + error.getMessage());

            }
        });

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Loads category titles and feed URLs for the spinner. The progress bar shows while waiting
     * and spinnerarray is cleared first, so a repeat call rebuilds the titles rather than
     * appending to them. On a parse or network error the bar becomes INVISIBLE, which still takes
     * its layout space, while success sets it GONE.
     */
    private void fetchcategories() {
        spinnerprog.setVisibility(View.VISIBLE);
        spinnerarray.clear();
        String stburl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getgroups&responsetype=json&username=username&password=password" +
                "&mac=" + Utilities.getmacaddress(getApplicationContext());
        // Tag used to cancel the request
        String tag_string_req = "string_req";
        StringRequest strReq = new StringRequest(Request.Method.GET, stburl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("MainActivityFinger", response.toString());
                // Switches the bar for the spinner before parsing, so the spinner becomes visible
                // even if the JSON below fails to parse.
                spinnerprog.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);

                try {
                    JSONObject jObj = null;
                    jObj = new JSONObject(response.toString());
                    JSONObject categories = jObj.getJSONObject("categories");
                    JSONArray category = categories.getJSONArray("category");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject c = category.getJSONObject(i);
                        // contains is case-sensitive and matches anywhere in the title. For titles
                        // "Movies", "EPG Guide" and "Client Info", only "Movies" and its feed_url
                        // are kept; "epg" in lower case would pass.
                        if (!(c.getString("title").contains("EPG") || c.getString("title").contains("Client Info"))) {
                            spinnerarray.add(c.getString("title"));
                            feedurl.add(c.getString("feed_url"));
                        }

                    }
                    // Needed because the titles were added straight into the list the adapter
                    // wraps; without it the spinner would keep showing the old rows.
                    spinneradapter.notifyDataSetChanged();
                    // Reports a status string to Utilities after the list has been rebuilt; a JSON
                    // error earlier in the block skips this call.
                    Utilities.updatestbinfo(getApplicationContext(), "Categories Loaded");
                } catch (JSONException e) {
                    e.printStackTrace();
                    spinnerprog.setVisibility(View.INVISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                spinnerprog.setVisibility(View.INVISIBLE);
                VolleyLog.d("MainActivityFinger", "Error: " + error.getMessage());

            }
        });

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /* Adapter for the category spinner */
    public static class MyAdapter extends ArrayAdapter<String> implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public MyAdapter(Context context, ArrayList<String> strings) {
            super(context, android.R.layout.simple_list_item_1, strings);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            // A recycled row is reused as it is and only its text is replaced; a new row is
            // inflated only when none is offered.
            if (convertView == null) {
                // Inflate the drop down using the helper's LayoutInflater
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }

            // android.R.id.text1 is the TextView inside simple_list_item_1, the same layout
            // inflated above.
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(getItem(position));

            return view;
        }

        /**
         * Both theme methods only forward to the helper, which is where the dropdown inflater gets
         * its theme.
         */
        @Override
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }
    }


    /**
     * An open drawer is closed first. Otherwise the first press shows a toast and arms the flag,
     * and a second press within 2000 ms runs the normal back action. Example: press at 0 ms shows
     * the toast, press at 1500 ms exits; a press at 2500 ms instead shows the toast again, since
     * the delayed task has cleared the flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the reset runs on the main looper and
            // does not race with onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Maps each drawer item id to its action; every path then closes the drawer and returns true
     * so the tapped item is shown as selected. Ids not listed here only close the drawer.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_info) {
            Intent i = new Intent(this, ClientInformationActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_guide) {
            Intent i = new Intent(this, EpgActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Composes the share text from the app name string and a store link built from
            // Utilities.getpackagename(), then lets the user pick the sharing app through a
            // chooser.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Download" + this.getResources().getString(R.string.app_name) + " App now https://play.google.com/store/apps/details?id=" + Utilities.getpackagename());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share using"));

        } else if (id == R.id.nav_logout) {
            // One listener serves both buttons and tells them apart by which. Yes clears the saved
            // registration flag, finishes this activity and opens LoginScreen; finish only
            // schedules the close, so startActivity still runs with a valid context. No does
            // nothing.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            revokereg();
                            MainActivityFinger.this.finish();
                            Intent i = new Intent(MainActivityFinger.this, LoginScreen.class);
                            startActivity(i);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityFinger.this);
            builder.setMessage("Are you sure you want to log out?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
        } else if (id == R.id.about) {
            Intent i = new Intent(this, AboutUsActivity.class);
            startActivity(i);
        } else if (id == R.id.support) {
            Intent i = new Intent(this, SupportActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_checkupdate) {
            {
                // Unlike the startup check, the manual check also reports when the app is already
                // current.
                checkupdate("", "");
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows a progress dialog, fetches Utilities.checkupdateurl() through CacheRequest and reads
     * appversioncode as a string parsed to int, then compares it with the installed version code.
     * Server "42" against installed 41 opens the update prompt; 41 or lower opens the No Update
     * Available dialog. The url and dwnloadandupdate arguments are not read here.
     */
    void checkupdate(String url, String dwnloadandupdate) {
        final ProgressDialog progresscheckupdate = new ProgressDialog(this);
        progresscheckupdate.setMessage("Checking for update");
        progresscheckupdate.show();

        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, Utilities.checkupdateurl(), new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // Decodes the raw body with the charset named in the response headers, since
                    // CacheRequest hands over bytes, not a string.
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // Dismissed before parsing, so a malformed reply leaves no progress dialog on
                    // screen; the inner catch only prints the error.
                    progresscheckupdate.dismiss();
                    try {
                        // Integer.parseInt throws NumberFormatException for a non-numeric value
                        // such as "1.2"; the generic Exception catch below takes it along with
                        // JSON errors.
                        final int latestversionavailable = Integer.parseInt(new JSONObject(jsonString).getString("appversioncode").toString());
                        System.out.println("Version Code in Server" + Integer.toString(latestversionavailable));


                        // Strictly greater, so an equal server version counts as no update.
                        if (latestversionavailable > Utilities.getApplicationVersionCode(getApplicationContext())) {
                            new SweetAlertDialog(MainActivityFinger.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("New Update Available")
                                    .setContentText("Do you want to update the app?")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            System.out.println("Version Code is higher in server, Updating app");

                                            // The market: URI opens the store app; if no app
                                            // handles it, ActivityNotFoundException falls back to
                                            // the store web page in a browser.
                                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }

                                        }
                                    })
                                    .show();
                        } else {
                            new SweetAlertDialog(MainActivityFinger.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("No Update Available")
                                    .setContentText("You have the latest version of " + MainActivityFinger.this.getResources().getString(R.string.app_name))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("check update parsing error");

                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progresscheckupdate.dismiss();

            }
        });
        // Queued under the tag "reqgroup", so it can be cancelled apart from the "string_req"
        // requests.
        AppController.getInstance().addToRequestQueue(cacheRequest, "reqgroup");
    }

    /**
     * Startup form of checkupdate: same request, parsing and update prompt, but no dialog when the
     * app is already current. Its error paths call hide() on the progress dialog, which only makes
     * it invisible and leaves it attached to the window, while the success path calls dismiss().
     */
    void checkupdateFirst(String url, String dwnloadandupdate) {
        final ProgressDialog progresscheckupdate = new ProgressDialog(this);
        progresscheckupdate.setMessage("Checking for update");
        progresscheckupdate.show();

        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, Utilities.checkupdateurl(), new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // Dismissed before parsing, so even the silent up-to-date case removes the
                    // progress dialog here.
                    progresscheckupdate.dismiss();
                    try {
                        final int latestversionavailable = Integer.parseInt(new JSONObject(jsonString).getString("appversioncode").toString());
                        System.out.println("Version Code in Server" + Integer.toString(latestversionavailable));


                        // When the server version is equal or lower, nothing more is shown, which
                        // keeps the launch quiet.
                        if (latestversionavailable > Utilities.getApplicationVersionCode(getApplicationContext())) {
                            new SweetAlertDialog(MainActivityFinger.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("New Update Available")
                                    .setContentText("Do you want to update the app?")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            System.out.println("Version Code is higher in server, Updating app");

                                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }

                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progresscheckupdate.hide();
                        System.out.println("check update parsing error");

                    }


                } catch (Exception e) {

                    e.printStackTrace();
                    progresscheckupdate.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progresscheckupdate.hide();

            }
        });
        AppController.getInstance().addToRequestQueue(cacheRequest, "reqgroup");

    }

    /* Function to clear saved shared preferences */
    public void revokereg() {
        // Writes reg=false into the private app_data preferences; commit writes synchronously, so
        // the flag is stored before logout goes on to open the login screen.
        SharedPreferences app_data = getSharedPreferences("app_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = app_data.edit();
        editor.putBoolean("reg", false);
        editor.commit();
    }


    class InternalNetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Shows a channel grid driven by the static channelGridAdapter, so every fragment instance
     * shows the same list. onCreateView also stores its progress bar in the static
     * channels_progress_bar, so that field refers to the bar of the most recently created view.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Fragments need a public no-argument constructor, because the framework recreates them by
         * reflection after configuration changes or process death.
         */
        public PlaceholderFragment() {
        }

        /**
         * Puts the section number into the arguments bundle, which the framework keeps when it
         * recreates the fragment, unlike constructor parameters.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tab, container, false);
            GridView gridView = rootView.findViewById(R.id.channelgrid);
            channels_progress_bar = rootView.findViewById(R.id.channels_progress_bar);
            gridView.setAdapter(channelGridAdapter);

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True when the last item is visible. Example: first 10, visible 6, total 16
                    // gives 16 == 16. totalItemCount != 0 stops an empty grid from matching 0 + 0
                    // == 0, and flag_loading must be false; a match only logs posSel.
                    if (firstVisibleItem + visibleItemCount == totalItemCount
                            && totalItemCount != 0
                            && flag_loading == false) {
                        Log.d("channelgrid", "channelgrid onScroll " + posSel);
                    }
                }
            });

            // Opens VideoPlayerMobile with the tapped position, a source tag and a start position
            // of 0, all passed as strings, then slides the player up over an unchanged screen.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    System.out.println("clicked");
                    Intent vmobile = new Intent(getContext(), VideoPlayerMobile.class);
                    vmobile.putExtra("pos", "" + position);
                    vmobile.putExtra("from", "MainActivityFinger");
                    vmobile.putExtra("playPosition", "" + 0);
                    startActivity(vmobile);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_change);
                }
            });
            return rootView;
        }
    }

    /**
     * A Volley request that delivers the raw NetworkResponse and stores every reply in the cache
     * with ttl and softTtl one second ahead. Example: a reply stored at time T is served from the
     * cache for a request at T+500 ms, and a request after T+1000 ms goes back to the network.
     */
    public static class CacheRequest extends Request<NetworkResponse> {
        private final Response.Listener<NetworkResponse> mListener;
        private final Response.ErrorListener mErrorListener;

        public CacheRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.mListener = listener;
            this.mErrorListener = errorListener;
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            // parseCacheHeaders returns null when the headers forbid caching, such as no-cache or
            // no-store; a fresh Entry is made so the reply is cached anyway.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            if (cacheEntry == null) {
                cacheEntry = new Cache.Entry();
            }
            // cached entry expires one second after it is stored
            final long expire = System.currentTimeMillis() + 1000;
            cacheEntry.data = response.data;
            // Both lifetimes get the same moment, so the entry never enters a stale-but-usable
            // phase: it is fresh, then expired.
            cacheEntry.softTtl = expire;
            cacheEntry.ttl = expire;
            String headerValue;
            // The server's Date header, parsed to epoch milliseconds, becomes serverDate; with no
            // Date header the field keeps its default.
            headerValue = response.headers.get("Date");
            if (headerValue != null) {
                cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            headerValue = response.headers.get("Last-Modified");
            // Keeping the headers lets a reply served from the cache still carry them, which
            // parseCharset in the update callbacks reads.
            cacheEntry.responseHeaders = response.headers;
            return Response.success(response, cacheEntry);
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            // Volley calls this on the main thread, so the listener may touch views and show
            // dialogs directly.
            mListener.onResponse(response);
        }

        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            return super.parseNetworkError(volleyError);
        }

        /**
         * Routes errors to the stored listener; it is the same object passed to the super
         * constructor, so the result matches Volley's default delivery.
         */
        @Override
        public void deliverError(VolleyError error) {
            mErrorListener.onErrorResponse(error);
        }
    }


    /**
     * Parses the app menu: each data entry has a type, a title and items with title and feed_url,
     * appended to menuItemModelArrayList. A second pass wires a panel by case-insensitive type:
     * livetv feeds the category list, vod gathers every vod entry, music feeds the music list, and
     * radio starts one item request per entry. The home list then receives all entries. The list
     * is not cleared first, so a repeat call adds to what it already holds.
     */
    private void getMenuList(String itemUrl) {
//        {domain}/api/v2/{mac}/app/menu?type={apptype}
        Log.d("getVodCategory", "getVodCategory  get url " + itemUrl);

        // Tag used to cancel the request
        String tag_string_req = "string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET, itemUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getVodCategory", "getVodCategory  response url " + response);
                        Log.d("MainActivityFinger", response.toString());


                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response.toString());
                            JSONArray jsonArray = jObj.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                MenuItemModel menuItemModel = new MenuItemModel();
                                menuItemModel.setType(obj.getString("type"));
                                menuItemModel.setTitle(obj.getString("title"));

                                // An entry without items throws JSONException, which aborts the
                                // whole parse; entries read before it stay in the list, but no
                                // adapter below is set.
                                JSONArray objItems = obj.getJSONArray("items");
                                ArrayList<ItemsMenuModel> itemsMenuModels = new ArrayList<ItemsMenuModel>();
                                for (int j = 0; j < objItems.length(); j++) {

                                    JSONObject objItem = objItems.getJSONObject(j);

                                    ItemsMenuModel itemsMenuModel = new ItemsMenuModel();

                                    itemsMenuModel.setFeed_url(objItem.getString("feed_url"));
                                    itemsMenuModel.setTitle(objItem.getString("title"));

                                    itemsMenuModels.add(itemsMenuModel);
                                }
                                menuItemModel.setItemsMenuModelList(itemsMenuModels);
                                menuItemModelArrayList.add(menuItemModel);

                            }


                            // Runs after every entry is parsed, so the VOD grouping below can see
                            // all vod entries, including those listed after a radio or music
                            // entry.
                            for (int i = 0; i < menuItemModelArrayList.size(); i++) {
                                if (menuItemModelArrayList.get(i).getType().equalsIgnoreCase("livetv")) {

                                    recyclerViewCategories.setLayoutManager(new LinearLayoutManager(MainActivityFinger.this, LinearLayout.VERTICAL, false));
                                    ChannelCategoryItemAdapter channelCategoryItemAdapter = new ChannelCategoryItemAdapter(menuItemModelArrayList.get(i).getItemsMenuModelList(),
                                            MainActivityFinger.this);
                                    recyclerViewCategories.setAdapter(channelCategoryItemAdapter);
                                } else if (menuItemModelArrayList.get(i).getType().equalsIgnoreCase("vod")) {
                                    ArrayList<MenuItemModel> vodMenuArrayList = new ArrayList<MenuItemModel>();
                                    for (int x = 0; x < menuItemModelArrayList.size(); x++) {
                                        if (menuItemModelArrayList.get(x).getType().equalsIgnoreCase("vod")) {
                                            MenuItemModel menuItemModel = new MenuItemModel();
                                            vodMenuArrayList.add(menuItemModelArrayList.get(x));
                                        }
                                    }

                                    recylerViewVodCategoryList.setLayoutManager(new LinearLayoutManager(MainActivityFinger.this, LinearLayout.VERTICAL, false));
                                    VodCategoryListAdapter vodCategoryListAdapter =
                                            new VodCategoryListAdapter(vodMenuArrayList, MainActivityFinger.this);
                                    recylerViewVodCategoryList.setAdapter(vodCategoryListAdapter);

                                } else if (menuItemModelArrayList.get(i).getType().equalsIgnoreCase("music")) {
                                    recylerViewMusicCategoryList.setLayoutManager(new LinearLayoutManager(MainActivityFinger.this, LinearLayout.VERTICAL, false));
                                    MusicCategoryListAdapter musicCategoryListAdapter = new MusicCategoryListAdapter(menuItemModelArrayList.get(i).getItemsMenuModelList(),
                                            MainActivityFinger.this);
                                    recylerViewMusicCategoryList.setAdapter(musicCategoryListAdapter);
                                } else if (menuItemModelArrayList.get(i).getType().equalsIgnoreCase("radio")) {

                                    // A new list for each radio entry; with two radio entries,
                                    // replies arriving after the second one append to the second
                                    // list, since callbacks read the field when they run.
                                    radioMenuListModelArrayList = new ArrayList<RadioMenuListModel>();
                                    for (int j = 0; j < menuItemModelArrayList.get(i).getItemsMenuModelList().size(); j++) {
                                        RadioMenuListModel radioMenuListModel = new RadioMenuListModel();
                                        radioMenuListModel.setTitle(menuItemModelArrayList.get(i).getItemsMenuModelList().get(j).getTitle());
                                        radioMenuListModel.setFeed_url(menuItemModelArrayList.get(i).getItemsMenuModelList().get(j).getFeed_url());
                                        // Copies title, feed URL and that item's list reference
                                        // into the radio model; the item list itself is filled
                                        // later by getRadioItemList.
                                        radioMenuListModel.setListItemModelList(menuItemModelArrayList.get(i).getItemsMenuModelList().get(j).getListItemModelList());

                                        // One request per radio item, all sent at once, with j
                                        // and the item count.
                                        getRadioItemList(menuItemModelArrayList.get(i).getItemsMenuModelList().get(j).getFeed_url(),
                                                j,
                                                menuItemModelArrayList.get(i).getItemsMenuModelList().size(),
                                                radioMenuListModel);


                                    }

                                }
                            }

                            // The home list gets every parsed entry, whatever its type, along with
                            // progressBarMain, which is passed to the adapter instead of being
                            // hidden here.
                            recylerViewHomeCategoryList.setLayoutManager(new LinearLayoutManager(MainActivityFinger.this, LinearLayout.VERTICAL, false));
                            HomeCategoryListAdapter homeCategoryListAdapter = new HomeCategoryListAdapter
                                    (menuItemModelArrayList, MainActivityFinger.this, progressBarMain);
                            recylerViewHomeCategoryList.setAdapter(homeCategoryListAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Error volley", "Error volley 02");
                            // On a parse failure the main progress bar is hidden here, since no
                            // home adapter will be set.
                            progressBarMain.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.d("Error volley", "Error volley 01");
                VolleyLog.d("MainActivityFinger", "Error: " + error.getMessage());
                // A network failure also hides the main progress bar; no panel gets an adapter in
                // this case.
                progressBarMain.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    /**
     * Fetches the items of one radio menu entry and appends that entry to
     * radioMenuListModelArrayList. count is this entry's index among size entries. The first
     * reply to arrive attaches the radio adapter.
     */
    private void getRadioItemList(String itemUrl, int count, int size, RadioMenuListModel radioMenuListModel) {
        // Appends the app type as a query string to the entry's feed URL, for example feed_url +
        // "?type=" + Utilities.getType(this).
        String cat_url = itemUrl + "?type=" + Utilities.getType(MainActivityFinger.this);
        Log.d("getRadioItemList", "getRadioItemList  get url " + cat_url);

        // Tag used to cancel the request
        String tag_string_req = "string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET, cat_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getRadioItemList", "getRadioItemList  response url " + response);


                        Log.d("ChannelCategory", response.toString());


                        try {
                            ArrayList<RadioItemListModel> radioItemListModelArrayList = new ArrayList<RadioItemListModel>();
                            JSONObject jObj = null;
                            jObj = new JSONObject(response.toString());
                            // Only a reply whose result is "success", in any letter case, adds the
                            // entry; any other result drops it without a message, so the shared
                            // list holds only successful entries.
                            if (jObj.getString("result").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jObj.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    RadioItemListModel radioItemListModel = new RadioItemListModel();


                                    radioItemListModel.setId(obj.getString("id"));

                                    radioItemListModel.setTitle(obj.getString("title"));
                                    radioItemListModel.setDescription(obj.getString("description"));
                                    radioItemListModel.setUrl(obj.getString("url"));
                                    radioItemListModel.setNumber(obj.getString("number"));
                                    radioItemListModel.setMrating(obj.getString("mrating"));
                                    radioItemListModel.setCover(obj.getString("cover"));
                                    radioItemListModel.setFeed_url(obj.getString("feed_url"));

                                    // Each station carries its own category array, turned into
                                    // CategoryItemModel objects with id and name.
                                    JSONArray objCategoryArray = obj.getJSONArray("category");

                                    List<CategoryItemModel> categoryItemModelList = new ArrayList<CategoryItemModel>();
                                    for (int j = 0; j < objCategoryArray.length(); j++) {
                                        JSONObject objCategory = objCategoryArray.getJSONObject(j);
                                        CategoryItemModel categoryItemModel = new CategoryItemModel();
                                        categoryItemModel.setId(objCategory.getString("id"));
                                        categoryItemModel.setName(objCategory.getString("name"));

                                        categoryItemModelList.add(categoryItemModel);

                                    }
                                    radioItemListModel.setCategoryItemModelList(categoryItemModelList);

                                    radioItemListModelArrayList.add(radioItemListModel);


                                }

                                radioMenuListModel.setRadioItemListModelArrayList(radioItemListModelArrayList);
                                // Entries join the list in the order replies arrive, not in menu
                                // order. Example: entries 0, 1 and 2 where 2 answers first, 0 next
                                // and 1 fails give the list [2, 0].
                                radioMenuListModelArrayList.add(radioMenuListModel);

                                // The adapter is attached when the first entry's reply is
                                // handled, whichever entries fail, and it wraps the same list, so
                                // an entry that arrives later is shown by notifying it.
                                if (recylerViewRadioCategoryList.getAdapter() == null) {

                                    Log.d("radioMenuListModel", "radioMenuListModel 001 " + radioMenuListModelArrayList.size());

                                    // Vertical layout, the same orientation as the other category
                                    // lists.
                                    recylerViewRadioCategoryList.setLayoutManager(new LinearLayoutManager(MainActivityFinger.this, LinearLayout.VERTICAL, false));
                                    RadioCategoryListAdapter radioCategoryListAdapter = new RadioCategoryListAdapter(radioMenuListModelArrayList,
                                            MainActivityFinger.this);
                                    recylerViewRadioCategoryList.setAdapter(radioCategoryListAdapter);
                                } else if (recylerViewRadioCategoryList.getAdapter() != null) {
                                    recylerViewRadioCategoryList.getAdapter().notifyDataSetChanged();
                                }


                            }

                        } catch (JSONException e) {
                            // A JSON error in any station drops the whole entry, because the
                            // append above is never reached.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; its entry never joins the shared list, and the
                // panel shows the others.
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    /**
     * Loads the channel strip for the live TV panel. On a success result every channel is appended
     * to channelListItemsArrayList and a new horizontal adapter is set over that list; other
     * results and errors only log. id is read with getInt, which accepts a number or a numeric
     * string, and dvrenabled with getBoolean.
     */
    private void getAllChanels(String itemUrl) {
        Log.d("getAllChanels", "getAllChanels  get url " + itemUrl);
        // Tag used to cancel the request
        String tag_string_req = "string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET, itemUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getAllChanels", "getAllChanels  response url " + response);


                        Log.d("MainActivityFinger", response.toString());


                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response.toString());
                            if (jObj.getString("result").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jObj.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    ChannelListItems channelListItems = new ChannelListItems();

                                    channelListItems.setId(obj.getInt("id"));
                                    channelListItems.setTitle(obj.getString("title"));
                                    channelListItems.setDescription(obj.getString("description"));
                                    channelListItems.setNumber(obj.getString("number"));
                                    channelListItems.setMrating(obj.getString("mrating"));
                                    channelListItems.setDvrenabled(obj.getBoolean("dvrenabled"));
                                    channelListItems.setFeed_url(obj.getString("feed_url"));
                                    channelListItems.setImage(obj.getString("image"));
                                    channelListItems.setUrl(obj.getString("url"));

                                    // Appended to the activity's list, not to a fresh one, so a
                                    // second call adds its channels after those already there.
                                    channelListItemsArrayList.add(channelListItems);


                                }
                                Log.d("Cheeeeeck", "Cheeeeeck 01");
                                Log.d("Cheeeeeck", "Cheeeeeck 02");

                                // Horizontal layout, so channels scroll sideways in a strip
                                // instead of down the screen.
                                recyclerViewAllChannel.setLayoutManager(new LinearLayoutManager(MainActivityFinger.this, LinearLayout.HORIZONTAL, false));
                                ChannelAllItemsAdapter channelAllItemsAdapter =
                                        new ChannelAllItemsAdapter(channelListItemsArrayList, MainActivityFinger.this);
                                recyclerViewAllChannel.setAdapter(channelAllItemsAdapter);

                            } else {
                                Log.d("Cheeeeeck", "Cheeeeeck 03");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Cheeeeeck", "Cheeeeeck 04");
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.d("Cheeeeeck", "Cheeeeeck 05");
                VolleyLog.d("MainActivityFinger", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Reads live TV categories (id, title, description, feed_url, image) into
     * channelCategoryItemModelArrayList on a success result; it fills the list only and sets no
     * adapter or view.
     */
    private void getChannelCategory(String itemUrl) {
        Log.d("getChannelCategory", "getChannelCategory  get url " + itemUrl);

        // Tag used to cancel the request
        String tag_string_req = "string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET, itemUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getChannelCategory", "getChannelCategory  response url " + response);


                        Log.d("MainActivityFinger", response.toString());


                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response.toString());
                            if (jObj.getString("result").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jObj.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    ChannelCategoryItemModel channelCategoryItemModel = new ChannelCategoryItemModel();

                                    channelCategoryItemModel.setId(obj.getInt("id"));
                                    channelCategoryItemModel.setTitle(obj.getString("title"));
                                    channelCategoryItemModel.setDescription(obj.getString("description"));
                                    channelCategoryItemModel.setFeed_url(obj.getString("feed_url"));
                                    channelCategoryItemModel.setImage(obj.getString("image"));

                                    channelCategoryItemModelArrayList.add(channelCategoryItemModel);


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
                VolleyLog.d("MainActivityFinger", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Reads VOD categories with id, level, title and feed_url into vodCategoryListModelArrayList.
     * Each entry's genres are parsed into GenresItemModel objects with id, title and categoryid.
     * It sets no adapter and does not check a result field.
     */
    private void getVodCategory(String itemUrl) {
        Log.d("getVodCategory", "getVodCategory  get url " + itemUrl);

        // Tag used to cancel the request
        String tag_string_req = "string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET, itemUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getVodCategory", "getVodCategory  response url " + response);


                        Log.d("MainActivityFinger", response.toString());


                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response.toString());
                            JSONArray jsonArray = jObj.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                VodCategoryListModel vodCategoryListModel = new VodCategoryListModel();

                                vodCategoryListModel.setId(obj.getInt("id"));
                                vodCategoryListModel.setLevel(obj.getString("level"));
                                vodCategoryListModel.setTitle(obj.getString("title"));

                                JSONArray objGenres = obj.getJSONArray("genres");
                                ArrayList<GenresItemModel> genresItemModelArrayList = new ArrayList<GenresItemModel>();
                                for (int j = 0; j < objGenres.length(); j++) {
                                    JSONObject objGenre = objGenres.getJSONObject(j);
                                    GenresItemModel genresItemModel = new GenresItemModel();

                                    genresItemModel.setId(objGenre.getString("id"));
                                    genresItemModel.setTitle(objGenre.getString("title"));
                                    genresItemModel.setCategoryid(objGenre.getString("categoryid"));

                                    genresItemModelArrayList.add(genresItemModel);
                                }


                                // The model is added before feed_url is set; the list holds the
                                // same object, so the setter below still shows in it. A missing
                                // feed_url throws after the add, leaving that entry in the list
                                // without a URL and stopping the loop.
                                vodCategoryListModelArrayList.add(vodCategoryListModel);
                                vodCategoryListModel.setFeed_url(obj.getString("feed_url"));


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("MainActivityFinger", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Reads music categories with id as an int, title and feed_url into
     * musicCategoryListModelArrayList; a missing field stops the loop and keeps the entries read
     * before it.
     */
    private void getMusicCategory(String itemUrl) {
        Log.d("getMusicCategory", "getMusicCategory  get url " + itemUrl);

        // Tag used to cancel the request
        String tag_string_req = "string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET, itemUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getMusicCategory", "getMusicCategory  response url " + response);


                        Log.d("MainActivityFinger", response.toString());


                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response.toString());
                            JSONArray jsonArray = jObj.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                MusicCategoryListModel musicCategoryListModel = new MusicCategoryListModel();

                                musicCategoryListModel.setId(obj.getInt("id"));
                                musicCategoryListModel.setTitle(obj.getString("title"));
                                musicCategoryListModel.setFeed_url(obj.getString("feed_url"));
                                musicCategoryListModelArrayList.add(musicCategoryListModel);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("MainActivityFinger", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Reads radio categories into radioCategoryModelArrayList; unlike the other category readers
     * it takes id as a string, and it uses name instead of title.
     */
    private void getRadioCategory(String itemUrl) {
        Log.d("getRadioCategory", "getRadioCategory  get url " + itemUrl);

        // Tag used to cancel the request
        String tag_string_req = "string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET, itemUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("getRadioCategory", "getRadioCategory  response url " + response);


                        Log.d("MainActivityFinger", response.toString());


                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response.toString());
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                RadioCategoryModel radioCategoryModel = new RadioCategoryModel();

                                radioCategoryModel.setId(obj.getString("id"));
                                radioCategoryModel.setName(obj.getString("name"));
                                radioCategoryModel.setFeed_url(obj.getString("feed_url"));
                                radioCategoryModelArrayList.add(radioCategoryModel);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("MainActivityFinger", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Shows the system prompt for RECORD_AUDIO under PERM_REQ_CODE; the user's choice is delivered
     * later through the activity's permission result callback with that code.
     */
    private void requestAudioPermission() {
        ActivityCompat.requestPermissions(MainActivityFinger.this, new String[]{android.Manifest.permission.RECORD_AUDIO},
                PERM_REQ_CODE);
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null with no network, which the first test handles before isConnected is called.
     */
    private boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * When Utilities reports internet access, it fires the menu request and the channel strip
     * request together, without one waiting for the other; otherwise it only shows the offline
     * panel, whose retry button calls this method again.
     */
    private void loadItems() {
        if (Utilities.isInternetAvailable(this)) {
            getMenuList("https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(this) + "/app/menu?type=" + Utilities.getType(this));
            // Requests only the first page of 10 recent channels for the strip; no code here asks
            // for later pages.
            getAllChanels("https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(this) + "/livetv/channels?page=1&limit=10&recent=1&type=" + Utilities.getType(this));

        } else {
            constraintLayoutNoInternet.setVisibility(View.VISIBLE);
        }

    }


}
