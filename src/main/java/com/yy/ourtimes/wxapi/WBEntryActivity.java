/*
 * Receives the outcome of a Weibo share and closes itself. onCreate builds and registers the share
 * API, then passes the launch intent to it, and onNewIntent passes any later intent the same way.
 * The SDK answers through onResponse. That method hands the response to the share SDK singleton,
 * shows a toast for codes 0 and 1, posts a success ShareEvent on code 0, and then finishes the
 * activity.
 */
package com.yy.ourtimes.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.ShareEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.utils.ToastUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.ourtimes.R;

public class WBEntryActivity extends BaseActivity implements IWeiboHandler.Response {

    private IWeiboShareAPI shareAPI = null;


    /**
     * @see {@link Activity#onCreate}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        shareAPI.registerApp();
        shareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // shareAPI is only assigned in onCreate, so this relies on onCreate having run first for
        // this instance.
        shareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * 微博客户端与第三方应用交互之后的回调函数
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // The share that the share SDK sent to Weibo waits for this answer too.
        ShareSdk.INSTANCE.handleWbOnResp(baseResp);
        // Only code 0 posts a ShareEvent(true). Code 1 just shows the cancel string, and any other
        // code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                ToastUtil.showToast("分享成功");
                ShareEvent event = new ShareEvent(true);
                EventBus2.post(event);
                break;

            case 1:
                ToastUtil.showToast(R.string.str_share_cancel);
                break;

            default:
                break;
        }
        // Reached for every errCode, so one response always ends the activity.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch has only a default branch, so every value of is_z, including the default 0,
        // leads to finish().
        int app = getIntent().getIntExtra("is_z", 0);

        switch (app) {
            default:
                finish();
                break;
        }

    }

}
