/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which can't be had here: there is no WeChat app. The stand-in WeChat is installed; each request sent to it is kept in
 * sentRequests (newest last) and answered, as WeChat does, by starting the app's
 * <package>.wxapi.WXEntryActivity with the answer, which handleIntent hands to the handler. The
 * answer's code is what a test sets in `answer` (default BaseResp.ErrCode.ERR_OK); a sign-in
 * answered OK carries the code STANDIN_AUTH_CODE.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    public static final String STANDIN_AUTH_CODE = "STANDIN_WX_CODE";

    public static volatile int answer = BaseResp.ErrCode.ERR_OK;

    public static final List<BaseReq> sentRequests = new CopyOnWriteArrayList<>();

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        final Context appContext = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sentRequests.add(req);
                int code = answer;
                Intent intent = new Intent();
                intent.setClassName(appContext.getPackageName(), appContext.getPackageName() + ".wxapi.WXEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, req.getType());
                intent.putExtra(EXTRA_ERR_CODE, code);
                intent.putExtra(EXTRA_ERR_STR, code == BaseResp.ErrCode.ERR_OK ? null : "stand-in WeChat answered " + code);
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (req.getType() == ConstantsAPI.COMMAND_SENDAUTH && code == BaseResp.ErrCode.ERR_OK) {
                    intent.putExtra(EXTRA_AUTH_CODE, STANDIN_AUTH_CODE);
                }
                appContext.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = authResp;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
