package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.yy.ourtimes.R;

/**
 * The server environment the app uses.
 */
public class TestConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        rows.text("接口服务器：" + getString(R.string.hj_api_base_url));
        rows.text("上传服务器：" + getString(R.string.hj_upload_base_url));
        rows.text("客服页面：" + ContextUtil.makeUrlOfKF(""));
        setContentView(rows.root);
        setTitle("环境设置");
    }
}
