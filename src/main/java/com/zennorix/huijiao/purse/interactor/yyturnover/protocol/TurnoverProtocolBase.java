package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;

/**
 * The shapes of the turnover (coins and income) service's messages. A plain request is sent as
 * the JSON of its public fields; an api request carries a command number and its data in jsonMsg,
 * and its answer the same command with the data of the answer, whose result 1 means done.
 */
public class TurnoverProtocolBase {

    /**
     * Result of a done api command.
     */
    public static final int RESULT_OK = 1;

    public static class Req {
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class Resp {
    }

    public static class ApiReq {
        public int cmd;

        public ApiReq(int cmd) {
            this.cmd = cmd;
        }
    }

    public static class ApiReqData {
        public int cmd;
        public String expand;
        public int usedChannel;

        public ApiReqData(int cmd, String expand, int usedChannel) {
            this.cmd = cmd;
            this.expand = expand;
            this.usedChannel = usedChannel;
        }
    }

    public static class ApiResp {
        public int cmd;
    }

    public static class ApiRespData {
        public int cmd;
        public int result;
        public String message;

        public boolean succeed() {
            return result == RESULT_OK;
        }
    }
}
