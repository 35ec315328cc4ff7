/*
 * Callbacks a profit screen implements so another object can drive loading state, profit data,
 * rule, Alipay and withdraw-limit dialogs, and navigation to withdrawal.
 */
package com.zennorix.huijiao.profit.view;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.profit.bean.ProfitInformation;

public interface IMyProfitView {

	void showLoading();

	void dismissLoading();


	void setProfitInformation(ProfitInformation data);

	void showDialogAboutRules();

	void showDialogAlipayAccount();

	void showWithdrawLimitedDialog(String dialogTitle);

	void showDialogBindAlipay();

	void skipToWithdrawPage();

	void setWithdrawInfoAccountEmpty();

	void setWithdrawAccountInfo(JSONObject result);

	/**
	 * Receives the phone and code once an SMS send succeeds.
	 */
	void onSendSmsSuccess(String phone, String code);

    void onFail(String errorMsg);

    void onGetUserBindMobileRequest(final JSONObject userBindMobile);

	void showMessage(String text);


}
