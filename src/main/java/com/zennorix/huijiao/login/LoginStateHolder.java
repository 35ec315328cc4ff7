package com.zennorix.huijiao.login;

/**
 * The sign-in state of the app: 1 signed in, 0 not.
 */
public class LoginStateHolder {

    private static volatile int state;

    public static void setState(int newState) {
        state = newState;
    }

    public static int getState() {
        return state;
    }
}
