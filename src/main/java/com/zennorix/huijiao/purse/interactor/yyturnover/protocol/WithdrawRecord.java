/*
 * WithdrawRecordReq reuses the page and pageSize of RechargeRecordReq. WithdrawRecordRes holds a
 * list of raw records, and toRecordData turns each one into a WithdrawRecordData: the amount is
 * divided by 100, applyTime is parsed as a long and formatted, and the numeric status becomes an
 * enum.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.purse.PayRecordUtils;

import java.util.ArrayList;

public class WithdrawRecord {
    public static class WithdrawRecordReq extends RechargeRecord.RechargeRecordReq {
        public WithdrawRecordReq(int page, int pageSize) {
            super(page, pageSize);
        }
    }

    public static class WithdrawRecordRes {
        public int code;
        public ArrayList<WithdrawRecordResData> data;
        public String msg;

        public static class WithdrawRecordResData {
            public int amount;
            public String applyTime;
            public int status;
            public long id;                    //提现id
            public int withdrawAccountType;   //提现渠道
            public String withdrawAccount;      //提现账号

            public WithdrawRecordData toRecordData() {
                WithdrawRecordData data = new WithdrawRecordData();
                data.rmb = (float)amount /100;
                data.id = id;
                // applyTime must be a numeric string; a null or non-numeric value makes
                // Long.parseLong throw NumberFormatException, and the exception leaves
                // toRecordData.
                data.time = PayRecordUtils.formatDataFromPayRecord(Long.parseLong(applyTime));
                data.withdrawAccount = withdrawAccount;
                data.status = getStatus();
                return data;
            }

            /**
             * Maps status 1 to SUCCEED and 2 to FAILED; every other value, including 0 or any
             * unknown code, maps to WITHDRAWING.
             */
            private WithdrawRecordData.Status getStatus() {
                WithdrawRecordData.Status status = WithdrawRecordData.Status.SUCCEED;
                WithdrawRecordData.Status status1;
                switch (this.status) {
                    case 1:
                        status1 = WithdrawRecordData.Status.SUCCEED;
                        break;
                    case 2:
                        status1 = WithdrawRecordData.Status.FAILED;
                        break;
                    default:
                        status1 = WithdrawRecordData.Status.WITHDRAWING;
                        break;
                }
                return status1;
            }
        }
    }
}
