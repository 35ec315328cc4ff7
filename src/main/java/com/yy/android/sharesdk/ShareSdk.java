/*
 * Routes every sharing call through one shared SdkControllerManager, created once when the enum
 * constant is built, to the controller it returns for a platform id. Login, user-info and share
 * calls first check connectivity and report code 27 to the listener instead of reaching the
 * controller. The callback-forwarding methods fetch the controller for a fixed id (5, 6 or 7).
 * They forward the intent, response or activity result only when that controller is the matching
 * SDK controller type. Error descriptions come from the manager first, with ErrorMessages as the
 * fallback.
 */
package com.yy.android.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.android.sharesdk.model.AppConfig;
import com.yy.android.sharesdk.model.ShareContent;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.log.ShareLog;
import com.yy.android.sharesdk.qq.QQSdkController;
import com.yy.android.sharesdk.weibo.WeiboSdkController;
import com.yy.android.sharesdk.weixin.WeiXinSdkController;

public enum ShareSdk {
    /**
     * Enum singleton: the constructor runs once, so every caller shares the same manager and the
     * controllers it holds.
     */
    INSTANCE;

    private static final String TAG = "ShareSdk";
    private SdkControllerManager shareSdkController;

    /**
     * 初始化Share SDK
     */
    ShareSdk() {
        ShareLog.d(TAG, " ShareSdk structure ");
        shareSdkController = new SdkControllerManager();
    }

    /**
     * 初始化上下文
     */
    public void initContext(Context context) {
        shareSdkController.initContext(context);
    }

    /**
     * 设置存储key
     */
    public void setStoreKey(String storkey) {
        ShareLog.d(TAG, " store key ");
        shareSdkController.setStoreKey(storkey);
    }

    /**
     * @param platformId 平台id
     * @param appConfig  平台相关的配置
     */
    public void initKeyInfo(int platformId, String appKey, String appId,
                            String appSecret, AppConfig appConfig) {
        // An unknown platform id yields a null controller here, and the configuration is then
        // silently ignored.
        BaseSdkController sdkController = shareSdkController
                .getController(platformId);
        if (sdkController != null) {
            // Null appId and appSecret become empty strings before reaching the controller, while
            // appKey and appConfig pass through as given.
            sdkController.initApp(appKey, appId == null ? "" : appId,
                    appSecret == null ? "" : appSecret, appConfig);
        }
    }

    /**
     * 平台认证
     */
    public void login(int platformId, Activity act,
                      OnActionResultListener listener) {
        // Without a connection the listener gets code 27 and bind is never called; a null listener
        // makes the call return with no callback at all.
        if (!NetworkUtils.isNetworkConnected(act)) {
            if (listener != null) {
                listener.onFail(27);
            }
            return;
        }
        shareSdkController.getController(platformId).bind(act, listener);
    }

    /**
     * 获取平台用户数据
     */
    public void getSnsInfo(int platformId, Activity act,
                           OnActionResultListener listener) {
        // Same connectivity gate as login, so an offline device never reaches the controller's
        // bindUserInfo.
        if (!NetworkUtils.isNetworkConnected(act)) {
            if (listener != null) {
                listener.onFail(27);
            }
            return;
        }
        shareSdkController.getController(platformId)
                .bindUserInfo(act, listener);
    }

    /**
     * 判断平台是否已经认证
     */
    public void isLogin(int platformId, OnActionResultListener listener) {
        // Unlike login, no connectivity check is made before asking the controller for its bind
        // state.
        shareSdkController.getController(platformId).loadBindState(listener);
    }


    /**
     * 注销
     */
    public void logout(int platformId, OnActionResultListener listener) {
        shareSdkController.getController(platformId).clearToken(listener);
    }

    /**
     * 平台分享
     */
    public void share(Activity act, ShareContent shareContent,
                      OnActionResultListener listener) {
        // Content is checked before connectivity, so a null shareContent fails with 24 even when
        // offline. The target platform comes from shareContent.platformId rather than from a
        // parameter.
        if (shareContent == null) {
            if (listener != null) {
                listener.onFail(24);
            }
            return;
        }
        if (!NetworkUtils.isNetworkConnected(act)) {
            if (listener != null) {
                listener.onFail(27);
            }
            return;
        }
        shareSdkController.getController(shareContent.platformId).share(act,
                shareContent, listener);
    }

    /**
     * 判断对应的平台APP是否安装
     */
    public boolean isAppInstalled(int platformId) {
        return shareSdkController.getController(platformId).isAppInstalled();
    }


    /**
     * 获取平台通信的controller
     */
    public BaseSdkController getSdkController(int platformId) {
        return shareSdkController.getController(platformId);
    }

    /**
     * 注册微信的回调接口
     */
    public void registerWeiXinEventHandler(Intent intent, IWXAPIEventHandler handler) {
        // The intent and handler are passed on only when id 5 maps to a WeiXinSdkController;
        // otherwise they are dropped without any notice.
        BaseSdkController sdkController = getSdkController(5);
        if (sdkController instanceof WeiXinSdkController) {
            ((WeiXinSdkController) sdkController).registerIWXAPIEventHandler(intent, handler);
        }
    }

    public void registerWBResponse(Intent intent, IWeiboHandler.Response handler) {
        // Same pattern for id 7: registration happens only when that controller is a
        // WeiboSdkController.
        BaseSdkController sdkController = getSdkController(7);
        if (sdkController instanceof WeiboSdkController) {
            ((WeiboSdkController) sdkController).registerWBResponse(intent, handler);
        }
    }

    /**
     * 调用微信进行主动分享后的回调
     */
    public void handleWeiXinOnResp(BaseResp resq) {
        // The WeChat response goes to the same id 5 controller, and only when it is a
        // WeiXinSdkController.
        BaseSdkController sdkController = getSdkController(5);
        if (sdkController instanceof WeiXinSdkController) {
            ((WeiXinSdkController) sdkController).handleOnResp(resq);
        }
    }

    /**
     * 调用微博主动分享后的回调
     */
    public void handleWBCallback(int requestCdoe, int resultCode, Intent data) {
        // The activity result goes to the id 7 controller only when it is a WeiboSdkController,
        // with the request code, result code and data unchanged.
        BaseSdkController sdkController = getSdkController(7);
        if (sdkController instanceof WeiboSdkController) {
            ((WeiboSdkController) sdkController).handleOnResult(requestCdoe, resultCode, data);
        }
    }

    /**
     * 调用QQ进行主动分享后的回调
     */
    public void handleQQCallback(int requestCdoe, int resultCode, Intent data) {
        // The QQ result goes to the id 6 controller only when it is a QQSdkController.
        BaseSdkController sdkController = getSdkController(6);
        if (sdkController instanceof QQSdkController) {
            ((QQSdkController) sdkController).handleOnResult(requestCdoe, resultCode, data);
        }
    }

    /**
     * 获取ShareSDK依赖的上下文
     */
    public Context getContext() {
        return shareSdkController.getContext();
    }

    /**
     * 根据错误码获取错误信息
     */
    public String getErrorDesc(int errCode) {
        String errDesc = shareSdkController.getErrorDesc(errCode);
        // The manager's description wins; a null or empty one falls back to ErrorMessages for the
        // same code.
        return TextUtils.isEmpty(errDesc) ? ErrorMessages.getErrorMsg(errCode) : errDesc;
    }

    /**
     * 微博分享接口的回调
     */
    public void handleWbOnResp(BaseResponse weiboResp) {
        // The Weibo share response is forwarded only when the id 7 controller is a
        // WeiboSdkController.
        BaseSdkController sdkController = getSdkController(7);
        if (sdkController instanceof WeiboSdkController) {
            ((WeiboSdkController) sdkController).handleWbOnResp(weiboResp);
        }
    }
}
