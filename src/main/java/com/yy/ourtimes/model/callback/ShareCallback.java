package com.yy.ourtimes.model.callback;

/**
 * 分享相关的回调
 *
 */
public interface ShareCallback {

    /**
     *  分享成功与失败的回调.
     */
    public interface OnShare {
        /**
         * 分享成功.
         *
         * @param shareKey 分享的key
         * @param shareId  分享出去的Id
         */
        void onShareSuc(int shareKey, int shareId);

        /**
         * 分享失败.
         *
         * @param resCode     失败的resCode
         * @param resMessage  失败的原因
         * @param shareKey    分享的key
         */
        void onShareError(int resCode, String resMessage, int shareKey);

    }

    /**
     * 绑定成功与绑定失败的回调.
     */
    public interface OnBind {

        /**
         * 绑定成功.
         *
         * @param bindKey   绑定的key
         * @param shareId   分享Id
         */
        void onBindSuc(int bindKey, int shareId);

        /**
         * 绑定失败.
         *
         * @param resCode      绑定失败后的resCode
         * @param resMessage   绑定失败后的原因
         * @param bindKey     绑定的key
         */
        void onBindFail(int resCode, String resMessage, int bindKey);
    }
}
