package com.yy.ourtimes.model;

import com.yy.android.independentlogin.LoginManager;

/**
 * 账号状态, as the push receiver asks it.
 */
public class AccountModel extends BaseModel {

    /**
     * A user is signed in (the account SDK holds a session).
     */
    public boolean isLoggedIn() {
        return LoginManager.getInstance().getUid() != 0;
    }
}
