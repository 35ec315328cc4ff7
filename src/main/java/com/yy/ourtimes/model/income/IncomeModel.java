package com.yy.ourtimes.model.income;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.pay.AccountInfo;
import com.yy.ourtimes.entity.pay.IncomeAccount;
import com.yy.ourtimes.entity.pay.WithdrawRecord;
import com.yy.ourtimes.model.BaseModel;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.pay.PayType;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 余额和收益: the user's MiBi balance (-1 until it was fetched), recharges, the income (MiDou and
 * commission), the withdraw account, withdrawals and their records; and the hint and the pay
 * activity the server shows with them.
 */
public class IncomeModel extends BaseModel {

    private static final String TAG = "IncomeModel";

    /**
     * What to tell a user who has too little balance for a gift.
     */
    public static class NoBalanceHint {
        public boolean status;
        public String hintText;
    }

    /**
     * The recharge activity shown on the main screen.
     */
    public static class PayActivityEntity {
        public boolean status;
        public String entryImgUrl;
        public String jumpUrl;
    }

    static class Balance {
        int balance;
        NoBalanceHint noBalanceHint;
        PayActivityEntity payActivity;
    }

    static class WithdrawPage {
        ArrayList<WithdrawRecord> list;
        boolean hasMore;
    }

    static class RechargeResult {
        String orderId;
        boolean paid;
    }

    @InjectBean
    private ApiClient apiClient;

    private int balance = -1;
    private NoBalanceHint noBalanceHint;
    private PayActivityEntity payActivityEntity;
    private String lastWithdrawId = "";

    public int getBalance() {
        return balance;
    }

    /**
     * Keeps the balance; the screens hear of a change.
     */
    public void setBalance(int newBalance) {
        int old = balance;
        balance = newBalance;
        if (old != newBalance) {
            NotificationCenter.INSTANCE.getObserver(PayCallbacks.UserBalanceChanged.class).onUserBalanceChanged(old, newBalance);
        }
    }

    public NoBalanceHint getNoBalanceHint() {
        return noBalanceHint;
    }

    public PayActivityEntity getPayActivityEntity() {
        return payActivityEntity;
    }

    public void queryBalance(int requestId) {
        apiClient.post("/pay/getBalance", uidRequest(), new ResponseCallback<Balance>(Balance.class) {
            @Override
            public void onSuccess(Balance result) {
                if (result == null) {
                    onFailure(-1, "no balance");
                    return;
                }
                noBalanceHint = result.noBalanceHint;
                if (result.payActivity != null) {
                    payActivityEntity = result.payActivity;
                    NotificationCenter.INSTANCE.getObserver(PayCallbacks.GetPayActivityEntity.class).onGetPayActivityEntity();
                }
                setBalance(result.balance);
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.GetAccountMoneyInfo.class).getBalanceSuccess(result.balance);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.GetAccountMoneyInfo.class).getBalanceFailed(code, message);
            }
        });
    }

    /**
     * Pays the order at confirmUrl with the pay channel; paid or not, the server's answer tells.
     */
    public void recharge(FragmentActivity activity, String confirmUrl, PayType payType) {
        JsonObject request = uidRequest();
        request.addProperty("confirmUrl", confirmUrl);
        request.addProperty("payType", payType.name());
        apiClient.post("/pay/recharge", request, new ResponseCallback<RechargeResult>(RechargeResult.class) {
            @Override
            public void onSuccess(RechargeResult result) {
                if (result != null && result.paid) {
                    queryBalance(hashCode());
                    NotificationCenter.INSTANCE.getObserver(PayCallbacks.PayResultFromServer.class).paySuccessFromServer(result.orderId);
                    NotificationCenter.INSTANCE.getObserver(PayCallbacks.PayForResult.class).paySuccess();
                } else {
                    NotificationCenter.INSTANCE.getObserver(PayCallbacks.PayForResult.class).payFailed();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.PayForResult.class).payFailedWithMessage(message);
            }
        });
    }

    public void queryIncomeInfo(final int requestId) {
        apiClient.post("/pay/getIncome", uidRequest(), new ResponseCallback<AccountInfo>(AccountInfo.class) {
            @Override
            public void onSuccess(AccountInfo result) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.IncomeInfo.class).getIncomeInfoSuccess(result, requestId);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.IncomeInfo.class).getIncomeInfoFailed(code, message, requestId);
            }
        });
    }

    public void fetchIncomeInfo(int requestId) {
        queryIncomeInfo(requestId);
    }

    public void queryIncomeAccount(final int requestId) {
        apiClient.post("/pay/getIncomeAccount", uidRequest(), new ResponseCallback<IncomeAccount>(IncomeAccount.class) {
            @Override
            public void onSuccess(IncomeAccount result) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.IncomeAccountInfo.class)
                        .getIncomeAccountSuccess(result == null ? new IncomeAccount() : result, requestId);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.IncomeAccountInfo.class)
                        .getIncomeAccountFailed(code, message, requestId);
            }
        });
    }

    public void fetchIncomeAccount(int requestId) {
        queryIncomeAccount(requestId);
    }

    /**
     * amount in fen (1/100 yuan).
     */
    public void checkWithdrawEnable(long amount) {
        JsonObject request = uidRequest();
        request.addProperty("amount", amount);
        apiClient.post("/pay/checkWithdraw", request, new ResponseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.CheckWithdrawEnable.class).WithdrawEnable();
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.CheckWithdrawEnable.class).WithdrawNotEnable(code, message);
            }
        });
    }

    /**
     * Withdraws amount fen; the screens get the amount in yuan.
     */
    public void withdraw(final long amount) {
        JsonObject request = uidRequest();
        request.addProperty("amount", amount);
        apiClient.post("/pay/withdraw", request, new ResponseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                String yuan = new BigDecimal(amount).movePointLeft(2).toPlainString();
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.withdraw.class).withdrawSuccess(yuan);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.withdraw.class).withdrawFailed(code, message);
            }
        });
    }

    /**
     * A first page (isLoadMore false) starts the records again; a next page follows the last.
     */
    public void fetchWithdrawRecords(int pageIndex, final boolean isLoadMore) {
        JsonObject request = uidRequest();
        request.addProperty("page", pageIndex);
        request.addProperty("lastId", isLoadMore ? lastWithdrawId : "");
        apiClient.post("/pay/withdrawRecords", request, new ResponseCallback<WithdrawPage>(new TypeToken<WithdrawPage>() {
        }.getType()) {
            @Override
            public void onSuccess(WithdrawPage result) {
                ArrayList<WithdrawRecord> list = result == null || result.list == null
                        ? new ArrayList<WithdrawRecord>() : result.list;
                if (!list.isEmpty()) {
                    lastWithdrawId = list.get(list.size() - 1).orderId;
                }
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.WithdrawRecordInfo.class)
                        .getWithdrawRecordInfoSuccess(list, result != null && result.hasMore);
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.warn(TAG, "withdraw records failed: %d %s", code, message);
                NotificationCenter.INSTANCE.getObserver(PayCallbacks.WithdrawRecordInfo.class)
                        .getWithdrawRecordInfoFailed(code, message, isLoadMore);
            }
        });
    }

    private static JsonObject uidRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", LoginManager.getInstance().getUid());
        return request;
    }
}
