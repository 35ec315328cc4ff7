package com.tencent.mars.app;

/**
 * Stand-in for Mars' AppLogic, which can't be had here: the app tells the long link who is signed
 * in through its callback's account info.
 */
public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }

    public interface ICallBack {
        AccountInfo getAccountInfo();
    }

    private static volatile ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        AppLogic.callBack = callBack;
    }

    /** The stand-in's own: the signed-in user the app's callback names; null when none is set. */
    public static AccountInfo accountInfo() {
        ICallBack cb = callBack;
        return cb == null ? null : cb.getAccountInfo();
    }
}
