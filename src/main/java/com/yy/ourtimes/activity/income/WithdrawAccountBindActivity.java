package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;

/**
 * Binds the Alipay account that withdrawals are paid to, once the user proved who he is.
 */
public class WithdrawAccountBindActivity extends BaseActivity implements View.OnClickListener,
        UserInfoCallback.UpDateIncomeAccount {

    /** The account type of an Alipay account. */
    private static final int ACCOUNT_TYPE_ALIPAY = 1;

    @InjectBean
    UserModel userModel;

    private EditText accountInput;
    private String account;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawAccountBindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_account_bind);
        accountInput = findViewById(R.id.et_account);
        findViewById(R.id.tv_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        account = accountInput.getText().toString().trim();
        if (StringUtils2.isEmpty(account)) {
            ToastUtils.show(this, getString(R.string.income_account_null));
            return;
        }
        userModel.updateIncomeAccount(account, ACCOUNT_TYPE_ALIPAY);
    }

    @Override
    public void UpDateIncomeAccountSuccess() {
        NotificationCenter.INSTANCE.getObserver(PayCallbacks.BindIncomeAccount.class).BindIncomeAccountSuccess(account, hashCode());
        finish();
    }

    @Override
    public void UpDateIncomeAccountFailed(int errorCode, String message) {
        ToastUtils.show(this, message);
    }
}
