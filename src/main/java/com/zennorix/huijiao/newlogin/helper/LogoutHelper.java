package com.zennorix.huijiao.newlogin.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Messages to the sign-in pages.
 */
public class LogoutHelper {

    /**
     * Asks the sign-in page of the given type to change its UI (for example
     * "dismissLoginProgressView"); it comes as a LoginUiChangeEvent on the EventBus.
     */
    public static void sendUiChangeEvent(int pageType, String action, Object arg1, Object arg2) {
        EventBus.getDefault().post(new LoginUiChangeEvent(pageType, action, arg1, arg2));
    }

    public static class LoginUiChangeEvent {
        public final int pageType;
        public final String action;
        public final Object arg1;
        public final Object arg2;

        public LoginUiChangeEvent(int pageType, String action, Object arg1, Object arg2) {
            this.pageType = pageType;
            this.action = action;
            this.arg1 = arg1;
            this.arg2 = arg2;
        }
    }
}
