package com.zennorix.huijiao.manager;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.ZmxyBindInfo;
import com.zennorix.huijiao.hotline.eventbus.ZmxyBindUpdateEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * The signed-in user's Zhima credit binding, whose Alipay account withdrawals are paid to. It is
 * read from the server (queryZmxyBindInfo.html) the first time it is asked for in a sign-in; each
 * answer posts ZmxyBindUpdateEvent.
 */
public class AccountManager2 {
    private static AccountManager2 instance;

    private ZmxyBindInfo zmxyBindInfo;
    /** The sign-in (user and token) the info and the query running are of. */
    private String infoSession;
    private String querySession;

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    /**
     * The binding read for the signed-in user; null while it has not been read yet (it is asked
     * for then).
     */
    public ZmxyBindInfo getZmxyBindInfo() {
        checkUser();
        if (zmxyBindInfo == null) {
            queryZmxyBindInfo();
        }
        return zmxyBindInfo;
    }

    /**
     * Whether the signed-in user has bound Zhima credit (with an Alipay account).
     */
    public boolean isBind() {
        ZmxyBindInfo info = getZmxyBindInfo();
        return info != null && info.isZmxyBinded();
    }

    private static String session() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        return account == null ? "" : account.getUserId() + "/" + account.getAccessToken();
    }

    private void checkUser() {
        String session = session();
        if (!session.equals(infoSession)) {
            infoSession = session;
            zmxyBindInfo = null;
        }
    }

    /**
     * Reads the binding from the server again.
     */
    public void queryZmxyBindInfo() {
        final String session = session();
        if (session.equals(querySession)) {
            return;
        }
        querySession = session;
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("queryZmxyBindInfo.html"))
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        if (session.equals(querySession)) {
                            querySession = null;
                        }
                        if (!session.equals(session())) {
                            return true;
                        }
                        ZmxyBindInfo info = new ZmxyBindInfo();
                        info.setZmxyBinded(response.getBooleanValue("isBind"));
                        info.setName(response.getString("name"));
                        info.setPhone(response.getString("phone"));
                        info.setAlipayAccount(response.getString("alipayAccount"));
                        zmxyBindInfo = info;
                        EventBus2.post(new ZmxyBindUpdateEvent());
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        if (session.equals(querySession)) {
                            querySession = null;
                        }
                        return false;
                    }
                })
                .build()
                .execute();
    }
}
