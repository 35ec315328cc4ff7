package com.zennorix.huijiao.utils.config;

/**
 * Fixed settings of the app.
 */
public class Constant {
    /**
     * After a head picture is uploaded, its address is saved to the profile with modifyHeadUrl.do.
     */
    public static final boolean MODIFY_HEAD_URL_ENABLED = true;

    public static final String MEMBER_URL_PRODUCT = "http://127.0.0.1:18702/member/index.html";
    public static final String MEMBER_URL_TEST = "http://127.0.0.1:18702/member/index.html?test=1";
}
