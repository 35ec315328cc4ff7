/*
 * Callbacks for a credit-authorization step: auth parameters, a result JSON string, a numeric
 * failure code, or a network-error tip.
 */
package com.zennorix.huijiao.profit.view;

import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.CreditAuth;

public interface IWithdrawAccountView {

    void onGetCreditAuthParams(CreditAuth.CreditAuthResp resp);

    void onTXRZCreditAuthResult(String resultJson);

    void onFail(int rCode);

    void onNetError(String tip);
}
