/*
 * Shows the live host's card with portrait, nickname, online viewer count and a follow button, all
 * read from LiveModel. onCreateView finds the views and then calls refreshAll. refreshAll runs
 * again after a successful room join or live recovery, and the online count alone is refreshed
 * when it changes. Tapping the follow button disables it and sends userModel.follow; the follow
 * success and failure callbacks then hide the button or re-enable it. Tapping the card opens the
 * host's info dialog, and onShare opens a share popup anchored to the card.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.ShareBaseFragment;
import com.yy.ourtimes.activity.userInfo.UserInfoCardDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.statistics.CommonStatHelper;
import com.yy.ourtimes.model.access.AccessChecker;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.LmjPortrait;
import com.yy.ourtimes.widget.PopupWindow.SharePopupWindow;

/**
 * 主播用户卡包含了头像+昵称+观众总数.
 */
public class HostLiveCardFragment extends
        ShareBaseFragment
        implements UserCardDialog.ShareCallback2,
        LiveCallbacks.LiveNetworkStatus,
        LiveCallbacks.LiveRoom,
        LiveCallbacks.OnlineCount,
        NoticeCallback.ThemeBadgeUpdate,
        UserInfoCallback.FollowSomeBody {

    private static final String TAG = "HostLiveCard";

    @InjectBean
    UserModel userModel;

    @InjectBean
    LiveModel liveModel;

    @InjectBean
    AccessChecker relationModel;

    private LmjPortrait portrait;
    private TextView nicknameView;
    private TextView onlineCountView;
    /**
     * Created once in onCreateView after the views are filled, then reused by every onShare call.
     */
    private SharePopupWindow sharePopupWindow;
    private View rootView;

    /**
     * Shown only while the viewer can still follow the host; see updateFollowButton.
     */
    View followView; // 关注按钮

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The back-reference is stored on the activity only when the host is a WatchLiveActivity;
        // any other host activity gets none.
        if (context instanceof WatchLiveActivity) {
            WatchLiveActivity liveActivity = (WatchLiveActivity) context;
            liveActivity.hostLiveCard = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_host_live_card, container, false);
        portrait = rootView.findViewById(R.id.iv_portrait);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        onlineCountView = rootView.findViewById(R.id.tv_online_count);
        followView = rootView.findViewById(R.id.tv_follow);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserInfoCard();
            }
        });

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the request stops repeated taps from sending
                // duplicate follow requests; followSomeBodyFailed re-enables it and
                // followSomeBodySuccess hides it.
                followView.setEnabled(false);
                userModel.follow(liveModel.getHostUid(), 0, CommonStatHelper.FollowFrom.HOST_LIVE_CARD);
            }
        });


        // Must come after every findViewById above, because bindUserInfo, updateOnlineCount and
        // updateFollowButton all write into those views.
        refreshAll();

        sharePopupWindow = new SharePopupWindow(getActivity());
        return rootView;
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    /**
     * A null host info, such as before it has loaded, leaves the portrait and nickname as they
     * were.
     */
    public void bindUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            loadPortrait(userInfo.getHeaderUrl(), userInfo.getUid(), userInfo.isVerified());
            setNickname(userInfo.getNick());
        }

    }

    @Override
    public void onShareSuc(int type) {

    }

    @Override
    public void onShareError(int shareMediaType, String msg) {

    }

    public void loadPortrait(String headerUrl, long uid, boolean verified) {
        portrait.setImageResources(getActivity(), uid, headerUrl, verified);
    }

    /**
     * 主播大头像视图
     */
    public ImageView getBigPortraitView() {
        return portrait.getBigImageView();
    }

    /**
     * Reads the host info at click time, so the dialog shows the latest data; the host activity
     * must be a BaseActivity or the cast throws.
     */
    final void showUserInfoCard() {
        UserInfo userInfo = liveModel.getHostInfo();
        BaseActivity activity = (BaseActivity) getActivity();
        UserInfoCardDialog.showCard(activity, userInfo, true);
    }

    private void refreshAll() {
        bindUserInfo(liveModel.getHostInfo());
        updateOnlineCount();
        updateFollowButton();
    }

    /**
     * Counts below 100000 use the plain format; larger counts are shown in units of ten thousand,
     * cut to at most five characters.
     */
    private void updateOnlineCount() {
        int onlineCount = liveModel.getOnlineCount();
        String onlineString;
        if (onlineCount < 10_0000) {
            // 1-99999： 正常显示数字
            onlineString = getString(R.string.live_online_count_format, onlineCount);
        } else { // ≥10万： 转换为数字+"万"
            // 超过1000万 只显示整数
            float millionValue = ((float) onlineCount) / 10_000;
            // Example: 123456 / 10000 gives "12.3456", cut to "12.34". 12345678 gives "1234.5678",
            // cut to "1234.", and the trailing dot is then removed to leave "1234".
            String str = String.valueOf(millionValue);
            str = str.substring(0, Math.min(5, str.length()));
            if (str.endsWith(".")) {
                str=str.substring(0,str.length()-1);
            }
            onlineString = getString(R.string.live_big_online_count_format, str);
        }
        onlineCountView.setText(onlineString);
    }

    /**
     * Only the WeChat share (type 5) is handled; every other type does nothing.
     */
    private void showSharePopup(final Context context, final View view) {
        sharePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopupWindow.backgroundAlpha(0.6f);
        // The listener is replaced on each show, so it captures this call's context and anchor
        // view; the uid passed on is liveModel.getUid() as a string.
        sharePopupWindow.setOnDoShareListener(new SharePopupWindow.ShareDoListener() {
            @Override
            public void doShare(int position) {
                // 微信
                if (position == 5) {
                    String uid = String.valueOf(liveModel.getUid());
                    weixinshare(context, uid, view);
                }
            }
        });
        updateFollowButton();
    }

    @Override
    public void onShare() {
        showSharePopup(getActivity(), rootView);
    }

    @Override
    public void onJoinRoomSuccess(boolean isFinished) {
        // When isFinished is true, only a warning is logged and the card keeps its previous
        // contents.
        if (isFinished) {
            Logger.warn(TAG, "not Anchor join Room return");
            return;
        }
        refreshAll();
    }

    /**
     * Hidden when the viewer is the host, the host info is not loaded yet or the viewer already
     * follows them; otherwise shown and re-enabled.
     */
    private void updateFollowButton() {
        UserInfo hostInfo = liveModel.getHostInfo();
        if (liveModel.isHost() || hostInfo == null || hostInfo.isHasFollowed()) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            followView.setEnabled(true);
        }
    }

    @Override
    public void onJoinRoomFailure(String errorMessage) {
    }

    final String getNoNetworkTips() {
        return getString(R.string.live_no_network_tips);
    }

    @Override
    public void onOnlineCountChanged() {
        updateOnlineCount();
    }

    @Override
    public void onBadNetwork() {
        // nothing to do
    }

    @Override
    public void onGoodNetwork() {
        // nothing to do
    }

    @Override
    public void onNetworkBroken() {
        // nothing to do
    }

    @Override
    public void onRecoverLiveSuccess() {
        // After recovery the host info, count and follow state are all re-read.
        refreshAll();
    }

    @Override
    public void onRecoverLiveFailure(String errorMessage) {
    }


    @Override
    public void followSomeBodySuccess(long targetUid, int type) {
        // Follow results for any user arrive here, so only a result for the host's uid changes
        // this button.
        if (targetUid == liveModel.getHostUid()) {
            followView.setVisibility(View.GONE);
        }
    }

    @Override
    public void followSomeBodyFailed(long targetUid, String msg, int followType, int type) {
        if (targetUid == liveModel.getHostUid()) {
            // Shows the server message and re-enables the button that the click handler disabled,
            // so the user can retry.
            ToastUtils.show(getContext(), msg);
            followView.setEnabled(true);
        }
    }

    @Override
    public void onThemeBadgeUpdate() {
        // A badge update can arrive before onCreateView has created the portrait, so a null
        // portrait is skipped.
        if (null != portrait) {
            portrait.setThemeBadge(liveModel.getHostUid());
        }
    }
}
