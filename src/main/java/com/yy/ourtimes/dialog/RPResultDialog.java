/*
 * onCreateView inflates the layout, prepares five entrance animators, registers a show listener
 * that receives this dialog, and fills portrait, title, amount and bottom tips from the builder's
 * red-packet info. showBottomTips has two modes chosen by usedTime: a short one with count and
 * total, and a detailed one that adds the time, the luckiest user and a best badge.
 * onRedPacketBestUser reruns showBottomTips with the info the model delivers, so the tips can
 * change after the dialog is shown. playEntranceAnimation starts all entrance animators together
 * after a short delay.
 */
package com.yy.ourtimes.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.TextEllipsisUtil;

/**
 * 打开红包后显示的结果界面，包括发送方的头像、昵称，自己获得的米币数，手气最佳等信息
 */
public class RPResultDialog extends RPDialog
        implements View.OnClickListener, RedPacketModel.BestUserListener {
    private static final String TAG = "RPResultDialog";

    private View rootView; // 对应xml文件中的root标签

    @InjectBean
    private RedPacketModel redPacketModel;

    private RedPacketModel.RedPacketInfo redPacketInfo;

    // 界面组件
    private ImageView portraitView; // 头像布局
    private TextView titleView; // 标题文本
    private TextView myMoneyView; // 领取数目文本
    private TextView bottomTips1View, bottomTips2View; // 底部提示文本
    private View backgroundView, centerLayout, bottomLayout;

    private Animator[] entranceAnimators = new Animator[5]; // 用于展示红包领取结果的显示动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = View.inflate(getContext(), R.layout.dialog_rp_result, null);

        View closeIcon = rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        portraitView = rootView.findViewById(R.id.iv_portrait);
        titleView = rootView.findViewById(R.id.tv_title);
        myMoneyView = rootView.findViewById(R.id.tv_my_money);
        bottomTips1View = rootView.findViewById(R.id.tv_bottom_tips1);
        bottomTips2View = rootView.findViewById(R.id.tv_bottom_tips2);
        backgroundView = rootView.findViewById(R.id.iv_bg);
        centerLayout = rootView.findViewById(R.id.ll_center);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);

        initEntranceAnimators();

        getDialog().setOnShowListener(new RPResultShowListener(this));

        // 显示红包领取结果
        redPacketInfo = ((Builder) builder).redPacketInfo;
        loadPortrait(redPacketInfo.senderPortrait);
        showTitle(redPacketInfo.senderNick);
        showMyMoney(redPacketInfo);
        showBottomTips(redPacketInfo);

        return rootView;
    }

    private void loadPortrait(String portraitUrl) {
        if (portraitUrl != null) {
            Glide.with(getContext()).load(portraitUrl).into(portraitView);
        }
    }

    private void showTitle(String senderNick) {
        if (senderNick != null) {
            String titleTemplate = getContext().getString(R.string.rp_result_title);
            String titleText = titleTemplate.replace("{1}",
                    TextEllipsisUtil.ellipsize(TextEllipsisUtil.limit(senderNick, 5)));
            titleView.setText(titleText);
        }
    }

    private void showMyMoney(RedPacketModel.RedPacketInfo redPacketInfo) {
        // State 1 shows the number held in type in the amount row; any other state hides that row,
        // keeping its space, and shows the message text in tv_not_get instead.
        if (redPacketInfo.state == 1) {
            myMoneyView.setText(String.valueOf(redPacketInfo.type));
        } else {
            rootView.findViewById(R.id.ll_my_money).setVisibility(View.INVISIBLE);

            TextView notGetText = rootView.findViewById(R.id.tv_not_get);
            notGetText.setText(redPacketInfo.message);
            notGetText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * usedTime selects the mode: 0 gives one line with count and total; any other value gives
     * count, total and seconds, e.g. 2500 ms as 2.500, plus a second line with the luckiest user's
     * nickname and amount, the best badge when that user is the current one, and a 17 dp bottom
     * margin.
     */
    private void showBottomTips(RedPacketModel.RedPacketInfo redPacketInfo) {
        String bottomTips = null;
        if (redPacketInfo.usedTime == 0) { //未知
            String tipsTemplate = getContext().getString(R.string.rp_result_bottom_tips1);
            bottomTips = tipsTemplate.replace("{1}", String.valueOf(redPacketInfo.count));
            bottomTips = bottomTips.replace("{2}", String.valueOf(redPacketInfo.totalMoney));

        } else {
            float usedTime = (float) redPacketInfo.usedTime / 1000;
            String tipsTemplate = getContext().getString(R.string.rp_result_bottom_tips2);
            bottomTips = tipsTemplate.replace("{1}", String.valueOf(redPacketInfo.count));
            bottomTips = bottomTips.replace("{2}", String.valueOf(redPacketInfo.totalMoney));
            bottomTips = bottomTips.replace("{3}", String.format("%.3f", usedTime));
            String tipsTemplate2 = getContext().getString(R.string.rp_result_bottom_tips3);
            String bottomTips2 = tipsTemplate2.replace("{1}", TextEllipsisUtil.ellipsize(TextEllipsisUtil.limit(redPacketInfo.luckyNick, 5)));
            bottomTips2 = bottomTips2.replace("{2}", String.valueOf(redPacketInfo.luckyMoney));
            bottomTips2View.setText(bottomTips2);
            bottomTips2View.setVisibility(View.VISIBLE);

            if (redPacketInfo.luckyUid == redPacketModel.getCurrentUid()) { // 手气最佳
                // Nothing in this method hides views, so once the second line or the best badge is
                // shown, a later call in the short mode leaves them visible.
                rootView.findViewById(R.id.ll_best).setVisibility(View.VISIBLE);
            }

            // 调整底部布局边距
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.bottomMargin = DensityUtil.dpToPx(17);
            bottomLayout.requestLayout();
        }
        // Both modes end here, so the first tip line is always set and made visible.
        bottomTips1View.setText(bottomTips);
        bottomTips1View.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRedPacketBestUser(RedPacketModel.RedPacketInfo redPacketInfo) {
        // Only the bottom tips refresh; portrait, title, amount and the stored redPacketInfo field
        // keep the builder's values.
        if (redPacketInfo != null) {
            showBottomTips(redPacketInfo);
        }
    }

    private void initEntranceAnimators() {
        // 界面进入动画
        entranceAnimators[0] = createTranslateAnimator(backgroundView, 200, -500, 0);
        entranceAnimators[1] = createTranslateAnimator(portraitView, 300, -500, 0);
        entranceAnimators[2] = createTranslateAnimator(titleView, 300, -500, 0);
        entranceAnimators[3] = createScaleAnimator(centerLayout, 300, 0, 1.2f, 1);
        entranceAnimators[4] = createScaleAnimator(bottomLayout, 400, 0, 1.2f, 1);
    }

    /**
     * 播放进入动画
     */
    public void playEntranceAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // All five run at once after a 200 ms delay; initEntranceAnimators has already filled the
        // array, since onCreateView calls it before registering the show listener.
        animatorSet.playTogether(entranceAnimators);
        animatorSet.setStartDelay(200);
        animatorSet.start();
    }
}
