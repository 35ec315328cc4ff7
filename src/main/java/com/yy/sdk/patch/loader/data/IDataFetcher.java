package com.yy.sdk.patch.loader.data;

/**
 * 数据获取者，结果通过{@link IDataCallback}返回
 */
public interface IDataFetcher<T> {

    interface IDataCallback<T> {

        void onDataReady(T data);

        /**
         * @param errType http返回码，连接前失败时为-1
         */
        void onLoadFailed(int errType, Exception exception);
    }
}
