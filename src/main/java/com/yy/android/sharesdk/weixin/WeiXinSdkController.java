package com.yy.android.sharesdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.android.sharesdk.BaseSdkController;
import com.yy.android.sharesdk.ErrorMessages;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.ShareLog;
import com.yy.android.sharesdk.model.AppConfig;
import com.yy.android.sharesdk.model.ShareContent;

/**
 * Controller for WeChat: platform id 200 shares to moments, any other to a chat. WeChat answers
 * through the app's wxapi entry activity, whose intent goes to registerIWXAPIEventHandler, and the
 * handler's answer to handleOnResp. Sign-in hands back WeChat's authorization code; WeChat keeps no
 * token here.
 */
public class WeiXinSdkController extends BaseSdkController {

    private static final String TAG = "WeiXinSdkController";

    /**
     * Platform id of WeChat moments.
     */
    public static final int PLATFORM_TIMELINE = 200;

    private IWXAPI api;
    private OnActionResultListener shareListener;
    private OnActionResultListener bindListener;

    public WeiXinSdkController(OnRecordListener recordListener, int platformId) {
        super(recordListener, platformId);
    }

    private IWXAPI api() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(getContext(), appId, true);
            api.registerApp(appId);
        }
        return api;
    }

    @Override
    public void initApp(String appKey, String appId, String appSecret, AppConfig appConfig) {
        super.initApp(appKey, appId, appSecret, appConfig);
        // made again with the new key on its next use
        api = null;
    }

    @Override
    public boolean isAppInstalled() {
        return api().isWXAppInstalled();
    }

    @Override
    public void bind(Activity act, OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        if (!isAppInstalled()) {
            fail(listener, ErrorMessages.APP_NOT_INSTALLED, null);
            return;
        }
        bindListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = TextUtils.isEmpty(appConfig.scope) ? "snsapi_userinfo" : appConfig.scope;
        req.state = "bind";
        req.transaction = "bind" + System.currentTimeMillis();
        api().sendReq(req);
    }

    /**
     * WeChat's user info is read by the app's server with the authorization code, so this is bind.
     */
    @Override
    public void bindUserInfo(Activity act, OnActionResultListener listener) {
        bind(act, listener);
    }

    @Override
    public void loadBindState(OnActionResultListener listener) {
        if (listener == null) {
            return;
        }
        TokenInfo tokenInfo = recordListener.obtainToken(getPlatformId());
        if (tokenInfo == null) {
            listener.onFail(ErrorMessages.NOT_BOUND);
        } else if (!tokenInfo.isTokenValid()) {
            listener.onFail(ErrorMessages.TOKEN_EXPIRED);
        } else {
            listener.onCompleteSuc(tokenInfo, null, null);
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
     * With a link the share is a web page (title, text); without one a local picture is shared as
     * a picture; otherwise the text alone, which must follow the text rule.
     */
    @Override
    public void share(Activity act, ShareContent shareContent, OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        if (!isAppInstalled()) {
            fail(listener, ErrorMessages.APP_NOT_INSTALLED, null);
            return;
        }
        WXMediaMessage message;
        if (!TextUtils.isEmpty(shareContent.targetUrl)) {
            message = new WXMediaMessage(new WXWebpageObject(shareContent.targetUrl));
            message.title = shareContent.title;
            message.description = shareContent.text;
        } else if (isLocalFile(shareContent.imagePath)) {
            WXImageObject image = new WXImageObject();
            image.imagePath = shareContent.imagePath;
            message = new WXMediaMessage(image);
            message.title = shareContent.title;
        } else {
            if (checkContent(listener, shareContent.text)) {
                return;
            }
            message = new WXMediaMessage(new WXTextObject(shareContent.text));
            message.description = shareContent.text;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = getPlatformId() == PLATFORM_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        shareListener = listener;
        if (!api().sendReq(req)) {
            shareListener = null;
            fail(listener, ErrorMessages.SHARE_FAILED, null);
        }
    }

    @Override
    public boolean reset() {
        shareListener = null;
        bindListener = null;
        return true;
    }

    public void registerIWXAPIEventHandler(Intent intent, IWXAPIEventHandler handler) {
        api().handleIntent(intent, handler);
    }

    /**
     * WeChat's answer: OK completes (with the authorization code for a sign-in), a user cancel
     * cancels, anything else fails with WeChat's message.
     */
    public void handleOnResp(BaseResp resp) {
        ShareLog.d(TAG, "onResp type = %d, errCode = %d", resp.getType(), resp.errCode);
        boolean auth = resp instanceof SendAuth.Resp;
        OnActionResultListener listener = auth ? bindListener : shareListener;
        if (auth) {
            bindListener = null;
        } else {
            shareListener = null;
        }
        if (listener == null) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                listener.onCompleteSuc(null, null, auth ? ((SendAuth.Resp) resp).code : resp.transaction);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel();
                break;
            default:
                fail(listener, auth ? ErrorMessages.AUTH_FAILED : ErrorMessages.SHARE_FAILED, resp.errStr);
                break;
        }
    }

    private boolean checkAppConfig(OnActionResultListener listener) {
        if (TextUtils.isEmpty(appId)) {
            fail(listener, ErrorMessages.APP_CONFIG_ERROR, null);
            return false;
        }
        return true;
    }
}
