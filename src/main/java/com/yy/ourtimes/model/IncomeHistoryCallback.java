package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.IncomeHistoryRecord;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 提现记录.
 */
class IncomeHistoryCallback extends ResponseCallback<ArrayList<IncomeHistoryRecord>> {

    private final UserModel userModel;

    IncomeHistoryCallback(UserModel userModel, Type type) {
        super(type);
        this.userModel = userModel;
    }

    @Override
    public void onSuccess(ArrayList<IncomeHistoryRecord> result) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetHistoryIncomeRecord.class).getHistoryIncomeRecordSuccess(result == null ? new ArrayList<IncomeHistoryRecord>() : result);
    }

    @Override
    public void onFailure(int code, String message) {
        NotificationCenter.INSTANCE.getObserver(com.yy.ourtimes.model.callback.UserInfoCallback.GetHistoryIncomeRecord.class).getHistoryIncomeRecordFailed(code, message);
    }
}
