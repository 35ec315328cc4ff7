/*
 * Receives Volley success and error callbacks for one HttpRequest, unwraps an optional
 * EncryptResponse envelope, and parses the body in one of two formats. It then delivers a typed
 * result, or an error code and message, to the request's callback. Outcomes are reported to
 * HiidoReporter. Login failures trigger a token refresh, and signature errors reset the signature
 * and retry; when retry returns false, a disabled-token notice goes to the UI. Delivery is moved
 * to the main thread when the request was made by UI code and the current thread is another one.
 */
package com.zennorix.network.loopj;

import android.os.Looper;
import android.support.annotation.Nullable;

import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.areffect.EffectRequestUtil;
import com.zennorix.huijiao.service.BLTopCast;
import com.zennorix.huijiao.utils.HiidoReporter;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.NetworkChecker;
import com.zennorix.network.SystemNotifier;
import com.zennorix.network.httpresponse.BiLinResponse;
import com.zennorix.network.httpresponse.EncryptResponse;
import com.zennorix.network.httpresponse.FailureResponse;
import com.zennorix.network.loopj.token.BLRefreshToken;
import com.zennorix.network.loopj.token.BLSignatureProcess;
import com.zennorix.network.volley.Response;
import com.zennorix.network.volley.VolleyError;

public class HttpResponse implements Response.ErrorListener, Response.Listener<String> {

    protected HttpRequest request;
    @Nullable
    private ResponseParseType parseType;

    /**
     * Filled only on the v0 generic-failure path.
     */
    private FailureResponse failureResponse;

    static void notifyTokenDisabled() {
        notifyTokenDisabledOnUi();
    }

    public HttpResponse(HttpRequest request, @Nullable ResponseParseType parseType) {
        this.request = request;
        this.parseType = parseType;
    }

    public HttpResponse(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        // Gives the current thread a Looper if it has none, before any handling.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        // A canceled request is dropped here without reporting or calling the callback.
        if (request.canceled()) {
            LogUtil.d("HttpResponse", request.getUrl() + "request canceled");
            return;
        }
        handleResponse(response);
    }

    private void reportSuccess() {
        HiidoReporter.reportHttpSuccess(request.getUrl(), request.timestamp());
    }

    private void reportFailure(String code, String msg) {
        HiidoReporter.reportHttpFailed(request.getUrl(), code, msg, request.timestamp());
    }

    /**
     * Unlike onResponse, the failure is logged and reported before the cancel check, so canceled
     * requests still appear in the statistics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.d("HttpResponse", "onErrorResponse error:" + error.getMessage());
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        String errorCode = NetErrors.getErrorCode(error);
        // Requests tagged PerfSdkUtils skip the common log but are still reported to
        // HiidoReporter.
        if (!"PerfSdkUtils".equals(request.getTag())) {
            NetLog.reportCommonLog(false, errorCode, error.getMessage(), NetErrors.getErrorString(error, true), "HttpCode:" + errorCode, request.getUrl(), request.getParams());
        }
        reportFailure(errorCode, NetErrors.getErrorString(error, true));

        if (request.canceled()) {
            LogUtil.d("HttpResponse", request.getUrl() + "request canceled");
            return;
        }

        postErrorString(NetErrors.getErrorString(error, false));
    }

    protected void handleResponse(String respContent) {
        // With no callback, nothing is parsed, reported or delivered.
        if (request.getCallback() == null) {
            return;
        }

        // If the content parses as an EncryptResponse with a non-null response field, that inner
        // string replaces the raw content; otherwise the raw content is used as is.
        EncryptResponse encryptResp = JsonUtil.toObject(respContent, EncryptResponse.class);
        String response = null;
        if (encryptResp != null) {
            response = encryptResp.getResponse();
        }
        if (response != null) {
            respContent = response;
        }

        int parseType = 0;
        if (this.parseType != null) {
            parseType = this.parseType.parseType(request);
        }

        // Example: with no ResponseParseType, 0 selects parseV0; a strategy returning 2 reports
        // -99998 and the callback receives nothing.
        switch (parseType) {
            case 0:
                parseV0(respContent);
                break;
            case 1:
                parseV1(respContent);
                break;
            default:
                reportFailure("-99998", "");
        }
    }

    private void parseV0(String respContent) {
        com.zennorix.network.httpresponse.Response parsedResponse = JsonUtil.toObject(respContent, com.zennorix.network.httpresponse.Response.class);

        // Content that does not parse (null), or a request EffectRequestUtil.isGovoRequest
        // matches, is treated as success and the raw content is delivered.
        if (parsedResponse == null || parsedResponse.succeed() || EffectRequestUtil.isGovoRequest(request)) {
            reportSuccess();
            postResult(respContent, true, 0, null);
        } else {

            reportFailure(String.valueOf(parsedResponse.getCode()), "");
            LogUtil.i("HttpResponse", "parseSucceedV0:url:" + request.getUrl() + ",result:" + respContent);

            if (!"PerfSdkUtils".equals(request.getTag())) {
                NetLog.reportCommonLog(false, "" + parsedResponse.getCode(), "", parsedResponse.getResult(), "HttpCode:" + parsedResponse.getCode(), request.getUrl(), request.getParams());
            }

            // token 失效
            if (ErrorChecker.isLoginFail(parsedResponse.getResult())) {
                // The callback gets no result on this path; it depends on the request being
                // retried after the refresh.
                refreshToken();
            } else if (ErrorChecker.isSignatureFailed(parsedResponse.getResult())) {
                // Resets the signature before retrying; if retry returns false, the failure is
                // delivered and the disabled-token notice is sent.
                BLSignatureProcess.resetSignature();
                if (!request.retry()) {
                    postResult(respContent, false, parsedResponse.getCode(), respContent);
                    notifyTokenDisabled();
                }
            } else if (ErrorChecker.isSignatureTimestampDeviation(parsedResponse.getResult())) {
                BLSignatureProcess.resetSignature();
                if (!request.retry()) {
                    postResult(respContent, false, parsedResponse.getCode(), respContent);
                    notifyTokenDisabled();
                }
            } else {
                // Stored before SystemNotifier receives this instance, which can read it through
                // getFailureResponse.
                failureResponse = JsonUtil.toObject(respContent, FailureResponse.class);
                SystemNotifier.needNoticeSystem(this);
                postResult(respContent, false, parsedResponse.getCode(), respContent);
            }
        }
    }

    private void parseV1(String respContent) {
        LogUtil.i("HttpResponse", "parseSucceedV1:url:" + request.getUrl() + ",result:" + respContent);

        // A body that does not parse as BiLinResponse is reported as -99997 and delivered to the
        // callback as code -1.
        BiLinResponse response = JsonUtil.toObject(respContent, BiLinResponse.class);
        if (response == null) {
            reportFailure("-99997", "");
            postResult(respContent, false, -1, respContent);
            LogUtil.d("HttpResponse", "BiLinResponse resp is null");
            if (!"PerfSdkUtils".equals(request.getTag())) {
                NetLog.reportCommonLog(false, "" + -1, "", respContent, "HttpCode:-1", request.getUrl(), request.getParams());
            }
        } else if (response.succeed()) {
            reportSuccess();
            // Only the body field is delivered on success, not the whole envelope.
            postResult(response.getBody(), true, 0, null);
            LogUtil.d("HttpResponse", "BiLinResponse resp.succeed is true");
        } else {
            int code = response.getCode();
            String body = response.getBody();
            String msg = response.getMsg();
            reportFailure(String.valueOf(code), msg);
            if (!"PerfSdkUtils".equals(request.getTag())) {
                NetLog.reportCommonLog(false, "" + code, "", msg, "HttpCode:" + code, request.getUrl(), request.getParams());
            }
            LogUtil.d("HttpResponse", "ErrorCodeChecker code +" + code);

            if (ErrorChecker.isLoginFailV1(code)) {
                refreshToken();
            } else if (ErrorChecker.isSignatureFailedV1(code)) {
                BLSignatureProcess.resetSignature();
                if (!request.retry()) {
                    // Signature failures pass body and msg, while the generic branch below passes
                    // the whole content.
                    postResult(body, false, code, msg);
                    notifyTokenDisabled();
                }
            } else if (ErrorChecker.isSignatureTimestampDeviationV1(code)) {
                BLSignatureProcess.resetSignature();
                if (!request.retry()) {
                    postResult(body, false, code, msg);
                    notifyTokenDisabled();
                }
            } else {
                SystemNotifier.needNoticeSystemV1(code, msg);
                postResult(respContent, false, code, msg);
            }
        }
    }

    /**
     * After a successful refresh the request is retried; if retry returns false, or the refresh
     * itself fails, the UI is told the token is disabled.
     */
    private void refreshToken() {
        LogUtil.i("HttpResponse", "refreshToken");
        BLRefreshToken.refreshToken(new BLRefreshToken.IResult() {
            @Override
            public void onSuccess() {
                if (!request.retry()) {
                    notifyTokenDisabled();
                }
            }

            @Override
            public void onFailed() {
                notifyTokenDisabled();
            }
        });
    }

    /**
     * BLTopCast is always notified on the main thread, posted there when called from any other
     * thread.
     */
    private static void notifyTokenDisabledOnUi() {
        if (!isOnMainThread()) {
            SimpleTimer.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BLTopCast.notifyRefreshTokenDisable();
                }
            });
        } else {
            BLTopCast.notifyRefreshTokenDisable();
        }
    }

    private void postErrorString(String respFailureString) {
        if (request.getCallback() != null) {
            int errCode = -1;
            // Transport errors reach the callback as code -1 with the error text and no success
            // content.
            postResult(null, false, errCode, respFailureString);
        }
    }

    void postResult(@Nullable String respSuccessString, boolean succeed, final int errCode,
                    @Nullable final String respFailureString) {
        final String resp = respSuccessString;
        Object result = null;
        LogUtil.d("HttpResponse", "postResult succeed: " + succeed);
        if (succeed) {
            // A String-typed callback receives the raw text; any other type is parsed from JSON.
            // Example: if parsing yields null on a success path, delivery turns into fail(0,
            // null), because errCode and respFailureString were passed in as 0 and null.
            result = String.class.equals(request.getCallback().getType())
                    ? resp : JsonUtil.toObject(resp, request.getCallback().getType());
            if (result == null) {
                succeed = false;
                respSuccessString = "服务器返回数据解析失败";
                LogUtil.d("HttpResponse", "postResult result:" + respSuccessString + " succeed:" + succeed + " succeedObj:" + result);
            }
        }

        // Code 2000 starts a network check unless one is already running; the check receives
        // respSuccessString, which may hold the parse-failure message.
        if (errCode == 2000 && !NetworkChecker.isChecking()) {
            NetworkChecker.check(respSuccessString, request);
        }

        // Requests made by UI get their callback on the main thread; all others are delivered on
        // the current thread.
        if (request.requestByUi() && !isOnMainThread()) {
            final Object finalSucceedObj = result;
            final boolean s = succeed;
            SimpleTimer.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deliverResult(finalSucceedObj, errCode, respFailureString, s);
                }
            });
        } else {
            deliverResult(result, errCode, respFailureString, succeed);
        }
    }

    private <T> void deliverResult(T result, int errCode, String respFailureString, boolean succeed) {
        LogUtil.d("HttpResponse", "url:" + request.getUrl() + ",errCode:" + errCode + ",failureString:" + respFailureString + ",result:" + result);
        // Exceptions thrown by the callback are logged and swallowed so they do not propagate back
        // into postResult's caller.
        try {
            if (succeed) {
                request.getCallback().success(result);
            } else {
                request.getCallback().fail(errCode, respFailureString);
            }
        } catch (Exception e) {
            LogUtil.e("HttpResponse", "directPostResult", e);
        }
    }

    private static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public FailureResponse getFailureResponse() {
        return failureResponse;
    }

    /**
     * 将业务错误转交给请求的回调，没有回调时返回 false
     */
    public boolean serviceErr(int code, String msg) {
        return (request.getCallback() == null) ? false : request.getCallback().onServiceErr(code, msg);
    }

    /**
     * Chooses the parse format per request: 0 for parseV0, 1 for parseV1, and any other value is
     * reported as -99998.
     */
    interface ResponseParseType {
        int parseType(HttpRequest request);
    }
}
