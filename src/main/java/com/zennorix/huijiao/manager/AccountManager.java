package com.zennorix.huijiao.manager;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;

/**
 * Keeps the signed-in account in the app's preferences, so it survives a restart.
 */
public class AccountManager {

    private static final String KEY_CURRENT_ACCOUNT = "CURRENT_ACCOUNT";
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Makes the account the signed-in one.
     */
    public synchronized void addAccount(Account account) {
        save(account);
    }

    public synchronized void updateAccount(Account account) {
        if (account == null) {
            return;
        }
        save(account);
    }

    /**
     * The signed-in account, or null when nobody is signed in.
     */
    public synchronized Account getCurrentAccount() {
        String json = ContextUtil.getSP().getString(KEY_CURRENT_ACCOUNT, null);
        return json == null ? null : JSON.parseObject(json, Account.class);
    }

    public boolean isValidAccount(Account account) {
        return account != null && account.getUserId() > 0 && StringUtil.isNotBlank(account.getAccessToken());
    }

    /**
     * Forgets the signed-in account.
     */
    public synchronized void clearCurrentAccount() {
        ContextUtil.getSPEditor().remove(KEY_CURRENT_ACCOUNT).commit();
    }

    private void save(Account account) {
        Account copy = new Account();
        copy.setUserId(account.getUserId());
        copy.setAccessToken(account.getAccessToken());
        copy.setBindMobile(account.isBindMobile());
        ContextUtil.getSPEditor().putString(KEY_CURRENT_ACCOUNT, JSON.toJSONString(copy)).commit();
    }
}
