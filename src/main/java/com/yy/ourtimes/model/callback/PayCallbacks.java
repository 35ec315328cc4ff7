package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.pay.AccountInfo;
import com.yy.ourtimes.entity.pay.GiftRecord;
import com.yy.ourtimes.entity.pay.IncomeAccount;
import com.yy.ourtimes.entity.pay.PayListInfo;
import com.yy.ourtimes.entity.pay.PayRecord;
import com.yy.ourtimes.entity.pay.WithdrawRecord;

import java.util.ArrayList;

/**
 * 支付模块相关回调.
 */
public interface PayCallbacks {

    /**
     * 支付回调.
     */
    public interface PayForResult {

        /**
         * 支付成功回调.
         */
        void paySuccess();

        /**
         * 支付失败回调.
         */
        void payFailed();

        /**
         * 支付失败回调并带对应的错误提示信息.
         * @param message 要显示的错误提示信息
         */
        void payFailedWithMessage(String message);

    }

    /**
     * 获取账户余额回调.
     */
    public interface GetAccountMoneyInfo {

        /**
         * 获取账户余额成功回调.
         * @param balance
         */
        void getBalanceSuccess(int balance);

        /**
         * 获取账户余额失败回调.
         * @param code
         * @param msg
         */
        void getBalanceFailed(int code, String msg);
    }

    /**
     * 校验服务端是否已经对支付结果处理完成的回调.
     */
    public interface PayResultFromServer {

        /**
         * 服务端处理支付结果成功.
         * @param orderId
         */
        void paySuccessFromServer(String orderId);
    }

    /**
     * 获取最近充值记录的结果回调
     */
    public interface PayRecordInfo {

        /**
         * 获取最近充值记录成功
         * @param payRecords
         * @param hasMore
         */
        void getPayRecordSuccess(ArrayList<PayRecord> payRecords, boolean hasMore);

        /**
         * 获取最近充值记录失败
         * @param code
         * @param msg
         * @param hasMore
         */
        void getPayRecordFailed(int code, String msg, boolean hasMore);

    }

    /**
     * 提现到记录的结果回调
     */
    public interface WithdrawRecordInfo {

        /**
         * 获取最近提现记录成功
         * @param withdrawRecords
         * @param hasMore
         */
        void getWithdrawRecordInfoSuccess(ArrayList<WithdrawRecord> withdrawRecords, boolean hasMore);

        /**
         * 获取最近提现记录失败
         * @param code
         * @param msg
         * @param hasMore
         */
        void getWithdrawRecordInfoFailed(int code, String msg, boolean hasMore);

    }

    /**
     * 账户余额改变后的回调
     */
    public interface UserBalanceChanged {

        /**
         * @param oldBalance 修改前的余额
         * @param newBalance 修改后的余额
         */
        void onUserBalanceChanged(int oldBalance, int newBalance);

    }

    /**
     * 获取当前收益账户绑定信息的回调.
     */
    public interface IncomeAccountInfo {

        /**
         * 收益账户请求成功的回调.
         * @param incomeAccount 返回的收益账户信息
         */
        void getIncomeAccountSuccess(IncomeAccount incomeAccount, int requestId);

        /**
         * 收益账户请求失败的回调.
         * @param code 返回的错误码
         * @param message 返回的错误信息
         */
        void getIncomeAccountFailed(int code, String message, int requestId);
    }
    /**
     * 用户的收入统计信息
     */
    public interface IncomeInfo {

        /**
         * 获取收入信息成功的回调
         * @param incomeInfo 收入统计信息
         * @param type 唯一请求标识
         */
        void getIncomeInfoSuccess(AccountInfo incomeInfo, int type);

        /**
         * 获取收入信息失败的回调.
         * @param code 返回的错误码
         * @param msg 返回的错误提示信息
         * @param type 唯一请求标识
         */
        void getIncomeInfoFailed(int code, String msg, int type);

    }


    /**
     * 收益账户绑定结果的回调.
     */
    public interface BindIncomeAccount {

        /**
         * 收益账户绑定成功的回调.
         * @param cashOutName 返回的账户名
         * @param requestId
         */
        void BindIncomeAccountSuccess(String cashOutName, int requestId);

        /**
         * 收益账户绑定失败的回调.
         * @param code 返回的错误码
         * @param message 返回的错误信息
         */
        void BindIncomeAccountFailed(int code, String message, int requestId);
    }

    /**
     * 校验提现是否可以操作的结果回调
     */
    public interface CheckWithdrawEnable {

        /**
         * 校验成功回调
         */
        void WithdrawEnable();

        /**
         * 校验失败回调
         * @param errorCode
         * @param message
         */
        void WithdrawNotEnable(int errorCode, String message);

    }

    /**
     * 真正提现后的结果回调
     */
    public interface withdraw {

        /**
         * 提现成功回调
         * @param orderId 提现订单ID
         */
        void withdrawSuccess(String orderId);

        /**
         * 提现失败回调
         * @param errorCode
         * @param message
         */
        void withdrawFailed(int errorCode, String message);

    }

    /**
     * 获取支付列表结果的回调.
     */
    public interface PayList {

        /**
         * 获取支付列表成功的回调.
         * @param payListInfo 支付列表信息实体
         */
        void getPayListSuccess(PayListInfo payListInfo);

        /**
         * 获取支付列表失败的回调.
         * @param errorCode 返回的错误码
         * @param msg 返回的错误信息
         */
        void getPayListFailed(int errorCode, String msg);

    }

    /**
     * 获取收益总值的回调.
     */
    public interface TotalIncome {

        /**
         * 获取收益总值成功回调.
         * @param totalIncome 返回的总收益值
         */
        void getTotalIncomeSuccess(long totalIncome);

        /**
         * 获取收益总值失败回调.
         * @param errorCode 返回的错误码
         * @param msg 返回的错误信息
         */
        void getTotalIncomeFailed(int errorCode, String msg);
    }

    /**
     * 获取礼物记录列表的结果回调
     */
    public interface GiftRecordInfo {

        /**
         * 获取礼物记录列表成功
         * @param giftRecords
         * @param hasMore
         */
        void getGiftRecordInfoSuccess(ArrayList<GiftRecord> giftRecords, boolean hasMore);

        /**
         * 获取礼物记录列表失败
         * @param code
         * @param msg
         * @param hasMore
         */
        void getGiftRecordInfoFailed(int code, String msg, boolean hasMore);

    }

    /**
     * 获取支付活动信息的回调
     */
    public interface GetPayActivityEntity {
        /**
         * Called with no arguments, so an implementation learns only that the activity lookup
         * finished; any activity data has to be read from elsewhere after this fires.
         */
        void onGetPayActivityEntity();
    }
}
