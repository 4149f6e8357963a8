package com.ixlenor.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.ixlenor.mobile.Activities.MainActivityFinger;
import com.ixlenor.mobile.Volley.AppController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start share: the backend stand-in, letting the app settle, reading and tapping the screen. */
public final class AppTestSupport {

    /** The screen of the tests that name one, for @Config(qualifiers = PHONE): a phone, upright. */
    public static final String PHONE = "w360dp-h640dp";

    /** The backend's API for the device the tests run as unless they pick a MAC (useMac). */
    public static final String API = "https://localhost:18443/api/v2/020000000000";

    private AppTestSupport() {
    }

    public static void startBackend() {
        BackendServer.ensureStarted();
    }

    /** Runs the main looper while the network answers, until done holds or timeoutMs pass. */
    public static boolean settle(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** The texts of the TextViews (buttons included) that are shown under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Gives the device this MAC, so that a test class has a device of its own on the shared backend. */
    public static void useMac(String mac) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Starts the main screen and taps its tab button tab. */
    public static MainActivityFinger openMain(int tab) {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        main.findViewById(tab).performClick();
        return main;
    }

    /** Taps view, which must take the tap, and returns the Intent from started (null if none). */
    public static Intent tap(Activity from, View view) {
        assertTrue(view.performClick());
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks view and returns the Intent from started, which must be there. */
    public static Intent tapToStart(Activity from, View view) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Types query, not submitted, into the search of activity's toolbar (toolbarVodAllItem). */
    public static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbarVodAllItem);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /** Clears the search of activity's toolbar, as its clear button does, then closes it. */
    public static void closeSearch(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbarVodAllItem);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("", false);
        search.setIconified(true);
    }

    /**
     * Opens the all-items screen on the feed url, which has five items, searches query (one match),
     * closes the search and scrolls the grid; returns how many items the grid then holds.
     */
    public static int itemsAfterSearchAndScroll(Class<? extends Activity> screen, String url, String query) {
        Activity all = Robolectric.buildActivity(screen, new Intent().putExtra("title", "All").putExtra("url", url)).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewVodAllItems);
        assertTrue(settle(() -> grid.getAdapter().getItemCount() == 5, 5000));

        search(all, query);
        RecyclerView found = all.findViewById(R.id.recyclerViewSearch);
        assertTrue(settle(() -> found.getChildCount() == 1, 5000));
        closeSearch(all);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.scrollBy(0, 1000);
        settle(() -> false, 1000);
        return grid.getAdapter().getItemCount();
    }

    /**
     * Opens the all-items screen on the feed url, which has five items, then, before any reply is
     * handled, scrolls its grid to the end and back and forth; returns how many page requests it sent.
     */
    public static int pageRequestsWhileScrolling(Class<? extends Activity> screen, String url) {
        Activity all = Robolectric.buildActivity(screen, new Intent().putExtra("title", "All").putExtra("url", url)).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewVodAllItems);
        assertTrue(settle(() -> grid.getAdapter().getItemCount() == 5, 5000));
        List<String> pages = new ArrayList<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("page=")) {
                pages.add(request.getUrl());
            }
        };
        AppController.getInstance().getRequestQueue().addRequestEventListener(listener);
        grid.scrollBy(0, 1000);
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 10);
        AppController.getInstance().getRequestQueue().removeRequestEventListener(listener);
        settle(() -> false, 1000);
        return pages.size();
    }

    /** Opens screen on the feed url and turns it before the first page's reply; returns how many items its new grid then holds. */
    public static int itemsAfterTurning(Class<? extends Activity> screen, String url) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent().putExtra("title", "All").putExtra("url", url)).create();
        RecyclerView grid = controller.recreate().get().findViewById(R.id.recyclerViewVodAllItems);
        controller.start().resume().visible();
        settle(() -> false, 1500);
        return grid.getAdapter().getItemCount();
    }

    /** From now on the app's requests go through network, as AppController's request queue. */
    public static void useNetwork(Network network) {
        RequestQueue queue = new RequestQueue(new NoCache(), network);
        queue.start();
        ReflectionHelpers.setField(AppController.getInstance(), "mRequestQueue", queue);
    }

    /** From now on the app's requests go to the backend, and those whose url holds late answer millis late. */
    public static void useNetworkHoldingBack(String late, long millis) {
        BasicNetwork backend = new BasicNetwork(new HurlStack());
        useNetwork(request -> {
            if (request.getUrl().contains(late)) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return backend.performRequest(request);
        });
    }

    /**
     * Opens the all-items screen on the feed url and searches older, whose reply comes a second
     * late, then newer; returns how many results the search grid shows once both have answered.
     */
    public static int resultsWhenAnOlderSearchAnswersLast(Class<? extends Activity> screen, String url, String older, String newer) {
        useNetworkHoldingBack("?q=" + older + "&", 1000);
        Activity all = Robolectric.buildActivity(screen, new Intent().putExtra("title", "All").putExtra("url", url)).setup().get();
        search(all, older);
        search(all, newer);
        RecyclerView found = all.findViewById(R.id.recyclerViewSearch);
        settle(() -> false, 2000);
        return found.getAdapter().getItemCount();
    }

    /**
     * Opens the main screen on tab, whose row list listId has its first row's feed (a url holding
     * late) answer a second and a half late, and scrolls down until that row's holder shows
     * another row. Once the late reply has come, returns what the holder shows: its title and
     * tiles, as "Jazz [Blue Room, Late Set]". The screen must show less than a row (h220dp).
     */
    public static String rowShownByTheHolderOfALateFirstRow(int tab, int listId, String late) {
        useNetworkHoldingBack(late, 1500);
        RecyclerView rows = openMain(tab).findViewById(listId);
        // No cache, so a row scrolled away goes straight to the pool for the next one.
        rows.setItemViewCacheSize(0);
        assertTrue(settle(() -> rows.findViewHolderForAdapterPosition(0) != null, 5000));
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        for (int i = 0; i < 100 && first.getAdapterPosition() <= 0; i++) {
            rows.scrollBy(0, 20);
            settle(() -> false, 30);
        }
        settle(() -> false, 2500);
        return text(first.itemView, R.id.txtCategoryName) + " " + visibleTexts(first.itemView.findViewById(R.id.recyclerVodList));
    }

    /** The text of the TextView id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id of activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id of dialog. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The shown child of list whose view textId reads text, or null. */
    public static View find(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits (up to 10 s) until list shows a child whose view textId reads text, and returns that child. */
    public static View awaitChild(RecyclerView list, int textId, String text) {
        View[] found = new View[1];
        settle(() -> (found[0] = find(list, textId, text)) != null, 10000);
        assertNotNull("no row " + text, found[0]);
        return found[0];
    }

    /** The row of rows whose txtCategoryName reads title, scrolled into view. */
    public static View row(RecyclerView rows, String title) {
        settle(() -> rows.getAdapter() != null, 5000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            int position = i;
            rows.scrollToPosition(position);
            settle(() -> rows.findViewHolderForAdapterPosition(position) != null, 2000);
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            if (title.contentEquals(((TextView) row.findViewById(R.id.txtCategoryName)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The tile strip of the row titled title, once it shows tiles tiles. */
    public static RecyclerView strip(RecyclerView rows, String title, int tiles) {
        RecyclerView strip = row(rows, title).findViewById(R.id.recyclerVodList);
        assertTrue(title, settle(() -> strip.getChildCount() == tiles, 5000));
        return strip;
    }
}
