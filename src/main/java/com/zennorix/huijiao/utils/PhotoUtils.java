package com.zennorix.huijiao.utils;

import com.yy.yycloud.bs2.uploader.IUploader;

/**
 * Helpers of the pictures the app uploads.
 */
public class PhotoUtils {

    /**
     * An upload listener that does nothing, for listeners that want only some of the events.
     */
    public static class UploadEventAdapter implements IUploader.IUploaderEventListener {
        @Override
        public void onStart(IUploader uploader) {
        }

        @Override
        public void onComplete(IUploader uploader, String url) {
        }

        @Override
        public void onProcess(IUploader uploader, float progress, long totalBytes, long uploadedBytes) {
        }

        @Override
        public void onError(IUploader uploader, int errorCode) {
        }
    }
}
