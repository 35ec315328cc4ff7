package com.yy.ourtimes.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.model.http.ProfileUploader;
import com.yy.ourtimes.model.http.UserStore;

import java.io.File;

/**
 * 登录、注册、重置密码、补全资料: the app's account flows against the API server. A sign-in
 * (phone and password, or a third-party token) leaves the session in the account SDK
 * (independentlogin.LoginManager) and the profile in UserStore; a profile without nickname, sex or
 * portrait still has to be filled in (onBaseInfoNotFilled).
 * Server errors: -10100 phone not registered, -10119 wrong password, -10120 wrong or expired SMS
 * code, -10121 phone already registered.
 */
public class LoginManager extends BaseModel {

    private static final String TAG = "LoginManager";
    private static final String PREFS = "ourtimes_login";

    public static final int CODE_NOT_REGISTERED = -10100;
    public static final int CODE_WRONG_PASSWORD = -10119;
    public static final int CODE_WRONG_VERIFICATION_CODE = -10120;
    public static final int CODE_ALREADY_REGISTERED = -10121;

    /**
     * The phone number of the last phone sign-in, pre-filled on the login screen.
     */
    public static class LastLogin {
        public String phoneNumber;
    }

    /**
     * The signed-in account: its phone number (empty for a third-party account).
     */
    public static class AccountInfo2 {
        public String phoneNumber;
    }

    /**
     * The account a code is sent to when binding an income account.
     */
    public static class LoginInfo {
        public String account;
        public int loginType;
    }

    /**
     * The server's answer to a sign-in.
     */
    static class LoginResult {
        long uid;
        String userId;
        String token;
        UserInfo userInfo;
        boolean baseInfoFilled;
    }

    static class PhoneCheck {
        boolean registered;
    }

    @InjectBean
    private ApiClient apiClient;

    @InjectBean
    private UserStore userStore;

    @InjectBean
    private ProfileUploader profileUploader;

    @InjectBean
    private Context context;

    public void login(final String phone, final String password) {
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        request.addProperty("password", password);
        apiClient.post("/user/login", request, new ResponseCallback<LoginResult>(LoginResult.class) {
            @Override
            public void onSuccess(LoginResult result) {
                prefs().edit().putString("last_phone", phone).apply();
                signedIn(-1, result, phone, password);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginFailed(code, message);
            }
        });
    }

    /**
     * The same sign-in as a third-party one, for the screens that call it so.
     */
    public void login(Activity activity, AppConstants.LoginType loginType, int requestId, boolean signIn, boolean bind) {
        snsLogin(activity, loginType, requestId, signIn, bind);
    }

    /**
     * Signs in with a third-party platform (signIn), or only checks the platform account before an
     * income account is bound (bind): a passed check tells the SnsLogin observers with requestId.
     * A sign-in's platform token goes to the server.
     */
    public void snsLogin(Activity activity, final AppConstants.LoginType loginType, final int requestId,
                         final boolean signIn, final boolean bind) {
        final int platform = platformOf(loginType);
        if (platform == 0) {
            NotificationCenter.INSTANCE.getObserver(LoginCallback.SnsLogin1.class).onSnsAppNotInstalled(sdkLoginType(loginType));
            return;
        }
        ShareSdk.INSTANCE.login(platform, activity, new OnActionResultListener() {
            @Override
            public boolean isGetCode() {
                return false;
            }

            @Override
            public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String code) {
                if (bind) {
                    NotificationCenter.INSTANCE.getObserver(LoginCallback.SnsLogin.class).onSnsLoginSuccess(requestId);
                }
                if (signIn) {
                    snsSignIn(loginType, tokenInfo, code);
                }
            }

            @Override
            public void onFail(int errCode) {
                fail(errCode, "sns login failed: " + errCode);
            }

            @Override
            public void onCancel() {
                fail(25, "cancelled");
            }

            private void fail(int errCode, String message) {
                if (bind) {
                    NotificationCenter.INSTANCE.getObserver(PayCallbacks.BindIncomeAccount.class)
                            .BindIncomeAccountFailed(errCode, message, requestId);
                }
                if (signIn) {
                    NotificationCenter.INSTANCE.getObserver(LoginCallback.SnsLogin.class).onSnsLoginFailed(errCode, message);
                }
            }
        });
    }

    private void snsSignIn(final AppConstants.LoginType loginType, TokenInfo tokenInfo, String code) {
        JsonObject request = new JsonObject();
        request.addProperty("source", userSourceOf(loginType).getValue());
        request.addProperty("token", tokenInfo == null ? code : tokenInfo.getAccessToken());
        request.addProperty("openId", tokenInfo == null ? null : tokenInfo.getOpenId());
        apiClient.post("/user/snsLogin", request, new ResponseCallback<LoginResult>(LoginResult.class) {
            @Override
            public void onSuccess(LoginResult result) {
                if (loginType == AppConstants.LoginType.WEIBO_ONLY_LOGIN) {
                    NotificationCenter.INSTANCE.getObserver(LoginCallback.SnsLogin.class).onSnsLoginSuccess(sdkLoginType(loginType));
                    return;
                }
                signedIn(sdkLoginType(loginType), result, null, null);
                NotificationCenter.INSTANCE.getObserver(LoginCallback.SnsLogin.class).onSnsLoginSuccess(sdkLoginType(loginType));
                if (result != null && !result.baseInfoFilled) {
                    NotificationCenter.INSTANCE.getObserver(LoginCallback.ThirdPartyLoginFailed.class)
                            .onBaseInfoNotFilled(result.userInfo);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.SnsLogin.class).onSnsLoginFailed(code, message);
            }
        });
    }

    private void signedIn(int loginType, LoginResult result, String account, String password) {
        if (result == null || result.uid == 0) {
            NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginFailed(-1, "no account");
            return;
        }
        UserInfo user = result.userInfo == null ? new UserInfo() : result.userInfo;
        user.setUid(result.uid);
        com.yy.android.independentlogin.LoginManager.getInstance().onLoginSuccess(loginType, result.uid,
                result.userId, result.token, account, password, user.getHeaderUrl());
        userStore.setCurrentUser(user);
        Logger.info(TAG, "signed in: %d, filled: %b", result.uid, result.baseInfoFilled);
        if (result.baseInfoFilled) {
            NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginSuccess();
        } else {
            NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onBaseInfoNotFilled();
        }
    }

    public LastLogin getLastLogin() {
        LastLogin last = new LastLogin();
        last.phoneNumber = prefs().getString("last_phone", "");
        return last;
    }

    public AccountInfo2 getAccountInfo() {
        AccountInfo2 info = new AccountInfo2();
        com.yy.android.independentlogin.LoginManager session = com.yy.android.independentlogin.LoginManager.getInstance();
        info.phoneNumber = session.getLoginType() == -1 && session.getAccount() != null ? session.getAccount() : "";
        return info;
    }

    public LoginInfo getLoginInfo() {
        LoginInfo info = new LoginInfo();
        com.yy.android.independentlogin.LoginManager session = com.yy.android.independentlogin.LoginManager.getInstance();
        info.account = session.getAccount();
        info.loginType = session.getLoginType();
        return info;
    }

    /**
     * Tells the listener whether the number has an account.
     */
    public void checkPhoneNumber(final String phone, final LoginCallback.CheckPhoneNumber listener) {
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        apiClient.post("/user/checkPhone", request, new ResponseCallback<PhoneCheck>(PhoneCheck.class) {
            @Override
            public void onSuccess(PhoneCheck result) {
                if (result != null && result.registered) {
                    listener.onPhoneNumberRegistered(phone);
                } else {
                    listener.onPhoneNumberNotRegistered(phone);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onCheckPhoneNumberError(message);
            }
        });
    }

    /**
     * An SMS code to sign up (or to confirm the account when binding an income account).
     */
    public void requestVerificationCode(String phone) {
        sendCode(phone, "register");
    }

    public void requestResetVerificationCode(String phone) {
        sendCode(phone, "reset");
    }

    private void sendCode(String phone, String purpose) {
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        request.addProperty("purpose", purpose);
        apiClient.post("/user/sendSmsCode", request, new ResponseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.VerificationCode.class).onRequestVerificationCodeSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.VerificationCode.class).onRequestVerificationCodeFailure(message);
            }
        });
    }

    public void checkVerificationCodeForBindAccount(String account, String code) {
        JsonObject request = new JsonObject();
        request.addProperty("phone", account);
        request.addProperty("code", code);
        request.addProperty("purpose", "register");
        apiClient.post("/user/checkSmsCode", request, new ResponseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.CheckVerficationCodeForBindAccount.class)
                        .onCheckVerificationCodeForBindAccountSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.CheckVerficationCodeForBindAccount.class)
                        .onCheckVerificationCodeForBindAccountFailure(message);
            }
        });
    }

    public void register(final String phone, final String password, String code) {
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        request.addProperty("password", password);
        request.addProperty("code", code);
        apiClient.post("/user/register", request, new ResponseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.Register.class).onRegisterSuccess(phone, password);
            }

            @Override
            public void onFailure(int code, String message) {
                if (code == CODE_WRONG_VERIFICATION_CODE) {
                    NotificationCenter.INSTANCE.getObserver(LoginCallback.Register.class).onRegisterFailedOnVerificationCode(message);
                } else {
                    NotificationCenter.INSTANCE.getObserver(LoginCallback.Register.class).onRegisterFailed(message);
                }
            }
        });
    }

    public void resetPassword(String phone, String password, String code, final LoginCallback.ResetPassword listener) {
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        request.addProperty("password", password);
        request.addProperty("code", code);
        apiClient.post("/user/resetPassword", request, new ResponseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                listener.onResetPasswordSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                if (code == CODE_WRONG_VERIFICATION_CODE) {
                    listener.onResetPasswordFailedOnVerificationCode(message);
                } else {
                    listener.onResetPasswordFailed(message);
                }
            }
        });
    }

    /**
     * Fills in the new user's profile; then the sign-in is complete. A portrait on the device is
     * uploaded first and sent as the image host's address of it; a web address is sent as it is.
     */
    public void fillBaseInfo(final String nickname, final String username, final Integer gender, String portraitUrl) {
        if (portraitUrl != null && new File(portraitUrl).isFile()) {
            profileUploader.upload(portraitUrl, new ResponseCallback<String>(String.class) {
                @Override
                public void onSuccess(String md5) {
                    fillBaseInfo(nickname, username, gender, "http://images.example/" + md5);
                }

                @Override
                public void onFailure(int code, String message) {
                    NotificationCenter.INSTANCE.getObserver(LoginCallback.FillBaseInfo.class).onFillBaseInfoFailed(message);
                }
            });
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("uid", com.yy.android.independentlogin.LoginManager.getInstance().getUid());
        request.addProperty("nick", nickname);
        request.addProperty("username", username);
        request.addProperty("sex", gender);
        request.addProperty("headerUrl", portraitUrl);
        apiClient.post("/user/fillBaseInfo", request, new ResponseCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo result) {
                if (result != null) {
                    userStore.setCurrentUser(result);
                }
                NotificationCenter.INSTANCE.getObserver(LoginCallback.FillBaseInfo.class).onFillBaseInfoSuccess();
                NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(LoginCallback.FillBaseInfo.class).onFillBaseInfoFailed(message);
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The share SDK's platform of a login type; 0 for one it has none of.
     */
    private static int platformOf(AppConstants.LoginType type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case WECHAT:
                return 5;
            case QQ:
                return 6;
            case WEIBO:
            case WEIBO_ONLY_LOGIN:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * The account SDK's login type: -1 phone, 1 Weibo, 2 QQ, 3 WeChat.
     */
    private static int sdkLoginType(AppConstants.LoginType type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case WEIBO:
            case WEIBO_ONLY_LOGIN:
                return 1;
            case QQ:
                return 2;
            case WECHAT:
                return 3;
            case PHONE:
                return -1;
            default:
                return 0;
        }
    }

    private static UserSource userSourceOf(AppConstants.LoginType type) {
        switch (type) {
            case WEIBO:
            case WEIBO_ONLY_LOGIN:
                return UserSource.WEIBO;
            case QQ:
                return UserSource.QQ;
            case WECHAT:
                return UserSource.WECHAT;
            case FACEBOOK:
                return UserSource.FACEBOOK;
            default:
                return UserSource.PHONE;
        }
    }
}
