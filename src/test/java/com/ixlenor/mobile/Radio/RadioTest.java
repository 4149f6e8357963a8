package com.ixlenor.mobile.Radio;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixlenor.mobile.Activities.MainActivityFinger;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Radio.Activities.RadioAllItemActivity;
import com.ixlenor.mobile.Radio.Activities.RadioDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Radio tab, a category's stations with search, and the radio player opened from a station tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppTestSupport.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioTest {

    private MainActivityFinger main;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
    }

    /** Radio tab rows with their stations; "More" lists the category's stations, search its matches, whose tile opens that station. */
    @Test
    public void radioTabRowsAndCategoryStationsWithSearch() {
        main.findViewById(R.id.radioGuide).performClick();
        RecyclerView rows = main.findViewById(R.id.recylerViewRadioCategoryList);
        assertEquals(Arrays.asList("City Talk FM", "Morning Voices"),
                AppTestSupport.visibleTexts(AppTestSupport.strip(rows, "Talk", 2)));
        AppTestSupport.strip(rows, "Music Radio", 3);

        Intent intent = AppTestSupport.tap(main, AppTestSupport.row(rows, "Music Radio").findViewById(R.id.txtMore));
        assertEquals(RadioAllItemActivity.class.getName(), intent.getComponent().getClassName());
        Activity all = Robolectric.buildActivity(RadioAllItemActivity.class, intent).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewVodAllItems);
        RecyclerView found = all.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppTestSupport.settle(() -> grid.getChildCount() == 3, 5000));
        assertEquals(Arrays.asList("Jazz Wave", "Classic Hits 101", "Night Owl Radio"), AppTestSupport.visibleTexts(grid));
        assertEquals("Music Radio", ((Toolbar) all.findViewById(R.id.toolbarVodAllItem)).getTitle().toString());
        assertEquals(View.GONE, all.findViewById(R.id.progressBarRadio).getVisibility());

        AppTestSupport.search(all, "owl");
        assertTrue(AppTestSupport.settle(() -> found.getChildCount() == 1, 5000));
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(Arrays.asList("Night Owl Radio"), AppTestSupport.visibleTexts(found));

        Intent open = AppTestSupport.tap(all, found.getChildAt(0).findViewById(R.id.imgVodItemIcon));
        Activity station = Robolectric.buildActivity(RadioDetailsActivity.class, open).setup().get();
        assertEquals("Night Owl Radio", AppTestSupport.text(station, R.id.txtRadioName));
    }

    /**
     * After a search, scrolling the grid asks for the next page, not page 1 again.
     * All five stations, on a screen that shows one row of them, so that page 2 waits for a scroll.
     */
    @Test
    @Config(qualifiers = "w360dp-h160dp")
    public void scrollingAfterASearchAddsNoStationTwice() {
        assertEquals(5, AppTestSupport.itemsAfterSearchAndScroll(RadioAllItemActivity.class, AppTestSupport.API + "/radio/category", "owl"));
    }

    /** Scrolling on while a page loads asks for it once; a grid turned while its first page loads holds it once. */
    @Test
    @Config(qualifiers = "w360dp-h160dp")
    public void pagingWhileAPageLoads() {
        assertEquals(1, AppTestSupport.pageRequestsWhileScrolling(RadioAllItemActivity.class, AppTestSupport.API + "/radio/category"));
        assertEquals(5, AppTestSupport.itemsAfterTurning(RadioAllItemActivity.class, AppTestSupport.API + "/radio/category"));
    }

    /** A search for older text ("i", four stations) answering last leaves the newer one's result. */
    @Test
    public void anOlderSearchAnsweringLastLeavesTheNewerResults() {
        assertEquals(1, AppTestSupport.resultsWhenAnOlderSearchAnswersLast(RadioAllItemActivity.class, AppTestSupport.API + "/radio/category", "i", "owl"));
    }

    /** A station tile (Radio tab row, then the Home radio row) opens the player on that station's stream; imgPlay pauses and resumes. */
    @Test
    public void stationTileOpensPlayer() throws Exception {
        main.findViewById(R.id.radioGuide).performClick();
        RecyclerView talk = AppTestSupport.strip(main.findViewById(R.id.recylerViewRadioCategoryList), "Talk", 2);
        Intent intent = AppTestSupport.tap(main, talk.getChildAt(1).findViewById(R.id.imgVodItemIcon));
        assertEquals("Morning Voices", intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("pos", -1));

        Activity station = Robolectric.buildActivity(RadioDetailsActivity.class, intent).setup().get();
        assertEquals("Morning Voices", AppTestSupport.text(station, R.id.txtRadioName));
        assertEquals("Morning Voices", ((Toolbar) station.findViewById(R.id.toolbarRadioDetails)).getTitle().toString());
        SimpleExoPlayer player = player(station);
        assertTrue(AppTestSupport.settle(() -> player.getPlaybackState() == Player.STATE_READY, 5000));
        assertTrue(player.getPlayWhenReady());

        View play = station.findViewById(R.id.imgPlay);
        play.performClick();
        assertEquals("Play", play.getTag());
        assertFalse(player.getPlayWhenReady());
        play.performClick();
        assertEquals("Pause", play.getTag());
        assertTrue(player.getPlayWhenReady());

        main.findViewById(R.id.radioHome).performClick();
        RecyclerView homeRadio = AppTestSupport.strip(main.findViewById(R.id.recylerViewHomeCategoryList), "Radio", 2);
        Activity fromHome = Robolectric.buildActivity(RadioDetailsActivity.class,
                AppTestSupport.tap(main, homeRadio.getChildAt(0).findViewById(R.id.imgVodItemIcon))).setup().get();
        assertEquals("City Talk FM", AppTestSupport.text(fromHome, R.id.txtRadioName));
    }

    /** Nothing on the screen tells the player's state, so it is read from the activity's player field. */
    private static SimpleExoPlayer player(Activity station) throws Exception {
        Field field = RadioDetailsActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        return (SimpleExoPlayer) field.get(station);
    }
}
