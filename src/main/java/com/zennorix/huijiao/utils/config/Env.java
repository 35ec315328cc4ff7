package com.zennorix.huijiao.utils.config;

import com.zennorix.huijiao.utils.ContextUtil;

/**
 * The server environment the app works with: the product one unless the test one was chosen
 * (config "HJ_ENV_TYPE").
 */
public class Env {
    public static final int PRODUCT = 0;
    public static final int TEST = 1;
    private static final String KEY_ENV_TYPE = "HJ_ENV_TYPE";
    private static final Env INSTANCE = new Env();

    public static Env instance() {
        return INSTANCE;
    }

    public boolean isTestEnv() {
        return ContextUtil.getIntConfig(KEY_ENV_TYPE, PRODUCT) == TEST;
    }

    public boolean isProductEnv() {
        return !isTestEnv();
    }
}
