package com.yy.ourtimes.model.nav;

import android.app.Activity;

/**
 * 导航命令: a jump into the app (from a push, a web page, an ad) that runs once.
 */
public abstract class NavCommand {

    protected boolean executed;

    /**
     * Runs the command on the activity; false when it ran before or opened nothing.
     */
    public boolean execute(Activity activity) {
        if (executed) {
            return false;
        }
        executed = true;
        return navigate(activity);
    }

    protected abstract boolean navigate(Activity activity);
}
