package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.yy.ourtimes.R;

/**
 * Sets the password after the phone code was checked: for a forgotten password the new one
 * replaces it, otherwise the number is signed up with it. The checked code's token (smsToken)
 * proves the phone.
 */
public class CreateNewPasswordActivity extends LoginBaseActivity {

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 16;

    private EditText passwordInput;
    private EditText againInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_create_new_password);
        final boolean findPassword = getIntent().getBooleanExtra("isFindPassword", false);
        setTitle(findPassword ? "重设密码" : "设置密码");
        passwordInput = findViewById(R.id.hj_new_password);
        againInput = findViewById(R.id.hj_new_password_again);
        findViewById(R.id.hj_new_password_submit).setOnClickListener(v -> {
            String password = passwordInput.getText().toString();
            if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
                showToast("密码为6-16位");
                return;
            }
            if (!password.equals(againInput.getText().toString())) {
                showToast("两次输入的密码不一致");
                return;
            }
            String mobile = getIntent().getStringExtra("mobile");
            String areaCode = getIntent().getStringExtra("areaCode");
            String smsToken = getIntent().getStringExtra("smsToken");
            int loginType = getIntent().getIntExtra("loginType", 0);
            if (findPassword) {
                resetPassword(mobile, areaCode, password, smsToken, loginType, true);
            } else {
                addBiLinUser(mobile, areaCode, password, smsToken, loginType, true);
            }
        });
    }

    @Override
    protected Activity getHostActivity() {
        return this;
    }
}
