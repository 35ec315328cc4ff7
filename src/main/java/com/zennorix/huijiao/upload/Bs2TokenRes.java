package com.zennorix.huijiao.upload;

/**
 * The app server's answer about a file of the cloud storage (bs2): the token, bucket and file name an upload is made
 * with (getBs2Token.do), or the address a stored file is fetched from (getDownloadUrl.do).
 */
public class Bs2TokenRes {
    private String token;
    private String bucketName;
    private String fileName;
    private String downloadUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
