/*
 * Robolectric tests that drive the main screen by tapping its tab bar, retry button and navigation
 * drawer, wait for network replies with AppTestSupport.settle, then check the lists, panels,
 * dialogs and started activities that result. Each test sets up the backend and the device MAC in
 * setUp, then builds MainActivityFinger either plainly or with the Intent that the login screen
 * starts in signIn. Adapter sizes are read through count, which gives zero while a list has no
 * adapter, so waits on a count can begin before loading ends. Drawer items that open a screen go
 * through open, which checks the started activity's class before building it.
 */
package com.ixlenor.mobile.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.EPG.Activities.EpgActivity;
import com.ixlenor.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (tabs, offline panel) and its drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppTestSupport.PHONE)
public class MainActivityFingerTest {

    /**
     * Upper bound in milliseconds for each settle; settle polls about every 20 ms and returns
     * false once this passes, so a failing wait costs up to ten seconds.
     */
    private static final long WAIT = 10000;

    @Before
    public void setUp() {
        // Comes before any activity is built, since the activities start requesting data during
        // setup.
        AppTestSupport.startBackend();
        // A device (MAC) of its own, so other runs' sign-ins on the shared backend don't interfere.
        AppTestSupport.useMac("02:00:00:00:71:02");
    }

    @Test
    public void homeTabListsOneRowPerMenuSectionWithItsItems() {
        // Building with the Intent that signIn returns starts the main screen just as the login
        // screen launched it, extras included.
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class, signIn()).setup().get();
        RecyclerView home = main.findViewById(R.id.recylerViewHomeCategoryList);

        // The && order matters: getChildAt(0) is only reached once a child exists, otherwise it
        // would be null and findViewById would throw.
        assertTrue(AppTestSupport.settle(() -> count(home) == 5 && home.getChildCount() > 0
                && count(home.getChildAt(0).findViewById(R.id.recyclerVodList)) > 0, WAIT));
        View firstRow = home.getChildAt(0);
        assertEquals("Live TV", AppTestSupport.text(firstRow, R.id.txtCategoryName));
        // The first Live TV item is the News category: its three channels.
        assertEquals(3, count(firstRow.findViewById(R.id.recyclerVodList)));
        // visibleTexts skips views that are not shown, so this passes only if a row titled Movies
        // is laid out on the phone-sized screen, not merely present in the adapter.
        List<String> texts = AppTestSupport.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("Movies"));
    }

    @Test
    public void tabBarSwitchesToEachTabsFilledList() {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();

        // Each tab is chosen by clicking its radio button; the visibility and title checks run at
        // once, and only lists that fill from the network are awaited.
        main.findViewById(R.id.radioLiveTv).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLiveTv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recylerViewHomeCategoryList).getVisibility());
        assertEquals("Live TV", main.getSupportActionBar().getTitle().toString());
        RecyclerView categories = main.findViewById(R.id.recyclerViewCategories);
        RecyclerView allChannels = main.findViewById(R.id.recyclerViewAllChannel);
        // The all-channels strip is filled too: the 8 channels and its "more" tile.
        assertTrue(AppTestSupport.settle(() -> count(categories) == 3 && count(allChannels) == 9, WAIT));
        assertTrue(AppTestSupport.visibleTexts(categories).contains("News"));

        main.findViewById(R.id.radioOnDemand).performClick();
        RecyclerView vod = main.findViewById(R.id.recylerViewVodCategoryList);
        assertEquals(View.VISIBLE, vod.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearLiveTv).getVisibility());
        // Asserted right after the click with no wait, so this adapter already holds its rows by
        // the time the click returns.
        assertEquals(2, count(vod));

        main.findViewById(R.id.radioWatchList).performClick();
        RecyclerView music = main.findViewById(R.id.recylerViewMusicCategoryList);
        assertEquals(View.VISIBLE, music.getVisibility());
        assertEquals(3, count(music));

        main.findViewById(R.id.radioGuide).performClick();
        RecyclerView radio = main.findViewById(R.id.recylerViewRadioCategoryList);
        assertEquals(View.VISIBLE, radio.getVisibility());
        // The radio list fills from the network, so its count is awaited rather than checked at
        // once.
        assertTrue(AppTestSupport.settle(() -> count(radio) == 2, WAIT));

        main.findViewById(R.id.radioHome).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.recylerViewHomeCategoryList).getVisibility());
        // Returning Home hides the radio list again, so each tab click hides the list of the tab
        // before it.
        assertEquals(View.GONE, radio.getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsTheMenuOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current active network is saved so it can be put back later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A disconnected Wi-Fi NetworkInfo is installed before the activity is built, so setup
        // already sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        View panel = main.findViewById(R.id.constraintLayoutNoInternet);
        RecyclerView home = main.findViewById(R.id.recylerViewHomeCategoryList);

        assertEquals(View.VISIBLE, panel.getVisibility());
        // Retry while still offline keeps the panel up and sets no adapter on the home list,
        // meaning no menu was loaded.
        main.findViewById(R.id.buttonRetry).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNull(home.getAdapter());

        // Putting back the saved network lets the next Retry find a connection.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.findViewById(R.id.buttonRetry).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(AppTestSupport.settle(() -> count(home) == 5, WAIT));
    }

    @Test
    public void drawerShowsTheSignedInClientAndClientInfoOpensTheAccount() {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class, signIn()).setup().get();
        TextView name = main.findViewById(R.id.clienname);
        // The drawer header name arrives only with the signed-in client's details, so it is
        // awaited; the email is then read directly.
        assertTrue(AppTestSupport.settle(() -> "Dana Moore".contentEquals(name.getText()), WAIT));
        assertEquals("demo@example.com", AppTestSupport.text(main, R.id.clientemail));

        // Taps the client info drawer item and builds the ClientInformationActivity it started.
        Activity info = open(main, R.id.nav_info, ClientInformationActivity.class);
        TextView namedt = info.findViewById(R.id.namedt);
        ListView products = info.findViewById(R.id.packagelist);
        // The wait needs both the name and the product ListView's adapter with two entries,
        // because the two can arrive separately.
        assertTrue(AppTestSupport.settle(() -> "Dana Moore".contentEquals(namedt.getText())
                && products.getAdapter() != null && products.getAdapter().getCount() == 2, WAIT));
        assertEquals("demo@example.com", AppTestSupport.text(info, R.id.emaildt));
        List<String> texts = AppTestSupport.visibleTexts(products);
        assertTrue(texts.toString(), texts.contains("Family Plus/Live TV"));
    }

    @Test
    public void drawerOpensAboutSupportAndTheGuide() {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();

        // loadedUrl reads the web view with id webviewAboutUs, and the support screen is read
        // through the same id as well.
        Activity about = open(main, R.id.about, AboutUsActivity.class);
        assertEquals("https://streamvendor.example", loadedUrl(about));

        Activity support = open(main, R.id.support, SupportActivity.class);
        assertEquals("https://www.streamvendor.example/index.php?rp=/knowledgebase", loadedUrl(support));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_guide, 0);
        // The guide is checked only by the class of the started Intent; it is not built here.
        assertEquals(EpgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAfterYesReturnsToTheLoginScreen() {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);

        // The logout item opens a confirmation AlertDialog, taken as the latest dialog, and its
        // positive button is tapped.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted on the main looper, so finishing and starting the login screen
        // happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The default is true, so the assertion passes only if "reg" is actually stored as false,
        // not merely missing.
        assertFalse(main.getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("reg", true));
    }

    @Test
    public void checkForUpdateWithTheServerUnreachableClosesItsProgressDialog() {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        // Installed after the activity is built, so the screen's first loading used the backend
        // and only the update check meets the NoConnectionError.
        AppTestSupport.useNetwork(request -> {
            throw new NoConnectionError();
        });
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_checkupdate, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The progress dialog must close on the error path as well, not only on a reply.
        assertTrue(AppTestSupport.settle(() -> !progress.isShowing(), WAIT));
    }

    @Test
    public void radioTabShowsEachEntryThatAnswersInAnyOrderWhenAnotherFails() {
        // The first radio entry (category 31) answers a second and a half late, after the last one (32).
        AppTestSupport.useNetworkHoldingBack("/radio/category/31", 1500);
        RecyclerView radio = radioTab();
        // count reads the adapter's size, while getChildCount counts rows actually laid out; the
        // second wait checks what is shown once the late reply has come.
        assertTrue(AppTestSupport.settle(() -> count(radio) == 1, WAIT));
        assertTrue(AppTestSupport.settle(() -> radio.getChildCount() == 2, WAIT));

        // The last entry fails.
        BasicNetwork backend = new BasicNetwork(new HurlStack());
        // Requests for category 32 fail with ServerError, and every other request is passed to a
        // fresh BasicNetwork over HurlStack, so the backend still answers them.
        AppTestSupport.useNetwork(request -> {
            if (request.getUrl().contains("/radio/category/32")) {
                throw new ServerError();
            }
            return backend.performRequest(request);
        });
        // A new main screen is built so its radio tab loads through the failing network; only the
        // entry that answers should be laid out.
        RecyclerView radioWithoutTheLast = radioTab();
        assertTrue(AppTestSupport.settle(() -> radioWithoutTheLast.getChildCount() == 1, WAIT));
    }

    /**
     * Builds a fresh main screen on each call, clicks the radioGuide button and returns that tab's
     * list.
     */
    private static RecyclerView radioTab() {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        main.findViewById(R.id.radioGuide).performClick();
        return main.findViewById(R.id.recylerViewRadioCategoryList);
    }

    /** The Live TV row's reply, come after its holder moved on to Series, is not shown there. */
    @Test
    @Config(qualifiers = "w360dp-h220dp")
    public void aLateHomeRowReplyStaysOffTheRowItsHolderShowsNext() {
        // The expected string is a title followed by the list of the strip's visible tile texts;
        // the short h220dp screen keeps less than a row in view, so scrolling hands the first
        // holder on to the next row.
        assertEquals("Series [City of Bridges, Ridge Road]", AppTestSupport.rowShownByTheHolderOfALateFirstRow(R.id.radioHome,
                R.id.recylerViewHomeCategoryList, "/livetv/category/1?"));
    }

    /** Signs this device in with the demo account through LoginScreen; returns the Intent it started. */
    private static Intent signIn() {
        // Clicking the user name area opens the dialog whose fields and login button are used
        // below.
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(R.id.constraintLayoutUserName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtUserName)).setText("demo");
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("demo1234");
        dialog.findViewById(R.id.buttonLogin).performClick();
        // peekNextStartedActivity leaves the Intent in place, so getNextStartedActivity can still
        // return it after the wait.
        assertTrue(AppTestSupport.settle(() -> shadowOf(login).peekNextStartedActivity() != null, WAIT));
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps a drawer item and builds the activity it started. */
    private static Activity open(MainActivityFinger main, int item, Class<? extends Activity> expected) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity removes the Intent it returns, so each call to open reads only
        // the start caused by its own tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String loadedUrl(Activity activity) {
        // Assumes the view with this id is a WebView; the shadow reports the last url passed to
        // it.
        return shadowOf((WebView) activity.findViewById(R.id.webviewAboutUs)).getLastLoadedUrl();
    }

    private static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        // A list with no adapter yet counts as empty rather than throwing, which lets settle poll
        // before loading sets one.
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
