package com.ixlenor.mobile.EPG;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.ixlenor.mobile.Activities.MainActivityFinger;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.EPG.Activities.EpgActivity;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The programme guide, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class EpgActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void guideLaysOutTheFirstCategorysChannelsForToday() {
        Activity guide = openGuide();
        Spinner category = guide.findViewById(R.id.spinnerChannelCategory);
        assertEquals("News", category.getSelectedItem());
        assertEquals(3, category.getCount());
        assertEquals(3, ((RecyclerView) guide.findViewById(R.id.recyclerViewChannelList)).getAdapter().getItemCount());

        // One row per channel, holding the day's programmes from midnight (60, 90 and 60 minute slots).
        RecyclerView grid = guide.findViewById(R.id.recyclerEpgList);
        assertEquals(Arrays.asList(24, 16, 24), Arrays.asList(row(grid, 0).getAdapter().getItemCount(),
                row(grid, 1).getAdapter().getItemCount(), row(grid, 2).getAdapter().getItemCount()));

        RecyclerView ruler = guide.findViewById(R.id.recyclerTimings);
        assertEquals(48, ruler.getAdapter().getItemCount());
        assertEquals("12:00 AM", ((TextView) ruler.getChildAt(0)).getText().toString());

        // It opens at the Time spinner's half hour, 4 dp a minute on this normal screen, as the ruler is drawn.
        expectScrolledToTheTimeSpinnersChoice(guide, 4);

        TextView first = row(grid, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtProgramName);
        first.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(Arrays.asList(first.getText().toString(), "00:00", "01:00"),
                Arrays.asList(AppTestSupport.text(popup, R.id.txtProgramName),
                        AppTestSupport.text(popup, R.id.txtStartTime), AppTestSupport.text(popup, R.id.txtStopTime)));
    }

    /** An xlarge screen's ruler is drawn at 6 dp a minute, and the guide opens and scrolls by the same. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge")
    public void guideOnAnExtraLargeScreenScrollsToTheTimeSpinnersChoice() {
        Activity guide = openGuide();
        expectScrolledToTheTimeSpinnersChoice(guide, 6);
        Spinner timings = guide.findViewById(R.id.spinnerTimings);
        for (int i = 0; i < timings.getCount(); i++) {
            if ("06:00 PM".equals(timings.getItemAtPosition(i).toString())) {
                timings.setSelection(i, false);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06:00 PM", timings.getSelectedItem().toString());
        expectScrolledToTheTimeSpinnersChoice(guide, 6);
    }

    private static void expectScrolledToTheTimeSpinnersChoice(Activity guide, int dpPerMinute) {
        String[] time = ((Spinner) guide.findViewById(R.id.spinnerTimings)).getSelectedItem().toString().split("[: ]");
        int minutes = Integer.parseInt(time[0]) % 12 * 60 + Integer.parseInt(time[1]) + (time[2].equals("PM") ? 720 : 0);
        float density = guide.getResources().getDisplayMetrics().density;
        ViewGroup scroll = guide.findViewById(R.id.horizontalScrollView);
        int end = scroll.getChildAt(0).getWidth() - scroll.getWidth();
        assertEquals(Math.min((int) (minutes * dpPerMinute * density), end), scroll.getScrollX());
    }

    /** The channel icon opens the player with the channel's feed_url, and it plays. */
    @Test
    public void tappingAChannelIconPlaysTheChannel() {
        Activity guide = openGuide();
        RecyclerView channels = guide.findViewById(R.id.recyclerViewChannelList);
        channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgVodItem).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppTestSupport.API + "/livetv/channel/101", intent.getStringExtra("url"));

        Activity play = Robolectric.buildActivity(ChannelDetailsPlayActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.settle(() -> {
            SimpleExoPlayer player = ((SimpleExoPlayerView) play.findViewById(R.id.exoPlayer)).getPlayer();
            return player != null && player.getPlaybackState() == Player.STATE_READY;
        }, 10000));
        assertEquals("Harbour News 24", ((Toolbar) play.findViewById(R.id.toolbarVodDetails)).getTitle());
    }

    @Test
    public void choosingTomorrowLaysOutUpcomingProgrammesThatDoNotOpenInEachCategory() {
        Activity guide = openGuide();
        RecyclerView grid = guide.findViewById(R.id.recyclerEpgList);
        RecyclerView.Adapter today = grid.getAdapter();
        Spinner date = guide.findViewById(R.id.spinnerDate);
        assertEquals(12, date.getCount());
        assertEquals(10, date.getSelectedItemPosition());

        long now = SystemClock.uptimeMillis();
        date.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Robolectric's setSelection(int) calls the listener at once and again at layout, which
        // sends two racing batches; the two-argument form calls it once, at layout, as a device does.
        date.setSelection(11, false);
        assertTrue(AppTestSupport.settle(() -> grid.getAdapter() != today && grid.getChildCount() == 3
                && row(grid, 0).getChildCount() > 0, 10000));

        expectUpcoming(grid);

        // Another category keeps the chosen date.
        RecyclerView.Adapter tomorrow = grid.getAdapter();
        ((Spinner) guide.findViewById(R.id.spinnerChannelCategory)).setSelection(1, false);
        assertTrue(AppTestSupport.settle(() -> grid.getAdapter() != tomorrow && grid.getChildCount() == 3
                && row(grid, 0).getChildCount() > 0, 10000));
        expectUpcoming(grid);
    }

    /** Each row's last programme ends at midnight, and the row ends with it, not a day later. */
    @Test
    public void eachRowEndsWithItsLastProgrammeAtMidnight() {
        RecyclerView grid = openGuide().findViewById(R.id.recyclerEpgList);
        for (int i = 0; i < 3; i++) {
            RecyclerView row = row(grid, i);
            View last = row.getLayoutManager().findViewByPosition(row.getAdapter().getItemCount() - 1);
            assertEquals(row.getWidth(), last.getRight());
        }
    }

    /**
     * In a language whose AM and PM differ from the English time labels, the
     * guide opens at the current half hour, scrolled there, shows the day from midnight and lays out
     * each row's leading spacer.
     */
    @Test
    public void guideInJapaneseOpensAtTheCurrentHalfHour() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            Activity guide = openGuide();
            Calendar now = Calendar.getInstance();
            int slot = now.get(Calendar.HOUR_OF_DAY) * 2 + now.get(Calendar.MINUTE) / 30;
            // From 11:30 PM on no label is later than now, and the first stays selected.
            assertEquals(slot == 47 ? 0 : slot, ((Spinner) guide.findViewById(R.id.spinnerTimings)).getSelectedItemPosition());
            expectScrolledToTheTimeSpinnersChoice(guide, 4);
            RecyclerView grid = guide.findViewById(R.id.recyclerEpgList);
            // The day asked for starts at midnight: 24 hourly programmes.
            assertEquals(24, row(grid, 0).getAdapter().getItemCount());
            View spacer = row(grid, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraintMain);
            assertEquals(View.VISIBLE, spacer.getVisibility());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Another date, then another category, picked while the guide still answers
     * for the one before, shows only the last one picked.
     */
    @Test
    public void pickingAgainBeforeTheGuideAnswersShowsTheLastPick() {
        Activity guide = openGuide();
        RecyclerView grid = guide.findViewById(R.id.recyclerEpgList);
        RecyclerView channels = guide.findViewById(R.id.recyclerViewChannelList);
        RecyclerView.Adapter today = grid.getAdapter();
        Spinner date = guide.findViewById(R.id.spinnerDate);
        long now = SystemClock.uptimeMillis();
        date.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Tomorrow is asked for at once (Robolectric's one-argument form), and yesterday at the
        // layout that follows, before tomorrow's guide has answered.
        date.setSelection(11);
        date.setSelection(9, false);
        date.measure(View.MeasureSpec.makeMeasureSpec(date.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(date.getHeight(), View.MeasureSpec.EXACTLY));
        date.layout(date.getLeft(), date.getTop(), date.getRight(), date.getBottom());
        assertTrue(AppTestSupport.settle(() -> grid.getAdapter() != today && grid.getChildCount() == 3
                && row(grid, 0).getChildCount() > 0, 10000));
        AppTestSupport.settle(() -> false, 1000);
        // Yesterday's programmes all open their popup; tomorrow's would only toast.
        for (int i = 0; i < 3; i++) {
            int dialogs = ShadowDialog.getShownDialogs().size();
            row(grid, i).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtProgramName).performClick();
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        }

        Spinner category = guide.findViewById(R.id.spinnerChannelCategory);
        category.setSelection(1);
        category.setSelection(2, false);
        assertTrue(AppTestSupport.settle(() -> channels.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2, 10000));
        AppTestSupport.settle(() -> false, 1000);
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
    }

    /** Taps the first programme of the grid's first row, which must be a coming one: a toast, no popup. */
    private static void expectUpcoming(RecyclerView grid) {
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(grid, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtProgramName).performClick();
        assertEquals("Upcoming programs not available right now", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Starts the main screen and picks the drawer's guide item, as the user does. */
    private static Activity openGuide() {
        Activity main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_guide, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity guide = Robolectric.buildActivity(EpgActivity.class, intent).setup().get();
        RecyclerView grid = guide.findViewById(R.id.recyclerEpgList);
        assertTrue(AppTestSupport.settle(() -> grid.getChildCount() == 3 && row(grid, 0).getChildCount() > 0, 10000));
        return guide;
    }

    private static RecyclerView row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recyclerViewProgramList);
    }
}
