/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here. The stand-in Weibo app is installed and supports text with pictures; the requests it is sent
 * are kept in sentRequests, newest last. It answers each, as the Weibo app does, with an intent of action
 * WBConstants.ACTIVITY_REQ_SDK to the app's package, carrying the code a test sets in `answer` (default ERR_OK);
 * handleWeiboResponse hands that answer to the handler.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.constant.WBConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeiboShareSDK {

    public static final List<BaseRequest> sentRequests = new CopyOnWriteArrayList<>();

    public static volatile int answer = WBConstants.ErrorCode.ERR_OK;

    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                sentRequests.add(request);
                int code = answer;
                Intent intent = new Intent(WBConstants.ACTIVITY_REQ_SDK);
                intent.setPackage(activity.getPackageName());
                intent.putExtra(EXTRA_ERR_CODE, code);
                intent.putExtra(EXTRA_ERR_MSG, code == WBConstants.ErrorCode.ERR_OK ? null : "stand-in Weibo answered " + code);
                intent.putExtra(EXTRA_TRANSACTION, request.transaction);
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new SendMessageToWeiboResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
                response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
