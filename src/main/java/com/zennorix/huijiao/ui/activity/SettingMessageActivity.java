package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * Whether new messages are announced with notices.
 */
public class SettingMessageActivity extends BaseActivity {

    public static void skipTo(Context context) {
        skipTo(context, SettingMessageActivity.class, new Intent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        rows.check("新消息提醒", UserInfoUtil.isOpenPush())
                .setOnCheckedChangeListener((button, checked) -> UserInfoUtil.setOpenPush(checked));
        setContentView(rows.root);
        setTitle("新消息提醒");
    }
}
