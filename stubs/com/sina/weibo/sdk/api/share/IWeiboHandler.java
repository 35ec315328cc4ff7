/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here: receivers of the
 * Weibo app's requests and answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
