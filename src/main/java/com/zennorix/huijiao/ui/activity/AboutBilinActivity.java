package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.yy.ourtimes.R;

/**
 * The app's name and version.
 */
public class AboutBilinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        rows.text(getString(R.string.hj_app_name));
        rows.text("版本 " + ContextUtil.getAppVersionName());
        setContentView(rows.root);
        setTitle("关于");
    }
}
