package com.zennorix.huijiao.profit.Presenter;

import com.zennorix.huijiao.profit.interactor.ProfitCallbackManager;
import com.zennorix.huijiao.profit.view.IWithdrawView;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.utils.LogUtil;

import java.util.Map;

/**
 * Buying ME coins back with income: the chosen amount is confirmed with a code sent to the bound
 * phone (a picture code first when the server asks for one), then paid with income.
 */
public class RePurchasePresenter implements IWithdrawCallback {
    private static final String TAG = "RePurchasePresenter";
    private IWithdrawView view;
    private final ProfitCallbackManager interactor;
    /** The bound phone; null until the server told it, "" when none is bound. */
    private String bindMobile;
    private boolean sendAfterQuery;
    private PurseIconAmount iconAmount;
    private String sessionId;

    public RePurchasePresenter(IWithdrawView view) {
        this.view = view;
        interactor = ProfitCallbackManager.getInstance();
        interactor.setCallback(this);
        reQueryBindMobile();
    }

    /**
     * Asks the server again for the bound phone (after a phone was bound or changed).
     */
    public void reQueryBindMobile() {
        interactor.getBindMobile(new ProfitCallbackManager.BindMobileCallback() {
            @Override
            public void onBindMobile(String mobile) {
                bindMobile = mobile;
                if (sendAfterQuery) {
                    sendAfterQuery = false;
                    if (view != null) {
                        view.dismissLoading();
                    }
                    sendVerifyCode();
                }
            }

            @Override
            public void onFail(String msg) {
                if (sendAfterQuery && view != null) {
                    sendAfterQuery = false;
                    view.dismissLoading();
                    view.showMessage(msg);
                }
            }
        });
    }

    public void startSendVerifyCode(PurseIconAmount amount) {
        LogUtil.i(TAG, "startSendVerifyCode rmb=" + amount.rmb + " coins=" + amount.virtualCoin);
        iconAmount = amount;
        sendVerifyCode();
    }

    /**
     * Sends a code to the bound phone; without one, says a phone must be bound first.
     */
    public void sendVerifyCode() {
        if (view == null) {
            return;
        }
        if (bindMobile == null) {
            sendAfterQuery = true;
            view.showLoading();
            reQueryBindMobile();
        } else if (bindMobile.length() == 0) {
            view.showDialogToast("回购需要验证手机，请先绑定手机号");
        } else {
            getTokenRequest(bindMobile, "86", 5, "", "");
        }
    }

    public void getTokenRequest(String mobile, String areaCode, int type, String imgCode, String graphsid) {
        if (view != null) {
            view.showLoading();
        }
        interactor.getTokenRequest(mobile, areaCode, type, imgCode, graphsid);
    }

    /**
     * Checks the code typed and buys the chosen amount.
     */
    public void rePurchaseBilinCoin(String smsCode) {
        if (view == null || iconAmount == null) {
            return;
        }
        view.showLoading();
        interactor.rePurchase(sessionId, bindMobile, smsCode, iconAmount);
    }

    public void release() {
        interactor.clearCallback();
        view = null;
    }

    @Override
    public void onShowPictureCode(String sessionId, Map<String, String> webUrlUnderMap) {
        if (view != null) {
            view.dismissLoading();
            view.showFragmentPictureCodePage(sessionId, webUrlUnderMap);
        }
    }

    @Override
    public void onSuccessSendSms(String sessionId, String realMobile) {
        this.sessionId = sessionId;
        if (view != null) {
            view.dismissLoading();
            view.showMessage("验证码发送成功");
            view.showFragmentPhoneCodePage(sessionId, realMobile);
        }
    }

    @Override
    public void onSuccessValidSms() {
    }

    @Override
    public void onSuccessWithdraw() {
        if (view != null) {
            view.dismissLoading();
            view.showMessage("回购成功");
            view.showFragmentFinishPage();
        }
    }

    @Override
    public void onFail(String msgToast) {
        if (view != null) {
            view.dismissLoading();
            view.showMessage(msgToast);
        }
    }

    @Override
    public void onWithdrawLimitedNeedShowDialog(String msg) {
        if (view != null) {
            view.dismissLoading();
            view.showDialogToast(msg);
        }
    }

    @Override
    public void onWithdrawLimitedOK(String realMobile) {
    }
}
