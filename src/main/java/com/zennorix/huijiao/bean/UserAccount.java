package com.zennorix.huijiao.bean;

/**
 * The account the server sends back on sign-in or sign-up (its "UserAccount" object).
 */
public class UserAccount extends Account {
    private int regShareSwitch;

    public int getRegShareSwitch() {
        return regShareSwitch;
    }

    public void setRegShareSwitch(int regShareSwitch) {
        this.regShareSwitch = regShareSwitch;
    }
}
