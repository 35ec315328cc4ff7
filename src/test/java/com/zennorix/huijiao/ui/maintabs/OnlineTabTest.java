package com.zennorix.huijiao.ui.maintabs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.maintabs.bilin.OnlineFragment;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.open;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.freshUser;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.idle;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.launchMain;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.row;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.texts;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineTabTest {

    private static RecyclerView onlineList(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof OnlineFragment) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no online tab");
    }

    @Test
    public void onlineTabListsTheUsersOnlineAndOpensOne() {
        freshUser();
        HuijiaoApiServer.Account girl = user("阿花", 0, "上海市");
        HuijiaoTabsApi.profile(girl).lastOnline = System.currentTimeMillis() - 5 * 60 * 1000;
        HuijiaoTabsApi.profile(girl).voiceCardDesc = "温柔御姐音";
        HuijiaoApiServer.Account host = user("电台主播", 1, "南京市");
        HuijiaoTabsApi.profile(host).lastOnline = System.currentTimeMillis() - 10 * 60 * 1000;
        HuijiaoTabsApi.profile(host).sign = "每晚九点开播";
        HuijiaoTabsApi.startRoom(host, "晚安电台", 7);

        MainActivity main = launchMain();
        ((ViewGroup) main.findViewById(R.id.hj_main_tab_bar)).getChildAt(1).performClick();
        idle();
        RecyclerView list = onlineList(main);
        waitUntil("the users online", () -> list.getAdapter().getItemCount() == 2);

        List<String> first = texts(row(list, 0));
        assertTrue(first.toString(), first.containsAll(List.of("阿花", "上海市", "总有一天你会遇见一个阳光灿烂的人!",
                "温柔御姐音", "5分钟前")));
        List<String> second = texts(row(list, 1));
        assertTrue(second.toString(), second.containsAll(List.of("电台主播", "每晚九点开播", "7")));

        row(list, 0).performClick();
        Intent homepage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(girl.userId, homepage.getIntExtra(FriendUserInfoActivity.EXTRA_USER_ID, 0));
        Activity info = open(homepage);
        waitUntil("the user's profile", () -> "阿花".equals(text(info, R.id.hj_user_info_nickname)));
        assertEquals("阿花", text(info, R.id.hj_base_title));
        assertEquals("女 · 上海市", text(info, R.id.hj_user_info_detail));

        row(list, 1).performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageDetailLauncher.ROOM_ACTIVITY, room.getComponent().getClassName());
        assertEquals(host.userId, room.getIntExtra(ImageDetailLauncher.EXTRA_ROOM_ID, 0));
        assertEquals(LiveSrcStat.BILIN_TAB, room.getIntExtra(ImageDetailLauncher.EXTRA_ENTER_SRC, 0));
    }
}
