package com.ixlenor.mobile.Music;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixlenor.mobile.Activities.MainActivityFinger;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.Music.Activities.MusicAllItemActivity;
import com.ixlenor.mobile.Music.Activities.MusicCategoryAllItemActivity;
import com.ixlenor.mobile.Music.Activities.MusicDetailsActivity;
import com.ixlenor.mobile.Music.Activities.MusicListActivity;
import com.ixlenor.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.ixlenor.mobile.AppTestSupport.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The music browsing screens, from the main screen's Music tab and Home row to the album player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppTestSupport.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicBrowseTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /** Music tab: a row per menu item with its albums; "More" opens the category's albums, and the empty page 2 ends paging. */
    @Test
    public void musicTabRowsAndCategoryAllItems() {
        MainActivityFinger main = AppTestSupport.openMain(R.id.radioWatchList);
        RecyclerView rows = main.findViewById(R.id.recylerViewMusicCategoryList);
        assertEquals(Arrays.asList("Summer Lines", "Neon Hours"),
                AppTestSupport.visibleTexts(AppTestSupport.strip(rows, "Pop", 2)));
        AppTestSupport.strip(rows, "Jazz", 2);

        Intent intent = AppTestSupport.tap(main, AppTestSupport.row(rows, "Jazz").findViewById(R.id.txtMore));
        assertEquals(MusicCategoryAllItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(API + "/music/category/22", intent.getStringExtra("url"));
        Activity all = Robolectric.buildActivity(MusicCategoryAllItemActivity.class, intent).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewVodAllItems);
        assertTrue(AppTestSupport.settle(() -> grid.getChildCount() == 2, 5000));
        AppTestSupport.settle(() -> false, 1000);
        assertEquals(Arrays.asList("Blue Room", "Late Set"), AppTestSupport.visibleTexts(grid));
        assertEquals("Jazz", ((Toolbar) all.findViewById(R.id.toolbarVodAllItem)).getTitle().toString());
    }

    /** A tile opens the album grid; its album opens the player at the album's own url, which lists the tracks. */
    @Test
    public void albumGridOpensAlbumPlayerAtAlbumUrl() {
        MainActivityFinger main = AppTestSupport.openMain(R.id.radioWatchList);
        RecyclerView pop = AppTestSupport.strip(main.findViewById(R.id.recylerViewMusicCategoryList), "Pop", 2);

        Intent intent = AppTestSupport.tap(main, item(pop, "Summer Lines").findViewById(R.id.imgVodItemIcon));
        assertEquals(MusicListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Summer Lines", intent.getStringExtra("title"));
        Activity albums = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        RecyclerView grid = albums.findViewById(R.id.recyclerViewVodAllItems);
        assertTrue(AppTestSupport.settle(() -> grid.getChildCount() == 1, 5000));
        assertEquals(Arrays.asList("Summer Lines"), AppTestSupport.visibleTexts(grid));

        Intent open = AppTestSupport.tap(albums, item(grid, "Summer Lines").findViewById(R.id.imgVodItem));
        assertEquals(API + "/music/item/2001", open.getStringExtra("url"));
        Activity player = Robolectric.buildActivity(MusicDetailsActivity.class, open).setup().get();
        RecyclerView tracks = player.findViewById(R.id.recyclerViewMusicList);
        assertTrue(AppTestSupport.settle(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 3, 5000));
        assertEquals("Summer Lines", AppTestSupport.text(player, R.id.txtAlbumName));
    }

    /** Home's Music row "More": the first category's albums, then search shows the matches and its tile opens the player. */
    @Test
    public void allMusicFromHomeWithSearch() {
        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recylerViewHomeCategoryList);
        Intent intent = AppTestSupport.tap(main, AppTestSupport.row(home, "Music").findViewById(R.id.txtMore));
        assertEquals(MusicAllItemActivity.class.getName(), intent.getComponent().getClassName());

        Activity all = Robolectric.buildActivity(MusicAllItemActivity.class, intent).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewVodAllItems);
        RecyclerView found = all.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppTestSupport.settle(() -> grid.getChildCount() == 2, 5000));
        assertEquals(Arrays.asList("Summer Lines", "Neon Hours"), AppTestSupport.visibleTexts(grid));
        assertEquals(View.GONE, all.findViewById(R.id.progressBarMusic).getVisibility());

        AppTestSupport.search(all, "neon");
        assertTrue(AppTestSupport.settle(() -> found.getChildCount() == 1, 5000));
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(Arrays.asList("Neon Hours"), AppTestSupport.visibleTexts(found));

        Intent open = AppTestSupport.tap(all, item(found, "Neon Hours").findViewById(R.id.imgVodItemIcon));
        assertEquals(MusicDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(API + "/music/item/2002", open.getStringExtra("url"));
        assertEquals(0, open.getIntExtra("position", -1));
    }

    /**
     * After a search, scrolling the grid asks for the next page, not page 1 again.
     * All five albums, on a screen that shows one row of them, so that page 2 waits for a scroll.
     */
    @Test
    @Config(qualifiers = "w360dp-h160dp")
    public void scrollingAfterASearchAddsNoAlbumTwice() {
        assertEquals(5, AppTestSupport.itemsAfterSearchAndScroll(MusicAllItemActivity.class, API + "/music/category", "neon"));
    }

    /**
     * Scrolling on while a page loads asks for it once; a grid turned
     * while its first page loads holds that page once, without the old screen's copy.
     */
    @Test
    @Config(qualifiers = "w360dp-h160dp")
    public void pagingWhileAPageLoads() {
        assertEquals(1, AppTestSupport.pageRequestsWhileScrolling(MusicAllItemActivity.class, API + "/music/category"));
        assertEquals(1, AppTestSupport.pageRequestsWhileScrolling(MusicCategoryAllItemActivity.class, API + "/music/category"));
        assertEquals(5, AppTestSupport.itemsAfterTurning(MusicAllItemActivity.class, API + "/music/category"));
        assertEquals(5, AppTestSupport.itemsAfterTurning(MusicCategoryAllItemActivity.class, API + "/music/category"));
        assertEquals(1, AppTestSupport.itemsAfterTurning(MusicListActivity.class, API + "/music/item/2001"));
    }

    /** A search for older text ("e", five albums) answering last leaves the newer one's result. */
    @Test
    public void anOlderSearchAnsweringLastLeavesTheNewerResults() {
        assertEquals(1, AppTestSupport.resultsWhenAnOlderSearchAnswersLast(MusicAllItemActivity.class, API + "/music/category", "e", "neon"));
    }

    /** The first row's reply, come after its holder moved on to Classical, is not shown there. */
    @Test
    @Config(qualifiers = "w360dp-h220dp")
    public void aLateRowReplyStaysOffTheRowItsHolderShowsNext() {
        assertEquals("Classical [String Studies]", AppTestSupport.rowShownByTheHolderOfALateFirstRow(R.id.radioWatchList,
                R.id.recylerViewMusicCategoryList, "/music/category/21?"));
    }

    /** The shown item of list that holds text. */
    private static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }
}
