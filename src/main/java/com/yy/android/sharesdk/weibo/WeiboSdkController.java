package com.yy.android.sharesdk.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.yy.android.sharesdk.BaseSdkController;
import com.yy.android.sharesdk.ErrorMessages;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.ShareLog;
import com.yy.android.sharesdk.model.AppConfig;
import com.yy.android.sharesdk.model.ShareContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for Sina Weibo: sign-in through SsoHandler (the token keeps the Weibo uid as openId),
 * user info from the open API, and posts through the Weibo app, whose answer comes back through
 * registerWBResponse and handleWbOnResp.
 */
public class WeiboSdkController extends BaseSdkController {

    private static final String TAG = "WeiboSdkController";

    private static final String USERS_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private IWeiboShareAPI shareAPI;
    private SsoHandler ssoHandler;
    private TokenInfo token;
    private BindInfo userInfo;
    private OnActionResultListener shareListener;

    public WeiboSdkController(OnRecordListener recordListener, int platformId) {
        super(recordListener, platformId);
    }

    private IWeiboShareAPI shareAPI() {
        if (shareAPI == null) {
            shareAPI = WeiboShareSDK.createWeiboAPI(getContext(), appKey);
            shareAPI.registerApp();
        }
        return shareAPI;
    }

    @Override
    public void initApp(String appKey, String appId, String appSecret, AppConfig appConfig) {
        super.initApp(appKey, appId, appSecret, appConfig);
        // made again with the new key on its next use
        shareAPI = null;
    }

    @Override
    public boolean isAppInstalled() {
        return shareAPI().isWeiboAppInstalled();
    }

    @Override
    public void bind(Activity act, final OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        ssoHandler = new SsoHandler(act, new AuthInfo(act, appKey, getRedirectUrl(), appConfig.scope));
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                String accessToken = values.getString("access_token");
                if (TextUtils.isEmpty(accessToken)) {
                    fail(listener, ErrorMessages.AUTH_FAILED, values.getString("code"));
                    return;
                }
                token = new TokenInfo();
                token.setAccessToken(accessToken);
                token.setOpenId(values.getString("uid"));
                token.setExpiresIn(parseLong(values.getString("expires_in")));
                token.setAuthTime(System.currentTimeMillis() / 1000);
                recordListener.saveToken(token, getPlatformId());
                if (listener != null) {
                    listener.onCompleteSuc(token, userInfo, values.getString("code"));
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                fail(listener, ErrorMessages.AUTH_FAILED, e.getMessage());
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void bindUserInfo(final Activity act, final OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        if (token == null) {
            token = recordListener.obtainToken(getPlatformId());
        }
        if (token != null && token.isTokenValid()) {
            fetchUserInfo(act, listener);
            return;
        }
        bind(act, new OnActionResultListener() {
            @Override
            public boolean isGetCode() {
                return false;
            }

            @Override
            public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String code) {
                fetchUserInfo(act, listener);
            }

            @Override
            public void onFail(int errCode) {
                if (listener != null) {
                    listener.onFail(errCode);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    private void fetchUserInfo(Activity act, final OnActionResultListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("access_token", token.getAccessToken());
        params.put("uid", parseLong(token.getOpenId()));
        new AsyncWeiboRunner(act).requestAsync(USERS_SHOW_URL, params, "GET", new RequestListener() {
            @Override
            public void onComplete(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    BindInfo info = new BindInfo();
                    info.setName(json.getString("name"));
                    info.setScreenName(json.getString("screen_name"));
                    userInfo = info;
                    if (listener != null) {
                        listener.onCompleteSuc(token, userInfo, null);
                    }
                } catch (JSONException e) {
                    fail(listener, ErrorMessages.USER_INFO_FAILED, null);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                fail(listener, ErrorMessages.USER_INFO_FAILED, null);
            }
        });
    }

    @Override
    public void loadBindState(OnActionResultListener listener) {
        if (token == null) {
            token = recordListener.obtainToken(getPlatformId());
        }
        if (listener == null) {
            return;
        }
        if (token == null) {
            listener.onFail(ErrorMessages.NOT_BOUND);
        } else if (!token.isTokenValid()) {
            listener.onFail(ErrorMessages.TOKEN_EXPIRED);
        } else {
            listener.onCompleteSuc(token, userInfo, null);
        }
    }

    @Override
    public void clearToken(OnActionResultListener listener) {
        reset();
        if (recordListener.clearToken(getPlatformId())) {
            listener.onCompleteSuc(null, null, null);
        } else {
            listener.onFail(ErrorMessages.LOGOUT_FAILED);
        }
    }

    /**
     * A post is the text with the link, under the text rule, and a local picture when there is one.
     */
    @Override
    public void share(Activity act, ShareContent shareContent, OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        String text = shareContent.getTextContext();
        if (checkContent(listener, text)) {
            return;
        }
        if (!isAppInstalled()) {
            fail(listener, ErrorMessages.APP_NOT_INSTALLED, null);
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        message.textObject.text = text;
        if (isLocalFile(shareContent.imagePath)) {
            message.imageObject = new ImageObject();
            message.imageObject.setImageObject(BitmapFactory.decodeFile(shareContent.imagePath));
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        shareListener = listener;
        if (!shareAPI().sendRequest(act, request)) {
            shareListener = null;
            fail(listener, ErrorMessages.SHARE_FAILED, null);
        }
    }

    @Override
    public boolean reset() {
        token = null;
        userInfo = null;
        shareListener = null;
        return true;
    }

    public void registerWBResponse(Intent intent, IWeiboHandler.Response handler) {
        shareAPI().handleWeiboResponse(intent, handler);
    }

    /**
     * Results of the Weibo app's sign-in.
     */
    public void handleOnResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * The Weibo app's answer to a post: OK completes, cancel cancels, a failure fails with Weibo's
     * message.
     */
    public void handleWbOnResp(BaseResponse weiboResp) {
        ShareLog.d(TAG, "onResp errCode = %d", weiboResp.errCode);
        OnActionResultListener listener = shareListener;
        shareListener = null;
        if (listener == null) {
            return;
        }
        switch (weiboResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                listener.onCompleteSuc(token, userInfo, weiboResp.transaction);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                listener.onCancel();
                break;
            default:
                fail(listener, ErrorMessages.SHARE_FAILED, weiboResp.errMsg);
                break;
        }
    }

    private boolean checkAppConfig(OnActionResultListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            fail(listener, ErrorMessages.APP_CONFIG_ERROR, null);
            return false;
        }
        return true;
    }

    private static long parseLong(String s) {
        if (!TextUtils.isEmpty(s) && s.matches("[0-9]+")) {
            return Long.parseLong(s);
        }
        return 0;
    }
}
