package com.zennorix.network.loopj.token;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * Gets a new access token for the signed-in account when the server no longer takes the old one.
 */
public class BLRefreshToken {

    public interface IResult {
        void onSuccess();

        void onFailed();
    }

    public static void refreshToken(final IResult result) {
        final AccountManager accountManager = AccountManager.getInstance();
        final Account account = accountManager.getCurrentAccount();
        if (!accountManager.isValidAccount(account)) {
            result.onFailed();
            return;
        }
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("refreshToken.html"))
                .withCommonParam(false)
                .runOnUiThread(false)
                .addParams("userId", account.getUserId(), "accessToken", account.getAccessToken())
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        String token = response == null ? null : response.getString("accessToken");
                        if (token == null || token.isEmpty()) {
                            result.onFailed();
                            return false;
                        }
                        account.setAccessToken(token);
                        accountManager.updateAccount(account);
                        BLSignatureProcess.resetSignature();
                        result.onSuccess();
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        result.onFailed();
                        return true;
                    }
                })
                .build()
                .execute();
    }
}
