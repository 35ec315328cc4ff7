/*
 * Stand-in for the bs2 cloud storage SDK's uploader interface (com.yy.yycloud.bs2.uploader), which is not served.
 */
package com.yy.yycloud.bs2.uploader;

public interface IUploader {

    /** Starts the upload; 0 when it started. */
    int start();

    void addEventListener(IUploaderEventListener listener);

    /** What an upload tells, on the uploader's own thread. */
    interface IUploaderEventListener {
        void onStart(IUploader uploader);

        void onComplete(IUploader uploader, String url);

        void onProcess(IUploader uploader, float progress, long totalBytes, long uploadedBytes);

        void onError(IUploader uploader, int errorCode);
    }

    /** Gives the token an upload of fileName into bucket is made with; previous is the token used before, or null. */
    interface ITokenProvider {
        String getToken(String fileName, String bucket, String previous);
    }
}
