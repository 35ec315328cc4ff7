package com.zennorix.huijiao.newlogin.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.common.LoginPageState;
import com.zennorix.huijiao.newlogin.protocol.LogoutHelper;
import com.zennorix.huijiao.ui.activity.login.LoginActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.yy.ourtimes.R;

/**
 * The huijiao start: with a stored account it goes on to MainActivity, otherwise it offers
 * sign-in and sign-up. Started with the action "LOGOUT_CURRENT_ACCOUNT", it signs out first.
 */
public class LoginFirstActivity extends BaseActivity {

    public static final String ACTION_LOGOUT = "LOGOUT_CURRENT_ACCOUNT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ACTION_LOGOUT.equals(getIntent().getStringExtra("action"))) {
            LogoutHelper.onLogout();
        }
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isValidAccount(accountManager.getCurrentAccount())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.hj_activity_login_first);
        setNoTitleBar();
        findViewById(R.id.hj_login_first_login).setOnClickListener(v -> openLogin(false));
        findViewById(R.id.hj_login_first_register).setOnClickListener(v -> openLogin(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginPageState.getInstance().setPageType(LoginPageState.PAGE_LOGIN_FIRST);
    }

    private void openLogin(boolean register) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_REGISTER, register);
        startActivity(intent);
    }

    @Override
    public boolean isAfterLoginPage() {
        return false;
    }
}
