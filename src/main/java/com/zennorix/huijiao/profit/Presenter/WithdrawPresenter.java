/*
 * Drives the withdraw flow between an IWithdrawView and the shared ProfitCallbackManager instance,
 * receiving that instance's results through IWithdrawCallback. checkWithdraw validates the amount
 * locally, then asks for a limit check. When the limit check passes, an SMS token is requested for
 * the returned mobile. A sent SMS opens the code page, validSmsRequest submits the code with the
 * amount in hundredths, and success opens the finish page. Requests show a loading indicator and
 * most callbacks dismiss it. The presenter registers itself on construction, and onDestroy must be
 * called to clear that registration.
 */
package com.zennorix.huijiao.profit.Presenter;

import android.content.Context;
import android.view.View;

import com.zennorix.huijiao.profit.interactor.ProfitCallbackManager;
import com.zennorix.huijiao.profit.view.IWithdrawView;
import com.zennorix.huijiao.profit.view.WithdrawActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.Map;

public class WithdrawPresenter implements IWithdrawCallback {
    private Context context;
    private IWithdrawView view;
    private ProfitCallbackManager withdrawInteractor;

    public WithdrawPresenter(Context context, IWithdrawView view) {
        this.context = context;
        this.view = view;
        withdrawInteractor = ProfitCallbackManager.getInstance();
        // Registers on a shared instance, so the registration lasts past this presenter until
        // onDestroy clears it.
        withdrawInteractor.setCallback(this);
    }

    public void checkWithdraw(float withdrawAmount, float balance) {
        LogUtil.i("WithdrawPresenter", "withdraw withdrawAmount=" + withdrawAmount);
        // Checks run in this order: zero, then more than the balance, then the ID-card rule. For
        // example, 6000 with a balance of 8000 and submit state 0 opens the ID-card dialog and
        // sends no request. The submit state comes from getUserWithdrawData.
        if (withdrawAmount == 0) {
            view.showDialogToast(context.getResources().getString(R.string.text_withdraw_limited_can_not_be_0));
        } else if (withdrawAmount > balance) {
            view.showDialogToast(context.getResources().getString(R.string.text_withdraw_limited_not_over_than_banlance));
        } else if (withdrawAmount >= 5000 && view instanceof WithdrawActivity && ((WithdrawActivity) view).getSubmitState() == 0) {
            // The positive button opens the ID-card upload page and reports "2"; the cancel button
            // reports "1".
            new DialogToast(context, null, "同意请先提交身份证资料", "马上提交", "取消", null,
                    new DialogToast.OnClickDialogToastListener() {
                        @Override
                        public void onPositiveClick() {
                            ((WithdrawActivity) view).toUploadIDCardPage();
                            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.WITHDRAW_ID_CARD_DIALOG_CLICK, new String[]{"2"});
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.WITHDRAW_ID_CARD_DIALOG_CLICK, new String[]{"1"});
                        }
                    });
        } else {
            view.showLoading();
            // The amount is sent in hundredths as an int, rounded so that float precision
            // (e.g. 12.34f * 100 landing just below 1234) does not lose a cent.
            int verfyWithdrawAmount = Math.round(withdrawAmount * 100);
            withdrawInteractor.checkWithdrawLimit(UserInfoUtil.getMyUserIdInt(), verfyWithdrawAmount);
        }
    }

    private void sendTokenRequest(String realMobile) {
        // The first token request uses area code "86", type 5 and empty image-code values.
        // getTokenRequest is public, so a caller can supply an image-code session id and random
        // value instead.
        getTokenRequest(realMobile, "86", 5, "", "");
    }

    public void getTokenRequest(String realMobile, String areaCode, int type, String imgCodeSessionId, String random) {
        view.showLoading();
        withdrawInteractor.getTokenRequest(realMobile, areaCode, type, imgCodeSessionId, random);

    }

    public void validSmsRequest(String sessionId, String areaCode, String mobile, String smsCode,
                                int type, float money) {
        LogUtil.i("WithdrawPresenter", "validSmsRequest");
        LogUtil.i("WithdrawPresenter", "validSmsRequest: withdrawAmount=" + money);
        LogUtil.i("WithdrawPresenter", "validSmsRequest: withdrawAmount real=" + Math.round(money * 100));
        view.showLoading();
        // The 5 here is fixed and separate from the caller's type parameter. money is sent in
        // hundredths, so 12.5 becomes 1250.
        withdrawInteractor.validSmsRequest(sessionId, areaCode, mobile, smsCode, 5,
                UserInfoUtil.getMyUserIdInt(), type, Math.round(money * 100));
    }

    @Override
    public void onShowPictureCode(String sessionId, Map<String, String> webUrlUnderMap) {
        view.showFragmentPictureCodePage(sessionId, webUrlUnderMap);
        view.dismissLoading();
    }

    @Override
    public void onSuccessSendSms(String sessionId, String realMobile) {
        view.dismissLoading();
        view.showMessage("验证码发送成功");
        view.showFragmentPhoneCodePage(sessionId,realMobile);
    }

    /**
     * SMS validation changes nothing on screen, so the loading indicator from validSmsRequest
     * stays until another callback dismisses it.
     */
    @Override
    public void onSuccessValidSms() {

    }

    @Override
    public void onSuccessWithdraw() {
        view.dismissLoading();
        view.showFragmentFinishPage();
    }

    @Override
    public void onFail(String msgToast) {
        view.dismissLoading();
        view.showMessage(msgToast);
    }

    public void onDestroy() {
        withdrawInteractor.clearCallback();
    }

    /**
     * Used only by getUserWithdrawData to return the ID-card submit state.
     */
    public interface UploadIDCardCallback {
        void onGetUserWithdrawDataSuc(int state);

        void onGetUserWithdrawDataFail(String callMsg);
    }

    @Override
    public void onWithdrawLimitedNeedShowDialog(String msg) {
        view.dismissLoading();
        view.showDialogToast(msg);
    }

    @Override
    public void onWithdrawLimitedOK(String realMobile) {
        // The limit check passed, so an SMS token is requested for the mobile number supplied by
        // the check.
        sendTokenRequest(realMobile);
        view.dismissLoading();
    }

    public void getUserWithdrawData(int userId) {
        // On success, the state is stored on a WithdrawActivity view, where checkWithdraw reads it
        // for amounts of 5000 or more. On failure, the previous state is kept.
        withdrawInteractor.getUserWithdrawData(userId, new UploadIDCardCallback() {
            @Override
            public void onGetUserWithdrawDataSuc(int state) {
                if (view != null && view instanceof WithdrawActivity) {
                    ((WithdrawActivity) view).setSubmitState(state);
                }
            }

            @Override
            public void onGetUserWithdrawDataFail(String callMsg) {
            }
        });
    }
}
