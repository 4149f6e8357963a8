/*
 * Tests the album player under Robolectric. Before each test the backend is started and the main
 * screen is opened on the Music tab. openAlbum then walks from a category row's tile through the
 * album grid to MusicDetailsActivity, building each screen from the intent the previous tap
 * produced. Assertions poll the views with AppTestSupport.settle until playback shows the expected
 * text, and advance moves the main looper's clock so playback time passes. names tells a playing
 * row from the others by the background colour of its linearPlay view.
 */
package com.ixlenor.mobile.Music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ixlenor.mobile.Activities.MainActivityFinger;
import com.ixlenor.mobile.AppTestSupport;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album player, opened from an album tile reached through the Music tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppTestSupport.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicDetailsActivityTest {

    /**
     * Built fresh in setUp for each test; openAlbum reads its Music tab rows, so it must exist
     * before any album is opened.
     */
    private MainActivityFinger main;

    @Before
    public void setUp() {
        // Started before the main screen is built, so the screen's loads have a backend to answer
        // them.
        AppTestSupport.startBackend();
        main = AppTestSupport.openMain(R.id.radioWatchList);
    }

    /** Plays the first track (its duration shown), lists and marks the tracks; imgPlay pauses and resumes. */
    @Test
    public void playsAlbumAndTogglesPlay() {
        Activity player = openAlbum("Pop", "Summer Lines");
        // Waits up to 8000 ms for the first track's duration, "03:12", to appear in txtStopTime;
        // the checks below assume the track has loaded.
        assertTrue(AppTestSupport.settle(() -> "03:12".equals(AppTestSupport.text(player, R.id.txtStopTime)), 8000));
        assertEquals("Summer Lines", ((Toolbar) player.findViewById(R.id.toolbarVodAllItem)).getTitle().toString());
        assertEquals("Sunny Road", AppTestSupport.text(player, R.id.txtMusicName));
        assertEquals("Artist: The Lines", AppTestSupport.text(player, R.id.txtArtist));
        RecyclerView tracks = player.findViewById(R.id.recyclerViewMusicList);
        // With playingOnly false every shown row is listed; with true only the highlighted rows
        // are, so only the first track is marked here.
        assertEquals(Arrays.asList("Sunny Road", "Postcards", "Evening Tide"), names(tracks, false));
        assertEquals(Arrays.asList("Sunny Road"), names(tracks, true));

        View play = player.findViewById(R.id.imgPlay);
        // Pausing sets the button's tag to "Play", and resuming sets it back to "Pause"; the tag
        // is the only state the test can read from the button.
        play.performClick();
        assertEquals("Play", play.getTag());
        // The start time is read after 2 s of pause and must not change after 3 more; once
        // resumed, 3 s must change it.
        advance(2);
        String paused = AppTestSupport.text(player, R.id.txtStartTime);
        advance(3);
        assertEquals(paused, AppTestSupport.text(player, R.id.txtStartTime));
        play.performClick();
        assertEquals("Pause", play.getTag());
        advance(3);
        assertNotEquals(paused, AppTestSupport.text(player, R.id.txtStartTime));
    }

    /** After moving to a later track of album A, album B opened from its tile starts at its first track. */
    @Test
    public void nextAlbumStartsAtItsFirstTrack() {
        Activity first = openAlbum("Pop", "Summer Lines");
        RecyclerView tracks = first.findViewById(R.id.recyclerViewMusicList);
        assertTrue(AppTestSupport.settle(() -> tracks.getChildCount() == 3, 8000));
        // Child 1 is the second track, "Postcards"; clicking its linearPlay switches playback to
        // it.
        tracks.getChildAt(1).findViewById(R.id.linearPlay).performClick();
        assertTrue(AppTestSupport.settle(() -> "Postcards".equals(AppTestSupport.text(first, R.id.txtMusicName)), 8000));

        Activity second = openAlbum("Pop", "Neon Hours");
        RecyclerView secondTracks = second.findViewById(R.id.recyclerViewMusicList);
        // Waits until exactly one row of the new album is highlighted, then checks that it is
        // "Neon Hours" with its 03:30 duration.
        assertTrue(AppTestSupport.settle(() -> names(secondTracks, true).size() == 1, 8000));
        assertEquals(Arrays.asList("Neon Hours"), names(secondTracks, true));
        assertEquals("Neon Hours", AppTestSupport.text(second, R.id.txtMusicName));
        assertTrue(AppTestSupport.settle(() -> "03:30".equals(AppTestSupport.text(second, R.id.txtStopTime)), 8000));
    }

    /** At a track's end the next one plays; a video-link track plays the stream the extractor stand-in gives. */
    @Test
    public void trackEndPlaysNextAndVideoLinkGoesThroughExtractor() {
        Activity player = openAlbum("Jazz", "Late Set");
        RecyclerView tracks = player.findViewById(R.id.recyclerViewMusicList);
        // "04:20" is the first track's duration and "03:55" the second's, so each wait confirms
        // which track has loaded.
        assertTrue(AppTestSupport.settle(() -> "04:20".equals(AppTestSupport.text(player, R.id.txtStopTime)), 8000));
        tracks.getChildAt(1).findViewById(R.id.linearPlay).performClick();
        assertTrue(AppTestSupport.settle(() -> "03:55".equals(AppTestSupport.text(player, R.id.txtStopTime)), 8000));

        SeekBar seekBar = player.findViewById(R.id.seekBarPlay);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN is sent first so that the setProgress that follows is taken as the user
        // dragging the bar, 1000 below its max.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        seekBar.setProgress(seekBar.getMax() - 1000);
        // Two seconds of clock take playback past the track's end, so the next track, "Last Call
        // (live video)" with 04:10, has to start.
        advance(2);
        assertTrue(AppTestSupport.settle(() -> "04:10".equals(AppTestSupport.text(player, R.id.txtStopTime)), 8000));
        assertEquals("Last Call (live video)", AppTestSupport.text(player, R.id.txtMusicName));
        assertEquals(Arrays.asList("Last Call (live video)"), names(tracks, true));
    }

    /** A video-link track whose link offers no stream 18 plays the stream 22 it offers. */
    @Test
    public void videoLinkWithoutStream18PlaysStream22() {
        Activity player = openAlbum("Jazz", "Late Set");
        RecyclerView tracks = player.findViewById(R.id.recyclerViewMusicList);
        // Counts adapter items rather than children, because the fourth row may not be laid out on
        // this screen; scrollToPosition then brings position 3 into view before its holder is
        // looked up.
        assertTrue(AppTestSupport.settle(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 4, 8000));
        tracks.scrollToPosition(3);
        assertTrue(AppTestSupport.settle(() -> tracks.findViewHolderForAdapterPosition(3) != null, 5000));
        tracks.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.linearPlay).performClick();
        // "02:00" is the duration of the stream that ends up playing.
        assertTrue(AppTestSupport.settle(() -> "02:00".equals(AppTestSupport.text(player, R.id.txtStopTime)), 8000));
        assertEquals("Blue Hour (video)", AppTestSupport.text(player, R.id.txtMusicName));
    }

    /** From the Music tab row titled row: the tile album, its album grid, then the album's cover. */
    private Activity openAlbum(String row, String album) {
        RecyclerView rows = main.findViewById(R.id.recylerViewMusicCategoryList);
        RecyclerView strip = null;
        assertTrue(AppTestSupport.settle(() -> rows.getChildCount() > 1, 5000));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The title is compared exactly; if several rows match, the last one wins.
            if (row.equals(AppTestSupport.text(rows.getChildAt(i), R.id.txtCategoryName))) {
                strip = rows.getChildAt(i).findViewById(R.id.recyclerVodList);
            }
        }
        // Robolectric records a started activity instead of launching it, so each screen is built
        // by hand from the intent the tap returned.
        Intent intent = AppTestSupport.tap(main, item(strip, album).findViewById(R.id.imgVodItemIcon));
        Activity albums = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        RecyclerView grid = albums.findViewById(R.id.recyclerViewVodAllItems);
        Intent open = AppTestSupport.tap(albums, item(grid, album).findViewById(R.id.imgVodItem));
        return Robolectric.buildActivity(MusicDetailsActivity.class, open).setup().get();
    }

    /** The track names of the rows shown, or of those marked as playing only. */
    private static List<String> names(RecyclerView tracks, boolean playingOnly) {
        // A playing row is found by its linearPlay background being this colour; the cast assumes
        // that background is a plain ColorDrawable.
        int playing = ContextCompat.getColor(tracks.getContext(), R.color.gray_btn_bg_pressed_color);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tracks.getChildCount(); i++) {
            View row = tracks.getChildAt(i);
            if (!playingOnly || ((ColorDrawable) row.findViewById(R.id.linearPlay).getBackground()).getColor() == playing) {
                names.add(AppTestSupport.text(row, R.id.txtMusicName));
            }
        }
        return names;
    }

    /** The shown item of list that holds text, once it is shown. */
    private static View item(RecyclerView list, String text) {
        // A one-element array, because the lambda can only capture effectively final locals; it
        // carries the match out of the settle check.
        View[] found = new View[1];
        // The result of settle is ignored here; the null check below turns a timeout into an
        // AssertionError that names the text.
        AppTestSupport.settle(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 5000);
        if (found[0] == null) {
            throw new AssertionError("no item " + text);
        }
        return found[0];
    }

    /** Lets the player's clock run for seconds on the main looper. */
    private static void advance(int seconds) {
        // idleFor moves Robolectric's main looper clock forward and runs the tasks that fall due,
        // so the player's timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
