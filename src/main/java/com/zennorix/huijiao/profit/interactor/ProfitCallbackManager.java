package com.zennorix.huijiao.profit.interactor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.profit.Presenter.IProfitInteractorCallback;
import com.zennorix.huijiao.profit.Presenter.IWithdrawCallback;
import com.zennorix.huijiao.profit.Presenter.IWithdrawHistoryCallback;
import com.zennorix.huijiao.profit.Presenter.ProfitRepurchaseCallback;
import com.zennorix.huijiao.profit.Presenter.WithdrawPresenter;
import com.zennorix.huijiao.profit.bean.ProfitInformation;
import com.zennorix.huijiao.profit.bean.RePurchaseList;
import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.profit.view.IMyProfitView;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Profit;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.WithdrawRecord;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.loopj.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the profit screens: income, withdraw account, withdraw limit, phone and picture
 * codes, the withdrawal itself, its history and buying ME coins back with income.
 *
 * <p>The withdraw and repurchase screens take the steps through one callback (setCallback); a code
 * request of the profit screen answers its view (setCallbackIMyProfitView) when no such callback is
 * set. Income, bound phone and history requests answer the callback they are given. The last
 * income and history read in this sign-in are kept, to be shown while asking again.
 *
 * <p>Income, history and coins come from the turnover service (paths "turnover/", the request as
 * JSON in "data"); accounts, codes and withdrawals from the huijiao API.
 */
public class ProfitCallbackManager {
    private static final String TAG = "ProfitCallbackManager";

    /** A picture code must come with the request; a wrong or used picture code. */
    private static final String ERR_PICTURE_CODE_NEEDED = "Err-670";
    private static final String ERR_PICTURE_CODE_EXPIRED = "Err-671";
    private static final String ERR_PICTURE_CODE_WRONG = "Err-672";

    /** Turnover commands: the coins held, buying coins with income. */
    private static final int COINS_BALANCE_CMD = 1005;
    private static final int REPURCHASE_CMD = 1030;
    /** The channel of coins bought with income. */
    private static final int USED_CHANNEL_PROFIT = 2;
    private static final int HISTORY_PAGE_SIZE = 20;

    private static ProfitCallbackManager instance;

    private IWithdrawCallback callback;
    private IMyProfitView myProfitView;

    /** The sign-in (user and token) the kept income and history are of. */
    private String cacheSession;
    private ProfitInformation profitInformation;
    private IntegerLargerOrderMap<WithdrawRecordData> withdrawHistory;
    private int historyPage;

    public static synchronized ProfitCallbackManager getInstance() {
        if (instance == null) {
            instance = new ProfitCallbackManager();
        }
        return instance;
    }

    public void setCallback(IWithdrawCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        callback = null;
    }

    public void setCallbackIMyProfitView(IMyProfitView view) {
        myProfitView = view;
    }

    /**
     * The income last read for the signed-in user, null when none was read yet.
     */
    public ProfitInformation getProfitInformation() {
        checkCacheUser();
        return profitInformation;
    }

    /**
     * The withdraw records read so far for the signed-in user, null when none were read yet.
     */
    public IntegerLargerOrderMap<WithdrawRecordData> getWithdrawHistory() {
        checkCacheUser();
        return withdrawHistory;
    }

    private void checkCacheUser() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        String session = account == null ? "" : account.getUserId() + "/" + account.getAccessToken();
        if (!session.equals(cacheSession)) {
            cacheSession = session;
            profitInformation = null;
            withdrawHistory = null;
            historyPage = 0;
        }
    }

    // ---------------- income ----------------

    private interface ProfitListener {
        void onProfit(ProfitInformation information);

        void onFail(String msg);
    }

    private void queryProfit(final ProfitListener listener) {
        postTurnover("turnover/queryProfit.do", new Profit.ProfitReq(),
                new ResponseCallback<Profit.ProfitResp>(Profit.ProfitResp.class) {
                    @Override
                    protected boolean onSuccess(Profit.ProfitResp response) {
                        if (response.code != 0 || response.data == null) {
                            listener.onFail(orDefault(response.msg, "查询收益失败"));
                            return true;
                        }
                        checkCacheUser();
                        profitInformation = response.data.toProfitInformation();
                        listener.onProfit(profitInformation);
                        return true;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        listener.onFail(errorMessage(error, "查询收益失败"));
                        return true;
                    }
                });
    }

    public void queryProfitInfo(final IProfitInteractorCallback cb) {
        queryProfit(new ProfitListener() {
            @Override
            public void onProfit(ProfitInformation information) {
                cb.onSuccessQueryProfitInfo(information);
            }

            @Override
            public void onFail(String msg) {
                cb.onFailQueryProfitInfo(msg);
            }
        });
    }

    public void queryProfitInfo(final ProfitRepurchaseCallback cb) {
        queryProfit(new ProfitListener() {
            @Override
            public void onProfit(ProfitInformation information) {
                cb.setCanCheckoutProfit(information.canCheckoutProfit);
            }

            @Override
            public void onFail(String msg) {
                cb.onFailedQuery(msg);
            }
        });
    }

    // ---------------- accounts ----------------

    public void getUserBindMobile(final IProfitInteractorCallback cb) {
        post("getUserBindMobile.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                cb.onGetUserBindMobileRequest(response);
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                cb.onFailShowToast(errorMessage(response, "查询绑定手机号失败"));
                return true;
            }
        });
    }

    public interface BindMobileCallback {
        void onBindMobile(String mobile);

        void onFail(String msg);
    }

    /**
     * The phone number bound to the account, "" when none is.
     */
    public void getBindMobile(final BindMobileCallback cb) {
        post("getUserBindMobile.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                cb.onBindMobile(orDefault(response.getString("mobile"), ""));
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                cb.onFail(errorMessage(response, "查询绑定手机号失败"));
                return true;
            }
        });
    }

    /**
     * The account the income is withdrawn to, with a reason when the server does not let the
     * amount be withdrawn now ("limitMsg"); no account bound gives onGetWithdrawInfoEmpty.
     */
    public void queryWithdrawInfo(float amount, final IProfitInteractorCallback cb) {
        post("queryWithdrawInfo.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                if (StringUtil.isEmpty(response.getString("accountId"))) {
                    cb.onGetWithdrawInfoEmpty();
                } else {
                    cb.onSuccessGetWithdrawInfo(response);
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                cb.onFailShowToast(errorMessage(response, "查询提现账户失败"));
                return true;
            }
        }, "amount", Math.round(amount * 100));
    }

    /**
     * Whether the user's ID card data was submitted (the state the server keeps, 0 for none).
     */
    public void getUserWithdrawData(int userId, final WithdrawPresenter.UploadIDCardCallback cb) {
        post("getUserWithdrawData.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                cb.onGetUserWithdrawDataSuc(response.getIntValue("state"));
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                cb.onGetUserWithdrawDataFail(errorMessage(response, "查询身份资料失败"));
                return true;
            }
        }, "userId", userId);
    }

    // ---------------- withdraw steps ----------------

    /**
     * Asks whether the amount (in hundredths of a yuan) may be withdrawn; when it may, the answer
     * carries the bound phone the code goes to.
     */
    public void checkWithdrawLimit(int userId, int amount) {
        post("checkWithdrawLimit.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                if (callback == null) {
                    return true;
                }
                if (response.getBooleanValue("limited")) {
                    callback.onWithdrawLimitedNeedShowDialog(response.getString("msg"));
                } else {
                    callback.onWithdrawLimitedOK(response.getString("mobile"));
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                reportFail(errorMessage(response, "提现失败，请稍后重试"));
                return true;
            }
        }, "userId", userId, "amount", amount);
    }

    /**
     * Asks for a phone code to the mobile: first a token, then the code is sent. When the server
     * wants a picture code first (or the one given was wrong), the picture is offered with the
     * request's own parameters, to be asked again with the code read from it and its graphsid.
     */
    public void getTokenRequest(final String mobile, final String areaCode, final int type,
                                String imgCode, String graphsid) {
        post("getToken.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                sendSms(mobile, areaCode, response.getString("data"), type);
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                String result = response == null ? null : response.getString("result");
                if (ERR_PICTURE_CODE_NEEDED.equals(result) || ERR_PICTURE_CODE_WRONG.equals(result)
                        || ERR_PICTURE_CODE_EXPIRED.equals(result)) {
                    if (!ERR_PICTURE_CODE_NEEDED.equals(result)) {
                        reportFail(errorMessage(response, "验证码错误"));
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("requestMethod", "getToken.html");
                    params.put("mobile", mobile);
                    params.put("areaCode", areaCode);
                    params.put("type", String.valueOf(type));
                    if (callback != null) {
                        callback.onShowPictureCode(ContextUtil.makeUrlBeforeLogin("getGraphCode.html?t="), params);
                    } else if (myProfitView != null) {
                        myProfitView.onFail(errorMessage(response, "请输入图中的验证码"));
                    }
                } else {
                    reportFail(errorMessage(response, "获取验证码失败"));
                }
                return true;
            }
        }, "mobile", mobile, "areaCode", areaCode, "type", type, "authcode", imgCode, "graphsid", graphsid);
    }

    private void sendSms(final String mobile, String areaCode, final String token, int type) {
        post("sendSms.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                LogUtil.i(TAG, "sendSms success");
                if (callback != null) {
                    callback.onSuccessSendSms(token, mobile);
                } else if (myProfitView != null) {
                    myProfitView.onSendSmsSuccess(mobile, token);
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                reportFail(errorMessage(response, "获取验证码失败"));
                return true;
            }
        }, "mobile", mobile, "areaCode", areaCode, "token", token, "type", type);
    }

    private interface SmsTokenListener {
        void onSmsToken(String smsToken);
    }

    private void validSms(String sessionId, String areaCode, String mobile, String smsCode, int smsType,
                          final SmsTokenListener listener) {
        post("validSms.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                if (callback != null) {
                    callback.onSuccessValidSms();
                }
                listener.onSmsToken(response.getString("data"));
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                reportFail(errorMessage(response, "验证码错误"));
                return true;
            }
        }, "mobile", mobile, "areaCode", areaCode, "token", sessionId, "yzm", smsCode, "type", smsType);
    }

    /**
     * Checks the phone code and then withdraws the amount (hundredths of a yuan) to the account
     * of the given type.
     */
    public void validSmsRequest(String sessionId, String areaCode, String mobile, String smsCode, int smsType,
                                final int userId, final int accountType, final int amount) {
        validSms(sessionId, areaCode, mobile, smsCode, smsType, new SmsTokenListener() {
            @Override
            public void onSmsToken(String smsToken) {
                withdraw(smsToken, userId, accountType, amount);
            }
        });
    }

    private void withdraw(String smsToken, int userId, int accountType, int amount) {
        post("withdraw.html", new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                if (callback != null) {
                    callback.onSuccessWithdraw();
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                reportFail(errorMessage(response, "提现失败，请稍后重试"));
                return true;
            }
        }, "smsToken", smsToken, "userId", userId, "accountType", accountType, "amount", amount);
    }

    private void reportFail(String msg) {
        if (callback != null) {
            callback.onFail(msg);
        } else if (myProfitView != null) {
            myProfitView.onFail(msg);
        }
    }

    // ---------------- withdraw history ----------------

    /**
     * Reads a page of withdraw records: page 1 starts over, -1 reads the page after the last one
     * read. The records read so far are handed on, newest first.
     */
    public void queryWithdrawHistory(int page, final IWithdrawHistoryCallback cb) {
        checkCacheUser();
        final int askedPage = page > 0 ? page : historyPage + 1;
        postTurnover("turnover/queryWithdrawRecord.do", new WithdrawRecord.WithdrawRecordReq(askedPage, HISTORY_PAGE_SIZE),
                new ResponseCallback<WithdrawRecord.WithdrawRecordRes>(WithdrawRecord.WithdrawRecordRes.class) {
                    @Override
                    protected boolean onSuccess(WithdrawRecord.WithdrawRecordRes response) {
                        if (response.code != 0) {
                            cb.onFailQueryWithdrawHistory(orDefault(response.msg, "查询提现记录失败"));
                            return true;
                        }
                        checkCacheUser();
                        if (askedPage == 1 || withdrawHistory == null) {
                            withdrawHistory = new IntegerLargerOrderMap<>();
                        }
                        if (response.data != null) {
                            for (WithdrawRecord.WithdrawRecordRes.WithdrawRecordResData data : response.data) {
                                withdrawHistory.put(data.id, data.toRecordData());
                            }
                        }
                        if (response.data != null && !response.data.isEmpty()) {
                            historyPage = askedPage;
                        }
                        cb.onSuccessQueryWithdrawHistory(withdrawHistory);
                        return true;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        cb.onFailQueryWithdrawHistory(errorMessage(error, "查询提现记录失败"));
                        return true;
                    }
                });
    }

    // ---------------- repurchase ----------------

    /**
     * The amounts of ME coins that income buys.
     */
    public void queryRePurchaseList(final ProfitRepurchaseCallback cb) {
        RePurchaseList.RePurchaseListReq req = new RePurchaseList.RePurchaseListReq(
                new RePurchaseList.RePurchaseListReq.RePurchaseListReqData(USED_CHANNEL_PROFIT));
        postTurnover("turnover/api.do", req, new ResponseCallback<RePurchaseList.RePurchaseListResp>(RePurchaseList.RePurchaseListResp.class) {
            @Override
            protected boolean onSuccess(RePurchaseList.RePurchaseListResp response) {
                if (response.jsonMsg == null || !response.jsonMsg.succeed()) {
                    cb.onFailedQuery(response.jsonMsg == null ? "查询回购价格失败" : orDefault(response.jsonMsg.message, "查询回购价格失败"));
                    return true;
                }
                ArrayList<PurseIconAmount> list = new ArrayList<>();
                if (response.jsonMsg.configs != null) {
                    for (RePurchaseList.RePurchaseListResp.RePurchaseItem item : response.jsonMsg.configs) {
                        list.add(item.toPurseIconAmount());
                    }
                }
                cb.onSuccessQueryPurchaseList(list);
                return true;
            }

            @Override
            protected boolean onFail(String error) {
                cb.onFailedQuery(errorMessage(error, "查询回购价格失败"));
                return true;
            }
        });
    }

    /**
     * The ME coins the user holds.
     */
    public void queryPurseCoins(final ProfitRepurchaseCallback cb) {
        JSONObject data = new JSONObject();
        data.put("cmd", COINS_BALANCE_CMD);
        data.put("usedChannel", USED_CHANNEL_PROFIT);
        postApi(COINS_BALANCE_CMD, data, new ApiListener() {
            @Override
            public void onDone(JSONObject jsonMsg) {
                cb.setPurseCoinsCount(jsonMsg.getLongValue("amount"));
            }

            @Override
            public void onFail(String msg) {
                cb.onFailedQuery(msg);
            }
        });
    }

    /**
     * Checks the phone code, then buys the chosen amount of ME coins with income: the turnover
     * service takes the payment and answers whether it was paid.
     */
    public void rePurchase(String sessionId, String mobile, String smsCode, final PurseIconAmount iconAmount) {
        validSms(sessionId, "86", mobile, smsCode, 5, new SmsTokenListener() {
            @Override
            public void onSmsToken(String smsToken) {
                JSONObject data = new JSONObject();
                data.put("cmd", REPURCHASE_CMD);
                data.put("usedChannel", USED_CHANNEL_PROFIT);
                data.put("configId", iconAmount.cid);
                data.put("smsToken", smsToken);
                postApi(REPURCHASE_CMD, data, new ApiListener() {
                    @Override
                    public void onDone(JSONObject jsonMsg) {
                        if (callback != null) {
                            callback.onSuccessWithdraw();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        reportFail(msg);
                    }
                });
            }
        });
    }

    private interface ApiListener {
        void onDone(JSONObject jsonMsg);

        void onFail(String msg);
    }

    private void postApi(int cmd, JSONObject data, final ApiListener listener) {
        JSONObject req = new JSONObject();
        req.put("cmd", cmd);
        req.put("jsonMsg", data);
        postTurnover("turnover/api.do", req.toJSONString(), new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                JSONObject jsonMsg = response.getJSONObject("jsonMsg");
                if (jsonMsg != null && jsonMsg.getIntValue("result") == TurnoverProtocolBase.RESULT_OK) {
                    listener.onDone(jsonMsg);
                } else {
                    listener.onFail(jsonMsg == null ? "请求失败" : orDefault(jsonMsg.getString("message"), "请求失败"));
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                listener.onFail(errorMessage(response, "请求失败"));
                return true;
            }
        });
    }

    // ---------------- sending ----------------

    private static void post(String path, JsonResponseCallback cb, Object... params) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin(path))
                .setCallback(cb)
                .addParams(params)
                .build()
                .execute();
    }

    private static void postTurnover(String path, Object req, ResponseCallback<?> cb) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin(path))
                .setCallback(cb)
                .addParam("data", req instanceof String ? req : JSON.toJSONString(req))
                .build()
                .execute();
    }

    private static String errorMessage(String error, String fallback) {
        return errorMessage(JsonUtil.toObject(error), fallback);
    }

    private static String errorMessage(JSONObject response, String fallback) {
        return response == null ? fallback : orDefault(response.getString("errorMsg"), fallback);
    }

    private static String orDefault(String text, String fallback) {
        return text == null || text.length() == 0 ? fallback : text;
    }
}
