package com.zennorix.huijiao.ui.maintabs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.activity.WebEntranceActivity;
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

import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.freshUser;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.launchMain;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.row;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.texts;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    private HuijiaoApiServer.Account host;
    private HuijiaoApiServer.Account guest;

    @Before
    public void setUp() {
        freshUser();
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
}
