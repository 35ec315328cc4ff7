/*
 * Checks a code sent to the logged-in account before the income account is bound. onCreate reads
 * the account from LoginManager's login info and requests a code at once. It then builds the
 * views, whose hint needs that account, and attaches listener objects that are each handed this
 * activity. Request results start or cancel a 30-second lock on the request button, and a
 * successful check ends the screen with RESULT_OK.
 */
package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.model.LoginManager;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;

public class AccountVerActivity extends BaseActivity
        implements LoginCallback.CheckVerficationCodeForBindAccount, LoginCallback.VerificationCode {

    private EditText codeInput;
    TextView requestCodeButton;
    private View nextStepButton;
    private TextView hintView;
    private String account;
    @InjectBean
    private LoginManager bindAccountModel;
    CountDownTimer countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountVerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used when the caller needs the outcome: after a successful check, the fragment receives
     * RESULT_OK in its activity result.
     */
    public static void start(BaseFragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AccountVerActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_ver);
        loadAccount();
        initViews();
        bindListeners();
    }

    /**
     * Must run before initViews, which formats account into the hint text; the first code request
     * goes out here without a tap.
     */
    private void loadAccount() {
        account = bindAccountModel.getLoginInfo().account;
        bindAccountModel.requestVerificationCode(account);
    }

    private void bindListeners() {
        codeInput.addTextChangedListener(new VerificationCodeWatcher(this));

        nextStepButton.setOnClickListener(new NextStepClickListener(this));

        requestCodeButton.setOnClickListener(new RequestCodeClickListener(this));

        findViewById(R.id.ll_root).setOnClickListener(new RootClickListener(this));

        findViewById(R.id.toolbar).setOnClickListener(new ToolbarClickListener(this));
    }

    final void requestVerificationCode() {
        bindAccountModel.requestVerificationCode(account);
    }

    final void checkVerificationCode() {
        bindAccountModel.checkVerificationCodeForBindAccount(account, codeInput.getText().toString());
    }

    /**
     * Next is enabled only while the code field holds text; an empty field disables it.
     */
    final void updateNextButton() {
        if (!StringUtils2.isEmpty(codeInput.getText())) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    private void initViews() {
        codeInput = findViewById(R.id.et_verification_code);
        requestCodeButton = findViewById(R.id.btn_request_verification_code);
        nextStepButton = findViewById(R.id.tv_next_step);
        hintView = findViewById(R.id.tv_account_ver_hint);
        hintView.setText(String.format(getResources().getString(R.string.income_account_confirm_hint),
                StringUtils2.formatAccount(account)));
        resetRequestButton();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Any running timer is cancelled first, so two countdowns never drive the button together;
     * requesting is then disabled through a RequestCodeCountDownTimer built with 30 000 ms and 1
     * 000 ms ticks.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        requestCodeButton.setEnabled(false);
        countDownTimer = new RequestCodeCountDownTimer(this, 30 * 1000, 1000);
        countDownTimer.start();
    }

    private void resetRequestButton() {
        requestCodeButton.setText(R.string.request);
        requestCodeButton.setEnabled(true);
    }

    @Override
    public void onRequestVerificationCodeSuccess() {
        // On success the old input is cleared and the countdown starts; on failure the button is
        // reset at once so a new code can be requested.
        ToastUtils.show(this, getResources().getString(R.string.income_withdraw_ver_send_success));
        codeInput.setText("");
        startCountDown();
    }

    @Override
    public void onRequestVerificationCodeFailure(String message) {
        ToastUtils.show(this, getString(R.string.verification_code_sent_failure_format, message));
        resetRequestButton();
    }

    @Override
    public void onCheckVerificationCodeForBindAccountSuccess() {
        // Opened by start(Context) to bind the income account, it goes on to the binding screen.
        if (getCallingActivity() == null) {
            WithdrawAccountBindActivity.start(this);
        }
        // Both start paths end here, but only the fragment path reads the RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCheckVerificationCodeForBindAccountFailure(String message) {
        // A rejected code is cleared so the next attempt starts from an empty field, and the
        // message from the check is shown as it is.
        codeInput.setText("");
        codeInput.setFocusable(true);
        ToastUtils.show(this, message);
    }


}
