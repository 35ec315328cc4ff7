package com.yy.ourtimes.activity.login;

import android.os.CountDownTimer;

import com.yy.ourtimes.R;

/**
 * Counts down on the sign-up screen's code button until a new code may be requested, then puts
 * the button back.
 */
public class RegisterCountDownTimer extends CountDownTimer {

    private final RegisterActivity activity;

    public RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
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
        activity.resetRequestButton();
    }
}
