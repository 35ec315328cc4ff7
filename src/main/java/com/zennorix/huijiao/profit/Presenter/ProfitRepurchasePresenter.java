package com.zennorix.huijiao.profit.Presenter;

import com.zennorix.huijiao.profit.bean.ProfitInformation;
import com.zennorix.huijiao.profit.interactor.ProfitCallbackManager;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;

import java.util.ArrayList;

/**
 * What the repurchase page shows: the amounts on offer, the ME coins held and the withdrawable
 * income, which also decides whether an amount can be bought. Answers after release are dropped.
 */
public class ProfitRepurchasePresenter implements ProfitRepurchaseCallback {
    private ProfitRepurchaseCallback view;
    private final ProfitCallbackManager interactor;
    private float canCheckoutProfit;
    private long purseCoinsCount;

    public ProfitRepurchasePresenter(ProfitRepurchaseCallback view) {
        this.view = view;
        interactor = ProfitCallbackManager.getInstance();
        ProfitInformation information = interactor.getProfitInformation();
        if (information != null) {
            canCheckoutProfit = information.canCheckoutProfit;
        }
    }

    public float getCanCheckoutProfit() {
        return canCheckoutProfit;
    }

    public long getPurseCoinsCount() {
        return purseCoinsCount;
    }

    public void initQueryDatas() {
        interactor.queryRePurchaseList(this);
        queryPurseCoinsAmount();
        queryProfitInfo();
    }

    public void queryPurseCoinsAmount() {
        interactor.queryPurseCoins(this);
    }

    public void queryProfitInfo() {
        interactor.queryProfitInfo(this);
    }

    /**
     * Whether the withdrawable income pays for an amount of rmb yuan.
     */
    public boolean canRepurchase(int rmb) {
        return rmb <= canCheckoutProfit;
    }

    public void release() {
        view = null;
    }

    @Override
    public void onSuccessQueryPurchaseList(ArrayList<PurseIconAmount> purseIconAmountList) {
        if (view != null) {
            view.onSuccessQueryPurchaseList(purseIconAmountList);
        }
    }

    @Override
    public void onFailedQuery(String msgToast) {
        if (view != null) {
            view.onFailedQuery(msgToast);
        }
    }

    @Override
    public void setPurseCoinsCount(long coinsCount) {
        purseCoinsCount = coinsCount;
        if (view != null) {
            view.setPurseCoinsCount(coinsCount);
        }
    }

    @Override
    public void setCanCheckoutProfit(float canCheckoutProfit) {
        this.canCheckoutProfit = canCheckoutProfit;
        if (view != null) {
            view.setCanCheckoutProfit(canCheckoutProfit);
        }
    }
}
