package com.zennorix.huijiao.profit.view;

import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;

/**
 * The account withdrawals are paid to; it opens after the phone code was checked for a change of
 * that account.
 */
public class WithdrawAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.TextView text = new android.widget.TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("手机验证已通过，可以更换提现账户");
        setContentView(text);
        setTitle("提现账户");
    }
}
