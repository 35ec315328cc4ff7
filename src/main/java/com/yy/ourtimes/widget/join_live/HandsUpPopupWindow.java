/*
 * A bottom popup for a live session that pages through the users who have raised a hand and lets
 * the current user raise or lower their own. show registers the window with NotificationCenter and
 * asks LiveModel for the list. The list result and the hand up/down outcomes come back through the
 * LiveCallbacks methods, and every path except the failure toasts ends in refreshView.
 * mCacheHandUpUsers holds the last fetched list; updateCache edits it locally so the current user
 * is first while their hand is up and absent otherwise. The title, pager, indicator and buttons
 * are then redrawn from that list.
 */
package com.yy.ourtimes.widget.join_live;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonix.platform.FP;
import com.yy.android.independentlogin.LoginManager;
import com.zalsaza.live.utils.NetworkUtils;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.adapter.HandUpUsersPagerAdapter;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.LoadingView;
import com.yy.ourtimes.widget.PopupWindow.BasePopupWindow;
import com.yy.ourtimes.widget.viewpager.FlowIndicator;

import java.util.LinkedList;
import java.util.List;

public class HandsUpPopupWindow extends BasePopupWindow implements View.OnClickListener,
        LiveCallbacks.GetHandsUpListCallback,
        LiveCallbacks.HandUpDown,
        LiveCallbacks.LiveHandsUpUsers,
        LiveCallbacks.OnLiveEndClearWindow {

    private TextView mTvTitle;
    private ViewPager mViewPager;
    private HandUpUsersPagerAdapter mPagerAdapter;
    private Button mBtnHandUp;
    private Button mBtnHandDown;
    private ImageView mIvNoHandUpUser;
    private LoadingView mLoadingView;

    FlowIndicator mIndicator;

    /**
     * 当前已经举手的人员列表缓存
     */
    private LinkedList<UserInfo> mCacheHandUpUsers = new LinkedList<>();

    @InjectBean
    private UserModel mUserModel;
    @InjectBean
    private LiveModel mLiveModel;


    public HandsUpPopupWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Injection runs before anything else, so mUserModel and mLiveModel are set before any
        // click or callback can use them.
        DI.inject(this);
        setOnDismissListener(new HandsUpDismissListener(this));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height comes from a dimension resource, already in pixels, and the width fills the
        // parent.
        setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.hand_up_window_height));
        setAnimationStyle(R.style.GiftListAnimation);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_hands_up, null);
        setContentView(view);

        mTvTitle = view.findViewById(R.id.tv_hand_up_title);
        mViewPager = view.findViewById(R.id.vp_hand_up_users);
        mIndicator = view.findViewById(R.id.indicator_hand_up);
        mBtnHandUp = view.findViewById(R.id.btn_hand_up);
        mBtnHandUp.setOnClickListener(this);
        mBtnHandDown = view.findViewById(R.id.btn_hand_down);
        mBtnHandDown.setOnClickListener(this);
        mLoadingView = view.findViewById(R.id.loading_view);
        mIvNoHandUpUser = view.findViewById(R.id.iv_no_hands_up_user);

        // The adapter stays empty until refreshView hands it a non-empty cache.
        mPagerAdapter = new HandUpUsersPagerAdapter(getContext());
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.addOnPageChangeListener(new HandsUpPageListener(this));
    }

    /**
     * noInterConnect is true when the current user's hand is up (onHandUpSuccess passes true, the
     * list callback passes isHandUp()). It decides both the cache edit and which button is shown.
     */
    private void refreshView(boolean noInterConnect) {
        //refresh cache list first
        updateCache(noInterConnect);

        //title tips
        int size = FP.size(mCacheHandUpUsers);

        // With an empty list the default title is shown. If exactly one entry is present while the
        // hand is up, that entry can only be the current user, since updateCache put them first.
        // Otherwise the count is shown, capped from 100 up: 7 gives "7" and 150 gives "99+".
        if (size == 0) {
            mTvTitle.setText(R.string.hands_up_title);
        } else {
            if (size == 1 && noInterConnect) {
                mTvTitle.setText(R.string.hands_up_tips_already);
            } else {
                String displayNum = size > 99 ? "99+" : String.valueOf(size);
                mTvTitle.setText(String.format(getContext().getString(R.string.hands_up_tips_number), displayNum));
            }
        }

        //数据empty时显示
        mIvNoHandUpUser.setVisibility(FP.empty(mCacheHandUpUsers) ? View.VISIBLE : View.INVISIBLE);
        mViewPager.setVisibility(FP.empty(mCacheHandUpUsers) ? View.INVISIBLE : View.VISIBLE);
        // When the cache is empty, the pager is hidden instead of updated, so the adapter keeps
        // its earlier users until the next non-empty refresh.
        if (!FP.empty(mCacheHandUpUsers)) {
            mPagerAdapter.setUsers(mCacheHandUpUsers);
            mPagerAdapter.notifyDataSetChanged();
            // The indicator takes its page count from the adapter and its selection from the
            // pager's current page, so the dots match after the data changes.
            mIndicator.setMaxNum(mPagerAdapter.getCount());
            mIndicator.setSelectedPos(mViewPager.getCurrentItem());
        }

        // Exactly one of the two buttons is visible: lower-hand while raised, raise-hand
        // otherwise.
        mBtnHandUp.setVisibility(noInterConnect ? View.INVISIBLE : View.VISIBLE);
        mBtnHandDown.setVisibility(noInterConnect ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Matches by the logged-in uid from LoginManager, but inserts the UserModel's current UserInfo
     * object. When raised, [B, me, C] becomes [me, B, C] and [B, C] becomes [me, B, C]. When not
     * raised, [B, me, C] becomes [B, C].
     */
    private void updateCache(boolean noInterConnect) {
        long myUid = LoginManager.getInstance().getUid();
        int selfPostion = FP.findIndex(new UidMatchPredicate(myUid), mCacheHandUpUsers);

        if (noInterConnect) {
            if (selfPostion == -1) {
                mCacheHandUpUsers.addFirst(mUserModel.getCurrentUserInfo());
            } else {
                //already in list, but not the first
                if (selfPostion != 0) {
                    // selfPostion is an int, so this is the LinkedList's removal by index, not by
                    // object.
                    mCacheHandUpUsers.remove(selfPostion);
                    mCacheHandUpUsers.addFirst(mUserModel.getCurrentUserInfo());
                }
            }
        } else {
            //remove self if in list
            if (selfPostion != -1) {
                mCacheHandUpUsers.remove(selfPostion);
            }
        }
    }


    public void show(View parent) {
        // showAtLocation needs the parent's window token; returning early also skips the observer
        // registration and the request.
        if (parent == null || parent.getWindowToken() == null) {
            return;
        }
        // The window registers as an observer before the request is made, so the result callbacks
        // can reach it.
        NotificationCenter.INSTANCE.addObserver(this);
        loadHandUpUsers();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 请求举手列表
     */
    private void loadHandUpUsers() {
        // onHandsUpUsersUpdate also calls this, so each update notice triggers a full refetch
        // rather than an incremental edit.
        mLiveModel.findHandsUp();
    }

    @Override
    public void OnLiveEndClearWindow() {
        dismiss();
    }


    @Override
    public void onClick(View view) {
        // No button action runs without a network connection; the user gets a toast instead.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(getContext(), R.string.live_no_network_tips);
            return;
        }

        switch (view.getId()) {
            case R.id.btn_hand_up:
                // The isHandUp guards make a tap a no-op when the state already matches, which
                // also avoids recording a duplicate statistic.
                if (!mLiveModel.isHandUp()) {
                    LiveStatHelper.INSTANCE.statClickHandsUp(mLiveModel.getLid());
                    mLiveModel.requestHandsUp();
                }
                break;
            case R.id.btn_hand_down:
                if (mLiveModel.isHandUp()) {
                    LiveStatHelper.INSTANCE.statCancelHandsUp(mLiveModel.getLid());
                    mLiveModel.cancelLiveLink(true);
                }
                break;
        }
    }

    @Override
    public void onHandUpSuccess() {
        refreshView(true);
    }

    @Override
    public void onHandUpFailure(int code, String msg) {
        // A failure redraws the view as not raised, which removes the current user from the cache.
        // Code -19 also closes the window; other codes leave it open after the toast.
        refreshView(false);
        ToastUtils.show(getContext(), msg);
        switch (code) {
            case -19:
                dismiss();
                break;
        }
    }

    @Override
    public void onHandDownSuccess() {
        refreshView(false);
    }

    @Override
    public void onHandDownFailure(String msg) {
        // Only a toast; the cache and buttons keep their current state.
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onGetHandsUpListSuccess(List<UserInfo> handsUpUsers) {
        // The cache is replaced, not merged. A null or empty result leaves it empty.
        mCacheHandUpUsers.clear();
        if (!FP.empty(handsUpUsers)) {
            mCacheHandUpUsers.addAll(handsUpUsers);
        }

        // The redraw runs after the fill, so updateCache puts the current user back at the front,
        // or removes them, according to the model's hand state.
        refreshView(mLiveModel.isHandUp());

        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onGetHandsUpListFailed(int code, String msg) {
        ToastUtils.show(getContext(), msg);

        // The loading view is hidden on failure too, while the cache and the last drawn state stay
        // as they were.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onHandsUpUsersUpdate(boolean update) {
        // The flag is ignored; any update refetches the whole list.
        loadHandUpUsers();
    }
}
