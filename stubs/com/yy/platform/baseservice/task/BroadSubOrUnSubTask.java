package com.yy.platform.baseservice.task;

/**
 * Stand-in for the maker's service platform SDK: subscribing or unsubscribing broadcast groups.
 */
public class BroadSubOrUnSubTask {

    public static class ResponseParam {
        public final int mResCode;

        public ResponseParam(int resCode) {
            mResCode = resCode;
        }
    }
}
