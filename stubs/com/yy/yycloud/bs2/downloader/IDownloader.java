/*
 * Stand-in for the bs2 cloud storage SDK's downloader interface (com.yy.yycloud.bs2.downloader), which is not served.
 */
package com.yy.yycloud.bs2.downloader;

public interface IDownloader {

    void setToken(String token);

    /** Which file to fetch: its bucket and name; 0 when they are usable. */
    int init(String bucket, String fileName);

    void addEventListener(IDownloaderEventListener listener);

    /** Starts the download; 0 when it started. */
    int start();

    /** What a download tells, on the downloader's own thread. */
    interface IDownloaderEventListener {
        void onComplete(IDownloader downloader, String savedPath);

        void onError(IDownloader downloader, int errorCode);
    }
}
