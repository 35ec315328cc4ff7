/*
 * Steps of the withdraw flow reported back to the presenter: picture code needed, SMS sent or
 * validated, withdraw done, limit outcomes, or failure text.
 */
package com.zennorix.huijiao.profit.Presenter;

import java.util.Map;

public interface IWithdrawCallback {
    void onShowPictureCode(String sessionId, Map<String,String> webUrlUnderMap);

    void onSuccessSendSms(String sessionId, String realMobile);

    void onSuccessValidSms();

    void onSuccessWithdraw();

    void onFail(String msgToast);

    void onWithdrawLimitedNeedShowDialog(String msg);

    void onWithdrawLimitedOK(String realMobile);
}
