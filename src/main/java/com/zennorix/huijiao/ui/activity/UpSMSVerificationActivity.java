package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;

/**
 * The server wants the phone proven by a message sent from it: the server's message tells which
 * one to send and where; the user comes back and signs in again once it is sent.
 */
public class UpSMSVerificationActivity extends BaseActivity {

    public static final String EXTRA_MESSAGE = "message";

    public static void skipTo(Activity activity, String message) {
        Intent intent = new Intent(activity, UpSMSVerificationActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        rows.text(getIntent().getStringExtra(EXTRA_MESSAGE));
        rows.row("我已发送，重新登录", v -> finish());
        setContentView(rows.root);
        setTitle("短信验证");
    }

    @Override
    public boolean isAfterLoginPage() {
        return false;
    }
}
