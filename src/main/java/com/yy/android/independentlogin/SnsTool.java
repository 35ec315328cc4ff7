package com.yy.android.independentlogin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.android.independentlogin.ui.webview.LoginWebViewActivity;

/**
 * 第三方网页授权：打开平台的登录网页，网页跳到回调地址时从地址中取出授权码交给调用者。
 */
public enum SnsTool {

    INSTANCE;

    public interface AuthListener {
        void onAuthCode(String code);

        /**
         * 回调地址中没有授权码（用户拒绝或出错）
         */
        void onAuthFailed(String url);
    }

    private AuthListener authListener;

    public void startAuth(Activity activity, String authUrl, String redirectUrl, AuthListener listener) {
        authListener = listener;
        Intent intent = new Intent(activity, LoginWebViewActivity.class);
        intent.putExtra(LoginWebViewActivity.EXTRA_URL, authUrl);
        intent.putExtra(LoginWebViewActivity.EXTRA_REDIRECT_URL, redirectUrl);
        activity.startActivity(intent);
    }

    /**
     * 处理回调地址：其中的code参数是授权码。
     */
    public void handleAuthCode(String url) {
        AuthListener listener = authListener;
        authListener = null;
        if (listener == null) {
            return;
        }
        String code = Uri.parse(url).getQueryParameter("code");
        if (TextUtils.isEmpty(code)) {
            listener.onAuthFailed(url);
        } else {
            listener.onAuthCode(code);
        }
    }
}
