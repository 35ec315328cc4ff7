package com.yy.ourtimes.activity;

import android.content.Intent;

import com.yy.android.sharesdk.ShareSdk;

/**
 * Base of the screens that share, or sign in, through QQ and Weibo: those SDKs answer through the
 * activity result of the screen that started them, which goes on to ShareSdk here.
 */
public class ShareBaseActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareSdk.INSTANCE.handleQQCallback(requestCode, resultCode, data);
        ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
    }
}
