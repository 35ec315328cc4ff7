package com.yy.ourtimes.activity.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static com.yy.ourtimes.OurtimesSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A finished show's replay, opened with the screens' own intents as the app starts them, and the
 * list of the shows on air opened from the main screen, refreshed and a row opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Before
    public void signIn() {
        StubServers.startAll();
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann"));
        OurtimesSetup.signIn(user);
    }

    /** A replay of two 5-second segments. */
    private static String replayUrl() throws Exception {
        File playlist = File.createTempFile("replay", ".m3u8");
        playlist.deleteOnExit();
        Files.write(playlist.toPath(), ("#EXTM3U\n#EXTINF:5.0,\nseg0.ts\n#EXTINF:5.0,\nseg1.ts\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8));
        return playlist.toURI().toString();
    }

    @Test
    public void theReplayPlaysPausesOnATapPlaysOnAndEnds() throws Exception {
        Activity feed = Robolectric.setupActivity(Activity.class);
        ZalsaZaReplayActivity.start(feed, replayUrl(), null);
        ActivityController<ZalsaZaReplayActivity> screen = Robolectric.buildActivity(ZalsaZaReplayActivity.class,
                shadowOf(feed).getNextStartedActivity()).create().start().postCreate(null).visible();
        ZalsaZaReplayActivity replay = screen.get();
        View playButton = replay.findViewById(R.id.iv_play);
        waitFor(() -> replay.playerState == 1);
        assertEquals(View.GONE, playButton.getVisibility());

        replay.findViewById(R.id.fl_content).performClick();
        assertEquals(2, replay.playerState);
        assertEquals(View.VISIBLE, playButton.getVisibility());
        replay.findViewById(R.id.fl_content).performClick();
        assertEquals(1, replay.playerState);

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, replay.playerState);
        assertEquals(View.VISIBLE, playButton.getVisibility());
        replay.findViewById(R.id.iv_close).performClick();
        assertTrue(replay.isFinishing());
        screen.stop().destroy();
    }

    @Test
    public void aReplayThatIsNoPlaylistShowsThePlayButtonAgain() throws Exception {
        File notPlaylist = File.createTempFile("replay", ".txt");
        notPlaylist.deleteOnExit();
        Activity feed = Robolectric.setupActivity(Activity.class);
        ZalsaZaReplayActivity.start(feed, notPlaylist.toURI().toString(), null);
        ActivityController<ZalsaZaReplayActivity> screen = Robolectric.buildActivity(ZalsaZaReplayActivity.class,
                shadowOf(feed).getNextStartedActivity()).create().start().postCreate(null).visible();
        ZalsaZaReplayActivity replay = screen.get();
        waitFor(() -> replay.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        assertEquals(3, replay.playerState);
        screen.stop().destroy();
    }

    @Test
    public void theVideoReplayStartsOnceReadyAndCloses() throws Exception {
        Activity feed = Robolectric.setupActivity(Activity.class);
        String url = replayUrl();
        ReplayActivity.start(feed, url);
        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        VideoView video = (VideoView) replay.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(url, shadow.getVideoURIString());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.pb_replay).getVisibility());

        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, replay.findViewById(R.id.pb_replay).getVisibility());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        replay.findViewById(R.id.iv_replay_close).performClick();
        assertTrue(replay.isFinishing());
    }

    private static String firstTitle(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSearchIconOfTheMainScreenListsTheShowsOnAirAndARowOpensItsShow() throws Exception {
        long host = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
        String first = "第一场" + System.nanoTime();
        OurtimesLiveApi.startLive(host, first);
        OurtimesSetup.launch();
        MainActivity main = Screens.opened(MainActivity.class);
        main.findViewById(R.id.iv_search_icon).performClick();
        FeedLiveActivity feedLive = Screens.opened(FeedLiveActivity.class);
        ToolbarEx toolbar = (ToolbarEx) feedLive.findViewById(R.id.toolbar);
        assertEquals(feedLive.getString(R.string.main_broadcasting), toolbar.getTitle().toString());
        RecyclerView list = (RecyclerView) feedLive.findViewById(R.id.recyclerView_feed_live);
        waitFor(() -> first.equals(firstTitle(list)));
        assertEquals(View.GONE, feedLive.findViewById(R.id.tv_feed_live_none).getVisibility());

        // another show starts: pulled down, the list leads with it
        String second = "第二场" + System.nanoTime();
        String lid = OurtimesLiveApi.startLive(OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host2"), second);
        ((SwipeRefreshLayoutEx) feedLive.findViewById(R.id.srl_feed_live)).manualRefresh();
        waitFor(() -> second.equals(firstTitle(list)));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WatchLiveInfo show = (WatchLiveInfo) Screens.started(WatchLiveActivity.class)
                .getSerializableExtra("EXTRA_WATCH_LIVE_INFO");
        assertEquals(lid, show.lid);
    }
}
