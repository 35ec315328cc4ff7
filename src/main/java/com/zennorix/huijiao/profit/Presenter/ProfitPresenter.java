package com.zennorix.huijiao.profit.Presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.profit.bean.ProfitInformation;
import com.zennorix.huijiao.profit.interactor.ProfitCallbackManager;
import com.zennorix.huijiao.profit.view.IMyProfitView;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;

/**
 * The profit screen's requests: the income, the bound phone, and the way to the withdraw page
 * (the account to withdraw to, or why it can't be done now). Answers after onDestroy are dropped.
 */
public class ProfitPresenter implements IProfitInteractorCallback {
    private static final String TAG = "ProfitPresenter";
    private final Context context;
    private IMyProfitView view;
    private final ProfitCallbackManager interactor;

    public ProfitPresenter(Context context, IMyProfitView view) {
        this.context = context;
        this.view = view;
        interactor = ProfitCallbackManager.getInstance();
    }

    /**
     * The income read last, to show before a fresh query answers; null when none was read.
     */
    public ProfitInformation getProfitInfo() {
        return interactor.getProfitInformation();
    }

    public void queryProfitInfo() {
        if (ContextUtil.checkNetworkConnection(false)) {
            interactor.queryProfitInfo(this);
        }
    }

    public void getUserBindMobileRequest() {
        interactor.getUserBindMobile(this);
    }

    /**
     * Starts a withdrawal of up to the withdrawable income: the server names the account to
     * withdraw to, or the reason it can't be done now; without an account, binding one is offered.
     */
    public void withdraw(float canCheckoutProfit, String account) {
        LogUtil.i(TAG, "withdraw canCheckoutProfit=" + canCheckoutProfit + " account=" + account);
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        view.showLoading();
        interactor.queryWithdrawInfo(canCheckoutProfit, this);
    }

    public void onDestroy() {
        view = null;
    }

    @Override
    public void onSuccessQueryProfitInfo(ProfitInformation profitInformation) {
        if (view != null) {
            view.setProfitInformation(profitInformation);
        }
    }

    @Override
    public void onFailQueryProfitInfo(String msgToast) {
        if (view != null) {
            view.showMessage(msgToast);
        }
    }

    @Override
    public void onSuccessGetWithdrawInfo(JSONObject result) {
        if (view == null) {
            return;
        }
        view.dismissLoading();
        String limitMsg = result.getString("limitMsg");
        if (StringUtil.isNotEmpty(limitMsg)) {
            view.showWithdrawLimitedDialog(limitMsg);
        } else {
            view.setWithdrawAccountInfo(result);
            view.skipToWithdrawPage();
        }
    }

    @Override
    public void onGetUserBindMobileRequest(JSONObject result) {
        if (view != null && result != null) {
            view.onGetUserBindMobileRequest(result);
        }
    }

    @Override
    public void onGetWithdrawInfoEmpty() {
        if (view == null) {
            return;
        }
        view.dismissLoading();
        view.setWithdrawInfoAccountEmpty();
        view.showDialogBindAlipay();
    }

    @Override
    public void onFailShowToast(String text) {
        if (view != null) {
            view.dismissLoading();
            view.showMessage(text);
        }
    }
}
