/*
 * Feeds the repurchase screen: the purchase option list or failure text, plus the purse coin count
 * and the withdrawable profit.
 */
package com.zennorix.huijiao.profit.Presenter;

import com.zennorix.huijiao.purse.bean.PurseIconAmount;

import java.util.ArrayList;

public interface ProfitRepurchaseCallback {
    void onSuccessQueryPurchaseList(ArrayList<PurseIconAmount> purseIconAmountList);

    void onFailedQuery(String msgToast);

    void setPurseCoinsCount(long coinsCount);

    void setCanCheckoutProfit(float canCheckoutProfit);
}
