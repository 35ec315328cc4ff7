/*
 * Results of withdraw-account credit authorization: a network error message, a failure code, the
 * authorization parameters and a result string.
 */
package com.zennorix.huijiao.profit.Presenter;

import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.CreditAuth;

public interface IWithdrawAccountCallback {
    void onNetError(String message);

    void onFail(int resCode);

    void onGetCreditAuthParams(CreditAuth.CreditAuthResp creditAuthResp);

    void onTXRZCreditAuthResult(String result);
}
