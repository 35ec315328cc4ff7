package com.yy.ourtimes.activity.rank;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.adapter.IntimacyFansAdapter;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.UserSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.OurtimesAppApi;
import stubserver.OurtimesLiveApi;
import stubserver.OurtimesProfileApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rank lists, a host's fans by intimacy and looking up friends, opened as the app opens them,
 * against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RanksAndFriendsTest {

    private long me;

    @Before
    public void signIn() {
        StubServers.startAll();
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        me = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann");
        user.setUid(me);
        OurtimesSetup.signIn(user);
    }

    /** The list view of the tab of the type. */
    private static ListView tab(RankListActivity screen, AppConstants.RankListType type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankListFragment
                    && fragment.getArguments().getSerializable("ARG_RANK_LIST_TYPE") == type) {
                return (ListView) fragment.getView().findViewById(R.id.lv_rank_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static String text(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theRankListsShowTheServersRanksAndAFollowFromARowReachesEveryTab() {
        long star = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Star");
        long rookie = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Rookie");
        OurtimesProfileApi.rank("like", rookie, 50);
        OurtimesProfileApi.rank("like", star, 90);
        OurtimesProfileApi.rank("live", star, 10);

        RankListActivity screen = Robolectric.buildActivity(RankListActivity.class).setup().get();
        ListView like = tab(screen, AppConstants.RankListType.LIKE_LIST);
        ListView live = tab(screen, AppConstants.RankListType.LIVE_LIST);
        // row 0 is the list's head
        OurtimesSetup.waitFor(() -> like.getAdapter().getCount() == 3 && live.getAdapter().getCount() == 2);
        assertEquals(screen.getString(R.string.rank_head_like), text(like, 0, R.id.tv_content));
        assertEquals("Star", text(like, 1, R.id.tv_nickname));
        assertEquals("90", text(like, 1, R.id.tv_value));
        assertEquals("Rookie", text(like, 2, R.id.tv_nickname));
        assertEquals("2", text(like, 2, R.id.tv_rank));

        like.getAdapter().getView(1, null, like).findViewById(R.id.tv_follow).performClick();
        OurtimesSetup.waitFor(() -> OurtimesUserApi.isFollowing(me, star)
                && screen.getString(R.string.rank_followed).equals(text(live, 1, R.id.tv_follow)));
        assertEquals(screen.getString(R.string.rank_followed), text(like, 1, R.id.tv_follow));
        assertEquals(screen.getString(R.string.rank_follow), text(like, 2, R.id.tv_follow));

        like.getAdapter().getView(1, null, like).findViewById(R.id.tv_follow).performClick();
        OurtimesSetup.waitFor(() -> !OurtimesUserApi.isFollowing(me, star)
                && screen.getString(R.string.rank_follow).equals(text(live, 1, R.id.tv_follow)));
    }

    @Test
    public void friendsFoundOnWeiboFromTheRankListsMenuAreInPinyinOrderAndCanBeFollowed() {
        String[] names = {"张三", "Bob", "艾米"};
        long[] uids = new long[names.length];
        for (int i = 0; i < names.length; i++) {
            String phone = Screens.newPhone();
            uids[i] = OurtimesUserApi.addUser(phone, "secret1", names[i]);
            OurtimesAppApi.addWeiboFriend(phone, names[i]);
        }
        RankListActivity ranks = Robolectric.buildActivity(RankListActivity.class).setup().get();
        shadowOf(ranks).clickMenuItem(R.id.action_find_new_users);
        LookupFriendsActivity screen = Screens.opened(LookupFriendsActivity.class);

        LookUpFriendsFragment weibo = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LookUpFriendsFragment
                    && fragment.getArguments().getSerializable("ARG_FRIEND_TYPE") == UserSource.WEIBO) {
                weibo = (LookUpFriendsFragment) fragment;
            }
        }
        ListView list = (ListView) weibo.getView().findViewById(R.id.listview);
        OurtimesSetup.waitFor(() -> list.getAdapter().getCount() >= 3);
        int bob = -1;
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = text(list, i, R.id.tv_name);
            if (java.util.Arrays.asList(names).contains(name)) {
                shown.add(name);
            }
            bob = "Bob".equals(name) ? i : bob;
        }
        assertEquals("艾米 Bob 张三", String.join(" ", shown));

        list.getAdapter().getView(bob, null, list).findViewById(R.id.tv_follow).performClick();
        OurtimesSetup.waitFor(() -> OurtimesUserApi.isFollowing(me, uids[1]));
    }

    @Test
    public void theFansIntimacyListsAHostsFansByWhatTheyGave() {
        long host = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
        long small = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Small");
        long big = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Big");
        OurtimesLiveApi.Live show = OurtimesLiveApi.live(OurtimesLiveApi.startLive(host, "Show"));
        // what each gave in the host's show
        show.givers.put(small, 30L);
        show.givers.put(big, 500L);
        show.givers.put(me, 100L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansIntimacyActivity.class)
                .putExtra("EXTRA_IDOL_ID", host);
        FansIntimacyActivity screen = Robolectric.buildActivity(FansIntimacyActivity.class, intent).setup().get();
        RecyclerView fans = (RecyclerView) screen.findViewById(R.id.rv_fans_list);
        // the host heads the list, then the fans, the one who gave most first
        OurtimesSetup.waitFor(() -> fans.getAdapter().getItemCount() == 4);
        IntimacyFansAdapter adapter = (IntimacyFansAdapter) fans.getAdapter();
        assertEquals(host, adapter.getData().get(0).getUid());
        assertEquals("Big", adapter.getData().get(1).getNick());
        assertEquals(me, adapter.getData().get(2).getUid());
        assertEquals(30L, adapter.getData().get(3).getValue());
        // the viewer's own rank
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_self_item).getVisibility());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_self_rank)).getText().toString());
        OurtimesLiveApi.stopLive(show.lid);
    }
}
