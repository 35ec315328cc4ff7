/*
 * Holds the backend tone-quality setting for hifi, with its key and a boolean accessor pair.
 */
package com.zennorix.huijiao.settings;

import android.support.annotation.Keep;

/**
 * Discription: 后台用户音质设置
 */
@Keep
public class UserToneQualityConfig {
    public static final String KEY_HIFI = "hifi";

    private boolean hifi;

    public boolean isHifi() {
        return hifi;
    }

    public void setHifi(boolean hifi) {
        this.hifi = hifi;
    }
}
