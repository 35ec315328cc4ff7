package com.zennorix.huijiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * The account's security: the bound phone number, which leads to binding or changing it.
 */
public class AccountSecurityActivity extends BaseActivity {

    private TextView phoneRow;
    private String boundMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        phoneRow = rows.row("手机号", v -> {
            if (StringUtil.isEmpty(boundMobile)) {
                PhoneNumBindActivity.skipTo(this, true);
            } else {
                Intent intent = new Intent();
                intent.putExtra("isChangeMobile", true);
                skipTo(this, PhoneNumBindActivity.class, intent);
            }
        });
        setContentView(rows.root);
        setTitle("账号与安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        new HttpRequestBuilder(ContextUtil.makeUrlBeforeLogin("getUserBindMobile.html"))
                .addParam("mixed", 0)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        boundMobile = response.getString("mobile");
                        phoneRow.setText(StringUtil.isEmpty(boundMobile) ? "手机号：未绑定"
                                : "手机号：" + StringUtil.getFormatMobile(boundMobile));
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        return false;
                    }
                })
                .build()
                .execute();
    }
}
