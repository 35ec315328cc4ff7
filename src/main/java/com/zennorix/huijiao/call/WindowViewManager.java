package com.zennorix.huijiao.call;

/**
 * What the app keeps of the call going on for the views outside the call screen (the other user's
 * picture and name): a direct call's end clears it.
 */
public class WindowViewManager {

    private static final WindowViewManager instance = new WindowViewManager();

    public static WindowViewManager getInstance() {
        return instance;
    }

    public void onDirectCallEnd() {
        CallState.setTargetAvatar(null);
        CallState.setTargetName(null);
    }
}
