package com.yy.ourtimes.activity.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.income.PayActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.widget.PopupWindow.GiftPopupWindow;
import com.yy.ourtimes.widget.gift.GiftCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.OurtimesLiveApi;
import stubserver.StubServers;

import static com.yy.ourtimes.OurtimesSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gifts, combos, bullets and likes in a live show opened as the feed opens it, with a signed-in
 * viewer and the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftTest {

    /** The stand-in's lollipop, 10 mibi. */
    private static final int LOLLIPOP = 1002;

    private long hostUid;
    private long viewerUid;
    private String lid;

    @Before
    public void setUp() {
        StubServers.startAll();
        hostUid = WatchLiveTest.addUser("主播甲");
        viewerUid = WatchLiveTest.addUser("观众乙");
        UserInfo viewer = new UserInfo();
        viewer.setUid(viewerUid);
        viewer.setNick("观众乙");
        OurtimesSetup.signIn(viewer);
        lid = OurtimesLiveApi.startLive(hostUid, "周末聊天");
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        WatchLiveTest.closeRoom();
    }

    /**
     * Gift cards and bullets slide in and out frame by frame: from here on frames are drawn only as
     * {@link #waitFrames} moves the clock, so what is shown stays on screen long enough to be read.
     */
    private static void holdAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main thread, moving the clock on a frame at a time, until the condition holds. */
    private static void waitFrames(BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Opens the gift panel and waits until its gifts and the balance are there. */
    private GiftPopupWindow openGiftPanel(WatchLiveActivity activity, int balance) {
        activity.findViewById(R.id.iv_gift_list).performClick();
        GiftPopupWindow panel = activity.giftPopup;
        assertTrue(panel.isShowing());
        ViewPager pager = (ViewPager) panel.getContentView().findViewById(R.id.vp_content);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        waitFor(() -> panel.getBalance() == balance);
        return panel;
    }

    /** Taps the lollipop on the panel's first page. */
    private static void pickLollipop(GiftPopupWindow panel) {
        ViewPager pager = (ViewPager) panel.getContentView().findViewById(R.id.vp_content);
        RecyclerView page = pager.getChildCount() > 0 ? (RecyclerView) pager.getChildAt(0)
                : (RecyclerView) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView.Adapter adapter = page.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(page, 0);
            adapter.bindViewHolder(holder, i);
            if ("棒棒糖".contentEquals(((TextView) holder.itemView.findViewById(R.id.tv_gift_name)).getText())) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no lollipop on the panel");
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aGiftIsPaidSentShownAndAnotherViewersGiftShowsToo() throws Exception {
        OurtimesLiveApi.setBalance(viewerUid, 100);
        WatchLiveActivity activity = WatchLiveTest.openRoom(hostUid, lid, viewerUid);
        GiftPopupWindow panel = openGiftPanel(activity, 100);
        holdAnimations();

        pickLollipop(panel);
        panel.getContentView().findViewById(R.id.tv_gift_send).performClick();

        waitFrames(() -> OurtimesLiveApi.balance(viewerUid) == 90);
        assertEquals(90, panel.getBalance());
        View gifts = WatchLiveTest.fragmentView(activity, R.id.fragment_gift_show);
        waitFrames(() -> cardShows(gifts, "观众乙", "棒棒糖"));

        // Another viewer of the room sends a gift: the room's push brings it to this viewer.
        long other = WatchLiveTest.addUser("观众丙");
        OurtimesLiveApi.setBalance(other, 50);
        OurtimesLiveApi.enterRoom(lid, other);
        WatchLiveTest.post(other, "/gift/send", "{\"propsId\":" + LOLLIPOP + ",\"count\":1,\"lid\":\"" + lid
                + "\",\"expand\":\"{}\"}");
        waitFrames(() -> cardShows(gifts, "观众丙", "棒棒糖"));
        assertEquals(40, OurtimesLiveApi.balance(other));
    }

    @Test
    public void aSendOfMoreThanFiftyCountsAllItsGiftsOnTheCard() throws Exception {
        WatchLiveActivity activity = WatchLiveTest.openRoom(hostUid, lid, viewerUid);
        holdAnimations();
        long other = WatchLiveTest.addUser("观众丙");
        OurtimesLiveApi.setBalance(other, 1200);
        OurtimesLiveApi.enterRoom(lid, other);

        // 120 lollipops in one send of one combo: shown in batches, the card counts 50, 100, then 120.
        WatchLiveTest.post(other, "/gift/send", "{\"propsId\":" + LOLLIPOP + ",\"count\":120,\"lid\":\"" + lid
                + "\",\"expand\":\"{\\\"comboId\\\":\\\"c120\\\"}\"}");
        View gifts = WatchLiveTest.fragmentView(activity, R.id.fragment_gift_show);
        View count = gifts.findViewById(R.id.view_gift_card_1).findViewById(R.id.view_gift_count_front);
        waitFrames(() -> {
            Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            count.draw(canvas);
            return cardShows(gifts, "观众丙", "棒棒糖") && "x120".equals(shadowOf(canvas).getDrawnTextEvent(0).text);
        });
    }

    /** Whether one of the two gift cards is showing the sender's gift. */
    private static boolean cardShows(View gifts, String nick, String giftName) {
        for (int id : new int[]{R.id.view_gift_card_1, R.id.view_gift_card_2}) {
            GiftCardView card = (GiftCardView) gifts.findViewById(id);
            if (card.isShow() && nick.equals(text(card, R.id.tv_gift_card_nick))
                    && giftName.equals(text(card, R.id.tv_gift_name))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tooLittleBalanceOffersTheRechargeScreen() {
        OurtimesLiveApi.setBalance(viewerUid, 5);
        WatchLiveActivity activity = WatchLiveTest.openRoom(hostUid, lid, viewerUid);
        GiftPopupWindow panel = openGiftPanel(activity, 5);

        pickLollipop(panel);
        panel.getContentView().findViewById(R.id.tv_gift_send).performClick();
        ShadowLooper.idleMainLooper();

        View dialog = WatchLiveTest.dialogOf(activity, ConfirmDialog.class).getView();
        assertEquals(activity.getString(R.string.gift_no_balance), text(dialog, R.id.tv_message));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(PayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, OurtimesLiveApi.balance(viewerUid));
        assertEquals(5, panel.getBalance());
    }

    @Test
    public void comboTapsAreCountedAndSentInBatches() {
        OurtimesLiveApi.setBalance(viewerUid, 100);
        WatchLiveActivity activity = WatchLiveTest.openRoom(hostUid, lid, viewerUid);
        GiftPopupWindow panel = openGiftPanel(activity, 100);
        pickLollipop(panel);
        panel.getContentView().findViewById(R.id.tv_gift_send).performClick();
        waitFor(() -> OurtimesLiveApi.balance(viewerUid) == 90);
        assertTrue(panel.isComboMode());

        View comboButton = panel.getContentView().findViewById(R.id.btn_combo_primary);
        tap(comboButton);
        tap(comboButton);
        tap(comboButton);
        assertEquals(60, panel.getBalance());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitFor(() -> OurtimesLiveApi.balance(viewerUid) == 60);
        assertEquals(Long.valueOf(40), OurtimesLiveApi.live(lid).givers.get(viewerUid));
    }

    @Test
    public void aComboTargetAlreadyPassedTakesNothingMore() {
        OurtimesLiveApi.setBalance(viewerUid, 1000);
        WatchLiveActivity activity = WatchLiveTest.openRoom(hostUid, lid, viewerUid);
        GiftPopupWindow panel = openGiftPanel(activity, 1000);
        pickLollipop(panel);
        panel.getContentView().findViewById(R.id.tv_gift_send).performClick();
        waitFor(() -> OurtimesLiveApi.balance(viewerUid) == 990);

        // 67 lollipops in this combo, one past the 66 target, then the 66 target is picked.
        View comboButton = panel.getContentView().findViewById(R.id.btn_combo_primary);
        for (int i = 0; i < 66; i++) {
            tap(comboButton);
        }
        assertEquals(330, panel.getBalance());
        View target66 = panel.getContentView().findViewById(R.id.btn_combo_66);
        assertTrue(target66.isShown() && target66.isEnabled());
        target66.performClick();

        assertEquals(330, panel.getBalance());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitFor(() -> OurtimesLiveApi.balance(viewerUid) == 330);
    }

    private static boolean bulletShows(View gifts, String text) {
        for (int lane : new int[]{R.id.vg_bottom, R.id.vg_top}) {
            ViewGroup bullets = (ViewGroup) gifts.findViewById(lane);
            for (int i = 0; i < bullets.getChildCount(); i++) {
                if (text.equals(text(bullets.getChildAt(i), R.id.tv_msg))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aBulletIsPaidAndShotAcrossTheRoom() throws Exception {
        OurtimesLiveApi.setBalance(viewerUid, 100);
        WatchLiveActivity activity = WatchLiveTest.openRoom(hostUid, lid, viewerUid);
        waitFor(() -> activity.giftPayModel.getGift(OurtimesLiveApi.BULLET_PROPS_ID) != null);
        holdAnimations();

        activity.findViewById(R.id.iv_text).performClick();
        activity.findViewById(R.id.switch_bullet).performClick();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("主播好");
        activity.findViewById(R.id.tv_send).performClick();

        int price = activity.bulletGift.getMiBiPrice();
        waitFrames(() -> OurtimesLiveApi.balance(viewerUid) == 100 - price);
        View gifts = WatchLiveTest.fragmentView(activity, R.id.fragment_gift_show);
        waitFrames(() -> bulletShows(gifts, "主播好"));

        // Another viewer's bullet reaches this viewer through the room.
        long other = WatchLiveTest.addUser("观众丙");
        OurtimesLiveApi.setBalance(other, 50);
        OurtimesLiveApi.enterRoom(lid, other);
        WatchLiveTest.post(other, "/gift/send", "{\"propsId\":" + OurtimesLiveApi.BULLET_PROPS_ID
                + ",\"count\":1,\"lid\":\"" + lid + "\",\"expand\":\"{\\\"barrage\\\":\\\"晚上好\\\",\\\"lid\\\":\\\""
                + lid + "\\\"}\"}");
        waitFrames(() -> bulletShows(gifts, "晚上好"));
    }

    @Test
    public void aTapOnTheVideoFloatsAHeartAndCountsALike() {
        WatchLiveActivity activity = WatchLiveTest.openRoom(hostUid, lid, viewerUid);
        ViewGroup hearts = (ViewGroup) activity.findViewById(R.id.view_praise);

        tap(activity.findViewById(R.id.host_video));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertTrue(hearts.getChildCount() > 0);
        waitFor(() -> OurtimesLiveApi.live(lid).likes == 1);
    }
}
