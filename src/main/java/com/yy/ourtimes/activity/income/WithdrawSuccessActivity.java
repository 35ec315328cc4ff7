/*
 * Confirmation screen shown after a successful withdrawal, displaying the formatted payout account
 * and the amount string it was started with. Any click on the confirm view closes it.
 */
package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.util.StringUtils2;

/**
 * 提现成功Activity
 */
public class WithdrawSuccessActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_WITHDRAW = "withdraw";
    /**
     * Private, so start is the only way to supply the account; the keys used in start and
     * readExtras must match.
     */
    private static final String EXTRA_ACCOUNT = "account";

    /**
     * 提现账号
     */
    private TextView accountView;
    /**
     * 提现金额
     */
    private TextView amountView;
    /**
     * 控件初始化数据
     */
    private String account;
    private String withdrawAmount;

    /**
     * 静态方法
     */
    public static void start(Context context, String account, String amount) {
        context.startActivity(new Intent(context, WithdrawSuccessActivity.class)
            .putExtra(EXTRA_ACCOUNT, account).putExtra(EXTRA_WITHDRAW, amount));
    }

    /**
     * 重写onCreate()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        readExtras();
        initViews();
        initListeners();
    }

    private void readExtras() {
        if (getIntent() != null) {
            // Both values stay null if the extras are missing.
            account = getIntent().getStringExtra(EXTRA_ACCOUNT);
            withdrawAmount = getIntent().getStringExtra(EXTRA_WITHDRAW);
        }
    }

    /**
     * 设置主要控件事件
     */
    private void initListeners() {
        findViewById(R.id.tv_withdraw_success).setOnClickListener(this);
    }

    /**
     * 初始化主要控件
     */
    private void initViews() {
        accountView = findViewById(R.id.tv_account);
        amountView = findViewById(R.id.tv_money_amount);
        accountView.setText(StringUtils2.formatAccount(account));
        // withdrawAmount is inserted unchanged into the income_money_format template, so it must
        // already be display-ready text.
        amountView.setText(String.format(getResources().getString(R.string.income_money_format), withdrawAmount));
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Only the confirm view has this listener, so any click here just closes the screen.
        finish();
    }
}
