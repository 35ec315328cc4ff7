package com.yy.android.sharesdk.impl;

import java.io.Serializable;

/**
 * The platform user a token belongs to.
 */
public class BindInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String screenName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
