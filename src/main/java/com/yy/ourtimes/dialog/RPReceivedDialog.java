/*
 * onCreateView fills the sender's portrait and nickname from the builder's red-packet info,
 * prepares the scale animators and installs show, key and touch helpers that receive this dialog.
 * It also starts a one-shot timer tied to the root view. Tapping open asks the model to open the
 * packet, disables the button and shows a progress bar; the model's success and failure callbacks
 * are matched by packet id, success dismisses and failure re-enables the button. Every dismiss
 * through this class clears the model's showing flag and asks it for the next packet.
 * playOpenAnimation, playShrinkAnimation and playBounceAnimation are package-private entry points
 * for those helpers.
 */
package com.yy.ourtimes.dialog;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.util.TextEllipsisUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 收到新红包对话框，发送方信息包括头像、昵称，以及领取按钮
 */
public class RPReceivedDialog extends RPDialog
        implements View.OnClickListener, RedPacketModel.OpenRedPacketListener {
    private static final String TAG = "RPReceivedDialog";

    private View rootView; // 对应xml文件中的root标签

    @InjectBean
    private RedPacketModel redPacketModel;

    private RedPacketModel.RedPacketInfo redPacketInfo;

    // 界面组件
    private ImageView portraitView;
    private TextView nickView; // 发送方昵称
    private TextView titleView;
    private ImageView openButton; // 打开按钮
    private ProgressBar loadingBar;

    // 内容显示动画
    private AnimatorSet[] avatarAnimators = new AnimatorSet[4];
    // 整体缩小动画
    private AnimatorSet shrinkAnimator = new AnimatorSet();
    // 整体弹跳动画
    private AnimatorSet bounceAnimator = new AnimatorSet();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = View.inflate(getContext(), R.layout.dialog_rp_received, null);

        portraitView = rootView.findViewById(R.id.iv_portrait);
        nickView = rootView.findViewById(R.id.tv_nick);
        View closeIcon = rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.tv_title);
        openButton = rootView.findViewById(R.id.iv_open);
        loadingBar = rootView.findViewById(R.id.pb_loading);
        openButton.setOnClickListener(this);

        getDialog().setOnKeyListener(new RPReceivedKeyListener(this));

        // 显示红包数据
        redPacketInfo = ((Builder) builder).redPacketInfo;
        if (redPacketInfo != null) {
            Glide.with(getContext()).load(redPacketInfo.senderPortrait).into(portraitView);
            nickView.setText(
                    TextEllipsisUtil.ellipsize(TextEllipsisUtil.limit(redPacketInfo.senderNick, 7)));
        }

        initAnimators();
        getDialog().setOnShowListener(new RPReceivedShowListener(this));

        openButton.setOnTouchListener(new RPReceivedTouchListener(this));

        // The delay is the value of getMaxRedPacketCount read as milliseconds; the timer fires
        // once, and not at all if rootView detaches first.
        Observable.timer(redPacketModel.getMaxRedPacketCount(), TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(rootView))
                .subscribe(new RPReceivedTimerAction(this), new RPReceivedErrorAction(this));

        return rootView;
    }

    @Override
    public void dismiss() {
        // The model is told this dialog is gone only after super.dismiss, and only then asked for
        // the next packet, so each path that calls this dismiss, a close tap or a successful open,
        // moves on to the next packet.
        super.dismiss();
        redPacketModel.setShowing(false);
        redPacketModel.showNextPacket();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_open:
                openRedPacket();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void openRedPacket() {
        // Without packet info a tap does nothing; otherwise the button stays disabled until a
        // matching failure re-enables it or a matching success dismisses the dialog.
        if (redPacketInfo != null) {
            redPacketModel.openRedPacket(redPacketInfo.redPacketId);
            openButton.setEnabled(false);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOpenRedPacketSuccess(RedPacketModel.RedPacketInfo redPacketInfo) {
        // Callbacks are matched by redPacketId, so results for other packets are ignored.
        if (redPacketInfo != null && redPacketInfo.redPacketId == this.redPacketInfo.redPacketId) {
            dismiss();
        }
    }

    @Override
    public void onOpenRedPacketFailed(int requestId, int resCode, String message,
            RedPacketModel.RedPacketInfo redPacketInfo) {
        if (redPacketInfo != null && redPacketInfo.redPacketId == this.redPacketInfo.redPacketId) {
            openButton.setEnabled(true);
            // INVISIBLE hides the bar but keeps its space in the layout.
            loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    private void initAnimators() {
        // 内容显示动画
        avatarAnimators[0] = createScaleAnimator(portraitView, 200, 0, 1.2f, 1);
        avatarAnimators[1] = createScaleAnimator(nickView, 250, 0, 1.2f, 1);
        avatarAnimators[2] = createScaleAnimator(titleView, 300, 0, 1.2f, 1);
        avatarAnimators[3] = createScaleAnimator(openButton, 350, 0, 1.2f, 1);

        // 整体缩小动画
        shrinkAnimator = createScaleAnimator(rootView, 250, 1, 0.6f, 0.8f);
        // 整体弹跳动画
        bounceAnimator = createScaleAnimator(rootView, 250, 0.8f, 1.2f, 1);
    }

    /**
     * 播放红包显示动画
     */
    final void playOpenAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(avatarAnimators[0], avatarAnimators[1], avatarAnimators[2], avatarAnimators[3]);
        animatorSet.setStartDelay(200);
        animatorSet.start();

        ImageView coverImage = rootView.findViewById(R.id.iv_anim);
        // The cast requires iv_anim to hold an AnimationDrawable; setOneShot(true) plays its
        // frames once and stops on the last one.
        AnimationDrawable coverDrawable = (AnimationDrawable) coverImage.getDrawable();
        coverDrawable.setOneShot(true);
        coverDrawable.start();
    }

    /**
     * 播放收缩动画
     */
    final void playShrinkAnimation() {
        if (shrinkAnimator != null) {
            shrinkAnimator.start();
        }
    }

    /**
     * 播放弹跳动画
     */
    final void playBounceAnimation() {
        if (bounceAnimator != null) {
            bounceAnimator.start();
        }
    }
}
