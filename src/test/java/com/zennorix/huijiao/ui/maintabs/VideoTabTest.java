package com.zennorix.huijiao.ui.maintabs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.activity.WebEntranceActivity;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity;
import com.zennorix.huijiao.ui.maintabs.video.adapter.VideoTabAdapter;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.freshUser;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.launchMain;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.row;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.texts;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    private HuijiaoApiServer.Account me;
    private HuijiaoApiServer.Account host;
    private HuijiaoApiServer.Account guest;

    @Before
    public void setUp() {
        me = freshUser();
        host = user("主播阿花", 0, "上海市");
        guest = user("麦上小哥", 1, "杭州市");
        HuijiaoTabsApi.startRoom(host, "周末一起唱歌吧", 12, guest);
        HuijiaoTabsApi.startRoom(user("夜猫子", 1, "广州市"), "聊天", 3);
        HuijiaoTabsApi.addBanner(1, "http://127.0.0.1:18703/files/banner.png", "http://127.0.0.1:18702/kf/banner");
    }

    private static RecyclerView roomList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil("the video tab's rooms", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void videoTabShowsBannersAndRoomsAndEntersARoom() {
        MainActivity main = launchMain();
        RecyclerView list = roomList(main);

        List<VideoEntity> rows = ((VideoTabAdapter) list.getAdapter()).getData();
        assertEquals(VideoEntity.TYPE_BANNER, rows.get(0).viewType);
        assertEquals(host.userId, rows.get(1).videoInfo.liveId);
        View card = row(list, 1);
        List<String> cardTexts = texts(card);
        assertTrue(cardTexts.toString(), cardTexts.contains("主持主播阿花"));
        assertTrue(cardTexts.toString(), cardTexts.contains("周末一起唱歌..."));
        assertTrue(cardTexts.toString(), cardTexts.contains("12人"));
        assertTrue(cardTexts.toString(), cardTexts.contains("麦上小哥"));
        assertTrue(cardTexts.toString(), cardTexts.contains("缺小姐姐"));

        card.performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageDetailLauncher.ROOM_ACTIVITY, room.getComponent().getClassName());
        assertEquals(host.userId, room.getIntExtra(ImageDetailLauncher.EXTRA_ROOM_ID, 0));
        assertEquals(host.userId, room.getIntExtra(ImageDetailLauncher.EXTRA_HOST_USER_ID, 0));
        assertTrue(room.getBooleanExtra(ImageDetailLauncher.EXTRA_IS_VIDEO, false));
        assertEquals(LiveSrcStat.VIDEO_LIST_ITEM, RoomData.getInstance().getLiveEnterSrc());

        LinearLayout banner = row(list, 0).findViewById(R.id.banner_container);
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebEntranceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18702/kf/banner", page.getStringExtra(WebEntranceActivity.EXTRA_URL));
    }

    @Test
    public void bannersLandAtTheirSlotsAndAPullDownRefreshesTheRooms() {
        HuijiaoTabsApi.startRoom(user("第三间", 1, "武汉市"), "三", 2);
        HuijiaoTabsApi.addBanner(3, "http://127.0.0.1:18703/files/b3.png", null);
        HuijiaoTabsApi.addBanner(4, "http://127.0.0.1:18703/files/b4.png", null);
        MainActivity main = launchMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil("the rooms", () -> list.getAdapter().getItemCount() == 5);
        List<VideoEntity> rows = ((VideoTabAdapter) list.getAdapter()).getData();
        StringBuilder types = new StringBuilder();
        for (VideoEntity row : rows) {
            types.append(row.viewType == VideoEntity.TYPE_BANNER ? 'B' : 'V');
        }
        assertEquals("BVVBV", types.toString());

        HuijiaoTabsApi.startRoom(user("新开播", 0, "西安市"), "刚刚开播", 99);
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_layout);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(refresh.isRefreshing());

        waitUntil("the refreshed rooms", () -> list.getAdapter().getItemCount() == 6 && !refresh.isRefreshing());
        assertEquals("刚刚开播", ((VideoEntity) ((VideoTabAdapter) list.getAdapter()).getData().get(1)).videoInfo.title);
    }

    @Test
    public void liveNoticeListsTheRoomsOfTheUsersFollowed() {
        HuijiaoTabsApi.follow(me, host, 1000);
        MainActivity main = launchMain();
        roomList(main);

        main.findViewById(R.id.video_notice_img).performClick();
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitUntil("the followed users' rooms", () -> ((ViewGroup) notice.getContentView()
                .findViewById(R.id.hj_notice_attention_list)).getChildCount() == 1);
        TextView room = (TextView) ((ViewGroup) notice.getContentView().findViewById(R.id.hj_notice_attention_list)).getChildAt(0);
        assertEquals("主播阿花：周末一起唱歌吧（12人）", room.getText().toString());

        room.performClick();
        Intent entered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(host.userId, entered.getIntExtra(ImageDetailLauncher.EXTRA_ROOM_ID, 0));
        assertFalse(notice.isShowing());
    }

    @Test
    public void searchFindsAUserByNicknameAndOpensTheirPage() {
        MainActivity main = launchMain();
        main.findViewById(R.id.btn_search).performClick();
        Activity search = next(main);
        type(search, R.id.hj_search_input, "阿花");
        click(search, R.id.hj_search_button);
        ListView results = search.findViewById(R.id.hj_search_results);
        waitUntil("the users found", () -> results.getAdapter().getCount() == 1);
        assertEquals("主播阿花 (" + host.userId + ")", results.getAdapter().getItem(0));

        results.performItemClick(null, 0, 0);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(host.userId, page.getIntExtra(FriendUserInfoActivity.EXTRA_USER_ID, 0));
    }
}
