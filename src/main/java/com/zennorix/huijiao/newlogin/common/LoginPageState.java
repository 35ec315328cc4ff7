package com.zennorix.huijiao.newlogin.common;

/**
 * Which sign-in page is on screen, so events for the sign-in UI reach the right one.
 */
public class LoginPageState {

    public static final int PAGE_NONE = 0;
    public static final int PAGE_LOGIN_FIRST = 1;
    public static final int PAGE_LOGIN = 2;

    private static final LoginPageState instance = new LoginPageState();

    private int pageType = PAGE_NONE;

    public static LoginPageState getInstance() {
        return instance;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
