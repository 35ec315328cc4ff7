package com.yy.ourtimes.entity.pay;

import java.io.Serializable;

/**
 * 提现账号: account is the bound account number, null while none is bound.
 */
public class IncomeAccount implements Serializable {
    public String account;
    public int accountType;
    public String name;
}
