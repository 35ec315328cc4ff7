package com.zennorix.huijiao.utils.pingtai;

/**
 * The profile texts that third-party sign-ins fetched, kept for the sign-up screen to prefill.
 */
public class PlatformUserCache {

    private static final PlatformUserCache instance = new PlatformUserCache();

    private String qqUserInfoStr;
    private String wbUserInfoStr;
    private String wxUserInfoStr;

    public static PlatformUserCache getInstance() {
        return instance;
    }

    public String getQqUserInfoStr() {
        return qqUserInfoStr;
    }

    public void setQqUserInfoStr(String qqUserInfoStr) {
        this.qqUserInfoStr = qqUserInfoStr;
    }

    public String getWbUserInfoStr() {
        return wbUserInfoStr;
    }

    public void setWbUserInfoStr(String wbUserInfoStr) {
        this.wbUserInfoStr = wbUserInfoStr;
    }

    public String getWxUserInfoStr() {
        return wxUserInfoStr;
    }

    public void setWxUserInfoStr(String wxUserInfoStr) {
        this.wxUserInfoStr = wxUserInfoStr;
    }
}
