/*
 * Runs phone-number registration with three fields (number, verification code and password)
 * through the injected LoginManager. When the number field loses focus, the number is checked with
 * the server. A registered number opens a dialog offering to go to login; an unregistered one
 * triggers a code request at once. A successful code request starts a 60 s countdown.
 * canRequestCode decides whether a tap on the request button sends a new request or only restarts
 * that countdown. "Next step" checks the number, then the code, then the password, and submits
 * only if all pass. A successful registration logs in with the same credentials, and the login
 * result opens the main screen or the base-info form.
 */
package com.yy.ourtimes.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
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
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.model.LoginManager;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.util.NoticeHelper;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity implements ConfirmDialog.ConfirmListener,
        LoginCallback.CheckPhoneNumber,
        LoginCallback.Login,
        LoginCallback.Register,
        LoginCallback.VerificationCode {

    private static final String TAG = "Register";

    /**
     * Intent extra holding a phone number; onCreate puts it into the number field.
     */
    private static final String PHONE_NUMBER_KEY = "PHONE_NUMBER";

    /**
     * Request code given to the "account exists" dialog and matched in onConfirm to open the login
     * screen.
     */
    private static final int REQUEST_GO_TO_LOGIN = 1;

    /**
     * Matched in onConfirm to validate the number, clear the code field and re-trigger the request
     * button.
     */
    private static final int REQUEST_RESEND_CODE = 2;

    /**
     * Injected by InjectBean; checks numbers, requests codes, registers and logs in, reporting
     * results through this activity's callbacks.
     */
    @InjectBean
    private LoginManager registerModel;

    EditText phoneNumberEdit;
    View phoneNumberSplitter;

    EditText passwordEdit;
    View passwordSplitter;

    EditText verificationCodeEdit;
    View verificationCodeSplitter;

    TextView requestCodeButton;
    private View nextStepButton;

    private View errorLayout;
    private View rootLayout;
    /**
     * Kept so startCountDown can cancel a running countdown before starting a new one, and so
     * onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    private TextView errorText;
    /**
     * Shows errorLayout as a popup; showErrorMessage displays it for 2000 ms.
     */
    private NoticeHelper errorPopup = new NoticeHelper();


    /**
     * Cleared when a code is requested and set again when the request button is reset. Taps while
     * it is cleared only restart the countdown and send no new request.
     */
    boolean canRequestCode = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }



    /**
     * The number is put into the number field in onCreate, which also runs the number field's text
     * watcher.
     */
    public static void startWithPhoneNumber(Context context, String phoneNumber) {
        context.startActivity(new Intent(context, RegisterActivity.class).
                putExtra(PHONE_NUMBER_KEY, phoneNumber));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoticeEnabled(false);
        setContentView(R.layout.activity_register);
        // Inflated with no parent because it is only ever shown inside errorPopup, never added to
        // this layout.
        errorLayout = LayoutInflater.from(this).inflate(R.layout.layout_top_error, null);
        errorText = errorLayout.findViewById(R.id.tv_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_parent).setOnClickListener(new RegisterParentClickListener(this));
        rootLayout = findViewById(R.id.layout_root);
        nextStepButton = findViewById(R.id.tv_next_step);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });

        phoneNumberSplitter = findViewById(R.id.splitter_phone_number);
        phoneNumberEdit = findViewById(R.id.et_phone_number);
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit sets canRequestCode back to true and enables the request button only
                // for a valid number, so a changed number can request a fresh code.
                resetRequestButton();
                updateNextStepState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field starts the server check; entering it clears any error
                // highlight on its splitter.
                if (!hasFocus) {
                    checkPhoneNumber();
                } else {
                    clearSplitterError(phoneNumberSplitter);
                }
            }
        });

        verificationCodeSplitter = findViewById(R.id.splitter_verification_code);
        verificationCodeEdit = findViewById(R.id.et_verification_code);
        verificationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextStepState();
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

        requestCodeButton = findViewById(R.id.btn_request_verification_code);
        requestCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneNumberEdit.getText().toString();
                String errorMessage = StringUtils2.validatePhoneNumber(RegisterActivity.this, phoneNumber);
                // An invalid number is highlighted and nothing is sent.
                if (errorMessage != null) {
                    highlightError(phoneNumberSplitter, errorMessage);
                    return;
                } else if (canRequestCode) {
                    requestVerificationCode(phoneNumber);
                } else {
                    // While canRequestCode is cleared, a tap restarts the 60 s countdown instead of
                    // sending another request.
                    startCountDown();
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
                updateNextStepState();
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
                // returning true consumes the action, and false lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(v.getText())) {
                    submitRegistration();
                    return true;
                }
                return false;
            }
        });
        // Must come after every view and listener is set up, because setText fires the number
        // watcher, which reads requestCodeButton, all three fields and nextStepButton; a null
        // extra leaves the field empty.
        phoneNumberEdit.setText(getIntent().getStringExtra(PHONE_NUMBER_KEY));

        final TextView agreement = (TextView) findViewById(R.id.tv_agreement);
        // Adds underline to the existing paint flags instead of replacing them.
        agreement.setPaintFlags(agreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(new AgreementClickListener(this));
    }

    /**
     * Marks a field as wrong by giving its splitter the error colour and the taller error height,
     * then shows the message in the popup.
     */
    private void highlightError(View splitter, String text) {
        final Resources res = getResources();
        splitter.setBackgroundColor(res.getColor(R.color.splitter_error));
        splitter.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.splitter_error_height);
        // Setting the same params back makes the height change take effect; editing the field
        // alone does not relayout the view.
        splitter.setLayoutParams(splitter.getLayoutParams());
        showErrorMessage(text);
    }

    private void clearSplitterError(View splitter) {
        final Resources res = getResources();
        splitter.setBackgroundColor(getResources().getColor(R.color.splitter));
        splitter.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.splitter_height);
        splitter.setLayoutParams(splitter.getLayoutParams());
    }

    /**
     * Enabled only when all three fields are non-empty; whether their contents are valid is
     * checked in submitRegistration.
     */
    final void updateNextStepState() {
        if (!StringUtils2.isEmpty(phoneNumberEdit.getText())
                && !StringUtils2.isEmpty(verificationCodeEdit.getText())
                && !StringUtils2.isEmpty(passwordEdit.getText())) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup and cancelling the countdown stops either of them running after the
        // activity is gone.
        errorPopup.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    private void requestVerificationCode(String phoneNumber) {
        // The dialog cannot be cancelled, and the button stays disabled until a result arrives.
        // canRequestCode is cleared straight away, before the server answers.
        LoadingDialog.showUncancelableRes(this, R.string.dealing);
        requestCodeButton.setEnabled(false);
        registerModel.requestVerificationCode(phoneNumber);
        canRequestCode = false;
    }

    @Override
    public void onRequestVerificationCodeSuccess() {
        LoadingDialog.cancelLoading();
        ToastUtils.show(this, R.string.verification_code_sent_success);
        // Success starts the 60 s countdown; canRequestCode stays cleared until resetRequestButton
        // runs.
        startCountDown();
    }

    @Override
    public void onRequestVerificationCodeFailure(String retmsg) {
        LoadingDialog.cancelLoading();
        showErrorMessage(getString(R.string.verification_code_sent_failure_format, retmsg));
        // Failure re-arms canRequestCode and re-enables the button, so the user can retry at once.
        resetRequestButton();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        requestCodeButton.setEnabled(false);
        // 60 * 1000 ms total with 1000 ms ticks gives 60 ticks; the old timer was cancelled above,
        // so only one countdown runs.
        countDownTimer = new RegisterCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    final void resetRequestButton() {
        canRequestCode = true;
        requestCodeButton.setText(R.string.request);
        // For example, a number that fails isValidPhoneNumber leaves the button disabled even
        // though canRequestCode is true.
        requestCodeButton.setEnabled(StringUtils2.isValidPhoneNumber(this, phoneNumberEdit.getText()));
    }

    /**
     * Checks fields top to bottom: the first invalid field is highlighted and submission stops,
     * and only input that passes all three checks reaches register, under an uncancelable loading
     * dialog.
     */
    final void submitRegistration() {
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
        registerModel.register(phoneNumber, password, verificationCode);
    }

    final void checkPhoneNumber() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        String errorMessage = StringUtils2.validatePhoneNumber(this, phoneNumber);
        // Only a valid number is sent to the server, under a loading dialog; an invalid one is
        // just highlighted.
        if (errorMessage == null) {
            LoadingDialog.showForActivity(this, getString(R.string.loading));
            registerModel.checkPhoneNumber(phoneNumber, this);
        } else {
            highlightError(phoneNumberSplitter, errorMessage);
        }
    }

    @Override
    public void onPhoneNumberRegistered(String phoneNumber) {
        LoadingDialog.cancelLoading();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        // Tags the dialog so that confirming it is routed to the login branch of onConfirm.
        builder.setRequestCode(REQUEST_GO_TO_LOGIN);

        builder.setMessage(getString(R.string.register_failure_account_exist))
                .setConfirmText(getString(R.string.goto_login))
                .build().showInActivity(this);

    }

    @Override
    public void onPhoneNumberNotRegistered(String phoneNumber) {
        LoadingDialog.cancelLoading();
        // Unless a code was requested and its countdown still runs.
        if (canRequestCode) {
            requestVerificationCode(phoneNumber);
            // Clears any code typed for an earlier request, since a new code is being requested.
            verificationCodeEdit.setText("");
        }
    }

    @Override
    public void onCheckPhoneNumberError(String errorMessage) {
        LoadingDialog.cancelLoading();
        showErrorMessage(errorMessage);
    }


    /**
     * The loading dialog from submitRegistration stays up here; onLoginSuccess or
     * onBaseInfoNotFilled closes it.
     */
    @Override
    public void onRegisterSuccess(String account, String password) {
        // 注册成功后直接登录
        registerModel.login(account, password);
    }


    @Override
    public void onRegisterFailed(String errMsg) {
        LoadingDialog.cancelLoading();
        showErrorMessage(errMsg);
    }

    @Override
    public void onRegisterFailedOnVerificationCode(String errMsg) {
        LoadingDialog.cancelLoading();
        // Code-specific failures highlight the code field instead of showing only the popup.
        highlightError(verificationCodeSplitter, errMsg);
    }

    @Override
    public void onLoginSuccess() {
        // 登录成功, 进入主界面
        LoadingDialog.cancelLoading();
        MainActivity.start((Context) this);
        finish();
    }

    @Override
    public void onLoginFailed(final int retcode, final String retmsg) {
        // The activity finishes first and the toast is shown after, so the message appears over
        // the previous screen.
        finish();
        ToastUtils.show(this, getString(R.string.login_failure_format, retmsg));
    }


    @Override
    public void onBaseInfoNotFilled() {
        LoadingDialog.cancelLoading();
        finish();
        // A new account without base info goes to the base-info form instead of the main screen.
        FillBaseInfoActivity.start(this);
    }

    @Override
    public void onConfirm(int requestCode, Object tag) {
        switch (requestCode) {
            case REQUEST_GO_TO_LOGIN:
                finish();
                // Opens the login screen with the number currently in the field.
                LoginActivity.startWithPhone(this, phoneNumberEdit.getText().toString());
                break;
            case REQUEST_RESEND_CODE:
                String errorMessage = StringUtils2.validatePhoneNumber(this, phoneNumberEdit.getText().toString());
                if (errorMessage != null) {
                    highlightError(phoneNumberSplitter, errorMessage);
                    return;
                } else {
                    verificationCodeEdit.setText("");
                    // callOnClick runs the request button's own listener, including its validation
                    // and canRequestCode check; a disabled button means a request or countdown is
                    // in progress.
                    if (requestCodeButton.isEnabled()) {
                        requestCodeButton.callOnClick();
                    } else {
                        showErrorMessage(getString(R.string.request_verification_code_too_often));
                    }
                }

                break;
            default:
                // Any other request code is only logged.
                Logger.error(TAG, "confirm dialog not handled, request code: %d", requestCode);
        }

    }

    @Override
    public void onCancel(int requestCode) {

    }


    private void showErrorMessage(String errMsg) {
        // Callbacks can arrive after the activity is destroyed; the check skips showing the popup
        // in that case.
        if (!isActivityDestroyed()) {
            errorText.setText(errMsg);
            errorPopup.show(getContext2(), errorLayout, 2000);
        }
    }


}
