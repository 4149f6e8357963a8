package com.ixlenor.mobile.Vod;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixlenor.mobile.Activities.MainActivityFinger;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.Home.Model.ItemsMenuModel;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Vod.Activities.VodAllItemActivity;
import com.ixlenor.mobile.Vod.Activities.VodCategoryActivity;
import com.ixlenor.mobile.Vod.Activities.VodDetailsActivity;
import com.ixlenor.mobile.Vod.Activities.VodEpisodePlayActivity;
import com.ixlenor.mobile.Vod.Activities.VodSeasonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On Demand browsing: section rows, a feed's grid with paging and search, series -> seasons -> episodes. */
@RunWith(RobolectricTestRunner.class)
public class VodBrowseTest {

    private static final String FEEDS = AppTestSupport.API + "/vod/category/";

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /** The On Demand tab's "more" on a section opens one row per sub-feed, each with its items. */
    @Test
    public void sectionMoreShowsOneRowPerSubFeedWithItsItems() {
        VodCategoryActivity section = openSeriesSection();
        RecyclerView rows = section.findViewById(R.id.recylerViewVodCategoryList);

        assertTrue(AppTestSupport.settle(() -> rows.getChildCount() == 2
                && !rowItems(rows).containsValue(new ArrayList<String>()), 10000));
        assertEquals("Series", ((Toolbar) section.findViewById(R.id.toolbarVodAllItem)).getTitle().toString());
        Map<String, List<String>> expected = new HashMap<>();
        expected.put("Drama Series", Arrays.asList("City of Bridges", "Ridge Road"));
        expected.put("Kids Series", Arrays.asList("Paper Boats", "Little Foxes"));
        assertEquals(expected, rowItems(rows));
        assertEquals(View.GONE, section.findViewById(R.id.progressBarVod).getVisibility());
    }

    /**
     * A row's "more" opens the feed's grid with all its items (page 1; the grid's end asks
     * for page 2, whose empty data adds none); a search shows only the matches; a series tapped in the grid opens its seasons
     * (the "url" extra reaches VodSeasonActivity and the seasons list fills).
     */
    @Test
    public void allItemsGridPagesSearchesAndOpensSeries() {
        VodCategoryActivity section = openSeriesSection();
        RecyclerView rows = section.findViewById(R.id.recylerViewVodCategoryList);
        View drama = AppTestSupport.awaitChild(rows, R.id.txtCategoryName, "Drama Series");
        Intent all = AppTestSupport.tapToStart(section, drama.findViewById(R.id.txtMore));
        assertEquals(FEEDS + "14", all.getStringExtra("url"));

        VodAllItemActivity grid = Robolectric.buildActivity(VodAllItemActivity.class, all).setup().get();
        RecyclerView items = grid.findViewById(R.id.recyclerViewVodAllItems);
        View progress = grid.findViewById(R.id.progressBarVod);
        assertTrue(AppTestSupport.settle(() -> items.getAdapter().getItemCount() == 2
                && progress.getVisibility() == View.GONE, 10000));
        assertEquals(Arrays.asList("City of Bridges", "Ridge Road"), texts(items, R.id.txtVodItem));

        AppTestSupport.search(grid, "road");
        RecyclerView results = grid.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppTestSupport.settle(() -> results.getAdapter() != null
                && texts(results, R.id.txtVodItem).equals(Arrays.asList("Ridge Road")), 10000));
        assertEquals(View.GONE, items.getVisibility());

        Intent series = AppTestSupport.tapToStart(grid,
                AppTestSupport.awaitChild(results, R.id.txtVodItem, "Ridge Road").findViewById(R.id.imgVodItem));
        assertEquals(VodSeasonActivity.class.getName(), series.getComponent().getClassName());
        VodSeasonActivity seasons = Robolectric.buildActivity(VodSeasonActivity.class, series).setup().get();
        RecyclerView seasonList = seasons.findViewById(R.id.recyclerEpisodes);
        assertTrue(AppTestSupport.settle(() -> texts(seasonList, R.id.txtVodItemName)
                .equals(Arrays.asList("Season 1", "Season 2")), 10000));
    }

    /**
     * A series in the On Demand tab's row opens its seasons; a season opens its episodes; an
     * episode opens the detail screen of that season and episode.
     */
    @Test
    public void seriesSeasonEpisodeOpensDetailOfThatEpisode() {
        MainActivityFinger main = AppTestSupport.openMain(R.id.radioOnDemand);
        RecyclerView seriesRow = AppTestSupport.awaitChild(main.findViewById(R.id.recylerViewVodCategoryList),
                R.id.txtCategoryName, "Series").findViewById(R.id.recyclerVodList);
        Intent series = AppTestSupport.tapToStart(main,
                AppTestSupport.awaitChild(seriesRow, R.id.txtVodItemName, "Ridge Road").findViewById(R.id.imgVodItemIcon));

        VodSeasonActivity seasons = Robolectric.buildActivity(VodSeasonActivity.class, series).setup().get();
        assertTrue(AppTestSupport.settle(() -> "Ridge Road".equals(AppTestSupport.text(seasons, R.id.txtTitle)), 10000));
        Intent season = AppTestSupport.tapToStart(seasons, AppTestSupport.awaitChild(seasons.findViewById(R.id.recyclerEpisodes),
                R.id.txtVodItemName, "Season 2").findViewById(R.id.imgVodItemIcon));

        VodEpisodePlayActivity episodes = Robolectric.buildActivity(VodEpisodePlayActivity.class, season).setup().get();
        RecyclerView episodeList = episodes.findViewById(R.id.recyclerEpisodes);
        assertTrue(AppTestSupport.settle(() -> texts(episodeList, R.id.txtVodItemName)
                .equals(Arrays.asList("Coming Back", "The Fair", "Last Light")), 10000));
        assertEquals("Season 2", AppTestSupport.text(episodes, R.id.txtTitle));
        assertEquals("3 Episodes", AppTestSupport.text(episodes, R.id.txtCount));
        Intent episode = AppTestSupport.tapToStart(episodes,
                AppTestSupport.awaitChild(episodeList, R.id.txtVodItemName, "The Fair").findViewById(R.id.imgVodItemIcon));

        assertEquals(VodDetailsActivity.class.getName(), episode.getComponent().getClassName());
        VodDetailsActivity detail = Robolectric.buildActivity(VodDetailsActivity.class, episode).setup().get();
        assertTrue(AppTestSupport.settle(() -> "The Fair".equals(AppTestSupport.text(detail, R.id.txtTitle)), 10000));
        assertEquals("The Fair", ((Toolbar) detail.findViewById(R.id.toolbarVodDetails)).getTitle().toString());
    }

    /** "More" on a section whose last sub-feed does not parse (a series without seasons): the other row shows. */
    @Test
    public void sectionShowsItsRowsWhenTheLastSubFeedFails() {
        new VodCategoryActivity(Arrays.asList(feed("Drama Series", 14), feed("Archive", 16)));
        VodCategoryActivity section = Robolectric.buildActivity(VodCategoryActivity.class,
                new Intent().putExtra("title", "Mixed")).setup().get();
        RecyclerView rows = section.findViewById(R.id.recylerViewVodCategoryList);

        assertTrue(AppTestSupport.settle(() -> rows.getChildCount() == 1
                && !rowItems(rows).containsValue(new ArrayList<String>()), 10000));
        assertEquals(Collections.singletonMap("Drama Series", Arrays.asList("City of Bridges", "Ridge Road")), rowItems(rows));
    }

    /**
     * The all-items grid (nine shown from page 1): of two quick searches only the last one's
     * results show, at no moment the other's; once the search is closed, scrolling the grid to its
     * end asks for page 2, once, however many scroll events come before it answers.
     */
    @Test
    public void gridShowsOnlyTheLastSearchAndAsksForEachPageOnce() throws InterruptedException {
        VodAllItemActivity grid = openGrid(AppTestSupport.API + "/vod/category", 9);
        AppTestSupport.search(grid, "road");
        AppTestSupport.search(grid, "e");
        RecyclerView results = grid.findViewById(R.id.recyclerViewSearch);
        // The replies come in either order; each is handled alone and the results checked after it.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                Thread.sleep(10);
                continue;
            }
            main.runOneTask();
            assertTrue(results.getAdapter() == null || results.getAdapter().getItemCount() == 9);
        }
        assertEquals(9, results.getAdapter().getItemCount());

        AppTestSupport.closeSearch(grid);
        main.idle();
        RecyclerView items = grid.findViewById(R.id.recyclerViewVodAllItems);
        for (int i = 0; i < 20; i++) {
            items.scrollBy(0, 50);
        }
        // The pages asked for so far, as the grid logs each request it sends.
        List<String> pages = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("getVodList")) {
            if (log.msg.contains("get url") && log.msg.contains("?page=")) {
                pages.add(log.msg.replaceAll(".*\\?page=(\\d+).*", "$1"));
            }
        }
        assertEquals(Arrays.asList("1", "2"), pages);
    }

    /**
     * The all-items grid, whose page 1 stops parsing at its tenth (a series without seasons) and
     * whose page 2 holds one without a cover: the grid shows the nine before it; a second grid
     * opened while page 2 is on its way leaves page 2 to the first; the cover-less one's detail
     * screen lists it among the related.
     */
    @Test
    public void gridKeepsItsPagesPastABrokenItemAndAnotherGrid() {
        VodAllItemActivity grid = openGrid(AppTestSupport.API + "/vod/category", 9);
        RecyclerView items = grid.findViewById(R.id.recyclerViewVodAllItems);
        AppTestSupport.awaitChild(items, R.id.txtVodItem, "Northern Lights");
        for (int i = 0; i < 20; i++) {
            items.scrollBy(0, 50);
        }
        VodAllItemActivity other = openGrid(FEEDS + "14", 2);
        assertTrue(AppTestSupport.settle(() -> items.getAdapter().getItemCount() == 11, 5000));
        items.scrollBy(0, 500);
        Intent details = AppTestSupport.tapToStart(grid,
                AppTestSupport.awaitChild(items, R.id.txtVodItem, "Old Harbour").findViewById(R.id.imgVodItem));
        assertEquals(2, other.<RecyclerView>findViewById(R.id.recyclerViewVodAllItems).getAdapter().getItemCount());

        VodDetailsActivity detail = Robolectric.buildActivity(VodDetailsActivity.class, details).setup().get();
        RecyclerView related = detail.findViewById(R.id.recyclerViewRelatedVideos);
        assertTrue(AppTestSupport.settle(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 11, 10000));
        related.scrollToPosition(9);
        AppTestSupport.awaitChild(related, R.id.txtVodItemName, "Old Harbour");
    }

    /** The all-items grid on url, once its first page has answered with count items. */
    private static VodAllItemActivity openGrid(String url, int count) {
        VodAllItemActivity grid = Robolectric.buildActivity(VodAllItemActivity.class,
                new Intent().putExtra("title", "All").putExtra("url", url)).setup().get();
        RecyclerView items = grid.findViewById(R.id.recyclerViewVodAllItems);
        View progress = grid.findViewById(R.id.progressBarVod);
        assertTrue(AppTestSupport.settle(() -> items.getAdapter().getItemCount() == count
                && progress.getVisibility() == View.GONE, 10000));
        return grid;
    }

    private static ItemsMenuModel feed(String title, int category) {
        ItemsMenuModel feed = new ItemsMenuModel();
        feed.setTitle(title);
        feed.setFeed_url(FEEDS + category);
        return feed;
    }

    /**
     * Main screen, On Demand tab, "more" on the Series section: the section screen it starts, once
     * both sub-feeds have answered.
     */
    private static VodCategoryActivity openSeriesSection() {
        MainActivityFinger main = AppTestSupport.openMain(R.id.radioOnDemand);
        View row = AppTestSupport.awaitChild(main.findViewById(R.id.recylerViewVodCategoryList), R.id.txtCategoryName, "Series");
        Intent intent = AppTestSupport.tapToStart(main, row.findViewById(R.id.txtMore));
        assertEquals("Series", intent.getStringExtra("title"));
        VodCategoryActivity section = Robolectric.buildActivity(VodCategoryActivity.class, intent).setup().get();
        RecyclerView rows = section.findViewById(R.id.recylerViewVodCategoryList);
        assertTrue(AppTestSupport.settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 10000));
        return section;
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static Map<String, List<String>> rowItems(RecyclerView rows) {
        Map<String, List<String>> items = new HashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            items.put(((TextView) row.findViewById(R.id.txtCategoryName)).getText().toString(),
                    texts(row.findViewById(R.id.recyclerVodList), R.id.txtVodItemName));
        }
        return items;
    }
}
