/*
 * Reads an HTTP response body into the package-visible respStr so that subclasses can parse it.
 * The read method fills the string and toString reports it; respStr stays null until read has been
 * given a non-null stream.
 */
package com.yy.sdk.patch.loader.response;

import com.yy.sdk.patch.util.PatchLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载补丁相关信息的http response.<br>
 * 所有http response的父类，提供了读取输入流转化为字符串的能力<br>
 */
public class DefaultHttpResponse implements IHttpResponse {

    public static final int BUFFER_SIZE = 4096;
    private static final String TAG = "patchsdk." + "DefaultHttpResponse";
    /**
     * Stays null if read never ran or was given null, and becomes empty text when reading fails.
     */
    String respStr;

    /**
     * 默认的http返回码
     * 
     * @return 0
     */
    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public void read(InputStream resp) {
        if (resp != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[BUFFER_SIZE];
            try {
                int len;
                // The loop stops when read returns -1 at end of stream (or 0). The stream is not
                // closed here, so its caller keeps ownership of it.
                while ((len = resp.read(buf)) > 0) {
                    bos.write(buf, 0, len);
                }
                // The bytes are decoded with the platform default charset.
                respStr = bos.toString();
            } catch (IOException e) {
                PatchLogger.error(TAG, "read http response err msg: " + e.getMessage());
                // Any data read before an I/O error is dropped.
                respStr = "";
            }
        }
    }

    @Override
    public String toString() {
        return "[" + DefaultHttpResponse.class.getSimpleName() + "] response msg: " + respStr;
    }
}
