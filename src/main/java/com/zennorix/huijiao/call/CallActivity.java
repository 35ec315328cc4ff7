package com.zennorix.huijiao.call;

import com.zennorix.huijiao.base.BaseActivity;

/**
 * Base of the call screens; the call screen on show is kept so others can tell a call is going on.
 */
public class CallActivity extends BaseActivity {

    private static CallActivity callActInstance;

    public static CallActivity getCallActInstance() {
        return callActInstance;
    }

    public static void setInstance(CallActivity activity) {
        callActInstance = activity;
    }
}
