package com.zennorix.network.volley.toolbox;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.network.volley.NetworkResponse;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.RequestQueue;
import com.zennorix.network.volley.Response;
import com.zennorix.network.volley.VolleyError;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The huijiao server API: callback requests (post), Rx requests (request) and protobuf calls
 * (rpcRequest), all on one request queue whose answers come on its own threads.
 */
public class BiLinNetWork {

    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = VolleyUtils.newRequestQueueTr(BLHJApplication.app);
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Sends key, value, ... pairs to url; the callback gets the answer on the main thread.
     *
     * @param headers   extra headers, or null
     * @param withCookie whether the account also goes in a Cookie header
     * @param tag       the tag cancelPendingRequest cancels by
     */
    public static void post(ResponseCallback<?> callback, String url, Map<String, String> headers, boolean withCookie,
                            String tag, Request.Priority priority, Object... params) {
        new HttpRequestBuilder(url)
                .setCallback(callback)
                .addHeaders(headers)
                .withCookie(withCookie)
                .setTag(tag)
                .setPriority(priority)
                .addParams(params)
                .build()
                .execute();
    }

    public static Observable<RequestResult> request(String url, Object... params) {
        return request(url, url, params);
    }

    /**
     * Sends key, value, ... pairs to url. The answer comes as a RequestResult, a server error as
     * one whose isSuccess() is false; a request that got no answer ends in a RequestException with
     * code -1.
     */
    public static Observable<RequestResult> request(final String url, final String tag, final Object... params) {
        if (params != null && params.length % 2 != 0) {
            // a String first key lands here as the tag; put it back in front of its value
            Object[] pairs = new Object[params.length + 1];
            pairs[0] = tag;
            System.arraycopy(params, 0, pairs, 1, params.length);
            return request(url, url, pairs);
        }
        return Observable.create(emitter -> new HttpRequestBuilder(url)
                .setTag(tag)
                .runOnUiThread(false)
                .addParams(params)
                .setCallback(new ResponseCallback<String>(String.class) {
                    @Override
                    public boolean fail(int errCode, String error) {
                        if (emitter.isDisposed()) {
                            return true;
                        }
                        if (errCode == -1) {
                            emitter.onError(new RequestException(-1, error));
                        } else {
                            emitter.onNext(new RequestResult(false, errCode, error));
                            emitter.onComplete();
                        }
                        return true;
                    }

                    @Override
                    protected boolean onSuccess(String response) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new RequestResult(true, 0, response));
                            emitter.onComplete();
                        }
                        return true;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        return true;
                    }
                })
                .build()
                .execute());
    }

    /**
     * Calls a method of a server object with a protobuf request; the answer is the protobuf
     * reply's bytes. The call is a POST of the bytes to rpc/{servant}/{method}.
     */
    public static Observable<byte[]> rpcRequest(final String servant, final String method, final byte[] data) {
        return Observable.create(emitter -> {
            String url = ContextUtil.makeUrlAfterLogin("rpc/" + servant + "/" + method);
            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null) {
                url += "?userId=" + account.getUserId() + "&accessToken=" + account.getAccessToken();
            }
            Request<byte[]> request = new Request<byte[]>(Request.Method.POST, url, error -> {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(-1, error.getMessage()));
                }
            }) {
                @Override
                public byte[] getBody() {
                    return data == null ? new byte[0] : data;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-protobuf";
                }

                @Override
                protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                    return Response.success(response.data);
                }

                @Override
                protected void deliverResponse(byte[] response) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                }
            };
            request.setTag(servant + "." + method);
            getRequestQueue().add(request);
        });
    }

    /**
     * Cancels the requests sent with the tag that are not answered yet.
     */
    public static void cancelPendingRequest(String tag) {
        getRequestQueue().cancelAll(tag);
    }

    /**
     * The answer of request(): the body of a success, or the error of a server failure.
     */
    public static class RequestResult {
        private final boolean success;
        private final int code;
        private final String response;

        public RequestResult(boolean success, int code, String response) {
            this.success = success;
            this.code = code;
            this.response = response;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getCode() {
            return code;
        }

        public String getResponse() {
            return response;
        }

        /**
         * The answer as JSON; an empty object when it is not JSON.
         */
        public JSONObject getJSONObject() {
            JSONObject json = JsonUtil.toObject(response);
            return json == null ? new JSONObject() : json;
        }

        /**
         * The server's message: "errorMsg", else "msg", else the answer text.
         */
        public String getMsg() {
            JSONObject json = JsonUtil.toObject(response);
            if (json != null) {
                if (json.containsKey("errorMsg")) {
                    return json.getString("errorMsg");
                }
                if (json.containsKey("msg")) {
                    return json.getString("msg");
                }
            }
            return response;
        }
    }

    /**
     * A request that failed: code -1 when no answer came, else the server's error code with its
     * answer.
     */
    public static class RequestException extends Exception {
        public final int code;
        public final String response;

        public RequestException(int code, String response) {
            super("request failed (" + code + "): " + response);
            this.code = code;
            this.response = response;
        }
    }

    private static void dispatchFail(Throwable throwable, FailHandler handler) {
        if (throwable instanceof RequestException) {
            RequestException e = (RequestException) throwable;
            handler.onFail(e.code, e.response);
        } else {
            handler.onFail(-1, throwable == null ? null : throwable.getMessage());
        }
    }

    private interface FailHandler {
        void onFail(int code, String response);
    }

    /**
     * An Rx error handler that gets the failure's code and answer.
     */
    public abstract static class FailConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            dispatchFail(throwable, this::onFail);
        }

        public abstract void onFail(int errCode, String response);
    }

    /**
     * An Rx error handler that gets the failure's code and message.
     */
    public abstract static class FailCallback implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            dispatchFail(throwable, this::onFail);
        }

        public abstract void onFail(int code, String msg);
    }

    /**
     * An Rx error handler that gets the failure's number and text.
     */
    public abstract static class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            dispatchFail(throwable, this::onFail);
        }

        public abstract void onFail(int errorNo, String errorString);
    }
}
