package com.zennorix.huijiao.utils;

import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.manager.AccountManager;

/**
 * The access token a web page of the app's own site is opened with.
 */
public class TokenUtil {

    /**
     * The signed-in account's access token for the page at url; "" when no one is signed in.
     */
    public static String getToken(String url) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (!AccountManager.getInstance().isValidAccount(account) || account.getAccessToken() == null) {
            return "";
        }
        return account.getAccessToken();
    }
}
