package com.yy.platform.baseservice;

/**
 * Stand-in for the maker's service platform SDK: the answer to a call over a service channel.
 */
public interface IRPCChannel {

    interface RPCCallback<T> {
        void onSuccess(int requestId, T response);

        void onFail(int requestId, int sdkError, int rpcError, Exception exception);
    }
}
