package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.newlogin.common.LoginPageState;
import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.pingtai.PlatformLoginManager;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.yy.ourtimes.R;

/**
 * Sign-in and sign-up by phone: a code sent to the phone (which signs in a known number and signs
 * up a new one), or the password; also sign-in with QQ or Weibo, and a new password for a
 * forgotten one. With EXTRA_REGISTER it is the sign-up screen, which only offers the code.
 */
public class LoginActivity extends LoginBaseActivity {

    public static final String EXTRA_REGISTER = "isRegister";
    private static final int REQUEST_COUNTRY = 3;

    private EditText phoneInput;
    private EditText passwordInput;
    private TextView areaText;
    private boolean findPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_login);
        boolean register = getIntent().getBooleanExtra(EXTRA_REGISTER, false);
        setTitle(register ? "注册" : "登录");
        phoneInput = findViewById(R.id.hj_login_phone);
        passwordInput = findViewById(R.id.hj_login_password);
        areaText = findViewById(R.id.hj_login_area);
        if (register) {
            findViewById(R.id.hj_login_password_area).setVisibility(View.GONE);
        }
        areaText.setOnClickListener(v -> startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY));
        findViewById(R.id.hj_login_get_code).setOnClickListener(v -> requestCode(false));
        findViewById(R.id.hj_login_forget_password).setOnClickListener(v -> requestCode(true));
        findViewById(R.id.hj_login_password_button).setOnClickListener(v -> loginByPassword());
        findViewById(R.id.hj_login_qq).setOnClickListener(v ->
                PlatformLoginManager.getInstance().login(this, new TencentLoginListener()));
        findViewById(R.id.hj_login_weibo).setOnClickListener(v ->
                SinaOpen.getInstance().auth(this, new WeiboAuthCallback()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginPageState.getInstance().setPageType(LoginPageState.PAGE_LOGIN);
        // the code screen asks for this when the number turned out to be registered already
        if (ContextUtil.getBooleanConfig("IS_NEED_CLEAR_REGISTER_MOBILE", false)) {
            ContextUtil.setBooleanConfig("IS_NEED_CLEAR_REGISTER_MOBILE", false);
            phoneInput.setText("");
        }
    }

    private String areaCode() {
        return areaText.getText().toString().trim().replaceAll("\\(|\\)|\\+", "");
    }

    /**
     * Checks the number; a wrong one is told in a toast.
     */
    private String checkedMobile() {
        String mobile = phoneInput.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            showToast("请输入手机号");
            return null;
        }
        boolean valid = "86".equals(areaCode()) ? ErrorHandler.isMobileNo(mobile) : ErrorHandler.isAbroadMobileNo(mobile);
        if (!valid) {
            showToast("手机号错误");
            return null;
        }
        return mobile;
    }

    /**
     * Asks for a code sent to the phone: type 1 to sign in or up, type 2 for a new password.
     */
    private void requestCode(boolean forFindPassword) {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        findPassword = forFindPassword;
        fetchVerificationToken(mobile, areaCode(), forFindPassword ? 2 : 1, "", "");
    }

    private void loginByPassword() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        String password = passwordInput.getText().toString();
        if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        loginBiLinUser(mobile, password, areaCode(), null, null, true);
    }

    @Override
    protected void onSmsSent(JSONObject json, String token) {
        Intent intent = new Intent(this, ResendVerificationCodeActivity.class);
        intent.putExtra("mobile", phoneInput.getText().toString().trim());
        intent.putExtra("areaCode", areaCode());
        intent.putExtra("token", token);
        intent.putExtra("isFindPassword", findPassword);
        intent.putExtra("isNewUser", !findPassword);
        intent.putExtra("loginType", 0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SinaOpen.getInstance().authorizeCallBack(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null) {
            areaText.setText("+" + data.getStringExtra("country_id"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Activity getHostActivity() {
        return this;
    }
}
