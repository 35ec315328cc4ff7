/*
 * Signs a user in with a phone number and password. The phone field is prefilled from the intent
 * extra, or from the last login when the extra is empty. login validates both fields, shows a
 * loading dialog that cannot be cancelled, and calls LoginManager.login. The callbacks then open
 * the main screen, the base-info form, a register confirmation or an error notice.
 */
package com.yy.ourtimes.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.dialog.AnimLoadingDialog;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LoginManager;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.util.KeyboardUtils;
import com.yy.ourtimes.util.NoticeHelper;
import com.yy.ourtimes.util.StringUtils2;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.ConfirmListener, LoginCallback.Login, LoginCallback.ThirdPartyLoginFailed {

    private static final String EXTRA_PHONE_NUMBER = "PHONE_NUMBER";

	/**
	 * Passes no phone extra, so onCreate falls back to the last login's number.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

    public static void startWithPhone(Context context, String phoneNumber){
        context.startActivity(new Intent(context, LoginActivity.class).putExtra(EXTRA_PHONE_NUMBER, phoneNumber));
    }

    /**
     * Sent with the register confirm dialog and matched again in onConfirm.
     */
    private static final int REQUEST_REGISTER_CONFIRM = 1;

	EditText phoneEditText;
    View phoneSplitter;
    EditText passwordEditText;
    View passwordSplitter;

    private View rootLayout;
    private View loginButton;

    @InjectBean
    private LoginManager loginModel;

    private NoticeHelper toastHelper = new NoticeHelper();
    private View topErrorView;
    private TextView topErrorText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

        setToolbar((Toolbar) findViewById(R.id.toolbar));

        topErrorView = LayoutInflater.from(this).inflate(R.layout.layout_top_error, null);
        topErrorText = topErrorView.findViewById(R.id.tv_content);

		ActionBar actionBar = getActionBarCompat();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        rootLayout = findViewById(R.id.layout_root);
        // A tap on the empty background hides the keyboard through onClick.
        rootLayout.setOnClickListener(this);

        loginButton = findViewById(R.id.tv_login);
        loginButton.setOnClickListener(new LoginClickListener(this));

        passwordSplitter = findViewById(R.id.splitter_password);
        passwordEditText = findViewById(R.id.et_password);
        passwordEditText.setOnEditorActionListener(new PasswordEditorActionListener(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));

        phoneSplitter = findViewById(R.id.splitter_phone_number);
		phoneEditText = findViewById(R.id.et_phone_number);
		phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
		String phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
		if (StringUtils2.isEmpty(phoneNumber)) {
			// 预先填上上次登录的手机号
			phoneNumber = loginModel.getLastLogin().phoneNumber;
		}
		// PhoneTextWatcher is attached before this setText, so the prefilled number also reaches
		// it.
		phoneEditText.setText(phoneNumber);
        phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(this));

        findViewById(R.id.rl_forgot_password).setOnClickListener(new ForgotPasswordClickListener(this));

	}

    /**
     * The button stays enabled only while checkPhone passes and the password is non-empty; login
     * asks checkPhoneError for the message to show instead.
     */
    final void updateLoginButton(){
        if (StringUtils2.checkPhone(this, phoneEditText.getText()) && !StringUtils2.isEmpty(passwordEditText.getText())) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

	/**
     * 等待服务器验证信息，验证成功后，根据服务器返回的结果，决定是否需要用户补全信息
     * 或者直接进入主界面
     */
	final void login() {
        String phone = phoneEditText.getText().toString();

        // An error message, or null when the phone is valid.
        String errorMessage = StringUtils2.checkPhoneError(this, phone);
        if(errorMessage != null){
            showFieldError(phoneSplitter, errorMessage);
            return;
        }

        // The password is checked only after the phone passes, and each failure marks just its own
        // splitter.
        String password = passwordEditText.getText().toString();

        String passwordCheck = StringUtils2.checkPassword(this, password);
        if(passwordCheck != null){
            showFieldError(passwordSplitter, passwordCheck);
            return;
        }

        // The dialog cannot be cancelled. Every login callback below calls cancelLoading first.
        AnimLoadingDialog.showLoadingNotCancelable(this, getString(R.string.login_loading));
        loginModel.login(phone, password);
	}

    @Override
    public void onLoginSuccess() {
        AnimLoadingDialog.cancelLoading();
        MainActivity.start((Context) this);
        finish();
    }

    /**
     * Code -10100 opens a confirm dialog offering registration, tagged REQUEST_REGISTER_CONFIRM
     * for onConfirm. Code -10119 marks the password splitter with the server text. Any other code
     * shows the text in the top notice only.
     */
    @Override
    public void onLoginFailed(int code, String errorText) {
        AnimLoadingDialog.cancelLoading();
        if(code == -10100){
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
            builder.setRequestCode(REQUEST_REGISTER_CONFIRM);
            builder.setMessage(getString(R.string.login_error_not_register_title)).setConfirmText(getString(R.string.goto_register)).build().showInActivity(this);
        } else if (code == -10119) {
            showFieldError(passwordSplitter, errorText);
        } else {
            showError(errorText);
        }
    }

    @Override
    public void onBaseInfoNotFilled() {
        AnimLoadingDialog.cancelLoading();
        FillBaseInfoActivity.start(this);
        finish();
    }

    /**
     * A null UserInfo behaves like the no-argument overload; otherwise the form opens prefilled.
     */
    @Override
    public void onBaseInfoNotFilled(UserInfo description) {
        AnimLoadingDialog.cancelLoading();
        if(null == description)
            FillBaseInfoActivity.start(this);
        else
            FillBaseInfoActivity.startWithUserInfo(this, description);
        finish();
    }


	/**
	 * Finishes first, then opens registration with the phone field's current text; other request
	 * codes are ignored.
	 */
	@Override
	public void onConfirm(int requestCode, Object param) {
		if (requestCode == REQUEST_REGISTER_CONFIRM) {
            finish();
			RegisterActivity.startWithPhoneNumber(this, phoneEditText.getText().toString());
		}
	}

    /**
     * Dismissing the dialog leaves the user on this screen with nothing changed.
     */
    @Override
    public void onCancel(int requestCode) {
    }

    /**
     * Turns the splitter red and raises it to the error height, reassigning the params so the new
     * height is laid out, then shows the message.
     */
    private void showFieldError(View splitter, String error){
        Resources res = getResources();

        splitter.setBackgroundColor(res.getColor(R.color.splitter_error));
        splitter.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.splitter_error_height);
        splitter.setLayoutParams(splitter.getLayoutParams());

        showError(error);
    }

    void setSplitterNormal(View splitter){
        Resources res = getResources();

        splitter.setBackgroundColor(getResources().getColor(R.color.splitter));
        splitter.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.splitter_height);
        splitter.setLayoutParams(splitter.getLayoutParams());
    }

    /**
     * Skipped once the activity is destroyed. One top error view is reused for every message,
     * handed to NoticeHelper with 2000 as the duration.
     */
    private void showError(String errorText){
        if(!isActivityDestroyed()) {
            topErrorText.setText(errorText);
            toastHelper.show(getContext2(), topErrorView, 2000);
        }
    }

    /**
     * Dismisses the helper so a notice does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        toastHelper.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_root:
                KeyboardUtils.hide(this);
                break;
        }
    }
}
