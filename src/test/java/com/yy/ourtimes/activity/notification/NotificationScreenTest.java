package com.yy.ourtimes.activity.notification;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import stubserver.OurtimesAppApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notifications screen, opened with its own intent: the system notices the server holds, and a
 * notice of a live show opening that show.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    @Test
    public void theServersNoticesAreListedAndOneOpensItsLiveShow() {
        StubServers.startAll();
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann"));
        OurtimesSetup.signIn(user);
        long hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
        String nick = "Host" + System.nanoTime();
        OurtimesAppApi.addNotice(hostUid, nick, "lid-" + nick, "开播了，快来看");

        Activity from = Robolectric.setupActivity(Activity.class);
        NotificationActivity.start(from);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("消息", ((ToolbarEx) screen.findViewById(R.id.tb_userInfo)).getTitle().toString());

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mlv_notice);
        View[] row = new View[1];
        OurtimesSetup.waitFor(() -> (row[0] = rowOf(list, nick)) != null);
        assertEquals("开播了，快来看", ((TextView) row[0].findViewById(R.id.tv_notice_content)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());

        // pulled down: a newer notice shows
        String newer = "Host" + System.nanoTime();
        OurtimesAppApi.addNotice(hostUid, newer, "lid-" + newer, "又开播了");
        ((SwipeRefreshLayoutEx) screen.findViewById(R.id.srl_notice)).manualRefresh();
        OurtimesSetup.waitFor(() -> rowOf(list, newer) != null);

        row[0] = rowOf(list, nick);
        row[0].performClick();
        WatchLiveInfo show = (WatchLiveInfo) Screens.started(WatchLiveActivity.class)
                .getSerializableExtra("EXTRA_WATCH_LIVE_INFO");
        assertEquals("lid-" + nick, show.lid);
        assertEquals(hostUid, show.hostUser.getUid());
    }

    @Test
    public void pullingUpTheListShowsTheNextPage() {
        StubServers.startAll();
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann"));
        OurtimesSetup.signIn(user);
        long hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
        String oldest = "Host" + System.nanoTime();
        for (int i = 0; i <= 20; i++) {
            OurtimesAppApi.addNotice(hostUid, i == 0 ? oldest : "Host" + i, "lid-" + i, "开播了");
        }

        Activity from = Robolectric.setupActivity(Activity.class);
        NotificationActivity.start(from);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mlv_notice);
        OurtimesSetup.waitFor(() -> list.getChildCount() > 0);

        // pulled up to the end once: the second page (the oldest notice) is added below
        list.scrollBy(0, 100000);
        OurtimesSetup.waitFor(() -> list.getAdapter().getItemCount() > 20);
        list.scrollBy(0, 100000);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            shown |= oldest.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_notice_nick)).getText().toString());
        }
        assertTrue(shown);
    }

    private static View rowOf(RecyclerView list, String nick) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_notice_nick);
            if (nick.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
