/*
 * Delivers withdraw history as records held in an IntegerLargerOrderMap, or failure toast text.
 */
package com.zennorix.huijiao.profit.Presenter;

import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;

public interface IWithdrawHistoryCallback {

    void onSuccessQueryWithdrawHistory(IntegerLargerOrderMap<WithdrawRecordData> withdrawRecordDataList);

    void onFailQueryWithdrawHistory(String msgToast);
}
