/*
 * Resets or changes a password through the injected LoginManager, in two modes chosen by the
 * IS_CHANGE_PASSWORD extra. In reset mode the number field is editable and prefilled from the
 * intent. In change mode it is filled from the stored account and disabled. Requesting a code
 * takes two steps: the number is first checked with checkPhoneNumber, and only a registered number
 * leads to requestResetVerificationCode. A successful request starts a 60 s countdown on the
 * request button. Confirm checks the number, code and password in that order before calling
 * resetPassword, and a successful reset closes the screen.
 */
package com.yy.ourtimes.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.model.LoginManager;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.util.NoticeHelper;

/**
 * 重置密码Activity.
 * 根据intent中的IS_CHANGE_PASSWORD项, 如果为true, 则禁用手机号输入
 */
public class ResetPasswordActivity extends BaseActivity implements LoginCallback.CheckPhoneNumber, LoginCallback.ResetPassword, LoginCallback.VerificationCode {

    /**
     * Intent extra with the number that prefills the field in reset mode.
     */
    private static final String PHONE_NUMBER_KEY = "PHONE_NUMBER";
    /**
     * Intent extra choosing the mode: true means change mode, while false or missing means reset
     * mode.
     */
    private static final String CHANGE_PASSWORD_KEY = "IS_CHANGE_PASSWORD";

    EditText phoneNumberEdit;
    View phoneNumberSplitter;

    EditText passwordEdit;
    View passwordSplitter;

    EditText verificationCodeEdit;
    View verificationCodeSplitter;

    TextView requestCodeButton;
    private View confirmButton;

    private View errorLayout;
    private View rootLayout;
    /**
     * Kept so a new countdown cancels the previous one and onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * Injected by InjectBean; checks numbers, supplies the stored account, requests codes and
     * resets passwords.
     */
    @InjectBean
    private LoginManager resetModel;

    private TextView errorText;
    private NoticeHelper errorPopup = new NoticeHelper();

    /**
     * Reset mode: the passed number prefills an editable field.
     */
    public static void startWithPhoneNumber(Context context, String phoneNumber) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class).putExtra(PHONE_NUMBER_KEY, phoneNumber)
                .putExtra(CHANGE_PASSWORD_KEY, false));
    }

    public static void startForChangePassword(Context context) {
        // Change mode: no number is passed; onCreate reads it from the stored account info.
        context.startActivity(new Intent(context, ResetPasswordActivity.class).putExtra(CHANGE_PASSWORD_KEY, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        errorLayout = LayoutInflater.from(this).inflate(R.layout.layout_top_error, null);
        errorText = errorLayout.findViewById(R.id.tv_content);
        // A missing extra counts as reset mode.
        final boolean changePassword = getIntent().getBooleanExtra(CHANGE_PASSWORD_KEY, false);
        setNoticeEnabled(changePassword);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // The toolbar title reflects the mode: settings_password for change mode,
        // forgot_password_title for reset mode.
        toolbar.setTitle(changePassword ? R.string.settings_password : R.string.forgot_password_title);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_parent).setOnClickListener(new ResetParentClickListener(this));

        rootLayout = findViewById(R.id.layout_root);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordReset();
            }
        });

        phoneNumberSplitter = findViewById(R.id.splitter_phone_number);
        phoneNumberEdit = findViewById(R.id.et_phone_number);
        if (!changePassword) {
            // Set before the watcher is added, so prefilling does not call resetRequestButton,
            // which would read requestCodeButton before it is assigned further down.
            phoneNumberEdit.setText(getIntent().getStringExtra(PHONE_NUMBER_KEY));
            phoneNumberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    resetRequestButton();
                    updateConfirmButtonState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            phoneNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Leaving the number field checks the number and, if it is registered,
                        // requests a reset code, unless a request or countdown is in progress
                        // (button disabled for a valid number).
                        if (requestCodeButton.isEnabled()
                                || !StringUtils2.isValidPhoneNumber(ResetPasswordActivity.this, phoneNumberEdit.getText())) {
                            // An invalid number always gets here, and requestVerificationCode's
                            // validation then highlights it.
                            requestVerificationCode();
                        }
                    } else {
                        clearSplitterError(phoneNumberSplitter);
                    }
                }
            });
        } else {
            // In change mode the number comes from the stored account instead of the intent.
            LoginManager.AccountInfo2 accountInfo2 = resetModel.getAccountInfo();
            phoneNumberEdit.setText(accountInfo2.phoneNumber);
        }
        // The number can be edited only in reset mode.
        phoneNumberEdit.setEnabled(!changePassword);

        verificationCodeSplitter = findViewById(R.id.splitter_verification_code);
        verificationCodeEdit = findViewById(R.id.et_verification_code);
        verificationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verificationCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearSplitterError(verificationCodeSplitter);
                }
            }
        });

        passwordSplitter = findViewById(R.id.splitter_password);
        passwordEdit = findViewById(R.id.et_password);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearSplitterError(passwordSplitter);
                }
            }
        });

        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action submits only when the password is non-empty;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(v.getText())) {
                    submitPasswordReset();
                    return true;
                }
                return false;
            }
        });

        requestCodeButton = findViewById(R.id.btn_request_verification_code);
        requestCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerificationCode();
            }
        });
    }

    /**
     * Enabled only when all three fields are non-empty; submitPasswordReset checks whether they
     * are valid.
     */
    final void updateConfirmButtonState() {
        if (!StringUtils2.isEmpty(phoneNumberEdit.getText())
                && !StringUtils2.isEmpty(verificationCodeEdit.getText())
                && !StringUtils2.isEmpty(passwordEdit.getText())) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup and cancelling the countdown stops either of them outliving the
        // activity.
        errorPopup.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * The first invalid field, checked top to bottom, is highlighted and stops the submission;
     * only fully valid input reaches resetPassword, under an uncancelable dialog.
     */
    public void submitPasswordReset() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        String errorMessage = StringUtils2.validatePhoneNumber(this, phoneNumber);
        if (errorMessage != null) {
            highlightError(phoneNumberSplitter, errorMessage);
            return;
        }

        String verificationCode = verificationCodeEdit.getText().toString();
        errorMessage = StringUtils2.validateVerificationCode(this, verificationCode);
        if (errorMessage != null) {
            highlightError(verificationCodeSplitter, errorMessage);
            return;
        }

        String password = passwordEdit.getText().toString();
        errorMessage = StringUtils2.validatePassword(this, password);
        if (errorMessage != null) {
            highlightError(passwordSplitter, errorMessage);
            return;
        }
        LoadingDialog.showUncancelableDefault(this);
        resetModel.resetPassword(phoneNumber, password, verificationCode, this);
    }


    /**
     * The first step of a code request: an invalid number is highlighted, and a valid one disables
     * the button and asks the server whether it is registered.
     */
    final void requestVerificationCode() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        String errorMessage = StringUtils2.validatePhoneNumber(this, phoneNumber);
        if (errorMessage != null) {
            highlightError(phoneNumberSplitter, errorMessage);
        } else {
            requestCodeButton.setEnabled(false);
            resetModel.checkPhoneNumber(phoneNumber, this);
        }
    }

    @Override
    public void onPhoneNumberRegistered(String phoneNumber) {
        // The second step, run once the number is known to be registered; the code field is
        // cleared because any earlier code is replaced.
        requestCodeButton.setEnabled(false);
        LoadingDialog.showUncancelableRes(this, R.string.dealing);
        resetModel.requestResetVerificationCode(phoneNumber);
        verificationCodeEdit.setText("");
    }

    @Override
    public void onCheckPhoneNumberError(String errMsg) {
        LoadingDialog.cancelLoading();
        showErrorMessage(errMsg);
        // Re-enables the button (for a valid number) so the user can retry after the check fails.
        resetRequestButton();
    }


    @Override
    public void onPhoneNumberNotRegistered(String phoneNumber) {
        // An unregistered number cannot be reset; the button is re-enabled only when the number is
        // still valid, so the user can correct it and retry.
        highlightError(phoneNumberSplitter, getString(R.string.reset_password_failure_not_registered));
        if (StringUtils2.isValidPhoneNumber(this, phoneNumberEdit.getText())) {
            requestCodeButton.setEnabled(true);
        }
    }


    @Override
    public void onResetPasswordSuccess() {
        LoadingDialog.cancelLoading();
        ToastUtils.show(this, R.string.reset_password_success);
        // The toast is shown and the screen closes, returning to the previous screen.
        finish();
    }


    @Override
    public void onResetPasswordFailed(String errMsg) {
        LoadingDialog.cancelLoading();
        showErrorMessage(errMsg);
    }

    @Override
    public void onResetPasswordFailedOnVerificationCode(String errMsg) {
        LoadingDialog.cancelLoading();
        // Code-specific failures highlight the code field instead of showing only the popup.
        highlightError(verificationCodeSplitter, errMsg);
    }

    @Override
    public void onRequestVerificationCodeSuccess() {
        LoadingDialog.cancelLoading();
        ToastUtils.show(this, R.string.verification_code_sent_success);
        // 将其置为禁用状态, 60s以后再次启用
        startCountDown();
    }

    @Override
    public void onRequestVerificationCodeFailure(String retmsg) {
        LoadingDialog.cancelLoading();
        showErrorMessage(getString(R.string.verification_code_sent_failure_format, retmsg));
        // Restores the button so a new request can be sent after a failure.
        resetRequestButton();
    }



    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        requestCodeButton.setEnabled(false);
        // 60 * 1000 ms total with 1000 ms ticks gives 60 ticks; cancelling first keeps a single
        // timer running.
        countDownTimer = new ResetCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    final void resetRequestButton() {
        requestCodeButton.setText(R.string.request);
        // Restores the label; the button stays disabled while the number fails isValidPhoneNumber.
        requestCodeButton.setEnabled(StringUtils2.isValidPhoneNumber(this, phoneNumberEdit.getText()));
    }

    private void highlightError(View splitter, String text) {
        final Resources res = getResources();
        splitter.setBackgroundColor(res.getColor(R.color.splitter_error));
        splitter.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.splitter_error_height);
        splitter.setLayoutParams(splitter.getLayoutParams());
        showErrorMessage(text);
    }

    private void clearSplitterError(View splitter) {
        final Resources res = getResources();
        splitter.setBackgroundColor(getResources().getColor(R.color.splitter));
        splitter.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.splitter_height);
        splitter.setLayoutParams(splitter.getLayoutParams());
    }

    private void showErrorMessage(String errMsg) {
        // Skips the popup when a late callback arrives after the activity is destroyed; otherwise
        // it shows for 2000 ms.
        if (!isActivityDestroyed()) {
            errorText.setText(errMsg);
            errorPopup.show(getContext2(), errorLayout, 2000);
        }
    }

}
