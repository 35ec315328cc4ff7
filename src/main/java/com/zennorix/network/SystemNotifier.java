package com.zennorix.network;

import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.httpresponse.FailureResponse;
import com.zennorix.network.loopj.HttpResponse;

/**
 * Tells the user about server failures that concern the whole app rather than one screen.
 */
public class SystemNotifier {

    /**
     * v1 codes of account-wide refusals: the device (803) or the account (871) is banned.
     */
    private static final int DEVICE_BANNED = 803;
    private static final int ACCOUNT_BANNED = 871;

    /**
     * Offers a failure of the first format to the request's callback; if the callback does not
     * take it and the server added a notice, the notice is shown.
     */
    public static void needNoticeSystem(HttpResponse response) {
        FailureResponse failure = response.getFailureResponse();
        if (failure == null) {
            return;
        }
        if (response.serviceErr(failure.getCode(), failure.getErrorMsg())) {
            return;
        }
        if (StringUtil.isNotBlank(failure.getSystemNotice())) {
            ToastUtil.showToast(failure.getSystemNotice());
        }
    }

    public static void needNoticeSystemV1(int code, String msg) {
        if ((code == DEVICE_BANNED || code == ACCOUNT_BANNED) && StringUtil.isNotBlank(msg)) {
            ToastUtil.showToast(msg);
        }
    }
}
