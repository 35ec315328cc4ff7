/*
 * ProfitReq adds no fields to its base and serializes itself to JSON in toString. ProfitResp
 * carries integer amounts, which toProfitInformation divides by 100 into floats; for example,
 * 12345 becomes 123.45.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.profit.bean.ProfitInformation;

public class Profit {
    public static class ProfitReq extends TurnoverProtocolBase.Req {
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class ProfitResp {
        public int code;
        public String msg;
        public ProfitRespData data;

        public static class ProfitRespData {
            public int account;
            public int todayIncome;
            public int thisMonthIncome;
            public int totalIncome;

            public ProfitInformation toProfitInformation() {
                ProfitInformation profitInformation = new ProfitInformation();
                // The cast to float comes before the division, so the result keeps the fraction;
                // integer division would give 123 for 12345.
                profitInformation.canCheckoutProfit = (float) account / 100;
                profitInformation.monthProfit = (float) thisMonthIncome / 100;
                profitInformation.todayProfit = (float) todayIncome / 100;
                profitInformation.totalProfit = (float) totalIncome / 100;
                return profitInformation;
            }
        }
    }
}
