package com.zennorix.huijiao.purse.bean;

/**
 * One amount the purse offers: what it costs in yuan and the ME coins it gives.
 */
public class PurseIconAmount {
    public int cid;          //价格配置id
    public int offers;       //赠送的币数
    public int rmb;          //价格（元）
    public int virtualCoin;  //得到的ME币
}
