/*
 * Stand-in for the income side of the huijiao back end (profit, withdraw and the turnover service of coins and
 * income), which can't be had here: handlers added to HuijiaoApiServer (port 18702) that keep each account's income,
 * ME coins, Alipay binding, ID card data, withdraw and repurchase records in memory and answer from them. Buying
 * coins with income goes through the billing part, which answers unpaid unless a test's own call says the account's
 * payments go through (setRepurchasePaid). Amounts are in hundredths of a yuan. All paths need a signed-in account.
 *   queryZmxyBindInfo.html                       isBind, name, phone, alipayAccount
 *   queryWithdrawInfo.html   amount              accountId (the Alipay account, none when not bound), phoneNumber;
 *                                                limitMsg when the amount is below MIN_WITHDRAW
 *   getUserWithdrawData.html                     state: 1 when the ID card data was submitted, else 0
 *   submitIDCardInfo.html    realName, idCardNum keeps the ID card data (Err-601 for a malformed number)
 *   checkWithdrawLimit.html  amount              limited with msg (below MIN_WITHDRAW, over the income, no phone
 *                                                bound), else mobile: the bound phone the code goes to
 *   withdraw.html  smsToken, amount, accountType the smsToken (validSms.html) must be the bound phone's; lowers the
 *                                                income and keeps a record (status 0, withdrawing)
 *   turnover/queryProfit.do                      {code, msg, data: {account, todayIncome, thisMonthIncome, totalIncome}}
 *   turnover/queryWithdrawRecord.do  data={page, pageSize}               {code, msg, data: records, newest first}
 *   turnover/queryRechargeRecord.do  data={page, pageSize, repurchase}   the same for coins bought
 *   turnover/api.do  data={cmd, jsonMsg}         1029 the amounts income buys (configs); 1005 the coins held
 *                                                (amount); 1030 buying configId with income (smsToken), answered
 *                                                result 1 when paid; every answer is {cmd, jsonMsg: {result, message}}
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class HuijiaoProfitApi {

    /** The least that can be withdrawn at once. */
    public static final int MIN_WITHDRAW = 1000;
    public static final int REPURCHASE_LIST_CMD = 1029;
    public static final int COINS_BALANCE_CMD = 1005;
    public static final int REPURCHASE_CMD = 1030;

    /** The amounts income buys: config id, price (ten-thousandths of a yuan, as the service counts), ME coins. */
    private static final int[][] REPURCHASE_CONFIGS = {{1, 60000, 60}, {2, 300000, 300}, {3, 980000, 980}};

    /** What the server keeps of one account's income. */
    public static final class Purse {
        public int income;
        public int todayIncome;
        public int monthIncome;
        public int totalIncome;
        public long coins;
        public String realName;
        public String alipayAccount;
        public String idCardNum;
        public boolean repurchasePaid;
        public final List<JSONObject> withdrawRecords = new ArrayList<>();
        public final List<JSONObject> repurchaseRecords = new ArrayList<>();
    }

    private static final Map<HuijiaoApiServer.Account, Purse> purses = new WeakHashMap<>();
    private static long nextRecordId = 1;

    private HuijiaoProfitApi() {
    }

    public static void register() {
        HuijiaoApiServer.addHandler("queryZmxyBindInfo.html", signedIn(HuijiaoProfitApi::queryZmxyBindInfo));
        HuijiaoApiServer.addHandler("queryWithdrawInfo.html", signedIn(HuijiaoProfitApi::queryWithdrawInfo));
        HuijiaoApiServer.addHandler("getUserWithdrawData.html", signedIn(r -> HuijiaoApiServer.success()
                .fluentPut("state", purse(r.account).idCardNum == null ? 0 : 1)));
        HuijiaoApiServer.addHandler("submitIDCardInfo.html", signedIn(HuijiaoProfitApi::submitIDCardInfo));
        HuijiaoApiServer.addHandler("checkWithdrawLimit.html", signedIn(HuijiaoProfitApi::checkWithdrawLimit));
        HuijiaoApiServer.addHandler("withdraw.html", signedIn(HuijiaoProfitApi::withdraw));
        HuijiaoApiServer.addHandler("turnover/queryProfit.do", signedIn(HuijiaoProfitApi::queryProfit));
        HuijiaoApiServer.addHandler("turnover/queryWithdrawRecord.do",
                signedIn(r -> page(r, purse(r.account).withdrawRecords)));
        HuijiaoApiServer.addHandler("turnover/queryRechargeRecord.do",
                signedIn(r -> page(r, data(r).getBooleanValue("repurchase")
                        ? purse(r.account).repurchaseRecords : new ArrayList<>())));
        HuijiaoApiServer.addHandler("turnover/api.do", signedIn(HuijiaoProfitApi::api));
    }

    /** The income kept for an account (made empty on first use). */
    public static synchronized Purse purse(HuijiaoApiServer.Account account) {
        return purses.computeIfAbsent(account, a -> new Purse());
    }

    /** Sets an account's income: withdrawable, today's, this month's and all of it. */
    public static synchronized void setIncome(HuijiaoApiServer.Account account, int income, int today, int month, int total) {
        Purse purse = purse(account);
        purse.income = income;
        purse.todayIncome = today;
        purse.monthIncome = month;
        purse.totalIncome = total;
    }

    /** Binds Zhima credit with an Alipay account for an account, as the binding done elsewhere does. */
    public static synchronized void bindAlipay(HuijiaoApiServer.Account account, String realName, String alipayAccount) {
        Purse purse = purse(account);
        purse.realName = realName;
        purse.alipayAccount = alipayAccount;
        account.config.put("zmxy_bind", "1");
    }

    /** Keeps a withdraw record made at a time with a status (0 withdrawing, 1 paid out, 2 failed). */
    public static synchronized JSONObject addWithdrawRecord(HuijiaoApiServer.Account account, int amount, long time, int status) {
        JSONObject record = new JSONObject(true);
        record.put("id", nextRecordId++);
        record.put("amount", amount);
        record.put("applyTime", String.valueOf(time));
        record.put("status", status);
        record.put("withdrawAccountType", 1);
        record.put("withdrawAccount", purse(account).alipayAccount);
        purse(account).withdrawRecords.add(0, record);
        return record;
    }

    /** Lets the billing part take an account's payments (a test's own call; the default is unpaid). */
    public static synchronized void setRepurchasePaid(HuijiaoApiServer.Account account, boolean paid) {
        purse(account).repurchasePaid = paid;
    }

    private static HuijiaoApiServer.Handler signedIn(HuijiaoApiServer.Handler handler) {
        return r -> {
            if (r.account == null) {
                return HuijiaoApiServer.error("Err-605", "登录已失效");
            }
            synchronized (HuijiaoProfitApi.class) {
                return handler.handle(r);
            }
        };
    }

    private static JSONObject queryZmxyBindInfo(HuijiaoApiServer.Request r) {
        Purse purse = purse(r.account);
        return HuijiaoApiServer.success().fluentPut("isBind", purse.alipayAccount != null)
                .fluentPut("name", purse.realName).fluentPut("phone", r.account.mobile)
                .fluentPut("alipayAccount", purse.alipayAccount);
    }

    private static JSONObject queryWithdrawInfo(HuijiaoApiServer.Request r) {
        Purse purse = purse(r.account);
        JSONObject answer = HuijiaoApiServer.success();
        if (purse.alipayAccount == null) {
            return answer;
        }
        answer.fluentPut("accountId", purse.alipayAccount).fluentPut("phoneNumber", r.account.mobile);
        if (r.getInt("amount", 0) < MIN_WITHDRAW) {
            answer.put("limitMsg", "可提现金额满" + MIN_WITHDRAW / 100 + "元才能提现");
        }
        return answer;
    }

    private static JSONObject submitIDCardInfo(HuijiaoApiServer.Request r) {
        String number = r.get("idCardNum");
        if (r.get("realName") == null || r.get("realName").isEmpty() || number == null
                || !number.matches("\\d{17}[\\dXx]")) {
            return HuijiaoApiServer.error("Err-601", "身份证号格式不正确");
        }
        purse(r.account).realName = r.get("realName");
        purse(r.account).idCardNum = number;
        return HuijiaoApiServer.success();
    }

    private static JSONObject checkWithdrawLimit(HuijiaoApiServer.Request r) {
        int amount = r.getInt("amount", 0);
        JSONObject answer = HuijiaoApiServer.success();
        String limit = null;
        if (amount < MIN_WITHDRAW) {
            limit = "单次提现金额不能少于" + MIN_WITHDRAW / 100 + "元";
        } else if (amount > purse(r.account).income) {
            limit = "提现金额不能超过可提现余额";
        } else if (r.account.mobile == null || r.account.mobile.isEmpty()) {
            limit = "提现前请先绑定手机号";
        }
        if (limit != null) {
            return answer.fluentPut("limited", true).fluentPut("msg", limit);
        }
        return answer.fluentPut("limited", false).fluentPut("mobile", r.account.mobile);
    }

    private static JSONObject withdraw(HuijiaoApiServer.Request r) {
        Purse purse = purse(r.account);
        String mobile = HuijiaoApiServer.takeSmsToken(r.get("smsToken"));
        if (mobile == null || !mobile.equals(r.account.mobile)) {
            return HuijiaoApiServer.error("Err-816", "验证已失效，请重新获取验证码");
        }
        int amount = r.getInt("amount", 0);
        if (purse.alipayAccount == null) {
            return HuijiaoApiServer.error("Err-901", "请先绑定支付宝账户");
        }
        if (amount < MIN_WITHDRAW || amount > purse.income) {
            return HuijiaoApiServer.error("Err-902", "提现金额不正确");
        }
        purse.income -= amount;
        addWithdrawRecord(r.account, amount, System.currentTimeMillis(), 0);
        return HuijiaoApiServer.success();
    }

    private static JSONObject queryProfit(HuijiaoApiServer.Request r) {
        Purse purse = purse(r.account);
        JSONObject data = new JSONObject(true);
        data.put("account", purse.income);
        data.put("todayIncome", purse.todayIncome);
        data.put("thisMonthIncome", purse.monthIncome);
        data.put("totalIncome", purse.totalIncome);
        return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("data", data);
    }

    private static JSONObject data(HuijiaoApiServer.Request r) {
        JSONObject data = r.get("data") == null ? null : JSON.parseObject(r.get("data"));
        return data == null ? new JSONObject() : data;
    }

    private static JSONObject page(HuijiaoApiServer.Request r, List<JSONObject> records) {
        JSONObject req = data(r);
        int page = Math.max(1, req.getIntValue("page"));
        int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 20;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < records.size() && i < page * size; i++) {
            list.add(records.get(i));
        }
        return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("data", list);
    }

    private static JSONObject api(HuijiaoApiServer.Request r) {
        JSONObject req = data(r);
        int cmd = req.getIntValue("cmd");
        JSONObject jsonMsg = req.getJSONObject("jsonMsg") == null ? new JSONObject() : req.getJSONObject("jsonMsg");
        JSONObject answer = new JSONObject(true).fluentPut("cmd", cmd);
        JSONObject msg = new JSONObject(true).fluentPut("cmd", cmd);
        answer.put("jsonMsg", msg);
        Purse purse = purse(r.account);
        switch (cmd) {
            case REPURCHASE_LIST_CMD: {
                JSONArray configs = new JSONArray();
                for (int[] config : REPURCHASE_CONFIGS) {
                    configs.add(new JSONObject(true).fluentPut("configId", config[0]).fluentPut("srcAmount", config[1])
                            .fluentPut("destAmount", config[2]).fluentPut("srcCurrencyType", 1)
                            .fluentPut("destCurrencyType", 2).fluentPut("weight", config[0]).fluentPut("exchangeRate", 10));
                }
                msg.fluentPut("result", 1).fluentPut("configs", configs)
                        .fluentPut("usedChannel", jsonMsg.getIntValue("usedChannel")).fluentPut("appId", 18);
                break;
            }
            case COINS_BALANCE_CMD:
                msg.fluentPut("result", 1).fluentPut("amount", purse.coins);
                break;
            case REPURCHASE_CMD:
                repurchase(r, jsonMsg, purse, msg);
                break;
            default:
                msg.fluentPut("result", -1).fluentPut("message", "未知命令");
        }
        return answer;
    }

    private static void repurchase(HuijiaoApiServer.Request r, JSONObject jsonMsg, Purse purse, JSONObject msg) {
        String mobile = HuijiaoApiServer.takeSmsToken(jsonMsg.getString("smsToken"));
        int[] config = null;
        for (int[] c : REPURCHASE_CONFIGS) {
            if (c[0] == jsonMsg.getIntValue("configId")) {
                config = c;
            }
        }
        int price = config == null ? 0 : config[1] / 100;
        if (mobile == null || !mobile.equals(r.account.mobile)) {
            msg.fluentPut("result", -2).fluentPut("message", "验证已失效，请重新获取验证码");
        } else if (config == null) {
            msg.fluentPut("result", -3).fluentPut("message", "价格配置不存在");
        } else if (price > purse.income) {
            msg.fluentPut("result", -4).fluentPut("message", "可提现余额不足，购买失败");
        } else if (!purse.repurchasePaid) {
            msg.fluentPut("result", -5).fluentPut("message", "支付未完成，购买失败");
        } else {
            purse.income -= price;
            purse.coins += config[2];
            JSONObject record = new JSONObject(true);
            record.put("id", nextRecordId++);
            record.put("amount", price);
            record.put("coins", config[2]);
            record.put("applyTime", String.valueOf(System.currentTimeMillis()));
            purse.repurchaseRecords.add(0, record);
            msg.fluentPut("result", 1).fluentPut("message", "购买成功");
        }
    }
}
