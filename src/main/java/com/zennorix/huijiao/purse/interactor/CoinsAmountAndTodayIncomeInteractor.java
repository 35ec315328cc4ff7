package com.zennorix.huijiao.purse.interactor;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * Asks the turnover service for the user's ME coins (api command 1005) and today's income
 * (queryProfit); the callback gets both once both came, or the failure.
 */
public class CoinsAmountAndTodayIncomeInteractor {

    private static final int COINS_BALANCE_CMD = 1005;
    private static final int RESULT_OK = 1;

    public interface Callback {
        void onSuccess(long balance, long todayIncome);

        void onFail(String traceId);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void query() {
        JSONObject req = new JSONObject();
        req.put("cmd", COINS_BALANCE_CMD);
        req.put("jsonMsg", new JSONObject().fluentPut("cmd", COINS_BALANCE_CMD));
        post("turnover/api.do", req.toJSONString(), new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                JSONObject msg = response.getJSONObject("jsonMsg");
                if (msg == null || msg.getIntValue("result") != RESULT_OK) {
                    notifyFail(msg == null ? "" : msg.getString("message"));
                    return true;
                }
                final long balance = msg.getLongValue("amount");
                post("turnover/queryProfit.do", "{}", new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject profit) {
                        JSONObject data = profit.getJSONObject("data");
                        if (callback != null) {
                            callback.onSuccess(balance, data == null ? 0 : data.getLongValue("todayIncome"));
                        }
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject profit) {
                        notifyFail(profit == null ? "" : profit.getString("errorMsg"));
                        return true;
                    }
                });
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                notifyFail(response == null ? "" : response.getString("errorMsg"));
                return true;
            }
        });
    }

    private void notifyFail(String traceId) {
        if (callback != null) {
            callback.onFail(traceId);
        }
    }

    private static void post(String path, String data, JsonResponseCallback cb) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin(path))
                .setCallback(cb)
                .addParam("data", data)
                .build()
                .execute();
    }
}
