package com.zennorix.huijiao.utils;

import com.alibaba.fastjson.JSON;

/**
 * The profile a third-party platform gave for one of its accounts, kept on the device so the next
 * sign-in with it need not fetch the profile again.
 */
public class ThirdPartyAccount {

    private static final String PLATFORM_QQ = "QQ";

    private String nickname;
    private String sex;
    private String openid;
    private String platform;

    public static String getPlatformQQ() {
        return PLATFORM_QQ;
    }

    private static String key(String openid, String platform) {
        return "THIRD_PARTY_ACCOUNT_" + platform + "_" + openid;
    }

    /**
     * The kept profile of the platform's account, or null.
     */
    public static ThirdPartyAccount getString(String openid, String platform) {
        if (openid == null) {
            return null;
        }
        String json = ContextUtil.getSP().getString(key(openid, platform), null);
        return json == null ? null : JSON.parseObject(json, ThirdPartyAccount.class);
    }

    public static void putString(ThirdPartyAccount account) {
        ContextUtil.getSPEditor().putString(key(account.getOpenid(), account.getPlatform()), JSON.toJSONString(account)).apply();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
