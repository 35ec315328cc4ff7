package com.yy.ourtimes.model.pay;

import com.yy.androidlib.di.InjectBean;

/**
 * The balance as the gift panel reads and charges it: the one the income model keeps.
 */
public class IncomeModel {

    @InjectBean
    private com.yy.ourtimes.model.income.IncomeModel incomeModel;

    public int getBalance() {
        return incomeModel.getBalance();
    }

    public void setBalance(int balance) {
        incomeModel.setBalance(balance);
    }
}
