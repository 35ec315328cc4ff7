package com.yy.pushsvc.simplify;

/**
 * The push token of this device and the account it is bound to, as the push service handed them.
 */
public class TokenStore {

    private static final TokenStore INSTANCE = new TokenStore();

    private volatile String tokenID = "";
    private volatile long bindAccount;

    public static TokenStore getInstance() {
        return INSTANCE;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public long getBindAccount() {
        return bindAccount;
    }

    public void setBindAccount(long bindAccount) {
        this.bindAccount = bindAccount;
    }
}
