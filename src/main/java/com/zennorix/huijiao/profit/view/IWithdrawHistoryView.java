/*
 * Callbacks for withdrawal history: records delivered as an IntegerLargerOrderMap, a message, or a
 * network-unavailable signal.
 */
package com.zennorix.huijiao.profit.view;

import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;

public interface IWithdrawHistoryView {
	

	void setWithdrawHistory(IntegerLargerOrderMap<WithdrawRecordData> map);

	void showMessage(String msg);

	void onNetDisable();

}
