/*
 * Collects the base profile an account needs (portrait, nickname, gender and a username),
 * validates it, and sends it through LoginManager.fillBaseInfo behind a loading dialog. The form
 * can be prefilled from a UserInfo in the intent, and the portrait path comes back from
 * SelectProfileActivity through onActivityResult. The next-step button turns on once portrait,
 * nickname text and gender are present, and submit repeats those checks plus the nickname and
 * username rules. Errors appear in a top notice, some also reddening a field's splitter, and the
 * login callbacks then open the main screen or restart login.
 */
package com.yy.ourtimes.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.activity.photo.SelectProfileActivity;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.dialog.OptionDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.LoginManager;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.util.NoticeHelper;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.CircleImageView;
import com.yy.ourtimes.widget.ClearEditText;
import com.yy.ourtimes.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FillBaseInfoActivity extends BaseActivity implements OptionDialog.OptionListener, LoginCallback.FillBaseInfo, LoginCallback.Login{

    /**
     * 当前是创建新的角色，还是给已经登录的角色补充基础信息
     */
    public static final String EXTRA_USER_INFO = "EXTRA_USER_INFO";

    /**
     * Passes no extra, so loadUserInfo leaves the form empty apart from the random username; a
     * null context does nothing.
     */
    public static void start(Context ctx){
        if(null != ctx)
            ctx.startActivity(new Intent(ctx, FillBaseInfoActivity.class));
    }

    public static void startWithUserInfo(Context ctx, UserInfo info){
        if(null != ctx){
            Intent intent = new Intent(ctx, FillBaseInfoActivity.class);
            intent.putExtra(EXTRA_USER_INFO, info);
            ctx.startActivity(intent);
        }
    }

    private static final String TAG = "Login";
    static final int REQUEST_SELECT_PROFILE = 1;
    /**
     * The first username digit is drawn from here and the rest from DIGITS, so a generated name
     * never starts with 0.
     */
    private static final String DIGITS_NONZERO = "123456789";
    private static final String DIGITS = "1234567890";
    private Random random;

	View nicknameSplitter;
    EditText nicknameEditText;
	private TextView genderText;
    View usernameSplitter;
    ClearEditText usernameEditText;
    private View nextStepButton;
    private View rootLayout;
    private CircleImageView portraitView;

    private String portraitUrl;

	private Integer gender;

    List<OptionDialog.Option> genderOptions;

    @InjectBean
    private LoginManager infoModel;

    boolean hasUserEdited = false;

    private NoticeHelper toastHelper = new NoticeHelper();
    private View topErrorView;
    private TextView topErrorText;

    /**
     * Stays PHONE unless a UserInfo extra supplies another source.
     */
    UserSource userSource = UserSource.PHONE;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_base_info);

        topErrorView = LayoutInflater.from(this).inflate(R.layout.layout_top_error, null);
        topErrorText = topErrorView.findViewById(R.id.tv_content);
        setNoticeEnabled(false);

		Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new ToolbarClickListener(this));
		setToolbar(toolbar);
		
		ActionBar actionBar = getActionBarCompat();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        rootLayout = findViewById(R.id.layout_root);

        nextStepButton = findViewById(R.id.tv_next_step);
        nextStepButton.setOnClickListener(new NextStepClickListener(this));

		nicknameSplitter = findViewById(R.id.splitter_nickname);
		nicknameEditText = findViewById(R.id.et_nickname);
        nicknameEditText.addTextChangedListener(new NicknameTextWatcher(this));
        nicknameEditText.setOnFocusChangeListener(new NicknameFocusListener(this));

		genderText = findViewById(R.id.tv_gender);

        usernameSplitter = findViewById(R.id.splitter_username);
        usernameEditText = findViewById(R.id.et_username);
        // The random name is set before the watcher is attached, so this prefill does not reach
        // UsernameTextWatcher.
        usernameEditText.setText(generateRandomUsername());
        usernameEditText.addTextChangedListener(new UsernameTextWatcher(this));
        usernameEditText.setOnFocusChangeListener(new UsernameFocusListener(this));
        usernameEditText.setOnEditorActionListener(new UsernameEditorActionListener(this));
        usernameEditText.setClearIconVisible(true);

        portraitView = findViewById(R.id.iv_portrait);
        portraitView.setBorderColor(getResources().getColor(R.color.text_normal));
        portraitView.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.portrait_border_width));
        portraitView.setOnClickListener(new PortraitClickListener(this));

        // Values 1 and 2 are the only ones setGender accepts.
        genderOptions = Arrays.asList(new OptionDialog.Option(1, getString(R.string.gender_male))
                , new OptionDialog.Option(2, getString(R.string.gender_female)));
        genderText.setOnClickListener(new GenderClickListener(this));

        findViewById(R.id.ll_parent).setOnClickListener(new RootClickListener(this));

        // Runs after the nickname watcher is attached, so a nickname filled from the extra does
        // reach NicknameTextWatcher.
        loadUserInfo();
	}

    /**
     * Removes every plain space, not just the ends: " a b " becomes "ab"; tabs and other
     * whitespace stay.
     */
    final String getNickname() {
        String name = nicknameEditText.getText().toString();
        return name.replace(" ", "");
    }

    /**
     * Tests the raw nickname text, so a nickname of only spaces enables the button, yet submit
     * rejects it as empty after getNickname strips it.
     */
    final void updateNextButton() {
        if (!StringUtils2.isEmpty(portraitUrl)
                && !StringUtils2.isEmpty(nicknameEditText.getText())
                && gender != null) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    /**
     * UserSource.valueOf throws if the stored source string is not an exact constant name. A sex
     * other than 1 or 2 leaves gender unset, and the portrait loads only for a non-empty URL.
     */
    private void loadUserInfo(){
        Intent intent = getIntent();
        UserInfo info = (UserInfo)intent.getSerializableExtra(EXTRA_USER_INFO);
        if(null != info){
            userSource = UserSource.valueOf(info.getUserSource());
            setGender(info.getSex());
            nicknameEditText.setText(info.getNick());
            portraitUrl = info.getHeaderUrl();
            if(!TextUtils.isEmpty(portraitUrl)){
                ImageLoader.load(this, portraitUrl, portraitView);
            }
            updateNextButton();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result keeps the previous portrait; super runs in every case.
		if (requestCode == REQUEST_SELECT_PROFILE && resultCode == RESULT_OK && data != null) {
			portraitUrl = SelectProfileActivity.getProfilePath(data.getExtras());
			ImageLoader.load(this, portraitUrl, portraitView);
            updateNextButton();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Any value other than 1 or 2 changes nothing, so an earlier choice survives.
	 */
	private void setGender(int gender) {
        if (gender == 1) {
            genderText.setText(R.string.gender_male);
            this.gender = gender;
            genderText.setTextColor(getResources().getColor(R.color.text_normal));
        } else if (gender == 2){
            genderText.setText(R.string.gender_female);
            this.gender = gender;
            genderText.setTextColor(getResources().getColor(R.color.text_normal));
        }
    }

	/**
	 * The Random is created once, seeded with the current time, and reused. Eight digits with a
	 * nonzero first one give 10000000 to 99999999; for example, nextInt(9) returning 4 picks '5'
	 * as the first digit.
	 */
	private String generateRandomUsername() {
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}
		StringBuilder buffer = new StringBuilder();
		buffer.append(DIGITS_NONZERO.charAt(random.nextInt(DIGITS_NONZERO.length())));
		int digitsLength = DIGITS.length();
		for (int i = 0; i < 7; i++) {
			buffer.append(DIGITS.charAt(random.nextInt(digitsLength)));
		}
		return buffer.toString();
	}

	/** 校验并提交基础信息 */
    final void submit(){
        // Checks stop at the first failure in this order: portrait, empty nickname, gender,
        // nickname rules, username rules. Only the nickname and username failures also mark a
        // splitter.
        if(StringUtils2.isEmpty(portraitUrl)){
            showErrorResource(R.string.fill_base_info_error_portrait_empty);
            return;
        }

        String nickname = getNickname();
        if(StringUtils2.isEmpty(nickname)){
            showFieldError(nicknameSplitter, getString(R.string.fill_base_info_error_nickname_empty));
            return;
        }

        if(gender == null){
            showErrorResource(R.string.fill_base_info_error_gender_empty);
            return;
        }

        String checkNickname = StringUtils2.checkNickname(this, nickname);
        if(checkNickname != null){
            showFieldError(nicknameSplitter, checkNickname);
            return;
        }

        String username = usernameEditText.getText().toString();
        // An emptied field gets a fresh random name for this submit only; the field itself stays
        // empty.
        if(StringUtils2.isEmpty(username)) {
            username = generateRandomUsername();
        }
        else {
            String checkUsername = StringUtils2.checkUsername(this, username);
            if(checkUsername != null){
                showFieldError(usernameSplitter, checkUsername);
                return;
            }
        }

        // The user cannot cancel this dialog; onFillBaseInfoFailed closes it after showing the
        // error.
        LoadingDialog.showUncancelableRes(this, R.string.uploading_base_info);
        infoModel.fillBaseInfo(nickname, username, gender, portraitUrl);
    }

    @Override
    public void onFillBaseInfoSuccess() {
    }

    @Override
    public void onFillBaseInfoFailed(String error) {
        showError(error);
        LoadingDialog.cancelLoading();
    }

    @Override
    public void onOptionSelected(int requestCode, OptionDialog.Option option) {
        if(option != null){
            setGender(option.value);
            updateNextButton();
        }
    }

    /**
     * Finishes before starting MainActivity, so this form does not stay on the back stack.
     */
    @Override
    public void onLoginSuccess() {
        finish();
        MainActivity.start((Context) this);
    }

    /**
     * Any login failure here toasts the error and sends the user back to the start of login.
     */
    @Override
    public void onLoginFailed(int code, String error) {
        ToastUtils.show(this, getString(R.string.login_failure_format, error));
        finish();
        WXEntryActivity.restartLogin(this);
    }

    /**
     * Treated as an unexpected state: it logs an error and restarts login the same way as a
     * failure.
     */
    @Override
    public void onBaseInfoNotFilled() {
        Logger.error(TAG, "should not come to this function here!! something wrong");
        finish();
        WXEntryActivity.restartLogin(this);
    }

    private void showErrorResource(int errorResId){
        showError(getString(errorResId));
    }

    /**
     * Does nothing once the activity is destroyed. The one inflated top error view is reused, so a
     * newer message replaces the text of one still showing.
     */
    private void showError(String errorText){
        if(!isActivityDestroyed()) {
            topErrorText.setText(errorText);
            toastHelper.show(getContext2(), topErrorView, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toastHelper.dismiss();
    }

    /**
     * Reassigning the same layout params makes the new height take effect; setSplitterNormal
     * restores the color and height.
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
}
