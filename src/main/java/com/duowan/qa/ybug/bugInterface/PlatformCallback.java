package com.duowan.qa.ybug.bugInterface;

/**
 * Callback a host app hands to ybug: told when ybug has started (YBugOptions.startCallback), and before and after
 * a report is sent (IAgent.setBeforeSendingCallback, setAfterSendingCallback).
 */
public interface PlatformCallback {
    void callback();
}
