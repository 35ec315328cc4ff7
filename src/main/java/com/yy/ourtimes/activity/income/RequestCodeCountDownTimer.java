package com.yy.ourtimes.activity.income;

import android.os.CountDownTimer;

import com.yy.ourtimes.R;

/**
 * Counts down on the account check screen's code button until a new code may be requested, then
 * puts the button back.
 */
public class RequestCodeCountDownTimer extends CountDownTimer {

    private final AccountVerActivity activity;

    public RequestCodeCountDownTimer(AccountVerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.requestCodeButton.setText(activity.getString(R.string.request_countdown_format,
                (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        activity.requestCodeButton.setText(R.string.request);
        activity.requestCodeButton.setEnabled(true);
    }
}
