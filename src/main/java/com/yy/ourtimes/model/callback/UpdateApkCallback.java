/*
 * Declares listener interfaces for app update checks: one answers whether a newer version exists,
 * with its download address and version code, one streams forced-update progress before a final
 * error or end call, and one answers whether the current version must be updated.
 */
package com.yy.ourtimes.model.callback;

public interface UpdateApkCallback {

    /**
     * @Desc 判读是否有新的版本的回调
     */
    interface VersionUpdateCallback {
        /**
         * 返回新的版本以及地址
         * @param updateAPkUrl
         * @param versionCode
         */
        void onUpdateAPkUrl(String updateAPkUrl,int versionCode);

        /**
         * 当前不需要更新
         */
        void onUpdateNoNeed();

        /**
         * 检测的时候出现错误
         */
        void onUpdateError();
    }

    /**
     * @Description 强制更新的进度条回调
     */
    interface ForceUpdateProgress {

        /**
         * progress:进度 0-100
         */
        void forceUpdate(int progress);

        /**
         * 更新失败
         */
        void forceUpdateError();

        /**
         * 更新成功
         */
        void forceUpdateEnd();
    }

    /**
     * @Description 判断用户当前版本是否需要强制更新
     */
    interface NeedForceUpdate {

        /**
         * 是否需要强制更新
         */
        void needForceUpdate(boolean forceUpdate);

        /**
         * 验证是否需要强制更新的时候出现异常
         */
        void queryNeedForceUpdateError();
    }

}
