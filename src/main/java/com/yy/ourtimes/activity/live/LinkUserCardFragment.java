/*
 * Shows the current link user's avatar and nickname, or an empty state when there is none. A
 * ViewAnimator switches between the two based on whether liveModel.getLinkUserInfo() has a uid of
 * 0. refreshView re-reads that info on view creation, on room join, on live recovery and on every
 * link event (success, failure, cancel or kick), so event arguments are not used for display.
 * onAttach requires the host activity to implement LinkAnimationDispatcher and registers this
 * fragment as the link animation listener. Tapping the card opens the user's info dialog when the
 * network is available.
 */
package com.yy.ourtimes.activity.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalsaza.live.utils.NetworkUtils;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.activity.userInfo.UserInfoCardDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;

/**
 * 连麦用户卡包含了头像+昵称
 */
public class LinkUserCardFragment extends BaseFragment implements
        LinkUserAnimationView.LinkUserAnimationListener,
        LiveCallbacks.LiveHost,
        LiveCallbacks.LiveLinkUser, // onLinkSuccess, onLinkUserCancel
        LiveCallbacks.LiveNetworkStatus,
        LiveCallbacks.LiveRoom {

    /**
     * 显示连麦用户头像+昵称
     */
    private static final int STATE_CONTENT = 1;

    /**
     * 没有连麦用户时, 头像+昵称为空
     */
    private static final int STATE_EMPTY = 0;
    /**
     * STATE_EMPTY and STATE_CONTENT are used as ViewAnimator child indices, so they must match the
     * child order in va_link_card.
     */
    @InjectBean
    private LiveModel liveModel;

    /**
     * Starts as NETWORK_GOOD and is overwritten by each of the three network callbacks.
     */
    private NetworkStatus networkStatus = NetworkStatus.NETWORK_GOOD;

    private ViewAnimator animator; // empty or content
    private ImageView portraitView;
    private TextView nicknameView;
    private View verifiedView;

    /**
     * 宿主Activity必须实现该接口
     */
    public interface LinkAnimationDispatcher {
        void setLinkAnimationListener(LinkUserAnimationView.LinkUserAnimationListener listener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails at attach time with a message naming
        // the activity, rather than failing later.
        try {
            LinkAnimationDispatcher dispatcher = (LinkAnimationDispatcher) activity;
            dispatcher.setLinkAnimationListener(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement LinkAnimationDispatcher");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_link_user_card, container, false);
        animator = rootView.findViewById(R.id.va_link_card);
        portraitView = rootView.findViewById(R.id.iv_portrait);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        verifiedView = rootView.findViewById(R.id.iv_verified);
        // 点击连麦头像
        rootView.findViewById(R.id.ll_link_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserCard();
            }
        });

        // Runs after all the views are found, so a link that already exists is shown as soon as
        // the view appears.
        refreshView();

        return rootView;
    }

    @Override
    public void onBadNetwork() {
        networkStatus = NetworkStatus.NETWORK_BAD;
    }

    @Override
    public void onGoodNetwork() {
        networkStatus = NetworkStatus.NETWORK_GOOD;
    }

    @Override
    public void onNetworkBroken() {
        networkStatus = NetworkStatus.NETWORK_BROKEN;
    }

    @Override
    public void onRecoverLiveSuccess() {
        refreshView();
    }

    @Override
    public void onRecoverLiveFailure(String errorMessage) {
    }

    /**
     * 当点击连麦用户卡时，显示连麦用户信息卡片
     */
    final void showUserCard() {

        // With no network only a toast is shown. With a network, no card opens when there is no
        // link user (uid 0) or when the link user's uid equals liveModel.getUid().
        if (NetworkUtils.isNetworkAvailable()) {
            UserInfo userInfo = liveModel.getLinkUserInfo();
            if (userInfo.getUid() != 0 && userInfo.getUid() != liveModel.getUid()) {
                BaseActivity activity = (BaseActivity) getActivity();
                UserInfoCardDialog.showCard(activity, userInfo, true);
            }
        } else {
            ToastUtils.show(getActivity(), getNoNetworkTips());
        }
    }

    private void refreshView() {
        Logger.info("Live", "live update data");
        UserInfo userInfo = liveModel.getLinkUserInfo();
        // getLinkUserInfo is dereferenced without a check, so it must return an object; a uid of 0
        // stands for "no link user".
        if (userInfo.getUid() == 0) {
            // empty
            animator.setDisplayedChild(STATE_EMPTY);
        } else {
            // show info
            String nick = userInfo.getNick();
            // When StringUtils2.isEmpty reports the nick as empty, an empty string is shown
            // instead.
            if (StringUtils2.isEmpty(nick)) {
                nick = "";
            }
            nicknameView.setText(nick);
            ImageLoader.loadAvatar(this, userInfo.getHeaderUrl(), portraitView);
            animator.setDisplayedChild(STATE_CONTENT);
            // The verified badge follows isVerified on every refresh, so it also clears when a new
            // unverified user replaces a verified one.
            verifiedView.setVisibility(userInfo.isVerified() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onJoinRoomSuccess(boolean isFinished) {
        refreshView();
    }

    @Override
    public void onJoinRoomFailure(String errorMessage) {
    }

    /**
     * 连麦用户取消
     */
    @Override
    public void onLinkUserCancel() {
        refreshView();
    }

    /**
     * 主播踢人
     */
    @Override
    public void onLinkUserKicked() {
        refreshView();
    }

    /**
     * 连麦已经开始
     */
    @Override
    public void onLinkSuccess(UserInfo userInfo, boolean isFinished) {
        // The passed userInfo is ignored; the view re-reads the link user from LiveModel.
        refreshView();
    }

    /**
     * 连麦失败
     */
    @Override
    public void onLinkFailure(String errorMessage) {
        refreshView();
    }

    /**
     * 动画播放结束
     */
    @Override
    public void onLinkUserAnimationEnd() {
        // nothing to do
    }


    private String getNoNetworkTips() {
        return getString(R.string.live_no_network_tips);
    }

}
