/*
 * Connects the sharing layer to the Tencent Weibo SDK. It authorizes through AuthHelper, keeps the
 * resulting token and parsed profile in fields, saves tokens through the inherited recordListener,
 * and posts text or pictures through WeiboAPI. share and bindUserInfo act directly when the
 * in-memory token is valid. Otherwise they call bind with a wrapping listener that retries the
 * request after AuthResultListener.onAuthPassed stores a fresh token. Most entry points first
 * require a non-empty appKey and appSecret, failing with code 28. Post results reach the shared
 * httpCallback, which reports through the inherited handler to the listener saved by the latest
 * share call.
 */
package com.yy.android.sharesdk.qqweibo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.weibo.android.api.UserAPI;
import com.tencent.weibo.android.api.WeiboAPI;
import com.tencent.weibo.android.component.Authorize;
import com.tencent.weibo.android.component.sso.AuthHelper;
import com.tencent.weibo.android.component.sso.OnAuthListener;
import com.tencent.weibo.android.component.sso.WeiboToken;
import com.tencent.weibo.android.model.AccountModel;
import com.tencent.weibo.android.model.ModelResult;
import com.tencent.weibo.android.network.HttpCallback;
import com.yy.android.sharesdk.BaseSdkController;
import com.yy.android.sharesdk.model.ShareContent;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.ShareLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QWeiboSdkController extends BaseSdkController {
    private static final String TAG = "QWeiboSdkController";
    /**
     * Set by onAuthPassed or loaded from recordListener in loadBindState; reset clears it, and
     * currentAccessToken then returns null.
     */
    private QWeiboToken token;
    private QWeiboUserInfo userInfo;
    /**
     * Only share writes this field, so a later share replaces the listener that httpCallback
     * reports to for an earlier post still in flight.
     */
    private OnActionResultListener actionListener;
    private  AuthResultListener authListener;

    public QWeiboSdkController(OnRecordListener recordListener, int platformId) {
        super(recordListener, platformId);

    }

    @Override
    public boolean isAppInstalled() {
        // Returns true regardless of the device, because authorization falls back to the Authorize
        // activity when the client is missing or mismatched.
        return true;
    }

    @Override
    public void bind(Activity act, OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        authListener = new AuthResultListener(act, listener);
        // Registration must come before auth so the result reaches authListener. The numeric app
        // id comes from getAppId, so a non-numeric appKey registers with 0.
        AuthHelper.register(act.getApplicationContext(), getAppId(), getAppSecret(), authListener);
        AuthHelper.auth(act.getApplicationContext(), "");
        // With a null listener this only loads a stored token into the field when none is held in
        // memory; the auth outcome itself arrives later through authListener.
        loadBindState(null);
    }

    @Override
    public void bindUserInfo(final Activity act, final OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        // A null or empty token string leaves tokenValid false and forces bind. userAPI is used
        // only in the valid branch, where it is always non-null.
        String accessToken = currentAccessToken();
        boolean tokenValid = false;
        UserAPI userAPI = null;
        if (!TextUtils.isEmpty(accessToken)) {
            AccountModel accountModel = new AccountModel(accessToken);
            userAPI = new UserAPI(accountModel);
            if (token.isTokenValid()) {
                tokenValid = true;
            }
        }

        if (!tokenValid) {
            // The wrapper rereads currentAccessToken after authorization because onAuthPassed
            // replaces token before calling it; failures and cancels pass straight to the caller's
            // listener.
            bind(act, new OnActionResultListener() {
                @Override
                public boolean isGetCode() {
                    return false;
                }

                @Override
                public void onCompleteSuc(TokenInfo tokenInfo, BindInfo obj, String code) {
                    String accessToken = currentAccessToken();
                    if (accessToken == null) {
                        ShareLog.i(TAG, "QWeibo accessToken == null");
                        return;
                    }
                    AccountModel accountModel = new AccountModel(accessToken);
                    UserAPI userAPI = new UserAPI(accountModel);
                    if (userAPI != null) {
                        fetchUserInfo(act, listener, userAPI);
                    } else {
                        ShareLog.i(TAG, "QWeibo userApi == null");
                    }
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
        } else {
            fetchUserInfo(act, listener, userAPI);
        }

    }

    @Override
    public void loadBindState(OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        // An in-memory token with a listener is reported at once, without an expiry check.
        // Otherwise the stored token is loaded and checked: valid gives success, expired gives 9,
        // and nothing stored gives 21.
        if ((token != null) && (listener != null)) {
            listener.onCompleteSuc(token, userInfo, null);
        } else {
            TokenInfo tokenInfo = recordListener.obtainToken(getPlatformId());
            ShareLog.e(TAG, " info = %s ", tokenInfo == null);
            if (tokenInfo != null) {
                // The stored TokenInfo must be a QWeiboToken, or this cast throws
                // ClassCastException.
                token = (QWeiboToken) tokenInfo;
                if (listener != null) {
                    if (token.isTokenValid()) {
                        listener.onCompleteSuc(token, userInfo, null);
                    } else {
                        listener.onFail(9);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFail(21);
                }
            }
        }
    }

    @Override
    public void clearToken(OnActionResultListener listener) {
        // reset runs first, so on success the listener receives a null token and null userInfo.
        reset();
        boolean result = recordListener.clearToken(getPlatformId());
        if (result) {
            listener.onCompleteSuc(token, userInfo, null);
        } else {
            listener.onFail(22);
        }
    }

    @Override
    public void share(Activity act, ShareContent shareContent, OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        this.actionListener = listener;

        String accessToken = currentAccessToken();
        final String textContext = shareContent.getTextContext();
        final String imagePath = shareContent.imagePath;
        // When checkContent returns true, the method stops before any token check or network call.
        if (checkContent(listener, textContext)) {
            return;
        }

        boolean tokenValid = false;
        WeiboAPI weiboAPI = null;
        if (!TextUtils.isEmpty(accessToken)) {
            AccountModel accountModel = new AccountModel(accessToken);
            weiboAPI = new WeiboAPI(accountModel);
            if (token.isTokenValid()) {
                tokenValid = true;
            }
        }

        // A missing or expired token routes through bind. The wrapper captures textContext and
        // imagePath, so the same post is retried after authorization succeeds.
        if (!tokenValid) {
            bind(act, new OnActionResultListener() {
                @Override
                public boolean isGetCode() {
                    return false;
                }

                @Override
                public void onCompleteSuc(TokenInfo info, BindInfo obj, String code) {
                    String accessToken = currentAccessToken();
                    if (TextUtils.isEmpty(accessToken)) {
                        ShareLog.i(TAG, " QWeiobo accessToken == null");
                    } else {
                        AccountModel accountModel = new AccountModel(accessToken);
                        WeiboAPI weiboAPI = new WeiboAPI(accountModel);
                        if (weiboAPI != null) {
                            postWeibo(act, textContext, imagePath, weiboAPI);
                        } else {
                            ShareLog.i(TAG, "QWeibo  weiboAPI = null");
                        }
                    }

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
        } else {
            postWeibo(act, textContext, imagePath, weiboAPI);
        }

    }

    private void postWeibo(Activity act, String textContext, String imagePath, WeiboAPI weiboAPI) {
        // The image path picks the call: a URL goes to addPicUrl, a local file to addPic, and
        // anything else, including no image, to text-only addWeibo. All three use the same fixed
        // arguments and report to httpCallback.
        if (isNetUrl(imagePath)) {
            weiboAPI.addPicUrl(act, textContext, "json", 0.0, 0.0, imagePath, 0, 0, httpCallback, null, 4);
        } else if (isLocalFile(imagePath)) {
            weiboAPI.addPic(act, textContext, "json", 0.0, 0.0, imagePath, 0, 0, httpCallback, null, 4);
        } else {
            weiboAPI.addWeibo(act, textContext, "json", 0.0, 0.0, 0, 0, httpCallback, null, 4);
        }
    }

    /**
     * A null result produces no callback at all. Expiry is tested before success, so an expired
     * result reports 9; a success passes result.toString() as the third argument; anything else
     * reports 10. Every outcome is posted through handler before the listener is touched.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onResult(Object arg0) {
            ShareLog.d(TAG, "-- HttpCallback onResult  --");
            if (arg0 == null) {
                return;
            }
            final ModelResult result = (ModelResult) arg0;

            if (result.isExpires()) {
                ShareLog.d(TAG, " --  HttpCallback expires -- ");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (actionListener != null) {
                            actionListener.onFail(9);
                        }
                    }
                });


            } else if (result.isSuccess()) {
                ShareLog.d(TAG, " HttpCallback -- success -- ");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (actionListener != null) {
                            actionListener.onCompleteSuc(token, userInfo, result.toString());
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (actionListener != null) {
                            actionListener.onFail(10);
                        }
                    }
                });
            }
        }
    };

    @Override
    public boolean reset() {
        // Clears only the in-memory state; the saved token is removed separately by clearToken
        // through recordListener.
        token = null;
        userInfo = null;
        return true;
    }

    private void fetchUserInfo(Activity act, final OnActionResultListener listener, UserAPI userAPI) {
        // A successful result parses userInfo from the returned object's string, which may be null
        // if parsing failed, and then reports success. An unsuccessful one reports 19, and a null
        // result reports nothing.
        userAPI.getUserInfo(act.getApplicationContext(), "json", new HttpCallback() {
            @Override
            public void onResult(Object arg0) {
                if (arg0 == null) {
                    return;
                }
                ModelResult resluModel = (ModelResult) arg0;
                if (resluModel != null && resluModel.isSuccess()) {
                    String resultString = resluModel.getObj().toString();
                    ShareLog.d(" resultString = %s", resultString);
                    userInfo = parseUserInfo(resultString);
                    listener.onCompleteSuc(token, userInfo, null);
                } else {
                    //request fail
                    listener.onFail(19);
                    return;
                }
            }
        }, null, 4);

    }

    private long getAppId() {
        String appKey = getAppKey();
        long appId = 0;
        // The appKey must be digits only: "801234" gives 801234, while "abc" or an empty key logs
        // an error and returns 0. A digit string beyond the long range makes parseLong throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(appKey) && appKey.matches("[0-9]+")) {
            appId = Long.parseLong(appKey);
        } else {
            ShareLog.e(TAG, "-- appKey error --");
        }
        return appId;
    }

    public AuthResultListener getAuthResultListener() {
        return authListener;
    }



    /**
     * Receives AuthHelper outcomes for one bind call and holds that call's activity and listener.
     */
    public class AuthResultListener implements OnAuthListener, Serializable {
        Activity act;
        OnActionResultListener listener;

        public AuthResultListener(Activity act, OnActionResultListener listener) {
            this.act = act;
            this.listener = listener;
        }

        @Override
        public void onWeiBoNotInstalled() {
            ShareLog.d(TAG, "-- onWeiBoNotInstalled --");
            // The SDK is unregistered and the Authorize activity is opened with the app key and
            // redirect URL; the caller's listener is not called on this path.
            AuthHelper.unregister(act.getApplicationContext());
            Intent i = new Intent(act, Authorize.class);
            i.putExtra("APP_KEY", getAppKey());
            i.putExtra("REDIRECT_URI", getRedirectUrl());
            act.startActivity(i);
        }

        @Override
        public void onWeiboVersionMisMatch() {
            ShareLog.d(TAG, "-- onWeiboVersionMisMatch --");
            AuthHelper.unregister(act.getApplicationContext());
            Intent i = new Intent(act, Authorize.class);
            i.putExtra("APP_KEY", getAppKey());
            i.putExtra("REDIRECT_URI", getRedirectUrl());
            act.startActivity(i);
        }

        @Override
        public void onAuthFail(int result, String err) {
            ShareLog.d(TAG, "-- onAuthFail --");
            // Unregisters so a later bind can register again, then reports code 23 whatever result
            // and err were.
            AuthHelper.unregister(act.getApplicationContext());
            if (listener != null) {
                listener.onFail(23);
            }
        }

        @Override
        public void onAuthPassed(String name, WeiboToken token) {
            ShareLog.d(TAG, "--  onAuthPassed --");
            // Copies each field of the SDK token into a fresh QWeiboToken. authTime is stored in
            // whole seconds, so 5999 ms becomes 5. The token is saved before the listener runs, so
            // the retry wrappers in share and bindUserInfo see it; the user name is passed as the
            // third argument.
            QWeiboSdkController.this.token = new QWeiboToken();
            ShareLog.d("QWeibo expires_in = %s,openId = %s", token.expiresIn, token.openID);
            QWeiboSdkController.this.token.setAccessToken(token.accessToken);
            QWeiboSdkController.this.token.setExpiresIn(token.expiresIn);
            QWeiboSdkController.this.token.setOpenId(token.openID);
            QWeiboSdkController.this.token.setRefreshToken(token.refreshToken);
            QWeiboSdkController.this.token.setOmasToken(token.omasToken);
            QWeiboSdkController.this.token.setOmasKey(token.omasKey);
            QWeiboSdkController.this.token.setAuthTime(System.currentTimeMillis() / 1000);
            recordListener.saveToken(QWeiboSdkController.this.token, getPlatformId());
            if (listener != null) {
                listener.onCompleteSuc(QWeiboSdkController.this.token, userInfo, name);
            }
        }
    }

    private QWeiboUserInfo parseUserInfo(String resultString) {
        // Returns null when the JSON lacks data, name or nick. For example,
        // {"data":{"name":"a","nick":"b"}} gives name "a" and screen name "b".
        QWeiboUserInfo localUserInfo = null;
        try {
            JSONObject jsonO = new JSONObject(resultString);
            JSONObject dataObj = jsonO.getJSONObject("data");
            String userName = dataObj.getString("name");
            String nick = dataObj.getString("nick");
            ShareLog.d(" name = %s , nick = %s ", userName, nick);
            localUserInfo = new QWeiboUserInfo();
            localUserInfo.setScreenName(nick);
            localUserInfo.setName(userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localUserInfo;
    }

    private String currentAccessToken() {
        // A null token and an empty access token both give null, so callers need only one
        // emptiness test.
        if (null == token || TextUtils.isEmpty(token.getAccessToken())) {
            ShareLog.i(TAG, " QWeibo token == null ");
            return null;
        }
        return token.getAccessToken();
    }

    private boolean checkAppConfig(OnActionResultListener listener) {
        boolean isConfiguredOK = true;
        // If either value is empty the result is false and code 28 is reported; a null listener
        // still gets false but no callback.
        if ((TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret))) {
            if (listener != null) {
                listener.onFail(28);
            }
            isConfiguredOK = false;
        }
        return isConfiguredOK;
    }


}
