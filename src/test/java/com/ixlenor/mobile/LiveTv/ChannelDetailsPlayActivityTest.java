/*
 * Robolectric tests of ChannelDetailsPlayActivity and LiveTvFullScreenActivity against the backend
 * AppTestSupport starts. Each test builds a screen from a channel intent, waits through playing()
 * until its ExoPlayer is ready and set to play, then checks the Live and Go To Live states, the
 * schedule by day, recordings, the hand-over to full screen through the static position fields,
 * the On Now More button, a DASH stream and the screen lock. feedWith starts a loopback HttpServer
 * that relays channel 101's JSON from the backend with one field of the programme on now replaced.
 * The server is kept in a field so tearDown can stop it.
 */
package com.ixlenor.mobile.LiveTv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.LiveTv.Activities.ChannelDetailsPlayActivity;
import com.ixlenor.mobile.LiveTv.Activities.LiveTvFullScreenActivity;
import com.ixlenor.mobile.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.ixlenor.mobile.AppTestSupport.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a channel: the live stream, the On Now and Schedule tabs, recordings and full screen. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailsPlayActivityTest {

    /**
     * This is set only by feedWith, so it stays null in tests that serve straight from the
     * backend.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server without waiting for exchanges in progress.
            server.stop(0);
        }
    }

    @Test
    public void tappingAChannelPlaysItLiveWithItsScheduleByDay() {
        View row = liveTvRow(AppTestSupport.openMain(R.id.radioLiveTv));
        RecyclerView icons = row.findViewById(R.id.recyclerVodList);
        // The first channel icon in the Live TV row is channel 101.
        icons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgChannelIcon).performClick();
        Intent intent = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        assertEquals(API + "/livetv/channel/101", intent.getStringExtra("url"));

        Activity play = Robolectric.buildActivity(ChannelDetailsPlayActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(play), 10000));
        assertEquals("Harbour News 24", ((Toolbar) play.findViewById(R.id.toolbarVodDetails)).getTitle());
        // While the live stream plays, the status button reads Live, the progress bar is invisible
        // and there is no seek bar.
        assertEquals("Live", AppTestSupport.text(play, R.id.btnLiveStatus));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.progressBarPlay).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.seekBar).getVisibility());
        assertEquals("Harbour News 24", onNow(play).get(0));

        // Schedule: today first, newest first, so the programme on now heads the list.
        RecyclerView day = play.findViewById(R.id.recyclerViewProgramList);
        assertEquals(date(0), AppTestSupport.text(play, R.id.txtDate));
        // The first row of today's schedule shows the same five texts as On Now after the channel
        // name. This shows the programme on now heads the list.
        assertEquals(onNow(play).subList(1, 6), AppTestSupport.visibleTexts(day.findViewHolderForAdapterPosition(0).itemView));
        // imgLeft steps back one day. The pause after it lets the list redraw for that day.
        play.findViewById(R.id.imgLeft).performClick();
        AppTestSupport.settle(() -> false, 300);
        assertEquals(date(-1), AppTestSupport.text(play, R.id.txtDate));
        View lastOfYesterday = day.findViewHolderForAdapterPosition(0).itemView;
        List<String> recorded = AppTestSupport.visibleTexts(lastOfYesterday);
        // Yesterday's first row is its latest programme, 23:00 to 00:00, because the schedule
        // lists newest first.
        assertEquals(Arrays.asList("23:00", " - ", "00:00"), recorded.subList(1, 4));

        // Tapping a recorded programme plays it from its start, with the recording's controls.
        lastOfYesterday.findViewById(R.id.cardViewPlay).performClick();
        assertTrue(AppTestSupport.settle(() -> "Go To Live".equals(AppTestSupport.text(play, R.id.btnLiveStatus))
                && playing(play), 10000));
        AppTestSupport.settle(() -> false, 300);
        // On Now switches to the recorded programme, showing the same texts as its schedule row.
        assertEquals(recorded, onNow(play).subList(1, 6));
        // The stop time is the programme's length: 23:00 to 00:00 gives one hour, shown as
        // 01:00:00.
        assertEquals("01:00:00", AppTestSupport.text(play, R.id.txtStopTime));
        assertEquals(View.VISIBLE, play.findViewById(R.id.seekBar).getVisibility());
    }

    @Test
    public void fullScreenPlaysTheSameChannel() {
        Activity play = Robolectric.buildActivity(ChannelDetailsPlayActivity.class, channelIntent(API + "/livetv/channel/101")).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(play), 10000));

        play.findViewById(R.id.imgFullScreen).performClick();
        Intent intent = shadowOf(play).getNextStartedActivity();
        assertEquals(API + "/livetv/channel/101", intent.getStringExtra("url"));
        // Position 0 marks the live programme, and it is passed on in the full-screen intent.
        assertEquals(0, intent.getIntExtra("position", -1));
        // The channel screen's player is paused when full screen is started.
        assertFalse(player(play).getPlayWhenReady());

        Activity full = Robolectric.buildActivity(LiveTvFullScreenActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(full), 10000));
        assertEquals("Harbour News 24", ((Toolbar) full.findViewById(R.id.toolbarVodDetails)).getTitle());
        assertEquals(View.GONE, full.findViewById(R.id.seekBar).getVisibility());
        // Both screens keep the current schedule position in a static field, and the two agree
        // after the hand-over.
        assertEquals(ChannelDetailsPlayActivity.position, LiveTvFullScreenActivity.position);
    }

    /**
     * Full screen of a recording from the channel player labels it "Go To
     * Live", which goes to the live programme; Previous starts the one before from its beginning;
     * Go To Live starts at the live edge; the toolbar's back arrow closes it.
     */
    @Test
    public void fullScreenOfARecordingGoesToLiveAndStartsAnotherFromItsBeginning() {
        Activity play = Robolectric.buildActivity(ChannelDetailsPlayActivity.class, channelIntent(API + "/livetv/channel/101")).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(play), 10000));
        RecyclerView day = play.findViewById(R.id.recyclerViewProgramList);
        // Row 0 is the programme on now, so row 1 is the latest recording. It may need scrolling
        // into view before its holder exists.
        day.scrollToPosition(1);
        assertTrue(AppTestSupport.settle(() -> day.findViewHolderForAdapterPosition(1) != null, 5000));
        day.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardViewPlay).performClick();
        assertTrue(AppTestSupport.settle(() -> "Go To Live".equals(AppTestSupport.text(play, R.id.btnLiveStatus))
                && playing(play), 10000));
        // Seeking 20 s in lets the next steps check that full screen picks up this offset.
        player(play).seekTo(20000);

        Intent intent = AppTestSupport.tapToStart(play, play.findViewById(R.id.imgFullScreen));
        ActivityController<LiveTvFullScreenActivity> screen = Robolectric.buildActivity(LiveTvFullScreenActivity.class, intent).setup();
        Activity full = screen.get();
        assertTrue(AppTestSupport.settle(() -> playing(full), 10000));
        assertEquals("Go To Live", AppTestSupport.text(full, R.id.btnLiveStatus));
        // Full screen resumes the recording at the channel screen's offset rather than at its
        // start.
        assertTrue(player(full).getCurrentPosition() >= 20000);

        int recording = LiveTvFullScreenActivity.position;
        SimpleExoPlayer before = player(full);
        full.findViewById(R.id.imgPrevious).performClick();
        assertTrue(AppTestSupport.settle(() -> player(full) != before && playing(full), 10000));
        // Previous moves to a higher position because the schedule runs newest first, and it
        // builds a new player.
        assertEquals(recording + 1, LiveTvFullScreenActivity.position);
        // The earlier programme starts from its beginning, below the 20 s offset.
        assertTrue(player(full).getCurrentPosition() < 20000);

        // Go To Live starts the live stream at its edge, not at the recording's saved offset.
        player(full).seekTo(20000);
        // Pausing and resuming with the player 20 s in stores an offset, which Go To Live must
        // then ignore.
        screen.pause().resume();
        SimpleExoPlayer recorded = player(full);
        full.findViewById(R.id.btnLiveStatus).performClick();
        // Go To Live resets the position to 0, the live programme.
        assertEquals(0, LiveTvFullScreenActivity.position);
        assertEquals("Live", AppTestSupport.text(full, R.id.btnLiveStatus));
        assertTrue(AppTestSupport.settle(() -> player(full) != recorded && playing(full), 10000));
        assertTrue(player(full).getCurrentPosition() < 20000);

        Toolbar toolbar = full.findViewById(R.id.toolbarVodDetails);
        // The toolbar's back arrow is its ImageButton child, so each ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(full.isFinishing());
    }

    /** The On Now tab's More button follows the laid-out description. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onNowMoreButtonShowsOnlyForALongDescriptionAndToggles() throws Exception {
        Activity channel = Robolectric.buildActivity(ChannelDetailsPlayActivity.class, channelIntent(API + "/livetv/channel/101")).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(channel), 10000));
        AppTestSupport.settle(() -> false, 300);
        // Channel 101's own description is one line, so More stays hidden.
        assertEquals(View.GONE, channel.findViewById(R.id.buttonMore).getVisibility());

        Activity play = Robolectric.buildActivity(ChannelDetailsPlayActivity.class, channelIntent(longDescriptionFeed())).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(play), 10000));
        AppTestSupport.settle(() -> false, 300);
        TextView more = play.findViewById(R.id.buttonMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("More", more.getText().toString());

        more.performClick();
        assertEquals("Less", more.getText().toString());
        // This runs the main looper's work for the next second before the second toggle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        more.performClick();
        assertEquals("More", more.getText().toString());
    }

    /** A channel whose stream is a DASH manifest plays, on its screen and in full screen. */
    @Test
    public void aDashStreamPlaysOnTheChannelScreenAndInFullScreen() throws Exception {
        Activity play = Robolectric.buildActivity(ChannelDetailsPlayActivity.class,
                channelIntent(feedWith("url", API.substring(0, API.indexOf("/api/")) + "/media/channel-101.mpd"))).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(play), 10000));
        Intent intent = AppTestSupport.tapToStart(play, play.findViewById(R.id.imgFullScreen));
        Activity full = Robolectric.buildActivity(LiveTvFullScreenActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(full), 10000));
    }

    /**
     * Full screen of a channel that does not load closes on its toggle,
     * and once gone holds no screen lock.
     */
    @Test
    public void fullScreenOfAChannelThatDoesNotLoadClosesAndHoldsNoScreenLock() {
        ActivityController<LiveTvFullScreenActivity> screen = Robolectric.buildActivity(LiveTvFullScreenActivity.class,
                channelIntent(API + "/livetv/channel/999")).create();
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // This runs the rest of the lifecycle up to visible.
        screen.start().postCreate(null).resume().visible();
        AppTestSupport.settle(() -> false, 300);
        // On a channel that failed to load, the full-screen toggle finishes the screen.
        screen.get().findViewById(R.id.imgFullScreen).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // After pause, stop and destroy, the lock taken during create is no longer held.
        assertFalse(first.isHeld());
    }

    /**
     * Full screen started with no schedule handed over (as when the system
     * restores it) steps through the schedule it fetched.
     */
    @Test
    public void fullScreenOnItsOwnStepsThroughTheScheduleItFetched() {
        // The two-argument constructor is called with nulls before the screen is built. The screen
        // is then built only from the intent, at position 1.
        new LiveTvFullScreenActivity(null, null);
        Activity full = Robolectric.buildActivity(LiveTvFullScreenActivity.class,
                channelIntent(API + "/livetv/channel/101").putExtra("position", 1)).setup().get();
        assertTrue(AppTestSupport.settle(() -> playing(full), 10000));
        // Position 1 is the latest recording, so it opens labelled Go To Live.
        assertEquals("Go To Live", AppTestSupport.text(full, R.id.btnLiveStatus));
        SimpleExoPlayer before = player(full);
        full.findViewById(R.id.imgPrevious).performClick();
        assertTrue(AppTestSupport.settle(() -> player(full) != before && playing(full), 10000));
        // Previous steps from 1 to 2 in the schedule this screen fetched for itself.
        assertEquals(2, LiveTvFullScreenActivity.position);
    }

    private static View liveTvRow(Activity main) {
        RecyclerView categories = main.findViewById(R.id.recyclerViewCategories);
        assertTrue(AppTestSupport.settle(() -> {
            RecyclerView.ViewHolder row = categories.findViewHolderForAdapterPosition(0);
            // The wait covers both row 0's holder and its inner channel list having laid out at
            // least one icon.
            return row != null && ((RecyclerView) row.itemView.findViewById(R.id.recyclerVodList)).getChildCount() > 0;
        }, 10000));
        return categories.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The extras a channel row sends. */
    private static Intent channelIntent(String url) {
        // The "from" extra names the channel list as the sender.
        return new Intent().putExtra("url", url).putExtra("position", 0).putExtra("from", "channelList");
    }

    private static SimpleExoPlayer player(Activity activity) {
        // This returns null until the activity has attached a player to its view.
        return ((SimpleExoPlayerView) activity.findViewById(R.id.exoPlayer)).getPlayer();
    }

    private static boolean playing(Activity activity) {
        SimpleExoPlayer player = player(activity);
        // The player counts as playing only when it is ready and set to play, not merely when it
        // exists.
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /** What the On Now tab shows: channel, programme, start, " - ", end, description. */
    private static List<String> onNow(Activity play) {
        // The On Now texts are read from the description view's parent, in layout order.
        return AppTestSupport.visibleTexts((View) play.findViewById(R.id.expandableDescription).getParent());
    }

    private static String date(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // The date is today shifted by the given number of days, in "MMMM dd" form in the default
        // locale, matching the screen's date label.
        return new SimpleDateFormat("MMMM dd").format(day.getTime());
    }

    /**
     * The catalogue's descriptions are all one line, so this serves channel 101 as the backend
     * gives it, with a long description for the programme on now; the app fetches it as usual.
     */
    private String longDescriptionFeed() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Four copies of the sentence make a description long enough to take several lines.
            text.append("Part ").append(i).append(" of the evening: reports from the harbour, the markets and the weather, with guests in the studio. ");
        }
        return feedWith("description", text.toString());
    }

    /** Serves channel 101 as the backend gives it, with key of the programme on now set to value. */
    private String feedWith(String key, String value) throws Exception {
        // Port 0 has the system pick a free port, which the returned URL reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            // Each request fetches channel 101 fresh from the backend and then changes only the
            // programme on now.
            try (InputStream in = new URL(API + "/livetv/channel/101?type=android").openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                JSONObject feed = new JSONObject(out.toString("UTF-8"));
                // The first entry of data.items is the programme on now.
                feed.getJSONObject("data").getJSONArray("items").getJSONObject(0).put(key, value);
                body = feed.toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // If fetching or parsing fails, an empty JSON object is served in its place.
                body = "{}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The context is "/", so this path, and any query the app adds to it, reach the same
        // handler.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/livetv/channel/101";
    }
}
