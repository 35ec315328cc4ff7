package com.zennorix.huijiao.upload;

/**
 * Events of an ImageUploader upload. With several pictures, index is the picture's position;
 * onTotalSuccess comes once all are done.
 */
public interface IUploadListener {

    /**
     * @param url      the picture's address
     * @param bigUrl   its large version
     * @param smallUrl its small version
     */
    void onSuccess(int index, String url, String bigUrl, String smallUrl);

    void onFailure(int index, int errorCode, String errorMsg);

    void onTotalSuccess(int successCount, int failCount, int total);

    /**
     * Does nothing; override what is needed.
     */
    class UploadListenerAdapter implements IUploadListener {
        @Override
        public void onSuccess(int index, String url, String bigUrl, String smallUrl) {
        }

        @Override
        public void onFailure(int index, int errorCode, String errorMsg) {
        }

        @Override
        public void onTotalSuccess(int successCount, int failCount, int total) {
        }
    }
}
