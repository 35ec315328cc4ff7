/*
 * Shows the outcome of a red-packet round as one title line, built from the total and the time
 * taken, then hands control to RPFeedbackTimerAction. The info comes from the RPDialog builder;
 * when it is null the title keeps its layout state and only the timer runs.
 */
package com.yy.ourtimes.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.yy.ourtimes.R;
import com.yy.ourtimes.model.rp.RedPacketModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 红包领取完成反馈对话框，显示红包详细信息，2秒后触发定时处理
 */
public class RPFeedbackDialog extends RPDialog {
    private static final String TAG = "RPFeedbackDialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_rp_feedback, null);

        RedPacketModel.RedPacketInfo redPacketInfo = ((Builder) builder).redPacketInfo;
        if (redPacketInfo != null) {
            TextView titleTextView = contentView.findViewById(R.id.tv_title);
            // usedTime is in milliseconds and is shown in seconds with three decimals, e.g. 1234
            // becomes 1.234; String.format uses the default locale, so the separator may be a
            // comma.
            float usedTime = (float) redPacketInfo.usedTime / 1000;
            String feedbackTemplate = getContext().getString(R.string.rp_feedback);
            String feedbackText = feedbackTemplate.replace("{1}", String.valueOf(redPacketInfo.totalMoney));
            feedbackText = feedbackText.replace("{2}", String.format("%.3f", usedTime));
            titleTextView.setText(feedbackText);
            titleTextView.setVisibility(View.VISIBLE);
        }
        // The timer emits once after 2000 ms; if contentView detaches earlier, bindView drops the
        // subscription and the action never runs.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(contentView))
                .subscribe(new RPFeedbackTimerAction(this), new RPFeedbackErrorAction(this));

        return contentView;
    }
}
