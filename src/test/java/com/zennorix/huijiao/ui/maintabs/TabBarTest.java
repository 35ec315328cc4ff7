package com.zennorix.huijiao.ui.maintabs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zennorix.huijiao.support.widget.CustomViewPager;
import com.zennorix.huijiao.support.widget.DynamicTabLayout;
import com.zennorix.huijiao.ui.activity.AttentionActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.support.AdornHeaderView;
import com.zennorix.support.tabs.DefaultTabItemView;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.freshUser;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.idle;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.launchMain;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    private MainActivity main;

    @Before
    public void setUp() {
        freshUser();
        main = launchMain();
    }

    @Test
    public void tabBarSwitchesThePagesAndOpensTheRelations() {
        ViewGroup bar = main.findViewById(R.id.hj_main_tab_bar);
        CustomViewPager pager = main.findViewById(R.id.hj_main_tab_pager);
        assertEquals(List.of("视频", "在线", "关注"), List.of(texts(bar.getChildAt(0)).get(0),
                texts(bar.getChildAt(1)).get(0), texts(bar.getChildAt(2)).get(0)));
        assertTrue(bar.getChildAt(0).isSelected());
        assertEquals(0, pager.getCurrentItem());

        bar.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());

        bar.getChildAt(2).performClick();
        assertTrue(next(main) instanceof AttentionActivity);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tabTipsShowACappedCountOrADot() {
        DefaultTabItemView item = (DefaultTabItemView) ((ViewGroup) main.findViewById(R.id.hj_main_tab_bar)).getChildAt(1);
        TextView count = item.findViewById(R.id.un_read_num);

        item.showTip(150);
        assertTrue(item.isShowCountTip());
        assertEquals("99+", count.getText().toString());
        item.showTip();
        assertTrue(item.isShowRedDotTip());
        assertFalse(item.isShowCountTip());
        item.showTip(0);
        assertTrue(item.isShowRedDotTip());
        item.showTip(7);
        assertEquals("7", count.getText().toString());
        assertFalse(item.isShowRedDotTip());
        item.hideTip();
        assertFalse(item.isShowCountTip() || item.isShowRedDotTip());
    }

    @Test
    public void pagerThatMayNotScrollLetsTouchesThroughAndReportsThem() {
        CustomViewPager pager = main.findViewById(R.id.hj_main_tab_pager);
        List<String> touches = new ArrayList<>();
        pager.setTouchWatcher(new CustomViewPager.TouchWatcher() {
            @Override
            public void onTouchDown() {
                touches.add("down");
            }

            @Override
            public void onTouchUp() {
                touches.add("up");
            }
        });
        pager.setScrollble(false);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 100, 0);

        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        pager.dispatchTouchEvent(down);
        pager.dispatchTouchEvent(up);
        assertEquals(List.of("down", "up"), touches);
    }

    @Test
    public void postTabsMoveTheirSelectionAndShowNewPostsOfTheUsersFollowed() {
        DynamicTabLayout tabs = new DynamicTabLayout(main);
        List<String> clicks = new ArrayList<>();
        tabs.setOnClickDynamicTabListener(new DynamicTabLayout.OnClickDynamicTabListener() {
            @Override
            public void onClickRealTimeDynamic(int previousIndex) {
                clicks.add("realtime from " + previousIndex);
            }

            @Override
            public void onClickFriendsDynamic(int previousIndex) {
                clicks.add("friends from " + previousIndex);
            }
        });
        View realtime = tabs.findViewById(R.id.btn_dynamic_tab_realtime);
        View friends = tabs.findViewById(R.id.btn_dynamic_my_friends);
        View dot = tabs.findViewById(R.id.dot_dynamic_my_friends);

        friends.performClick();
        tabs.moveCursor(0, 1);
        assertEquals(List.of("friends from 0"), clicks);
        assertTrue(friends.isSelected() && !friends.isEnabled());
        assertTrue(!realtime.isSelected() && realtime.isEnabled());

        ContextUtil.setBooleanConfig("HAS_ATTENTION_DYNAMIC_" + UserInfoUtil.getMyUserId(), true);
        tabs.checkIfThereIsNewDynamic();
        assertEquals(View.VISIBLE, dot.getVisibility());
        tabs.cancelNewsDot();
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertFalse(UserInfoUtil.hasAttentionDynamic());
    }

    @Test
    public void avatarFrameGivesWayToTheVolumeAnimation() {
        AdornHeaderView avatar = new AdornHeaderView(main);
        View frame = avatar.findViewById(R.id.avatar_frame);
        SVGAImageView animation = avatar.getSVGAImageView();

        avatar.setUserVolume(true, "http://127.0.0.1:18702/no-such-animation.svga");
        waitUntil("the frame back", () -> frame.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, animation.getVisibility());

        avatar.setUserVolume(true, "http://127.0.0.1:18702/kf/volume.svga");
        waitUntil("the animation", animation::isAnimating);
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());

        avatar.setUserVolume(false, null);
        assertFalse(animation.isAnimating());
        assertEquals(View.VISIBLE, frame.getVisibility());
    }
}
