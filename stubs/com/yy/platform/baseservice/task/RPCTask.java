package com.yy.platform.baseservice.task;

/**
 * Stand-in for the maker's service platform SDK: a call over a service channel.
 */
public class RPCTask {

    public static class RequestParam {
        public final String mContext;
        public final String mServiceName;
        public final String mFunctionName;
        public final byte[] mRequestData;
        public final String mProtoType;

        public RequestParam(String context, String serviceName, String functionName, byte[] requestData, String protoType,
                            Object headers, Object routes, Object extra) {
            mContext = context;
            mServiceName = serviceName;
            mFunctionName = functionName;
            mRequestData = requestData;
            mProtoType = protoType;
        }
    }

    public static class ResponseParam {
        public final int mResCode;
        public final byte[] mResponseData;

        public ResponseParam(int resCode, byte[] responseData) {
            mResCode = resCode;
            mResponseData = responseData;
        }
    }
}
