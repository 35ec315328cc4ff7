package com.zennorix.huijiao.profit.Presenter;

import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.profit.interactor.ProfitCallbackManager;
import com.zennorix.huijiao.profit.view.IWithdrawHistoryView;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;
import com.zennorix.huijiao.utils.ContextUtil;

/**
 * Reads the withdraw records page by page for the history screen.
 */
public class WithdrawHistoryPresenter implements IWithdrawHistoryCallback {
    private final IWithdrawHistoryView view;
    private final ProfitCallbackManager interactor;

    public WithdrawHistoryPresenter(IWithdrawHistoryView view) {
        this.view = view;
        interactor = ProfitCallbackManager.getInstance();
    }

    /**
     * The records read before, null when none were.
     */
    public IntegerLargerOrderMap<WithdrawRecordData> getWithdrawHistory() {
        return interactor.getWithdrawHistory();
    }

    /**
     * Page 1 reads from the newest record; -1 reads the next page.
     */
    public void queryWithdrawHistory(int page) {
        if (!ContextUtil.checkNetworkConnection(false)) {
            view.onNetDisable();
            return;
        }
        interactor.queryWithdrawHistory(page, this);
    }

    @Override
    public void onSuccessQueryWithdrawHistory(IntegerLargerOrderMap<WithdrawRecordData> withdrawRecordDataList) {
        view.setWithdrawHistory(withdrawRecordDataList);
    }

    @Override
    public void onFailQueryWithdrawHistory(String msgToast) {
        view.showMessage(msgToast);
    }
}
