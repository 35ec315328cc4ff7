/*
 * Results of profit queries: profit information or failure toast text, withdraw info as raw JSON
 * or an empty result, a bind-mobile response, and a generic failure toast.
 */
package com.zennorix.huijiao.profit.Presenter;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.profit.bean.ProfitInformation;

public interface IProfitInteractorCallback {

    void onSuccessQueryProfitInfo(ProfitInformation profitInformation);

    void onFailQueryProfitInfo(String msgToast);

    void onSuccessGetWithdrawInfo(JSONObject result);

    void onGetUserBindMobileRequest(JSONObject result);

    void onGetWithdrawInfoEmpty();

    void onFailShowToast(String text);
}
