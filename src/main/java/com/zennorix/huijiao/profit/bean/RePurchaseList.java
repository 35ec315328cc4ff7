/*
 * Groups the request and response types for a repurchase price list exchanged through the turnover
 * protocol. The request wraps a payload built from a channel value and tags both the envelope and
 * the payload with REPURCHASE_LIST_CMD. The response carries a list of price configs, which
 * callers can turn into PurseIconAmount entries for display.
 */
package com.zennorix.huijiao.profit.bean;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;

import java.util.List;

/**
 * 获取重定义的价格列表
 */
public class RePurchaseList {

    public static class RePurchaseListResp extends TurnoverProtocolBase.ApiResp {
        public RePurchaseListRespData jsonMsg;

        public static class RePurchaseListRespData extends TurnoverProtocolBase.ApiRespData {
            public List<RePurchaseItem> configs;
            public int usedChannel;
            public int appId;
        }

        public static class RePurchaseItem {
            public int destAmount;
            public int srcAmount;
            public int srcCurrencyType;
            public int weight;
            public int destCurrencyType;
            public int exchangeRate;
            public int configId;

            /**
             * Copies configId into cid and sets no offer. It divides srcAmount by 10000 with
             * integer division, so 60000 gives rmb 6 and 65000 also gives 6; destAmount becomes
             * the coin count unchanged.
             */
            public PurseIconAmount toPurseIconAmount() {
                PurseIconAmount pData = new PurseIconAmount();
                pData.cid = configId;
                pData.offers = 0;
                pData.rmb = (int) (srcAmount / 10000);
                pData.virtualCoin = (int) (destAmount);
                return pData;
            }
        }
    }

    public static class RePurchaseListReq extends TurnoverProtocolBase.ApiReq {
        public static final int REPURCHASE_LIST_CMD = 1029;
        public RePurchaseListReqData jsonMsg;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        public static class RePurchaseListReqData extends TurnoverProtocolBase.ApiReqData {

            public RePurchaseListReqData(int usedChannel) {
                super(REPURCHASE_LIST_CMD, "", usedChannel);
            }

            @Override
            public String toString() {
                return JSON.toJSONString(this);
            }
        }

        /**
         * The command constant is passed to the base class here and, separately, inside the
         * payload constructor.
         */
        public RePurchaseListReq(RePurchaseListReqData data) {
            super(REPURCHASE_LIST_CMD);
            this.jsonMsg = data;
        }
    }

}
