package com.ixlenor.mobile.Vod;

import android.content.Intent;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixlenor.mobile.Activities.MainActivityFinger;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Vod.Activities.VodDetailsActivity;
import com.ixlenor.mobile.Vod.Activities.VodEpisodePlayActivity;
import com.ixlenor.mobile.Vod.Activities.VodFullScreenActivity;
import com.ixlenor.mobile.Vod.Activities.VodSeasonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On Demand playback: the video detail screen and full screen. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /** A video tapped in a row shows its title and description and plays (duration shown once READY). */
    @Test
    public void videoDetailShowsTheVideoAndPlaysIt() {
        VodDetailsActivity detail = openFromRow("Movies", "Northern Lights");

        assertTrue(AppTestSupport.settle(() -> "01:40:00".equals(AppTestSupport.text(detail, R.id.txtStopTime)), 10000));
        assertEquals("Northern Lights", AppTestSupport.text(detail, R.id.txtTitle));
        assertEquals("A pilot and a mechanic fly north to find a missing plane.",
                AppTestSupport.text(detail, R.id.expandableDescription));
        assertEquals("PG-13", AppTestSupport.text(detail, R.id.txtMaturityRating));
    }

    /** A video whose file is a video link plays the stream the extractor finds (a 2-minute playlist). */
    @Test
    public void videoLinkPlaysThroughTheExtractor() {
        VodDetailsActivity detail = openFromRow("Movies", "Harbour Lights Trailer");

        assertTrue(AppTestSupport.settle(() -> "02:00".equals(AppTestSupport.text(detail, R.id.txtStopTime)), 10000));
        assertEquals("Harbour Lights Trailer", AppTestSupport.text(detail, R.id.txtTitle));
    }

    /**
     * Full screen, by its button or by turning the phone, from the detail of
     * season 2's third episode plays that episode (season 1 has only two, so the first season's
     * list cannot serve it).
     */
    @Test
    public void fullScreenPlaysTheEpisodeOfTheShownSeason() {
        VodSeasonActivity seasons = openSeries();
        Intent season = AppTestSupport.tapToStart(seasons, awaitChild(seasons.findViewById(R.id.recyclerEpisodes), "Season 2"));
        VodEpisodePlayActivity episodes = Robolectric.buildActivity(VodEpisodePlayActivity.class, season).setup().get();
        Intent episode = AppTestSupport.tapToStart(episodes,
                awaitChild(episodes.findViewById(R.id.recyclerEpisodes), "Last Light"));
        ActivityController<VodDetailsActivity> controller = Robolectric.buildActivity(VodDetailsActivity.class, episode).setup();
        VodDetailsActivity detail = controller.get();
        assertTrue(AppTestSupport.settle(() -> "50:00".equals(AppTestSupport.text(detail, R.id.txtStopTime)), 10000));
        assertEquals("Last Light", AppTestSupport.text(detail, R.id.txtTitle));

        assertEquals(1, AppTestSupport.tapToStart(detail, detail.findViewById(R.id.imgFullScreen)).getIntExtra("seasonPos", -1));
        // Turning the phone opens full screen too.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, full.getIntExtra("seasonPos", -1));
        VodFullScreenActivity screen = Robolectric.buildActivity(VodFullScreenActivity.class, full).setup().get();
        assertTrue(AppTestSupport.settle(() -> "50:00".equals(AppTestSupport.text(screen, R.id.txtStopTime)), 10000));
        assertEquals("Last Light", ((Toolbar) screen.findViewById(R.id.toolbarVodDetails)).getTitle().toString());
    }

    /**
     * An episode without files shows "Not Available" in full screen instead
     * of throwing.
     */
    @Test
    public void fullScreenOfAnEpisodeWithoutFilesSaysNotAvailable() {
        MainActivityFinger main = AppTestSupport.openMain(R.id.radioOnDemand);
        Intent season = AppTestSupport.tapToStart(main, awaitChild(awaitRow(main, "Series"), "City of Bridges"));
        VodEpisodePlayActivity episodes = Robolectric.buildActivity(VodEpisodePlayActivity.class, season).setup().get();
        Intent episode = AppTestSupport.tapToStart(episodes, awaitChild(episodes.findViewById(R.id.recyclerEpisodes), "Glass"));
        VodDetailsActivity detail = Robolectric.buildActivity(VodDetailsActivity.class, episode).setup().get();
        assertTrue(AppTestSupport.settle(() -> "Glass".equals(AppTestSupport.text(detail, R.id.txtTitle)), 10000));

        Intent full = AppTestSupport.tapToStart(detail, detail.findViewById(R.id.imgFullScreen));
        Robolectric.buildActivity(VodFullScreenActivity.class, full).setup();
        assertEquals("Not Available ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A video link whose page offers format 22 and not 18
     * plays format 22 on the detail screen and in full screen; full screen opened from the paused
     * video stays paused.
     */
    @Test
    public void videoLinkWithoutFormat18PlaysFormat22AndFullScreenKeepsThePause() throws Exception {
        VodDetailsActivity detail = Robolectric.buildActivity(VodDetailsActivity.class, extras()).setup().get();
        assertTrue(AppTestSupport.settle(() -> "00:30".equals(AppTestSupport.text(detail, R.id.txtStopTime)), 10000));
        View play = detail.findViewById(R.id.imgPlay);
        play.performClick();
        assertEquals("Pause", play.getTag());

        Intent full = AppTestSupport.tapToStart(detail, detail.findViewById(R.id.imgFullScreen));
        VodFullScreenActivity screen = Robolectric.buildActivity(VodFullScreenActivity.class, full).setup().get();
        assertTrue(AppTestSupport.settle(() -> "00:30".equals(AppTestSupport.text(screen, R.id.txtStopTime)), 10000));
        assertEquals("Pause", screen.findViewById(R.id.imgPlay).getTag());
        Field player = VodFullScreenActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        assertFalse(((SimpleExoPlayer) player.get(screen)).getPlayWhenReady());
    }

    /**
     * Full screen waits for the video's details; the
     * detail screen left before its video arrives plays it on return; both screens, when left, let
     * go of every wake lock they took, the one of onCreate too.
     */
    @Test
    public void videoScreensLeftEarlyPlayOnReturnAndReleaseTheirWakeLocks() {
        new VodDetailsActivity(0, null); // as at a fresh start: no play state stored yet
        ActivityController<VodDetailsActivity> controller = Robolectric.buildActivity(VodDetailsActivity.class, extras()).create();
        PowerManager.WakeLock created = ShadowPowerManager.getLatestWakeLock();
        VodDetailsActivity detail = controller.get();
        assertNull(AppTestSupport.tap(detail, detail.findViewById(R.id.imgFullScreen)));
        controller.start().postCreate(null).resume().visible().pause();
        assertTrue(AppTestSupport.settle(() -> "00:30".equals(AppTestSupport.text(detail, R.id.txtStopTime)), 10000));
        controller.resume();
        assertEquals("Play", detail.findViewById(R.id.imgPlay).getTag());

        ActivityController<VodFullScreenActivity> full = Robolectric.buildActivity(VodFullScreenActivity.class,
                AppTestSupport.tapToStart(detail, detail.findViewById(R.id.imgFullScreen))).create();
        PowerManager.WakeLock fullCreated = ShadowPowerManager.getLatestWakeLock();
        full.start().postCreate(null).resume().visible().pause().stop().destroy();
        controller.pause().stop().destroy();
        assertFalse(created.isHeld());
        assertFalse(fullCreated.isHeld());
    }

    /** The detail screen of "Harbour Lights Bonus", in no row: one episode, whose link offers format 22 only. */
    private static Intent extras() {
        return new Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity.class)
                .putExtra("title", "Harbour Lights Bonus").putExtra("url", AppTestSupport.API + "/vod/item/1010");
    }

    /** Main screen, On Demand tab: taps the cover of item in the section's row; the detail screen it starts. */
    private static VodDetailsActivity openFromRow(String section, String item) {
        MainActivityFinger main = AppTestSupport.openMain(R.id.radioOnDemand);
        RecyclerView row = awaitRow(main, section);
        Intent intent = AppTestSupport.tapToStart(main, awaitChild(row, item));
        assertEquals(item, intent.getStringExtra("title"));
        return Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
    }

    /** Main screen, On Demand tab, the Series row's "Ridge Road": its seasons screen, filled. */
    private static VodSeasonActivity openSeries() {
        MainActivityFinger main = AppTestSupport.openMain(R.id.radioOnDemand);
        Intent intent = AppTestSupport.tapToStart(main, awaitChild(awaitRow(main, "Series"), "Ridge Road"));
        VodSeasonActivity seasons = Robolectric.buildActivity(VodSeasonActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.settle(() -> "Ridge Road".equals(AppTestSupport.text(seasons, R.id.txtTitle)), 10000));
        return seasons;
    }

    /** The items strip of the On Demand tab's section row. */
    private static RecyclerView awaitRow(MainActivityFinger main, String section) {
        RecyclerView sections = main.findViewById(R.id.recylerViewVodCategoryList);
        return AppTestSupport.awaitChild(sections, R.id.txtCategoryName, section).findViewById(R.id.recyclerVodList);
    }

    /** Waits until the strip shows item, scrolling it along, and returns its cover (the clickable view). */
    private static View awaitChild(RecyclerView list, String item) {
        View[] found = new View[1];
        AppTestSupport.settle(() -> {
            found[0] = AppTestSupport.find(list, R.id.txtVodItemName, item);
            if (found[0] == null) {
                list.scrollBy(100, 0);
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("no item " + item, found[0]);
        return found[0].findViewById(R.id.imgVodItemIcon);
    }
}
