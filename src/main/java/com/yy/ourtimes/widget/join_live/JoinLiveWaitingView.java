/*
 * A bottom popup that lists users waiting to join a live session, split into pages of eight shown
 * in a ViewPager with a flow indicator. show registers with NotificationCenter and requests the
 * hands-up list from LiveModel. onGetHandsUpListSuccess rebuilds mUserLists and mHandUpUids from
 * the result. Later, a listed user who leaves the channel or cancels their hand is removed from
 * the grid adapter of the page that holds them. That page is found through mUserLists and the
 * pager adapter.
 */
package com.yy.ourtimes.widget.join_live;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privonix.platform.FP;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.adapter.WaitJoinLivePagerAdapter;
import com.yy.ourtimes.adapter.UserGridAdapter;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.LoadingView;
import com.yy.ourtimes.widget.viewpager.FlowIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class JoinLiveWaitingView extends PopupWindow implements LiveCallbacks.GetHandsUpListCallback, LiveCallbacks.LiveCancelHandsUp,
        LiveCallbacks.LiveUsers {
    private static final int PAGE_SIZE = 8;
    private static final int HEIGHT_IN_DP = 268;

    private Context mContext;

    @InjectBean
    private LiveModel mLiveModel;

    private View mContentView;
    private LoadingView mLoadingView;
    private TextView mTvTitle;
    private ViewPager mViewPager;
    private WaitJoinLivePagerAdapter mPagerAdapter;
    /**
     * After showUsers this equals mUserLists.size(); indexOfUser only scans this many pages.
     */
    private int mPageCount;
    /**
     * Each page is a subList view over the list given to showUsers, not a copy.
     */
    private List<List<UserInfo>> mUserLists = new ArrayList<>();
    /**
     * Uids of every non-null listed user. It lets onUserEnterQuitChannel skip users who were never
     * waiting.
     */
    private HashSet<Long> mHandUpUids = new HashSet<>();

    FlowIndicator mFlowIndicator;
    private View mEmptyView;

    public JoinLiveWaitingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The dismiss listener is attached before the views are built.
        setOnDismissListener(new JoinLiveDismissListener(this));
        mContext = context;
        DI.inject(this);
        setupViews();
    }

    private void loadWaitingUsers() {
        mLiveModel.findHandsUp();
    }

    private void setupViews() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_join_live_waiting_view, null);
        setContentView(mContentView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setHeight(DensityUtil.dpToPx(HEIGHT_IN_DP));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.GiftListAnimation);

        mLoadingView = mContentView.findViewById(R.id.loading_view);
        mEmptyView = mContentView.findViewById(R.id.layout_empty);
        mTvTitle = mContentView.findViewById(R.id.tv_title);
        mFlowIndicator = mContentView.findViewById(R.id.flow_indicator);
        mViewPager = mContentView.findViewById(R.id.view_pager);

        mPagerAdapter = new WaitJoinLivePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.addOnPageChangeListener(new JoinLivePageListener(this));
    }

    public void show(View parent) {
        // showAtLocation needs the parent's window token; returning early also skips the observer
        // registration and the request.
        if (parent == null || parent.getWindowToken() == null) {
            return;
        }

        NotificationCenter.INSTANCE.addObserver(this);
        loadWaitingUsers();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showUsers(List<UserInfo> userList) {
        // All paging state is cleared first, so each call rebuilds it from the new list alone. An
        // empty list ends with zero pages and an empty page list passed to the adapter.
        mHandUpUids.clear();
        mUserLists.clear();
        mPageCount = 0;
        int usersCount = FP.size(userList);
        if (usersCount > 0) {
            mEmptyView.setVisibility(View.GONE);
            // Counts from 100 up show as "99+"; 42 shows as "42".
            String displayUserCount = usersCount > 99 ? "99+" : String.valueOf(usersCount);
            mTvTitle.setText(mContext.getString(R.string.wait_join_live_title, displayUserCount));
            // This is ceiling division without floating point: 8 users give 7/8+1 = 1 page, 9 give
            // 2, and 17 give 16/8+1 = 3.
            mPageCount = (usersCount - 1) / PAGE_SIZE + 1;
            mFlowIndicator.setMaxNum(mPageCount);
            for (int i = 0; i < mPageCount; ++i) {
                // Page i covers indexes i*8 up to min(count, (i+1)*8). With 17 users, page 2
                // covers 16..17 and holds a single user.
                List<UserInfo> pageUsers = userList.subList(i * PAGE_SIZE, Math.min(usersCount, (i + 1) * PAGE_SIZE));
                mUserLists.add(pageUsers);
                for (UserInfo userInfo : pageUsers) {
                    if (userInfo != null) {
                        mHandUpUids.add(userInfo.getUid());
                    }
                }
            }
        } else {
            // In the empty case the title and indicator are not touched, so they keep the values
            // from the previous non-empty list.
            mEmptyView.setVisibility(View.VISIBLE);
        }

        mPagerAdapter.setPages(mUserLists);
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHandsUpListSuccess(List<UserInfo> handsUpUsers) {
        // The loading view is hidden before the users are laid out, and on failure as well.
        mLoadingView.setVisibility(View.GONE);
        showUsers(handsUpUsers);
    }

    @Override
    public void onGetHandsUpListFailed(int code, String msg) {
        ToastUtils.show(mContext, msg);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onGetOnlineUsers(List<UserInfo> userList) {
        //We don't use this callback
    }

    @Override
    public void onUserEnterQuitChannel(ArrayList<UserInfo> userEdgerInList,
                                       ArrayList<UserInfo> userEdgerOutList) {
        // Nothing to do when no one left the channel or no one is waiting.
        if (FP.empty(userEdgerOutList) || FP.empty(mHandUpUids)) {

            return;
        }

        for (UserInfo userInfo : userEdgerOutList) {
            if (userInfo == null) {
                continue;
            }

            // A waiting user who leaves the channel is handled as if they had cancelled their
            // hand.
            if (mHandUpUids.contains(userInfo.getUid())) {
                onUserCancelHandsUp(userInfo.getUid());
            }
        }
    }

    @Override
    public void onUserCancelHandsUp(long uid) {
        // Only the page's grid adapter is changed; mUserLists and mHandUpUids keep the uid, so a
        // later lookup can still find that page.
        int index = indexOfUser(uid);
        if (index >= 0) {
            UserGridAdapter pageAdapter = mPagerAdapter.getPageAdapter(index);
            // If the pager adapter returns no adapter for the page, the removal is skipped.
            if (pageAdapter != null) {
                pageAdapter.removeUser(uid);
            }
        }
    }

    /**
     * Scans the pages in order and returns the first page holding the uid. It returns -1 when the
     * uid is not found or there are no pages.
     */
    private int indexOfUser(long uid) {
        for (int i = 0; i < mPageCount; ++i) {
            List<UserInfo> pageUsers = mUserLists.get(i);
            for (UserInfo userInfo : pageUsers) {
                if (userInfo != null && userInfo.getUid() == uid) {
                    return i;
                }
            }
        }

        return -1;
    }
}
