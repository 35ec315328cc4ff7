/*
 * Plain serializable record for one saved account, filled by AccountFactory. portrait starts as an
 * empty string, lastLoginTime, accountName and accountPwd start as null, and uid starts as 0.
 */
package com.yy.android.independentlogin.entity;

import java.io.Serializable;

/**
 * 本地帐号信息，某用户名对应的所有信息
 */
public class AccountInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 头像
     */
    public String portrait = "";

    /**
     * 最后登录时间
     */
    public String lastLoginTime;

    /**
     * 账号
     */
    public String accountName;

    /**
     * 密码
     */
    public String accountPwd;

    /**
     * UID
     */
    public long uid;

}
