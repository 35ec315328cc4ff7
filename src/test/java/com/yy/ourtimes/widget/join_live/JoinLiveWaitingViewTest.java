package com.yy.ourtimes.widget.join_live;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.adapter.WaitJoinLivePagerAdapter;
import com.yy.ourtimes.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The host's queue of raised hands: eight to a page in the order the hands came up, the count in
 * the title, and a hand lowered leaves its page.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinLiveWaitingViewTest {

    private static List<Long> uids(List<UserInfo> users) {
        List<Long> uids = new ArrayList<Long>();
        for (UserInfo user : users) {
            uids.add(user.getUid());
        }
        return uids;
    }

    @Test
    public void raisedHandsArePagedInOrderAndALoweredHandLeavesItsPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        JoinLiveWaitingView queue = new JoinLiveWaitingView(activity);
        List<UserInfo> hands = new ArrayList<UserInfo>();
        for (long uid = 1; uid <= 9; uid++) {
            UserInfo user = new UserInfo();
            user.setUid(uid);
            hands.add(user);
        }

        queue.onGetHandsUpListSuccess(hands);

        assertEquals(activity.getString(R.string.wait_join_live_title, "9"),
                ((TextView) queue.getContentView().findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = (ViewPager) queue.getContentView().findViewById(R.id.view_pager);
        WaitJoinLivePagerAdapter pages = (WaitJoinLivePagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        pages.instantiateItem(pager, 0);
        pages.instantiateItem(pager, 1);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L), uids(pages.getPageAdapter(0).getData()));
        assertEquals(Arrays.asList(9L), uids(pages.getPageAdapter(1).getData()));

        queue.onUserCancelHandsUp(9);
        assertEquals(0, pages.getPageAdapter(1).getItemCount());
        assertEquals(8, pages.getPageAdapter(0).getItemCount());
    }
}
