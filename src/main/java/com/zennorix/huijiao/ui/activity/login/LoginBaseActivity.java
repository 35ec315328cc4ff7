/*
 * Drives sign-in, registration, password reset and SMS code requests for the login screens,
 * turning phone or third-party credentials into a stored session and then a choice of next screen.
 * Third-party flows start in the QQ, Weibo or WeChat callbacks, which keep tokens and an openid in
 * fields, fetch a profile, and pass it through messageHandler to addOtherPlatformUser; phone flows
 * call loginBiLinUser, addBiLinUser or resetPassword directly. Every successful reply goes through
 * saveAccountInfo and then queryUserDetail, which opens either the main screen or registration and
 * finishes this activity. Server failures pass through parseLoginError and handleLoginErrorCode,
 * and an "Err-670" reply shows an image-code fragment whose answer comes back through
 * checkIdentifyCode with the original arguments. One progress dialog, built in onCreate, is shared
 * by all flows.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.UserAccount;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.login.FragmentIdentifyCode;
import com.zennorix.huijiao.login.LoginStateHolder;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.newlogin.protocol.LogoutHelper;
import com.zennorix.huijiao.service.Push.PushUtil;
import com.zennorix.huijiao.support.widget.MessageDialog;
import com.zennorix.huijiao.ui.activity.UpSMSVerificationActivity;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoService;
import com.zennorix.huijiao.ui.maintabs.LogoutDialog;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.ZmxyHelper;
import com.zennorix.huijiao.utils.CryptoUtil;
import com.zennorix.huijiao.utils.CurrentUserUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.ThirdPartyAccount;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.LoginRecorder;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.huijiao.utils.pingtai.PlatformLoginManager;
import com.zennorix.huijiao.utils.pingtai.PlatformUserCache;
import com.zennorix.huijiao.utils.pingtai.WeiboTokenStore;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.zennorix.support.sdk.sina.RequestListener;
import com.zennorix.support.sdk.sina.WeiboUserInfoRequest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yy.ourtimes.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * Subclasses supply the activity used for dialogs and intents through getHostActivity and may
 * override onSmsSent; the host must also implement FragmentIdentifyCode.FragmentInterface, because
 * showIdentifyCodeDialog casts it to that type.
 */
public abstract class LoginBaseActivity extends BaseActivity implements FragmentIdentifyCode.FragmentInterface {

    /**
     * Platform code of the latest third-party login request as set by addOtherPlatformUser: 1 QQ,
     * 2 Weibo, 3 WeChat. Phone login never writes it, and being static it outlives this instance.
     */
    public static int loginType;
    protected SharedPreferences prefs;
    protected Activity activity;
    protected UserInfoService userInfoService;
    private ProgressDialog progressDialog;
    protected String expireDateText;
    /**
     * openid is shared by all three platforms: the QQ and Weibo token callbacks and message 105
     * overwrite it, and addOtherPlatformUser sends whichever value was stored last as openId and
     * also feeds it to getPassName.
     */
    private String openid, qqAccessToken, qqExpiresIn, wxAccessToken, wxExpiredTime, wxUnionId;
    private String weiboToken;
    private String weiboExpiresIn;

    /**
     * Built in WeiboAuthCallback and read by fetchWeiboUserInfo; as a static it stays set after
     * this activity is gone.
     */
    public static Oauth2AccessToken weiboOauthToken;
    private String umengChannel;

    /**
     * Shared account registry; saveAccountInfo adds every logged-in user to it.
     */
    private static final AccountManager accountManager = AccountManager
            .getInstance();
    /**
     * Written by the background half of loginSuccessAsync and read by its follow-up half; it is
     * the only channel between those two lambdas.
     */
    @Nullable
    private UserAccount currentAccount;
    /**
     * Created on the first "Err-670" and reused afterwards; closeIdentifyCode hides it but never
     * removes it.
     */
    @Nullable
    private FragmentIdentifyCode identifyCodeFragment;

    /**
     * Static alias of the newest instance's messageHandler so code outside the activity can post
     * messages 101 to 105; each new instance replaces it.
     */
    public static Handler sharedHandler;

    /**
     * Instance field initializers run before the constructor body, so messageHandler is already
     * built when it is published here.
     */
    public LoginBaseActivity() {
        sharedHandler = messageHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoService = new UserInfoService();
        // activity must be set before initLoadingDialog, which builds the ProgressDialog on it.
        activity = getHostActivity();
        prefs = ContextUtil.getSP();
        // Sent as the platform parameter of addOtherPlatformUser; addBiLinUser reads the same meta
        // value again on its own.
        umengChannel = ContextUtil.getMetaValue("UMENG_CHANNEL");
        initLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // While the image-code fragment is visible, Back only hides it and the login screen stays.
        if (identifyCodeFragment != null && identifyCodeFragment.isVisible()) {
            closeIdentifyCode();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Overrides the base class check so every screen built on this class reports false.
     */
    @Override
    public boolean isAfterLoginPage() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is dismissed with its activity; only in that case is the field
        // also nulled, after which the null checks in show and dismiss turn them into no-ops.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 第三方sdk是否可用
     */
    private boolean isPlatformSdkReady() {
        // Gate for the QQ profile fetch; when it is false fetchQqUserInfo does nothing at all, not
        // even show the dialog.
        return PlatformLoginManager.getInstance().ready();
    }

    /**
     * Relays QQ authorisation results; onCancel, onComplete and onError only defer to the base
     * listener, while the token, failure and cancel hooks each clear AppConfig.qqLoginInProgress.
     */
    protected class TencentLoginListener extends PlatformLoginManager.PlatformLoginListener {

        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onComplete(Object o) {
            super.onComplete(o);
        }

        @Override
        public void onError(UiError uiError) {
            super.onError(uiError);
        }



        @Override
        protected void handleTokenResponse(org.json.JSONObject jsonObject) {
            // Cleared here and set again when message 102 delivers the profile.
            AppConfig.qqLoginInProgress = false;
            try {
                // getString throws JSONException for a missing key, so a reply lacking openid,
                // access_token or expires_in skips the profile fetch and only prints the stack
                // trace.
                openid = jsonObject.getString("openid");
                qqAccessToken = jsonObject
                        .getString("access_token");
                qqExpiresIn = jsonObject.getString("expires_in");
                // The SDK session is primed only when both token and openid are non-empty, but
                // fetchQqUserInfo runs either way.
                if (!StringUtil.isEmpty(qqAccessToken) && !StringUtil.isEmpty(openid)) {
                    PlatformLoginManager.getInstance().initTokenAndOpenid(qqAccessToken, qqExpiresIn, openid);
                }
                fetchQqUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        @Override
        public void failed() {
            LogUtil.i("LoginBaseActivity", "腾讯回调失败");
            AppConfig.qqLoginInProgress = false;
            showToast("腾讯授权异常，换网络再试吧～");
        }

        @Override
        public void canceld() {
            LogUtil.i("LoginBaseActivity", "腾讯回调取消");
            AppConfig.qqLoginInProgress = false;
        }
    }

    /**
     * 拉取qq用户信息
     */
    private void fetchQqUserInfo() {
        // When the gate is open the dialog is shown first; a cached profile for this openid sends
        // the server request at once, otherwise the SDK profile call answers through
        // messageHandler with 102 and the JSON text, or 104 on error or cancel, which only hides
        // the dialog.
        if (isPlatformSdkReady()) {
            showLoadingDialog();
            ThirdPartyAccount u = ThirdPartyAccount.getString(openid, ThirdPartyAccount.getPlatformQQ());
            // The cache is filled by handleQqUserInfo after a successful fetch, so a repeat login
            // with the same openid skips the SDK call.
            if (u != null) {
                addOtherPlatformUser(u.getNickname(), u.getSex(), "0", null, null, 1, true);
            } else {
                PlatformLoginManager.getInstance().updateUserInfo(this, new IUiListener() {
                    @Override
                    public void onError(UiError uiError) {
                        Message msg = Message.obtain();
                        msg.what = 104;
                        msg.obj = "";
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onComplete(Object o) {
                        String jsonStr = o.toString();

                        // Posting to messageHandler moves the result onto the thread whose looper
                        // the handler was created on before any UI work happens.
                        Message msg = Message.obtain();
                        msg.what = 102;
                        msg.obj = jsonStr;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCancel() {
                        Message msg = Message.obtain();
                        msg.what = 104;
                        msg.obj = "";
                        messageHandler.sendMessage(msg);
                    }
                });
            }
        }

    }

    /**
     * Receives Weibo OAuth results; only success moves the flow on, an exception shows a toast and
     * cancel is just logged.
     */
    class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            weiboToken = values.getString("access_token");
            weiboExpiresIn = values.getString("expires_in");
            openid = values.getString("uid");
            // Token, uid and expiry must all be present and the session valid before anything is
            // stored or fetched; any missing piece ends the flow with no message.
            if (null != weiboToken && null != openid) {
                if (null != weiboExpiresIn) {
                    weiboOauthToken = new Oauth2AccessToken(weiboToken,
                            weiboExpiresIn);
                    if (weiboOauthToken.isSessionValid()) {
                        // The expiry instant is formatted with the pattern yyyy/MM/dd HH:mm:ss and
                        // kept in expireDateText for subclasses.
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy/MM/dd HH:mm:ss", Locale.CHINA);
                        Date date = new Date(
                                weiboOauthToken.getExpiresTime());
                        expireDateText = format.format(date);
                        // 保存 Token
                        WeiboTokenStore.keepAccessToken(activity, weiboOauthToken);
                        fetchWeiboUserInfo(openid);
                    }
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast("微博授权异常，换网络再试吧～");
        }

        @Override
        public void onCancel() {
            LogUtil.e("LoginBaseActivity", "微博认证回调onCancel");
        }
    }

    /**
     * Forwards the Weibo profile JSON as message 101; errors and I/O failures are only logged, so
     * no message is posted and the dialog state is left as it was.
     */
    class SinaUserInfoListener implements RequestListener {

        @Override
        public void onComplete(String response) {
            Message msg = Message.obtain();
            msg.what = 101;
            msg.obj = response;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onError(WeiboException e) {
            LogUtil.e("LoginBaseActivity", "新浪获取用户信息回调onError:" + e);
        }

        @Override
        public void onIOException(IOException e) {
            LogUtil.e("LoginBaseActivity", "新浪获取用户信息回调onIOException:" + e);
        }

        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {
        }
    }
    /**
     * 微博API，获取用户信息
     *
     * @param uid 微博用户 id
     */
    private void fetchWeiboUserInfo(String uid) {
        WeiboUserInfoRequest api = new WeiboUserInfoRequest(weiboOauthToken);
        // uid must be a decimal number, since Long.valueOf throws NumberFormatException for
        // anything else.
        api.show(Long.valueOf(uid).longValue(), new SinaUserInfoListener());
    }

    /**
     * @param nickname  第三方昵称
     * @param isUpdate  是否是更新第三方资料
     * @param loginFrom 登录类型
     */
    protected void addOtherPlatformUser(final String nickname, final String sex,
                                        final String isUpdate, final String graphsid, final String vCode, final int loginFrom, final boolean https) {
        // Sends the third-party identity to addOtherPlatfromUser.html; the platform callbacks
        // always pass isUpdate "0", and graphsid and vCode are null except on a retry from
        // checkIdentifyCode. When checkNetworkConnection(true) reports false the method returns
        // before touching the dialog or loginType.
        LogUtil.i("LoginBaseActivity", "addOtherPlatformUserRequest nick:" + nickname + " loginType:" + loginFrom);
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        showLoadingDialog();
        loginType = loginFrom;
        String requestURL = https ? ContextUtil.makeUrlBeforeLoginHttps("addOtherPlatfromUser.html")
                : ContextUtil.makeUrlBeforeLogin("addOtherPlatfromUser.html");
        String setupMark = ContextUtil.getDeviceUUID();
        String osVersion = ContextUtil.getOSVersion();
        String machineType = ContextUtil.getmachineType();
        String clientType = ContextUtil.getClientType();
        String version = ContextUtil.getAppVersion();
        String platform = umengChannel;
        String accountType;
        String authToken;
        String unionId;
        String expiredTime;
        // Example: loginFrom 3 sends accountType WEIXIN with the WeChat token, union id and
        // expiry; any value other than 2 or 3, including 0, falls through to QQ with an empty
        // union id.
        if (loginFrom == 2) {
            accountType = "SINA";
            authToken = weiboToken;
            unionId = "";
            expiredTime = weiboExpiresIn;
        } else if (loginFrom == 3) {
            accountType = "WEIXIN";
            authToken = wxAccessToken;
            unionId = wxUnionId;
            expiredTime = wxExpiredTime;
        } else {
            accountType = "QQ";
            authToken = qqAccessToken;
            expiredTime = qqExpiresIn;
            unionId = "";
        }
        // The same millisecond value is both sent as timestamp and fed to getPassName, so the two
        // parameters always describe one instant.
        long timeStamp = System.currentTimeMillis();
        String passName = UserInfoUtil.getPassName(timeStamp, openid);
        StringResponseCallback tencentCallBack = new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                // A non-blank vCode marks a retry from the image-code fragment, which is hidden
                // once the server accepts it.
                if (StringUtil.isNotBlank(vCode)) {
                    closeIdentifyCode();
                }
                LogUtil.i("LoginBaseActivity", "addOtherPlatformUserRequest result success");
                return handleLoginResponse(loginFrom, response, "", "");
            }

            @Override
            public boolean onFail(String response) {
                LogUtil.i("LoginBaseActivity", "addOtherPlatformUserRequest result error " + response);
                LoginErrorInfo info = parseLoginError(loginFrom, "addOtherPlatformUserRequest", response);
                // Outcome codes from parseLoginError: "-1" means no usable error body, "0" means
                // handleLoginErrorCode already told the user, and any other code except "Err-670"
                // gets the generic failure dialog.
                if (info.getErrorCode().equals("-1")) {
                    new MessageDialog(activity, "提示", "登录失败！", "确定").show();
                } else if ("Err-670".equals(info.getErrorCode())) { //输入图形验证码
                    // The map records the endpoint and the original arguments so checkIdentifyCode
                    // can repeat this exact call with the typed code; loginType is stored as text
                    // and parsed back there.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("requestMethod", "addOtherPlatfromUser.html");
                    //参数
                    params.put("nickname", nickname);
                    params.put("sex", sex);
                    params.put("isUp", isUpdate);
                    params.put("graphsid", graphsid);
                    params.put("vCode", vCode);
                    params.put("loginType", "" + loginFrom);

                    showIdentifyCodeDialog(info.getErrorMsg(), params);

                } else if (!info.getErrorCode().equals("0")) {
                    new MessageDialog(activity, "提示", "登录失败！", "确定").show();
                }
                return true;
            }
        };
        // Arguments after the priority alternate between parameter name and value.
        BiLinNetWork.post(
                tencentCallBack,
                requestURL,
                null,
                false,
                "addOtherPlatfromUser.html",
                Request.Priority.HIGH,
                "clientType", clientType,
                "version", version,
                "accountType", accountType,
                "openId", openid,
                "authToken", authToken,
                "expiredTime", expiredTime,
                "unionId", unionId,
                "setupMark", setupMark,
                "nickname", nickname,
                "OSversion", osVersion,
                "sex", sex,
                "isUpdate", isUpdate,
                "platform", platform,
                "machineType", machineType,
                "Upgrade", "0",
                "authcode", vCode,
                "graphsid", graphsid,
                "timestamp", timeStamp,
                "passName", passName,
                "imei", ContextUtil.getIMEI()
        );
    }

    protected void loginBiLinUser(final String username,
                                  final String password, final String areaCode, final String authcode,
                                  final String graphsid, final boolean https) {

        // Phone-number login: hashes the password, cleans the area code and posts to
        // loginBiLinUser.html, timing the round trip for the success-rate report.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }

        // Captured before the request so both callbacks report elapsed milliseconds, tagged "0" on
        // success or with the error code on failure.
        final long startTime = System.currentTimeMillis();
        showLoadingDialog();

        String requestURL = https ? ContextUtil.makeUrlBeforeLoginHttps("loginBiLinUser.html")
                : ContextUtil.makeUrlBeforeLogin("loginBiLinUser.html");

        // Example: password p is sent as md5(md5(p)); addBiLinUser and resetPassword use the same
        // two-round hash.
        String md5Pwd = ContextUtil.md5(ContextUtil.md5(password));
        final String trueArea;
        if (null != areaCode) {
            // Example: " (+86) " becomes "86" and "+852" becomes "852"; trim runs before the
            // removal, so inner spaces survive. A null area code defaults to "86".
            trueArea = areaCode.trim().replaceAll("\\(|\\)|\\+", "");
        } else {
            //如果传值为空，则设置默认值
            trueArea = "86";
        }
        StringResponseCallback tencentCallBack = new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                if (StringUtil.isNotBlank(authcode)) {
                    closeIdentifyCode();
                }
                LogUtil.i("LoginBaseActivity", "loginBiLinUserRequest result success");
                long endTime = System.currentTimeMillis();
                NewHiidoSDKUtil.reportLoginSuccessRate((endTime - startTime), "0");
                // loginFrom 0 marks a phone login; the username and cleaned area are remembered
                // for display by handleLoginResponse.
                return handleLoginResponse(0, response, username, trueArea);
            }

            @Override
            public boolean onFail(String response) {
                // When the inherited foreground flag is false the failure is dropped before
                // logging, reporting or any dialog.
                if (!foreground) {
                    return false;
                }
                LogUtil.i("LoginBaseActivity", "loginBiLinUserRequest result error " + response);
                LoginErrorInfo info = parseLoginError(0, "loginBiLinUserRequest", response);
                long endTime = System.currentTimeMillis();
                NewHiidoSDKUtil.reportLoginSuccessRate((endTime - startTime), info.getErrorCode());
                if (info.getErrorCode().equals("-1")) {
                    new MessageDialog(activity, "提示", "登录失败！", "确定").show();
                } else if (info.getErrorCode().equals("Err-670")) { //输入图形验证码
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("requestMethod", "loginBiLinUser.html");
                    //参数
                    params.put("username", username);
                    // The plain password is stored, not md5Pwd, because the retry re-enters
                    // loginBiLinUser and hashes it again; storing the hash would send four rounds.
                    // acode likewise holds the raw area code, cleaned again on retry.
                    params.put("password", password);
                    params.put("acode", areaCode);
                    params.put("graphsid", graphsid);

                    showIdentifyCodeDialog(info.getErrorMsg(), params);

                } else if (!info.getErrorCode().equals("0")) {
                    new MessageDialog(activity, "提示", "登录失败！", "确定").show();
                }
                return false;
            }
        };

        BiLinNetWork.post(
                tencentCallBack,
                requestURL,
                null,
                false,
                "LoginBaseActivity",
                Request.Priority.HIGH,
                "username", username,
                "password", md5Pwd,
                "areaCode", trueArea,
                "authcode", authcode,
                "graphsid", graphsid,
                "setupMark", ContextUtil.getDeviceUUID()
        );

    }

    /**
     * Outcome code and server message produced by parseLoginError; the code is "-1", "0" or a
     * server code such as "Err-670".
     */
    class LoginErrorInfo {

        LoginErrorInfo(String errorCode, String message) {
            this.errorCode = errorCode;
            this.errorMsg = message;
        }

        private String errorCode;
        private String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    private LoginErrorInfo parseLoginError(int loginFrom, final String tag, String response) {
        // Example: {"result":"Err-612"} is handled by handleLoginErrorCode, which shows its own
        // dialog, so the code becomes "0"; {"result":"Err-670"} is not in that switch and stays
        // "Err-670"; a null body, a result without the Err prefix or any parse exception yields
        // "-1". errorMsg is always the server's text, even when handleLoginErrorCode displayed its
        // own wording.
        String errorCode = "-1";
        String errorMsg = null;
        // Every failure path that uses this method ends the loading state here, before classifying
        // the body.
        dismissLoadingDialog();
        if (response != null) {
            try {
                JSONObject json_error = JSON.parseObject(response);
                String result;
                if (json_error.containsKey("result") && (result = json_error.getString("result")).startsWith("Err")) {
                    errorMsg = json_error.getString("errorMsg");
                    if (handleLoginErrorCode(result, errorMsg)) {//处理了错误码，则不弹窗
                        result = "0";
                    }
                } else {
                    result = "-1";
                }
                errorCode = result;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return new LoginErrorInfo(errorCode, errorMsg);
    }

    private boolean handleLoginResponse(int loginFrom, String response, String account, String area) {
        // Completes a successful login reply: stores the account, requests notice counts, then
        // either fails on a blank access token or records the login state and moves to
        // queryUserDetail, which dismisses the dialog on that path. It returns true on every path.
        LogUtil.i("LoginBaseActivity", "afterLoginSuccessProcess");
        JSONObject json = JSON.parseObject(response);
        if ("success".equals(json.getString("result"))) {
            //保存登录信息
            UserAccount userAccount = saveAccountInfo(json);
            String jid = userAccount.getAccessToken();
            PushUtil.getAllKindsOfNoticeCount();
            // A success reply without an access token has already been saved by saveAccountInfo
            // above but is still treated as a failed login.
            if (StringUtil.isBlank(jid)) {
                showToast("登陆失败");
                dismissLoadingDialog();
            } else {
                // 保存状态值登录成功
                LoginStateHolder.setState(1);
                // Only phone logins pass a non-blank account, so third-party logins leave the
                // remembered display account untouched.
                if (StringUtil.isNotBlank(account)) {
                    prefs.edit().putString("show_user_account", account).putString("show_user_area", area).apply();
                }
                // Weibo only: regShareSwitch 1 stores the marker string under loginweiboneedshare
                // and any other value stores an empty string; commit writes synchronously.
                if (loginFrom == 2) {
                    int regShareSwitch =
                            json.getJSONObject("UserAccount").getInteger("regShareSwitch");
                    if (regShareSwitch == 1) {

                        ContextUtil.getSPEditor()
                                .putString("loginweiboneedshare",
                                        "loginweiboneedshare")
                                .commit();
                    } else {

                        ContextUtil.getSPEditor()
                                .putString("loginweiboneedshare", "")
                                .commit();
                    }
                }
                //查询用户个人信息
                queryUserDetail(userAccount, loginFrom);
            }
        } else {
            dismissLoadingDialog();
            new MessageDialog(activity, "提示", "登录失败！", "确定").show();
        }
        return true;
    }

    private void enterMainPage() {
        openMainActivity();
    }

    private void openMainActivity() {

        Intent intent = new Intent(activity, MainActivity.class);

        startActivity(intent);
        // finish removes the login screen, so Back from the main screen does not return to it.
        finish();
    }

    @SuppressLint("CheckResult")
    protected void queryUserDetail(final UserAccount account, final int loginFrom) {
        // Last step of every login path: fetches the profile, stores the medal list and routes by
        // UserInfoUtil.judgeUserMsgPerfect to the main screen when true, otherwise to
        // registration. When the network check fails or the account is null it returns without
        // dismissing the dialog. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        LogUtil.i("LoginBaseActivity", "queryUserDetailRequest account:" + account + " loginType:" + loginFrom);
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        if (account == null) {
            return;
        }
        userInfoService.requestUserInfo(true, account.getUserId())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(userInfoResponse -> {
                    String userMedalList = userInfoResponse.json.getString("UserMedalList");
                    //存储荣誉勋章信息
                    HonorMedalAndNewUserMarkManager.updateUserMedalInfos(userInfoResponse.userId, userMedalList);
                    dismissLoadingDialog();
                    if (UserInfoUtil.judgeUserMsgPerfect()) {
                        enterMainPage();
                        LogUtil.d("log_test", "enter welcome.");
                    } else {
                        openRegisterPage(loginFrom);
                        LogUtil.d("LoginBaseActivity", "enter perfect loginType = " + loginFrom);
                    }
                }, new BiLinNetWork.FailConsumer() {
                    @Override
                    public void onFail(int errCode, String response) {
                        dismissLoadingDialog();
                        // errCode -1 ends after hiding the dialog with no message; other codes
                        // expect a JSON body whose result looks like "Err-NNN".
                        if (errCode == -1) {
                            return;
                        }
                        JSONObject json = JsonUtil.toObject(response);
                        String errorCode = json.getString("result");
                        if (!StringUtil.isBlank(errorCode) && errorCode.startsWith("Err-")) {
                            // substring(4) drops the "Err-" prefix. Example: "Err-871" gives 871
                            // and opens the logout dialog; 819 opens SMS verification, 872 toasts
                            // the server message, and "Err-900" toasts 登录失败:(900).
                            int errCodeInt = Integer.parseInt(errorCode.substring(4));
                            String message = json.getString("errorMsg");
                            if (errCodeInt == 819) {
                                UpSMSVerificationActivity.skipTo(LoginBaseActivity.this, message);
                            } else if (errCodeInt == 871) {
                                showCurrentAccountLogout(message);
                            } else if (errCodeInt == 872) {
                                showToast(message);
                            } else {
                                showToast("登录失败:(" + errCodeInt + ")");
                            }
                        }
                    }
                });
    }

    private void openRegisterPage(int loginFrom) {
        // Passes the cached profile JSON of the matching platform, when present, so registration
        // can prefill it; phone logins (0) send only loginType. The login screen is finished
        // either way.
        Intent intent = new Intent(activity, RegisterFirstActivity.class);
        if (loginFrom == 2) {
            if (StringUtil.isNotEmpty(PlatformUserCache.getInstance().getWbUserInfoStr())) {
                intent.putExtra("thirdUserInfoForRegister", PlatformUserCache.getInstance().getWbUserInfoStr());
            }
        } else if (loginFrom == 3) {
            if (StringUtil.isNotEmpty(PlatformUserCache.getInstance().getWxUserInfoStr())) {
                intent.putExtra("thirdUserInfoForRegister", PlatformUserCache.getInstance().getWxUserInfoStr());
            }
        } else if (loginFrom == 1) {
            if (StringUtil.isNotEmpty(PlatformUserCache.getInstance().getQqUserInfoStr())) {
                intent.putExtra("thirdUserInfoForRegister", PlatformUserCache.getInstance().getQqUserInfoStr());
            }
        }
        intent.putExtra("loginType", loginFrom);
        startActivity(intent);
        finish();
    }


    /**
     * 保存账户信息
     *
     * @param json json
     */
    private UserAccount saveAccountInfo(JSONObject json) {
        // Converts the UserAccount sub-object into a bean, registers it with AccountManager and
        // writes the id and token keys; commit is synchronous, so the values are stored before the
        // guide flags and LoginRecorder run.
        UserAccount user = JSON.parseObject(
                json.getJSONObject("UserAccount").toString(), UserAccount.class);
        accountManager.addAccount(user);
        // The access token is used as both arguments of genEncodeString, and the raw token is also
        // written under the MARK key next to the encoded one.
        String encryptAccussToken = CryptoUtil.genEncodeString(
                user.getAccessToken(), user.getAccessToken());
        prefs.edit()
                .putString("CURRENT_USER_USER_ID", user.getUserId() + "")
                .putString("CURRENT_USER_USER_ACCUSSTOKEN",
                        user.getAccessToken() + "")
                .putString("CURRENT_USER_ENCRYPT_ACCUSSTOKEN",
                        encryptAccussToken)
                .putString("CURRENT_USER_ENCRYPT_ACCUSSTOKEN_MARK",
                        user.getAccessToken() + "").commit();

        // Per-user guide flags: a set never_show key forces the matching if_show key to false,
        // otherwise if_show is reset to true on every login. Example: for user id 42,
        // never_show_dynamic_guide42 true makes if_show_dynamic_guide42 false.
        if (ContextUtil.getBooleanConfig("never_show_dynamic_square_guide" + CurrentUserUtil.getMyUserId(), false)) {
            ContextUtil.setBooleanConfig("if_show_dynamic_square_guide" + CurrentUserUtil.getMyUserId(), false);
        } else {
            ContextUtil.setBooleanConfig("if_show_dynamic_square_guide" + CurrentUserUtil.getMyUserId(), true);
        }
        if (ContextUtil.getBooleanConfig("never_show_dynamic_guide" + CurrentUserUtil.getMyUserId(), false)) {
            ContextUtil.setBooleanConfig("if_show_dynamic_guide" + CurrentUserUtil.getMyUserId(), false);
        } else {
            ContextUtil.setBooleanConfig("if_show_dynamic_guide" + CurrentUserUtil.getMyUserId(), true);
        }
        ContextUtil.setBooleanConfig("IS_USER_ACCOUNT_INFO_EXISTS", true);
        LoginRecorder.recordLoginState();
        ZmxyHelper.queryBindState();
        return user;
    }

    /**
     * Weibo gender "f" maps to "0" and anything else, including a missing field, to "1". If the
     * JSON cannot be parsed, name and gender stay null and the request is still sent with them.
     */
    private void handleWeiboUserInfo(String json) {
        String name = null;
        String gender = null;
        try {
            org.json.JSONObject jsonNode = new org.json.JSONObject(json);
            name = jsonNode.optString("name");
            gender = jsonNode.optString("gender");
            gender = "f".equals(gender) ? "0" : "1";
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        addOtherPlatformUser(name, gender, "0", null, null, 2, true);
    }

    /**
     * QQ gender "男" maps to "1" and anything else to "0", so both platforms send 1 for male and 0
     * for female. The profile is cached by openid for fetchQqUserInfo, and a parse failure sends
     * no request.
     */
    private void handleQqUserInfo(String json) {
        try {
            org.json.JSONObject jsonInfo = new org.json.JSONObject(json);
            String nickName = jsonInfo.getString("nickname");
            String gender = jsonInfo.getString("gender");
            gender = "男".equals(gender) ? "1" : "0";

            ThirdPartyAccount u = new ThirdPartyAccount();
            u.setNickname(nickName);
            u.setSex(gender);
            u.setOpenid(openid);
            u.setPlatform(ThirdPartyAccount.getPlatformQQ());
            ThirdPartyAccount.putString(u);

            addOtherPlatformUser(nickName, gender, "0", null, null, 1, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initLoadingDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        // Consuming every key, Back included, together with setCancelable(false) and no
        // outside-touch cancel, means only code can close the dialog.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });
        progressDialog.setMessage("正在登录，请稍候....");
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
    }

    private void showLoadingDialog() {
        // Flows call this repeatedly; a finishing activity, a dialog cleared by onDestroy or one
        // already on screen is left alone.
        if (!isFinishing() && null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Skipped once finishing, leaving the final dismissal to onDestroy.
        if (isFinishing()) {
            return;
        }
        if ((null != progressDialog) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Messages: 101 Weibo profile JSON in obj, 102 QQ profile JSON in obj, 103 show and 104 hide
     * the loading dialog, 105 WeChat token data in the message Bundle. The no-argument Handler
     * binds to the looper of the thread that constructs the activity.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    showLoadingDialog();
                    String jsonStr = (String) msg.obj;
                    LogUtil.i("LoginBaseActivity", "SinaUserInfo for login:"
                            + jsonStr);
                    PlatformUserCache.getInstance().setWbUserInfoStr(jsonStr);
                    handleWeiboUserInfo(jsonStr);
                    break;
                case 102:
                    // Set while the QQ profile is turned into a server request;
                    // handleTokenResponse and the failure and cancel hooks clear it.
                    AppConfig.qqLoginInProgress = true;
                    showLoadingDialog();
                    String jsonStrQ = (String) msg.obj;
                    LogUtil.i("LoginBaseActivity", "TencentInfo for login:"
                            + jsonStrQ);
                    PlatformUserCache.getInstance().setQqUserInfoStr(jsonStrQ);
                    handleQqUserInfo(jsonStrQ);
                    break;
                case 103:
                    showLoadingDialog();
                    break;
                case 104:
                    dismissLoadingDialog();
                    break;
                case 105: //获取微信accesstoken成功回调
                    // The Bundle keys nickname, sex, WEIXINtoken, WEIXINUnionId, WEIXINexpiredTime
                    // and openid are all read before addOtherPlatformUser runs with platform code
                    // 3.
                    String nickName = msg.getData().getString("nickname");
                    String gender = msg.getData().getString("sex");
                    wxAccessToken = msg.getData().getString("WEIXINtoken");
                    wxUnionId = msg.getData().getString("WEIXINUnionId");
                    wxExpiredTime = msg.getData().getString("WEIXINexpiredTime");
                    openid = msg.getData().getString("openid");
                    addOtherPlatformUser(nickName, gender, "0", null, null, 3, true);
                    break;

            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 carries the WeChat login extras, so data must be non-null for it; the
        // super call runs for every result.
        if (10 == resultCode) { //微信回调
            String nickName = data.getStringExtra("nickname");
            String gender = data.getStringExtra("sex");
            wxAccessToken = data.getStringExtra("WEIXINtoken");
            wxUnionId = data.getStringExtra("WEIXINUnionId");
            wxExpiredTime = data.getStringExtra("WEIXINexpiredTime");
            addOtherPlatformUser(nickName, gender, "0", null, null, 3, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理登陆时返回的error
     *
     * @param errorCode errorCode
     * @return true 处理error, false 没处理
     */
    private boolean handleLoginErrorCode(String errorCode, String errorMsg) {
        // Returns true for the listed codes so callers suppress their own dialog. 671 and 672 use
        // a toast, the others a dialog; 804 and 805 keep the server text and show it only if
        // non-blank; 819 opens SMS verification and blanks the text so nothing else appears.
        // Unlisted codes such as "Err-670" return false and show nothing here.
        boolean handle = false;
        boolean toast = false;
        switch (errorCode) {
            case "Err-612":
                errorMsg = "密码错误，请重新输入";
                handle = true;
                break;
            case "Err-603":
                errorMsg = "账号或密码错误，请重新输入";
                handle = true;

                break;
            case "Err-615":
                errorMsg = "此号码未绑定！请先使用第三方账号登录后再进行绑定";

                handle = true;
                break;

            case "Err-671":
                errorMsg = "验证码已失效！";
                toast = true;
                handle = true;
                break;
            case "Err-672":
                errorMsg = "验证码错误！";
                toast = true;
                handle = true;
                break;
            case "Err-819":
                UpSMSVerificationActivity.skipTo(this, errorMsg);
                errorMsg = "";
                handle = true;
                break;
            case "Err-803": //设备已经被禁止使用
                errorMsg = "对不起，由于违规使用，你的手机设备已被禁止使用ME";
                handle = true;
                break;
            case "Err-804":
                handle = true;
                break;
            case "Err-805":
                handle = true;
                break;
            case "Err-812": //短信频率过快
                errorMsg = "您发送频率过快，请稍候再试";
                handle = true;
                break;
            case "Err-813": //短信当日频率过高
                errorMsg = "短信发送超过每天限制";
                handle = true;
                break;
        }
        if (handle && StringUtil.isNotBlank(errorMsg)) {
            if (toast) {
                showToast(errorMsg);
            } else {
                new MessageDialog(activity, "提示", errorMsg, "确定").show();
            }
        }
        return handle;
    }

    /**
     * 注册必利连号
     *
     * @param mobile mobile
     * @param areaCode areaCode
     * @param password password
     * @param smsToken smsToken
     * @param type type
     * @param https https
     */

    protected void addBiLinUser(final String mobile, String areaCode, final String password, final String smsToken,
                                final int type, final boolean https) {
        // Registers a phone account from a verified SMS token, then logs in from the reply through
        // loginSuccessAsync, using type as the login type and the cleaned area code for display.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String requestURL = https ? ContextUtil.makeUrlBeforeLoginHttps("addBiLinUser.html")
                : ContextUtil.makeUrlBeforeLogin("addBiLinUser.html");
        final String md5pwd = ContextUtil.md5(ContextUtil.md5(password));
        final String OSversion = ContextUtil.getOSVersion();
        final String setupMark = ContextUtil.getDeviceUUID();
        final String machineType = ContextUtil.getmachineType();
        final String clientType = ContextUtil.getClientType();
        final String version = ContextUtil.getAppVersion();
        final String channel = ContextUtil.getMetaValue("UMENG_CHANNEL");
        final long timestamp = System.currentTimeMillis();
        final String passName = UserInfoUtil.getPassName(timestamp, mobile);
        final String c;
        if (null != areaCode) {
            c = areaCode.trim().replaceAll("\\(|\\)|\\+", "");
        } else {
            c = "86";
        }
        // The shared dialog is shown directly with an empty message, and that text stays for later
        // showLoadingDialog calls because nothing here restores the login message.
        progressDialog.setMessage("");
        progressDialog.show();

        StringResponseCallback loginCallback = new StringResponseCallback() {

            @Override
            public boolean onSuccess(String response) {
                dismissLoadingDialog();
                JSONObject json = JSONObject.parseObject(response);
                loginSuccessAsync(json, mobile, type, c);
                return false;
            }

            @Override
            public boolean onFail(String response) {
                LogUtil.i("LoginBaseActivity", "addBiLinUserRequest result error " + response);
                dismissLoadingDialog();
                // parseLoginError has already shown dialogs for known codes; only "-1" adds a
                // network toast here, and "Err-670" or other codes get no further message on this
                // path.
                LoginErrorInfo info = parseLoginError(type, "addBiLinUserRequest", response);
                if (info.getErrorCode().equals("-1")) {
                    showToast("网络请求失败");
                }
                return false;
            }

        };

        BiLinNetWork.post(
                loginCallback,
                requestURL,
                null,
                false,
                "LoginBaseActivity",
                Request.Priority.LOW,
                "mobile", mobile,
                "areaCode", c,
                "smsToken", smsToken,
                "password", md5pwd,
                "version", version,
                "OSversion", OSversion,
                "setupMark", setupMark,
                "platform", channel,
                "machineType", machineType,
                "clientType", clientType,
                "timestamp", timestamp,
                "passName", passName,
                "imei", ContextUtil.getIMEI()
        );
    }


    /**
     * Creates and adds the fragment to activity_base_root_layout only once and reuses it
     * afterwards; reset and setRequestMap prepare it for the request whose arguments are in
     * params.
     */
    private void showIdentifyCodeDialog(String errorMsg, Map<String, String> params) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null == identifyCodeFragment) {
            identifyCodeFragment = new FragmentIdentifyCode((FragmentIdentifyCode.FragmentInterface) activity, errorMsg);

            fragmentTransaction.add(R.id.activity_base_root_layout, identifyCodeFragment);
        }
        identifyCodeFragment.reset();
        identifyCodeFragment.setRequestMap(params);

        fragmentTransaction.show(identifyCodeFragment);
        fragmentTransaction.commit();

    }

    protected void fetchVerificationToken(final String mobile, final String areaCode, final int type,
                                          final String authcode, final String graphsid) {
        // Requests an SMS token from getToken.html through the non-https builder, then passes the
        // token found in data to sendSms. For types 3 and 4, a reply with isRegist "true" stops
        // with the already-registered dialog instead.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String requestURL = ContextUtil.makeUrlBeforeLogin("getToken.html");
        JsonResponseCallback tencentCallback = new JsonResponseCallback() {

            @Override
            public boolean onSuccess(JSONObject json) {
                if (StringUtil.isNotBlank(authcode)) {
                    closeIdentifyCode();
                }
                if ("success".equals(json.getString("result"))) {
                    if ((type == 3 || type == 4) && "true".equals(json.getString("isRegist"))) { // 已经注册
                        new MessageDialog(LoginBaseActivity.this, "提示", "该手机号码已经注册ME，请更换手机号码！", "确定").show();
                    } else {
                        sendSms(mobile, areaCode, json.getString("data"), type);
                    }
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject result) {
                if (result == null) {
                    showToast("获取验证码失败!");
                } else {
                    String code = result.getString("result");
                    if (code.startsWith("Err")) {
                        String message = result.getString("errorMsg");

                        // Codes handleLoginErrorCode recognises are shown there; of the rest,
                        // "Err-670" opens the image-code fragment with the arguments to repeat and
                        // everything else toasts a generic failure. A result without the Err
                        // prefix produces no message.
                        if (!handleLoginErrorCode(code, message)) { //处理了错误不提示
                            String error = null;
                            if ("Err-670".equals(code)) { //输入图形验证码
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("requestMethod", "getToken.html");
                                //参数
                                params.put("mobile", mobile);
                                params.put("areaCode", areaCode);
                                params.put("type", "" + type);

                                showIdentifyCodeDialog(message, params);
                            } else {
                                error = "获取验证码失败!";
                            }

                            if (error != null) {
                                showToast(error);
                            }
                        }
                    }

                }
                return true;
            }
        };

        // net is inherited; the arguments after the callback alternate name and value, and type
        // goes out as a number.
        net.post(requestURL, null, false, false, tencentCallback,
                "mobile", mobile,
                "areaCode", areaCode,
                "type", type,
                "authcode", authcode,
                "graphsid", graphsid
        );
    }

    private void sendSms(final String mobile, final String areaCode,
                         final String token, final int type) {
        // On success shows the sent toast and hands the reply and token to onSmsSent so a subclass
        // can continue its flow; any failure only toasts.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String requestURL = ContextUtil.makeUrlBeforeLogin("sendSms.html");
        JsonResponseCallback tencentCallback = new JsonResponseCallback() {

            @Override
            public boolean onSuccess(JSONObject json) {
                if ("success".equals(json.getString("result"))) {
                    showToast("验证码已发送，请查收");
                    onSmsSent(json, token);
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject json) {
                LogUtil.i("LoginBaseActivity", "sendSmsRequest result error"
                        + json);
                showToast("获取验证码失败!");
                return false;
            }
        };

        net.post(requestURL, null, false, false, tencentCallback,
                "mobile", mobile,
                "areaCode", areaCode,
                "token", token,
                "type", type);
    }


    /**
     * 找回密码
     *
     * @param resetPhoneNum resetPhoneNum
     * @param areaCode      areaCode
     * @param resetPwd      resetPwd
     * @param resetSmsToken resetSmsToken
     * @param type          type
     * @param https         https
     */
    protected void resetPassword(final String resetPhoneNum, final String areaCode,
                                 final String resetPwd, final String resetSmsToken, final int type, final boolean https) {
        // Resets the password for the phone number using the SMS token; success goes through
        // loginSuccessAsync, so a reset also logs the user in. The dialog message set below stays
        // for later shows.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String requestURL = https ? ContextUtil.makeUrlBeforeLoginHttps("resetPassword.html")
                : ContextUtil.makeUrlBeforeLogin("resetPassword.html");
        String md5Verified = ContextUtil.md5(ContextUtil
                .md5(resetPwd));

        progressDialog.setMessage("重设密码中...");
        progressDialog.show();

        JsonResponseCallback loginCallback = new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject json) {

                return loginSuccessAsync(json, resetPhoneNum, type, areaCode);
            }

            @Override
            public boolean onFail(JSONObject result) {
                LogUtil.i("LoginBaseActivity",
                        "resetPasswordRequest result error " + result);
                dismissLoadingDialog();
                // A null result means no body arrived and is reported as a network failure; any
                // body means the server refused the reset.
                if (result != null) {
                    showToast("找回密码失败");
                } else {
                    showToast("网络请求失败");
                }
                return true;
            }

        };
        net.post(requestURL, null, false, false, loginCallback,
                "username", resetPhoneNum,
                "areaCode", areaCode,
                "smsToken", resetSmsToken,
                "password", md5Verified);
    }

    /**
     * 登录成功后，异步请求
     *
     * @param json           json
     * @param resetPhoneNum  resetPhoneNum
     * @param loginType      loginType
     * @param areaCode       areaCode
     */
    protected boolean loginSuccessAsync(JSONObject json, final String resetPhoneNum, final int loginType, String areaCode) {

        // Only a "success" result starts work: the first lambda saves the account and display
        // account, the second hides the dialog and calls queryUserDetail with the account left in
        // currentAccount. Any other result does nothing, so the dialog stays up; the method
        // returns true either way.
        if ("success".equals(json.getString("result"))) {
            TaskExecutor.execute(() -> {
                currentAccount = saveAccountInfo(json);

                if (StringUtil.isNotBlank(resetPhoneNum)) {
                    prefs.edit().putString("show_user_account", resetPhoneNum).putString("show_user_area", areaCode).apply();
                }

            }, () -> {
                dismissLoadingDialog();
                queryUserDetail(currentAccount, loginType);
            });
        }
        return true;
    }

    /**
     * Called after sendSms succeeds; the default does nothing.
     */
    protected void onSmsSent(JSONObject json, String token) {
    }

    @Override
    public void checkIdentifyCode(String code, String graphSid, Map<String, String> params) {
        // Called by the image-code fragment with the typed code and graphsid; requestMethod picks
        // the call to repeat with the stored arguments plus the code as authcode or vCode.
        // Example: after "Err-670" on loginBiLinUser.html the retry is loginBiLinUser(username,
        // password, acode, code, graphSid, true), so login retries always take the https builder.
        if (null != params && params.size() > 0) {
            String requestMethod = params.get("requestMethod");

            // Each map built by the three "Err-670" branches carries requestMethod; an unknown
            // value falls out of the switch and nothing is sent.
            switch (requestMethod) {

                case "getToken.html":
                    String mobile = params.get("mobile");
                    String areaCode = params.get("areaCode");
                    String type = params.get("type");
                    fetchVerificationToken(mobile, areaCode, Integer.parseInt(type), code, graphSid);
                    break;
                case "loginBiLinUser.html":
                    String username = params.get("username");
                    String password = params.get("password");
                    String acode = params.get("acode");
                    loginBiLinUser(username, password, acode, code, graphSid, true);
                    break;
                case "addOtherPlatfromUser.html":
                    String nickname = params.get("nickname");
                    String sex = params.get("sex");
                    String isUp = params.get("isUp");
                    String loginType = params.get("loginType");
                    addOtherPlatformUser(nickname, sex, isUp, graphSid, code, Integer.parseInt(loginType), true);
                    break;
            }
        }
    }

    @Override
    public void closeIdentifyCode() {
        // Hides rather than removes, so the same instance is shown again on the next "Err-670".
        if (identifyCodeFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(identifyCodeFragment);
            fragmentTransaction.commit();
        }
    }

    public void showCurrentAccountLogout(String errorMsg) {
        // Opened for server code 871 in queryUserDetail; the dialog's button runs
        // LogoutHelper.onLogout and then closes the dialog.
        LogoutDialog logoutDialog = new LogoutDialog(this);
        logoutDialog.showCurrentAccountLogout(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) { //退出当前账号
                LogoutHelper.onLogout();
                logoutDialog.cancelCurrentDialog();
            }
        });

    }

    /**
     * Called once in onCreate; the result backs the ProgressDialog, the intents, the message
     * dialogs and the image-code fragment cast.
     */
    protected abstract Activity getHostActivity();

}
