package com.zennorix.huijiao.newlogin.protocol;

import com.zennorix.huijiao.login.LoginStateHolder;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

/**
 * Signs the user out on this device: the account and its tokens are forgotten.
 */
public class LogoutHelper {

    public static void onLogout() {
        LogUtil.i("LogoutHelper", "onLogout");
        AccountManager.getInstance().clearCurrentAccount();
        ContextUtil.getSPEditor()
                .remove("CURRENT_USER_USER_ID")
                .remove("CURRENT_USER_USER_ACCUSSTOKEN")
                .remove("CURRENT_USER_ENCRYPT_ACCUSSTOKEN")
                .remove("CURRENT_USER_ENCRYPT_ACCUSSTOKEN_MARK")
                .putBoolean("IS_USER_ACCOUNT_INFO_EXISTS", false)
                .commit();
        LoginStateHolder.setState(0);
    }
}
