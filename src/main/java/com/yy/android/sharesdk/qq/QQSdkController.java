package com.yy.android.sharesdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yy.android.sharesdk.BaseSdkController;
import com.yy.android.sharesdk.ErrorMessages;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.model.AppConfig;
import com.yy.android.sharesdk.model.ShareContent;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Controller for QQ: platform id 8 shares to QZone, any other to a QQ friend. QQ answers through
 * the listener handed to it; the activity result of the QQ app goes to handleOnResult.
 */
public class QQSdkController extends BaseSdkController {

    /**
     * Platform id of QZone.
     */
    public static final int PLATFORM_QZONE = 8;

    private Tencent tencent;
    private TokenInfo token;
    private BindInfo userInfo;
    private OnActionResultListener shareListener;

    private final IUiListener shareUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            OnActionResultListener listener = takeShareListener();
            if (listener != null) {
                listener.onCompleteSuc(token, userInfo, String.valueOf(response));
            }
        }

        @Override
        public void onError(UiError error) {
            fail(takeShareListener(), ErrorMessages.SHARE_FAILED, error.errorMessage);
        }

        @Override
        public void onCancel() {
            OnActionResultListener listener = takeShareListener();
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    public QQSdkController(OnRecordListener recordListener, int platformId) {
        super(recordListener, platformId);
    }

    private Tencent tencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, getContext());
        }
        return tencent;
    }

    @Override
    public void initApp(String appKey, String appId, String appSecret, AppConfig appConfig) {
        super.initApp(appKey, appId, appSecret, appConfig);
        // made again with the new key on its next use
        tencent = null;
    }

    private OnActionResultListener takeShareListener() {
        OnActionResultListener listener = shareListener;
        shareListener = null;
        return listener;
    }

    @Override
    public boolean isAppInstalled() {
        return true;
    }

    @Override
    public void bind(Activity act, final OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        tencent().login(act, TextUtils.isEmpty(appConfig.scope) ? "all" : appConfig.scope, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                String accessToken = json.optString("access_token");
                if (TextUtils.isEmpty(accessToken)) {
                    fail(listener, ErrorMessages.AUTH_FAILED, json.optString("msg"));
                    return;
                }
                token = new TokenInfo();
                token.setAccessToken(accessToken);
                token.setOpenId(json.optString("openid"));
                token.setExpiresIn(json.optLong("expires_in"));
                token.setAuthTime(System.currentTimeMillis() / 1000);
                tencent().setAccessToken(accessToken, json.optString("expires_in"));
                tencent().setOpenId(token.getOpenId());
                recordListener.saveToken(token, getPlatformId());
                if (listener != null) {
                    listener.onCompleteSuc(token, userInfo, null);
                }
            }

            @Override
            public void onError(UiError error) {
                fail(listener, ErrorMessages.AUTH_FAILED, error.errorMessage);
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
        if (tencent().isSessionValid()) {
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
        new UserInfo(act, tencent().getQQToken()).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                BindInfo info = new BindInfo();
                info.setName(token == null ? null : token.getOpenId());
                info.setScreenName(json.optString("nickname"));
                userInfo = info;
                if (listener != null) {
                    listener.onCompleteSuc(token, userInfo, null);
                }
            }

            @Override
            public void onError(UiError error) {
                fail(listener, ErrorMessages.USER_INFO_FAILED, error.errorMessage);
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
        tencent().logout(getContext());
        if (recordListener.clearToken(getPlatformId())) {
            listener.onCompleteSuc(null, null, null);
        } else {
            listener.onFail(ErrorMessages.LOGOUT_FAILED);
        }
    }

    /**
     * A share to QQ is a link (title, text, picture) or, without a link, a local picture alone; a
     * share to QZone needs a link. A picture is an address or a local file.
     */
    @Override
    public void share(Activity act, ShareContent shareContent, OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        boolean hasLink = !TextUtils.isEmpty(shareContent.targetUrl);
        String image = shareContent.imagePath;
        Bundle params = new Bundle();
        if (getPlatformId() == PLATFORM_QZONE) {
            if (!hasLink) {
                fail(listener, ErrorMessages.NO_LINK_OR_IMAGE, null);
                return;
            }
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareContent.title);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareContent.text);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareContent.targetUrl);
            ArrayList<String> images = new ArrayList<String>();
            if (isNetUrl(image) || isLocalFile(image)) {
                images.add(image);
            }
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
            shareListener = listener;
            tencent().shareToQzone(act, params, shareUiListener);
            return;
        }
        if (hasLink) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareContent.title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.text);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareContent.targetUrl);
            if (isNetUrl(image)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image);
            } else if (isLocalFile(image)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, image);
            }
        } else if (isLocalFile(image)) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, image);
        } else {
            fail(listener, ErrorMessages.NO_LINK_OR_IMAGE, null);
            return;
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appConfig.appName);
        shareListener = listener;
        tencent().shareToQQ(act, params, shareUiListener);
    }

    @Override
    public boolean reset() {
        token = null;
        userInfo = null;
        shareListener = null;
        return true;
    }

    /**
     * Results of the QQ app, for the share in progress.
     */
    public void handleOnResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, shareUiListener);
    }

    private boolean checkAppConfig(OnActionResultListener listener) {
        if (TextUtils.isEmpty(appId)) {
            fail(listener, ErrorMessages.APP_CONFIG_ERROR, null);
            return false;
        }
        return true;
    }
}
