/*
 * Robolectric tests that drive ChannelAllItemActivity, the grid of a Live TV category's channels,
 * against the backend AppTestSupport starts, covering how it opens, pages, searches and handles
 * late replies. setUp registers a listener on the app's shared Volley queue that records every
 * queued URL in requested, and pages() keeps only the paged ones, so each test can assert exactly
 * which pages were asked for and in what order. heldChannels installs a network that can hold
 * every request on a latch and fail the first request for each page-2 URL. grid() builds the
 * screen from the same title and url extras a category's More link sends.
 */
package com.ixlenor.mobile.LiveTv;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.LiveTv.Activities.ChannelAllItemActivity;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Volley.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import static com.ixlenor.mobile.AppTestSupport.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Live TV category's channels: the paged grid and its search. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAllItemActivityTest {

    /**
     * The names the News category's grid is expected to show, in this order.
     */
    private static final List<String> NEWS = Arrays.asList("Harbour News 24", "World Report", "Business Desk");

    /**
     * Filled from more than one thread: by the queue listener, and by heldChannels' network
     * function on Volley's network threads. The list is synchronized for that reason.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        // A URL is recorded as soon as its request is queued, so it counts even if the request
        // later fails or gets no reply.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requested.add(request.getUrl());
            }
        });
    }

    @Test
    public void categoryMoreOpensItsChannelsAsAPagedGrid() {
        Activity main = AppTestSupport.openMain(R.id.radioLiveTv);
        RecyclerView categories = main.findViewById(R.id.recyclerViewCategories);
        // The category list fills asynchronously, so the test waits for row 0's holder before
        // clicking its More link.
        assertTrue(AppTestSupport.settle(() -> categories.findViewHolderForAdapterPosition(0) != null, 10000));
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtMore).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("News", intent.getStringExtra("title"));
        assertEquals(API + "/livetv/category/1", intent.getStringExtra("url"));

        Activity grid = Robolectric.buildActivity(ChannelAllItemActivity.class, intent).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recyclerViewVodAllItems);
        // The test waits for three cells, one for each name in NEWS.
        assertTrue(AppTestSupport.settle(() -> cells.getChildCount() == 3, 10000));
        assertEquals("News", ((Toolbar) grid.findViewById(R.id.toolbarVodAllItem)).getTitle());
        assertEquals(NEWS, AppTestSupport.visibleTexts(cells));
        // The grid's first request adds page=1, limit=10 and type=android to the category url it
        // was given.
        assertTrue(requested.contains(API + "/livetv/category/1?page=1&limit=10&type=android"));
    }

    /** The News row's reply, come after its holder moved on to Kids, is not shown there. */
    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void aLateCategoryRowReplyStaysOffTheRowItsHolderShowsNext() {
        // The helper gets the tab, the category list and the URL fragment of the News row's
        // request. It returns the row its holder shows once the late reply has arrived, as the
        // title followed by its channel names.
        assertEquals("Kids [Tiny Town, Cartoon Lane]", AppTestSupport.rowShownByTheHolderOfALateFirstRow(R.id.radioLiveTv,
                R.id.recyclerViewCategories, "/livetv/category/1?"));
    }

    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void anEmptyPageEndsPaging() {
        Activity grid = grid(API + "/livetv/channels");
        RecyclerView cells = grid.findViewById(R.id.recyclerViewVodAllItems);
        // Page 1 holds 8 channels, fewer than the limit of 10, but the app still treats this as
        // possibly more. Only the empty page 2 ends paging.
        assertTrue(AppTestSupport.settle(() -> cells.getAdapter().getItemCount() == 8, 10000));
        // Before any scroll, only page 1 has been requested.
        assertEquals(Collections.singletonList(API + "/livetv/channels?page=1&limit=10&type=android"), pages());

        // Scrolling to the end asks for page 2, which is empty; later scrolls ask for nothing more.
        cells.scrollBy(0, 2000);
        View progress = grid.findViewById(R.id.progressBarChannel);
        // The progress bar going away shows that the reply to page 2 has been handled.
        assertTrue(AppTestSupport.settle(() -> progress.getVisibility() == View.GONE, 10000));
        cells.scrollBy(0, -2000);
        cells.scrollBy(0, 2000);
        // The condition is never true, so this only lets 500 ms pass, giving any extra page
        // request time to be queued before the count is checked.
        AppTestSupport.settle(() -> false, 500);
        assertEquals(Arrays.asList(API + "/livetv/channels?page=1&limit=10&type=android",
                API + "/livetv/channels?page=2&limit=10&type=android"), pages());
        assertEquals(8, cells.getAdapter().getItemCount());
    }

    /**
     * Each search's matches replace the last ones in a list of their own, which
     * opens the channel; closing it brings back the grid as it was, and paging goes on from page 2.
     */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void searchShowsItsMatchesApartAndPagingGoesOnAfterIt() {
        Activity grid = grid(API + "/livetv/channels");
        RecyclerView cells = grid.findViewById(R.id.recyclerViewVodAllItems);
        RecyclerView found = grid.findViewById(R.id.recyclerSearch);
        assertTrue(AppTestSupport.settle(() -> cells.getAdapter().getItemCount() == 8, 10000));

        AppTestSupport.search(grid, "o");
        // The search list has no adapter until the first search, hence the null check. The query
        // "o" matches 6 channels.
        assertTrue(AppTestSupport.settle(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 6, 10000));
        AppTestSupport.search(grid, "on");
        assertTrue(AppTestSupport.settle(() -> found.getAdapter().getItemCount() == 2, 10000));
        // Narrowing to "on" replaces the 6 matches with these 2, in this order.
        assertEquals(Arrays.asList("Stadium One", "Cartoon Lane"), AppTestSupport.visibleTexts(found));
        assertEquals(View.GONE, cells.getVisibility());
        // The second match opens channel 302.
        Intent open = AppTestSupport.tap(grid, found.getChildAt(1).findViewById(R.id.txtSearchItem));
        assertEquals(API + "/livetv/channel/302", open.getStringExtra("url"));

        AppTestSupport.closeSearch(grid);
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, cells.getVisibility());
        cells.scrollBy(0, 2000);
        View progress = grid.findViewById(R.id.progressBarChannel);
        // After the search closes, scrolling still asks for page 2. Searching neither used up that
        // page number nor reset paging.
        assertTrue(AppTestSupport.settle(() -> pages().size() == 2 && progress.getVisibility() == View.GONE, 10000));
        assertEquals(API + "/livetv/channels?page=2&limit=10&type=android", pages().get(1));
        assertEquals(8, cells.getAdapter().getItemCount());
    }

    /**
     * Scrolling on while a page loads asks for it once, and a page that fails is
     * asked for again on the next scroll.
     */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void aPageIsAskedForOnceWhileItLoadsAndAgainAfterItFails() {
        // With a latch already at zero, requests are not held. Only the first page-2 request's
        // failure applies.
        Activity grid = grid(heldChannels(new CountDownLatch(0)));
        RecyclerView cells = grid.findViewById(R.id.recyclerViewVodAllItems);
        View progress = grid.findViewById(R.id.progressBarChannel);
        assertTrue(AppTestSupport.settle(() -> cells.getAdapter().getItemCount() == 8, 10000));
        cells.scrollBy(0, 2000);
        cells.scrollBy(0, -2000);
        cells.scrollBy(0, 2000);
        assertTrue(AppTestSupport.settle(() -> progress.getVisibility() == View.GONE, 10000));
        // The two scrolls to the end gave only page 1 and a single page-2 request, which failed.
        assertEquals(2, pages().size());

        cells.scrollBy(0, -2000);
        cells.scrollBy(0, 2000);
        // The next scroll asks for page 2 again. This is the third paged URL, and since that URL
        // has failed once already, it now passes through to the backend.
        assertTrue(AppTestSupport.settle(() -> pages().size() == 3 && progress.getVisibility() == View.GONE, 10000));
        assertTrue(pages().get(2).endsWith("?page=2&limit=10&type=android"));
        assertEquals(8, cells.getAdapter().getItemCount());
    }

    /** The grid recreated while its first page loads shows that page once. */
    @Test
    public void aGridRecreatedWhileItsPageLoadsShowsItOnce() {
        // A count of one holds every request until countDown below.
        CountDownLatch release = new CountDownLatch(1);
        ActivityController<ChannelAllItemActivity> screen = Robolectric.buildActivity(ChannelAllItemActivity.class,
                new Intent().putExtra("title", "Channels").putExtra("url", heldChannels(release))).setup();
        // Recreating while page 1 is held gives two activities that could each take that page's
        // reply.
        screen.recreate();
        release.countDown();
        RecyclerView cells = screen.get().findViewById(R.id.recyclerViewVodAllItems);
        // Using >= rather than == lets a page appended twice reach the exact check below, instead
        // of making the wait time out.
        assertTrue(AppTestSupport.settle(() -> cells.getAdapter().getItemCount() >= 8, 10000));
        // This gives a late second reply 500 ms to arrive before the count is checked.
        AppTestSupport.settle(() -> false, 500);
        assertEquals(8, cells.getAdapter().getItemCount());
    }

    /**
     * Has the app's requests for the backend's all-channels list recorded, then held until
     * release; the first request for page 2 fails. Returns that list's url.
     */
    private String heldChannels(CountDownLatch release) {
        // add returns true only the first time a URL is seen, so each page-2 URL fails once and
        // goes through on every later request.
        Set<String> failed = ConcurrentHashMap.newKeySet();
        // Requests that are not failed are sent to the real backend over HTTP.
        BasicNetwork backend = new BasicNetwork(new HurlStack());
        AppTestSupport.useNetwork(request -> {
            requested.add(request.getUrl());
            try {
                // This blocks the Volley network thread until the latch reaches zero.
                release.await();
            } catch (InterruptedException e) {
                // An interrupted wait is reported to Volley as a connection failure.
                throw new NoConnectionError(e);
            }
            // The match needs the "&" after 2, so page=20 and similar numbers are not caught.
            if (request.getUrl().contains("?page=2&") && failed.add(request.getUrl())) {
                throw new ServerError();
            }
            return backend.performRequest(request);
        });
        return API + "/livetv/channels";
    }

    private static Activity grid(String url) {
        // These are the extras the grid reads: its toolbar title and the list URL it pages.
        Intent intent = new Intent().putExtra("title", "Channels").putExtra("url", url);
        return Robolectric.buildActivity(ChannelAllItemActivity.class, intent).setup().get();
    }

    private List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (String url : requested) {
            // Only paged requests count. Other queued URLs are dropped, and the recorded order is
            // kept.
            if (url.contains("page=")) {
                pages.add(url);
            }
        }
        return pages;
    }
}
