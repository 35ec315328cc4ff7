/*
 * Holds four profit figures (today, this month, the running total and the withdrawable part) and
 * prints itself as JSON through fastjson.
 */
package com.zennorix.huijiao.profit.bean;

import com.alibaba.fastjson.JSON;

/**
 * 我的收益数据
 */

public class ProfitInformation {
    public float todayProfit;      //今日收益
    public float monthProfit;      //本月收益
    public float totalProfit;      //累计收益
    public float canCheckoutProfit;//可提现

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
