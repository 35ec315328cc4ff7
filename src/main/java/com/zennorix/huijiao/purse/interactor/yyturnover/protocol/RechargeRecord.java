package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import java.util.ArrayList;

/**
 * A page of the coins bought (recharges, or repurchases with income).
 */
public class RechargeRecord {

    public static class RechargeRecordReq extends TurnoverProtocolBase.Req {
        public int page;
        public int pageSize;
        /**
         * Whether the coins bought with income are asked for, rather than the ones paid for.
         */
        public boolean repurchase;

        public RechargeRecordReq(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }
    }

    public static class RechargeRecordRes {
        public int code;
        public String msg;
        public ArrayList<RechargeRecordResData> data;

        public static class RechargeRecordResData {
            public long id;
            public int amount;        //花费（分）
            public long coins;        //得到的ME币
            public String applyTime;
        }
    }
}
