package com.zennorix.huijiao.hotline.download;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.service.DownLoadService;
import com.zennorix.huijiao.utils.ContextUtil;

import java.io.File;

/**
 * Downloads files into the app's download folder, one file per URL.
 */
public class FileDownloader {

    /**
     * The file a URL is (or will be) downloaded to.
     */
    public File getNativeFile(String url) {
        if (url == null) {
            return null;
        }
        File dir = new File(BLHJApplication.app.getFilesDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, ContextUtil.md5(url));
    }

    public void downloadFile(String url, DownLoadService.ResultCallback callback) {
        File file = getNativeFile(url);
        if (file == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        DownLoadService.downloadFile(file, url, callback);
    }
}
