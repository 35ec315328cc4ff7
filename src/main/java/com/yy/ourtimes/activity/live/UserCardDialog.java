/*
 * Shows a bottom-anchored card with another user's profile, plus follow, report, share and close
 * actions. onCreateView fills the views from the UserInfo held by the Builder, registers this
 * dialog with NotificationCenter for model callbacks and asks UserModel to fetch fresh info for
 * that uid. getOthersInfoSuccess then refreshes every field and the follow button. The follow and
 * info callbacks act only when the reported uid matches the shown user. The Builder must create
 * the dialog, because createDialog stores it in the base builder field that every method reads
 * through getBuilder.
 */
package com.yy.ourtimes.activity.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.dialog.BaseDialog;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.CircleImageView;

/**
 * 查看用户信息的对话框
 */
public class UserCardDialog extends BaseDialog implements LiveCallbacks.ReportLive, UserInfoCallback.CancelFollowSomeBody,
        UserInfoCallback.FollowSomeBody, UserInfoCallback.GetOthersInfo, UserInfoCallback.ReportSomeBody,UserInfoCallback.isFollowed {
    private TextView followText;
    private ImageView followIcon;
     /**
      * Null until setFollowState first runs, then holds the last follow state shown on the button.
      */
     Boolean followed ;//关注状态

    @InjectBean
    UserModel userModel;
    @InjectBean
    LiveModel liveModel;
    private TextView nicknameView;
    private TextView usernameView;
    private TextView signatureView;
    private TextView followCountView;
    private TextView fanCountView;
    private View countsLayout;
    private View verifiedIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so model callbacks reach this dialog from
        // view creation until the view is destroyed.
        NotificationCenter.INSTANCE.addObserver(UserCardDialog.this);

        // Fills userModel and liveModel; it must run before the fetchUserInfo call at the end of
        // this method.
        DI.inject(UserCardDialog.this);
        Builder builder = getBuilder();
        Context context = inflater.getContext();
        // Must be non-null: getNick, getSignature, getHeaderUrl and getUid are called on it
        // without a check.
        UserInfo userInfo = builder.userInfo;

        View rootView = inflater.inflate(R.layout.dialog_user_card, container, false);

        //头像
        CircleImageView portraitView = rootView.findViewById(R.id.iv_portrait);
        portraitView.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.live_card_portrait_border_width));
        portraitView.setBorderColor(context.getResources().getColor(R.color.border_dark));

        //昵称
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        nicknameView.setText(userInfo.getNick());

        //账号
        usernameView = rootView.findViewById(R.id.tv_username);
        //签名
        signatureView = rootView.findViewById(R.id.tv_signature);
        if (StringUtils2.isEmpty(userInfo.getSignature())) {
            signatureView.setVisibility(View.GONE);
        } else {
            signatureView.setVisibility(View.VISIBLE);
            signatureView.setText(userInfo.getSignature());
        }

        // The counts row is made visible only in getOthersInfoSuccess, once fetched info arrives.
        countsLayout = rootView.findViewById(R.id.ll_counts);
        //关注
        followCountView = rootView.findViewById(R.id.tv_follow_count);
        //粉丝
        fanCountView = rootView.findViewById(R.id.tv_fan_count);
        ImageLoader.loadAvatar(UserCardDialog.this, userInfo.getHeaderUrl(), portraitView);
        verifiedIcon = rootView.findViewById(R.id.iv_verified);
        // Only ever shown here and in getOthersInfoSuccess, never hidden, so an unverified user
        // keeps the layout's own visibility.
        if (userInfo.isVerified()) {
            verifiedIcon.setVisibility(View.VISIBLE);
        }

        followText = rootView.findViewById(R.id.tv_follow);
        followIcon = rootView.findViewById(R.id.iv_follow);


        //关注
        rootView.findViewById(R.id.ll_follow).setOnClickListener(new FollowClickListener(UserCardDialog.this));

        rootView.findViewById(R.id.iv_report).setOnClickListener(new ReportClickListener(UserCardDialog.this));

        // showShare defaults to false, so the share row and its splitter are hidden unless the
        // Builder called setShowShare(true).
        if (getBuilder().showShare) {
            rootView.findViewById(R.id.ll_share).setOnClickListener(new ShareClickListener(UserCardDialog.this));
        } else {
            //隐藏分享按钮
            rootView.findViewById(R.id.view_share_splitter).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_share).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(UserCardDialog.this));


        long uid = getBuilder().userInfo.getUid();
        // The second argument is the uid cast to int, which keeps only the low 32 bits; for
        // example, uid 4294967297 becomes 1.
        userModel.fetchUserInfo(uid, (int) uid);
        return rootView;
    }

    /**
     * Casts the base builder field to this dialog's Builder.
     */
    final Builder getBuilder() {
        // Throws ClassCastException if builder is not this class's Builder; createDialog is what
        // sets it correctly.
        return (Builder) builder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer on the next line stops report callbacks from arriving, and those
        // callbacks are what normally cancel the loading indicator, so it is cancelled here.
        LoadingDialog.cancelLoading();
        NotificationCenter.INSTANCE.removeObserver(UserCardDialog.this);
    }

    @Override
    public void followSomeBodySuccess(long anchorUid, int from) {
        Builder builder = getBuilder();
        UserInfo userInfo = builder.userInfo;
        // Follow results can be for any user, so only a result for the uid on this card changes
        // the button.
        if (userInfo != null && userInfo.getUid() == anchorUid) {
            setFollowState(true);
        }
    }

    @Override
    public void followSomeBodyFailed(long anchorUid, String reason, int code, int from) {
        Builder builder = getBuilder();
        UserInfo userInfo = builder.userInfo;
        if (userInfo != null && userInfo.getUid() == anchorUid) {
            // A failure only shows a toast; the follow button keeps its previous state.
            ToastUtils.show(getActivity(), R.string.live_follow_failed);
        }
    }

    @Override
    public void cancelFollowSomeBodySuccess(long anchorUid, int from) {
        Builder builder = getBuilder();
        UserInfo userInfo = builder.userInfo;
        if (userInfo != null && userInfo.getUid() == anchorUid) {
            setFollowState(false);
        }
    }

    @Override
    public void cancelFollowSomeBodyFailed(long anchorUid, int optCode, String reason, int from) {
        Builder builder = getBuilder();
        UserInfo userInfo = builder.userInfo;
        if (userInfo != null && userInfo.getUid() == anchorUid) {
            ToastUtils.show(getActivity(), R.string.live_cancel_follow_failed);
        }
    }
    //获取关注状态
    @Override
    public void isFollowed(boolean isFollow, long anchorUid, int from) {
        Builder builder = getBuilder();
        UserInfo userInfo = builder.userInfo;
        if (userInfo != null && userInfo.getUid() == anchorUid) {
            setFollowState(isFollow);
        }
    }
    //根据关注状态，更新关注按钮的文字和图标
    private void setFollowState(boolean isFollow) {
        // followText and followIcon are set in onCreateView, so this must not run before the view
        // is created.
        followed = isFollow ;
        if (isFollow) {
            followText.setText(R.string.has_followed);
            followIcon.setImageResource(R.drawable.ic_live_followed);
        } else {
            followText.setText(R.string.follow);
            followIcon.setImageResource(R.drawable.ic_live_follow);
        }
    }

    /**
     * Left empty: when the check fails, the button keeps whatever state was last set.
     */
    @Override
    public void checkedFailed(int reason, String errMsg, int from) {

    }



    @Override
    public void reportSuccess() {
        // Unlike the follow callbacks, this is not filtered by uid, so any report success closes
        // the dialog.
        LoadingDialog.cancelLoading();
        dismiss();
        ToastUtils.show(getActivity(), R.string.toast_report_success);
    }

    @Override
    public void reportFailed(int optCode, String reason) {
        LoadingDialog.cancelLoading();
        // On failure the dialog stays open, and the server's reason is formatted into the toast.
        ToastUtils.show(getActivity(), getString(R.string.toast_report_failure_format, reason));
    }

    @Override
    public void getOthersInfoSuccess(UserInfo userInfo, int reason) {
        // Info for other users is ignored. A match is stored back into the Builder, so later uid
        // checks and getBuilder callers see the fresh data.
        if (userInfo.getUid() == getBuilder().userInfo.getUid()) {
            getBuilder().setUserInfo(userInfo);
            nicknameView.setText(userInfo.getNick());
            // Sex 1 gets the male icon and 2 the female icon; any other value leaves the
            // nickname's drawables unchanged.
            if (userInfo.getSex() == 1) {
                nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_live_card_male, 0);
            } else if(userInfo.getSex() == 2) {
                nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_live_card_female, 0);
            }


            if (!StringUtils2.isEmpty(userInfo.getUsername())) {
                usernameView.setVisibility(View.VISIBLE);
                usernameView.setText(userInfo.getUsername());
            } else {
                usernameView.setVisibility(View.GONE);
            }
            if (StringUtils2.isEmpty(userInfo.getSignature())) {
                signatureView.setVisibility(View.GONE);
            } else {
                signatureView.setVisibility(View.VISIBLE);
                signatureView.setText(userInfo.getSignature());
            }

            countsLayout.setVisibility(View.VISIBLE);
            followCountView.setText(String.valueOf(userInfo.getIdolCount()));
            fanCountView.setText(String.valueOf(userInfo.getFansCount()));
            // The server's follow flag replaces whatever state the button showed before.
            setFollowState(userInfo.isHasFollowed());//根据服务器判断是否已关注
            if (userInfo.isVerified()) {
                verifiedIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Left empty: on failure the card keeps the Builder's initial data and the counts row stays as
     * the layout set it.
     */
    @Override
    public void getOthersInfoFailed(int reason, String errMsg, int from) {

    }

    /**
     * Behaves like reportSuccess, but for reporting the live session rather than the user.
     */
    @Override
    public void ReportLiveSuccess() {
        LoadingDialog.cancelLoading();
        dismiss();
        ToastUtils.show(getActivity(), R.string.toast_report_success);
    }

    @Override
    public void ReportLiveFailed(String reason) {
        LoadingDialog.cancelLoading();
        ToastUtils.show(getActivity(), getString(R.string.toast_report_failure_format,reason));
    }
    /**
     * When a parent fragment exists, only it is checked and the activity is ignored. Returns null
     * when the relevant host does not implement ShareCallback2.
     */
    public ShareCallback2 getShareCallback() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof ShareCallback2) {
                return (ShareCallback2) parentFragment;
            }
        } else {
            if (getActivity() instanceof ShareCallback2) {
                return (ShareCallback2) getActivity();
            }
        }
        return null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the platform dialog frame, so the look comes from the OptionDialog
        // theme and the layout.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.OptionDialog);

    }

    @Override
    public void onStart() {

        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT. It is set before super.onStart
        // so the value is in place when the base class starts the dialog.
        builder.setWidth(-1);
        super.onStart();
        Dialog dialog = getDialog();
        // Pins the full-width card to the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * userInfo is required before createDialog. showShare defaults to false and shareContent to an
     * empty string.
     */
    public static class Builder extends BaseDialog.Builder {

        UserInfo userInfo;
        private boolean showShare = false;
        String shareContent = "";


        public Builder setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setShowShare(boolean showShare) {
            this.showShare = showShare;
            return this;
        }
        public Builder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public UserCardDialog createDialog() {
            UserCardDialog userCardDialog=new UserCardDialog();
            // Links the dialog to this Builder, which getBuilder later casts back.
            userCardDialog.builder=this;
            return userCardDialog;
        }
    }

    /**
     * Implemented by the parent fragment or activity that handles the share action;
     * getShareCallback looks it up.
     */
    public static interface ShareCallback2 {
        public void onShare();
    }
}
