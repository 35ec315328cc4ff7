package com.yy.android.independentlogin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yy.android.independentlogin.db.AccountFactory;
import com.yy.android.independentlogin.log.LogImplSdk;
import com.yy.android.independentlogin.report.ReportFactory;

/**
 * 帐号SDK的入口：当前登录用户（uid、userId、token、帐号名、登录方式）和本地帐号库。
 * 应用启动时调用init；应用自己的登录流程成功后调用onLoginSuccess记下登录态。
 */
public class LoginManager {

    private static final String TAG = "LoginManager";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private LoginManager() {
    }

    /**
     * 打开帐号库和上报库，读取上次保存的登录态。
     */
    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        LogImplSdk.INSTANCE.init();
        AccountFactory.INSTANCE.init(appContext);
        ReportFactory.INSTANCE.init(appContext);
        Login.INSTANCE.init(appContext);
    }

    /**
     * 登录成功：保存登录态；有帐号名时把帐号记入本地帐号库，最近登录时间为现在。
     */
    public void onLoginSuccess(int loginType, long uid, String userId, String token, String account,
                               String password, String portrait) {
        Login.Session session = new Login.Session();
        session.loginType = loginType;
        session.uid = uid;
        session.userId = userId == null ? "" : userId;
        session.token = token == null ? "" : token;
        session.account = account == null ? "" : account;
        Login.INSTANCE.save(session);
        if (!TextUtils.isEmpty(account)) {
            AccountFactory.INSTANCE.saveAccount(account, password, System.currentTimeMillis(),
                    String.valueOf(uid), portrait);
        }
        Log.i(TAG, "login success, uid: " + uid + ", loginType: " + loginType);
    }

    /**
     * 退出登录：清除登录态，本地帐号库中的帐号保留。
     */
    public void logout() {
        Login.INSTANCE.clear();
    }

    /**
     * 读取当前登录态（缓存被清除时从存储中重新读出）。
     */
    public void checkLoginState() {
        Login.Session session = Login.INSTANCE.session();
        Log.i(TAG, "login state, uid: " + session.uid + ", has token: " + !TextUtils.isEmpty(session.token));
    }

    public long getUid() {
        return Login.INSTANCE.session().uid;
    }

    public String getUserId() {
        return Login.INSTANCE.session().userId;
    }

    public String getToken() {
        return Login.INSTANCE.session().token;
    }

    public String getAccount() {
        return Login.INSTANCE.session().account;
    }

    public int getLoginType() {
        return Login.INSTANCE.session().loginType;
    }
}
