package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.dialog.PayOptionDialog;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.pay.PayType;
import com.yy.ourtimes.util.ToastUtils;

/**
 * The recharge screen: the user's MiBi balance and a recharge through a pay channel (Alipay or
 * WeChat Pay, picked in the pay options); the server tells whether the order was paid.
 */
public class PayActivity extends BaseActivity implements PayOptionDialog.PayChannelListener,
        PayCallbacks.GetAccountMoneyInfo, PayCallbacks.PayForResult {

    @InjectBean
    IncomeModel incomeModel;

    private TextView balanceView;

    public static void start(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        balanceView = findViewById(R.id.tv_pay_balance);
        showBalance(incomeModel.getBalance());
        findViewById(R.id.tv_pay_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayOptionDialog.PayBuilder().createDialog().showInActivity(PayActivity.this);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        incomeModel.queryBalance(hashCode());
    }

    private void showBalance(int balance) {
        balanceView.setText(getString(R.string.pay_balance_format, Math.max(balance, 0)));
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void onAliPayConfirm(long goods, String remark) {
        incomeModel.recharge(this, getString(R.string.ourtimes_recharge_url), PayType.ALI_PAY);
    }

    @Override
    public void onWeChatPayConfirm(long goods, String remark) {
        incomeModel.recharge(this, getString(R.string.ourtimes_recharge_url), PayType.WE_CHAT_PAY);
    }

    @Override
    public void getBalanceSuccess(int balance) {
        showBalance(balance);
    }

    @Override
    public void getBalanceFailed(int code, String msg) {
    }

    @Override
    public void paySuccess() {
        ToastUtils.show(this, R.string.pay_success);
    }

    @Override
    public void payFailed() {
        ToastUtils.show(this, R.string.pay_failed);
    }

    @Override
    public void payFailedWithMessage(String message) {
        ToastUtils.show(this, getString(R.string.pay_failed_format, message));
    }
}
