/*
 * Serializable holder of account figures, with midou counts as ints and commission amounts as
 * floats, all in public fields without accessors. No serialVersionUID is declared, so Java derives
 * one from the class shape. Adding, removing or renaming a field changes that value and stops
 * older serialized instances from being read back.
 */
package com.yy.ourtimes.entity.pay;

import java.io.Serializable;

public class AccountInfo implements Serializable{

    /**
     * 米豆的个数
     */
    public int midouAmount;

    /**
     * 这个月的米豆收入
     */
    public int thisMonthIncomeMidou;

    /**
     * 上个月的米豆收入
     */
    public int lastMonthIncomeMidou;

    /**
     * 今日米豆收入
     */
    public int todayIncomeMidou;

    /**
     * 目前的提成金额
     */
    public float commissonAmount;

    /**
     * 上个月的提成
     */
    public float lastMonthIncomeCommisson;

    /**
     * 提成总金额
     */
    public float totalIncomeCommisson;

    @Override
    public String toString() {
        return "AccountInfo{" +
                "midouAmount=" + midouAmount +
                ", thisMonthIncomeMidou=" + thisMonthIncomeMidou +
                ", lastMonthIncomeMidou=" + lastMonthIncomeMidou +
                ", todayIncomeMidou=" + todayIncomeMidou +
                ", commissonAmount=" + commissonAmount +
                ", lastMonthIncomeCommisson=" + lastMonthIncomeCommisson +
                ", totalIncomeCommisson=" + totalIncomeCommisson +
                '}';
    }
}
