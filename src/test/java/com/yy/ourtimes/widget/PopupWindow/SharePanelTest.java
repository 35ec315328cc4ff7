package com.yy.ourtimes.widget.PopupWindow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.tauth.Tencent;
import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.wxapi.WBEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.HiidoServer;
import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static com.yy.ourtimes.OurtimesSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a live show from its room through the share panel: the platform's SDK gets the show's
 * content, and its answer (Weibo's through WBEntryActivity) comes back to the room.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WatchLiveActivity> room;
    private String lid;

    @Before
    public void setUp() {
        StubServers.startAll();
        long hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "pw123456", "主播甲");
        UserInfo viewer = new UserInfo();
        viewer.setUid(OurtimesUserApi.addUser(Screens.newPhone(), "pw123456", "观众乙"));
        viewer.setNick("观众乙");
        OurtimesSetup.signIn(viewer);
        lid = OurtimesLiveApi.startLive(hostUid, "周末聊天");
        WeiboShareSDK.answer = WBConstants.ErrorCode.ERR_OK;
        Tencent.shareAnswer = Tencent.ANSWER_COMPLETE;

        Activity feed = Robolectric.setupActivity(Activity.class);
        UserInfo host = new UserInfo();
        host.setUid(hostUid);
        WatchLiveActivity.start(feed, new WatchLiveInfo(host, 0, lid, null), LiveStatHelper.WatchLiveFrom.HOME_HOT);
        room = Robolectric.buildActivity(WatchLiveActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        waitFor(() -> OurtimesLiveApi.live(lid).guests.containsKey(viewer.getUid()));
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        room.pause().stop().destroy();
        WeiboShareSDK.answer = WBConstants.ErrorCode.ERR_OK;
        Tencent.shareAnswer = Tencent.ANSWER_COMPLETE;
    }

    /** Opens the share panel from the room's share icon and picks the platform. */
    private void choose(String platform) {
        room.get().findViewById(R.id.iv_inner_share).performClick();
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        RecyclerView grid = (RecyclerView) panel.getContentView().findViewById(R.id.recycler_share);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.tv_share_item);
            if (platform.equals(name.getText().toString())) {
                grid.getChildAt(i).performClick();
            }
        }
        assertFalse(panel.isShowing());
    }

    /** The Weibo app answers, as it does, to the screen the manifest names for its action. */
    private void weiboAnswers() {
        Intent[] answer = new Intent[1];
        waitFor(() -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null
                && WBConstants.ACTIVITY_REQ_SDK.equals(answer[0].getAction()));
        ResolveInfo entry = app.getPackageManager().resolveActivity(answer[0], 0);
        assertEquals(WBEntryActivity.class.getName(), entry.activityInfo.name);
        assertTrue(Robolectric.buildActivity(WBEntryActivity.class, answer[0]).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShowSharedToWeiboIsPostedWithItsLinkAndTheRoomTellsItWent() throws Exception {
        int sent = WeiboShareSDK.sentRequests.size();
        choose("新浪微博");
        waitFor(() -> WeiboShareSDK.sentRequests.size() > sent);
        SendMultiMessageToWeiboRequest post = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sentRequests
                .get(WeiboShareSDK.sentRequests.size() - 1);
        assertTrue(post.multiMessage.textObject.text.endsWith("http://127.0.0.1:18701/share/live?lid=" + lid));

        weiboAnswers();
        // Weibo's answer screen and the room both tell it
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("分享成功"));
        waitFor(() -> {
            for (JSONObject event : HiidoServer.events("share_live")) {
                if (event.toString().contains(lid) && "7".equals(event.optString("label"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aCancelledShareShowsOnlyWeibosCancelAndAFailedOneItsError() {
        WeiboShareSDK.answer = WBConstants.ErrorCode.ERR_CANCEL;
        choose("新浪微博");
        weiboAnswers();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        Tencent.shareAnswer = Tencent.ANSWER_ERROR;
        choose("QQ好友");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(ShareErrorUtil.getErrorMessage(10), ShadowToast.getTextOfLatestToast());
    }
}
