/*
 * Saves a downloaded patch body as a file. The constructor records the target path, then streams
 * the raw bytes straight to disk instead of building a string. getDownFile then hands that path
 * back to the code that uses the patch.
 */
package com.yy.sdk.patch.loader.response;

import com.yy.sdk.patch.util.FileUtils;
import com.yy.sdk.patch.util.PatchLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 下载补丁包的http response <br>
 * 该类继承了默认的http response类，但不使用DefaultHttpResponse的读取功能，因为下载文件使用二进制流传输<br>
 * 主要逻辑是将流保存为文件，并提供该文件的路径接口<br>
 */
public class DownPatchResponse extends DefaultHttpResponse {

    private static final String TAG = "patchsdk." + "DownPatchResponse";

    private String saveFile;

    /**
     * 
     * @param resp http response输入流
     * @param saveFile 保存文件的绝对路径
     */
    public DownPatchResponse(InputStream resp, String saveFile) {
        // This must be set before read runs, because read opens this path.
        this.saveFile = saveFile;
        read(resp);
    }

    /**
     * 
     * @return 保存下载文件的绝对路径<br>
     */
    public String getDownFile() {
        return saveFile;
    }

    @Override
    public void read(InputStream resp) {
        if (resp != null) {
            // save patch
            File f = new File(saveFile);
            File dir = f.getParentFile();
            // Only the immediate parent directory is created. If it is missing and cannot be made,
            // nothing is written and the method returns.
            if(!dir.exists() && !dir.mkdir()){
                PatchLogger.error(TAG, "down patch file error could not create directory:"+f.getAbsolutePath());
                return;
            }
            FileOutputStream fos = null;
            try {
                // Opening the stream creates the target file or truncates an existing one.
                fos = new FileOutputStream(f);
                byte[] buf = new byte[BUFFER_SIZE];
                int len;
                while ((len = resp.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
            } catch (Exception e) {
                // A failure mid-copy leaves whatever bytes were already written in the file, and
                // getDownFile still returns its path.
                PatchLogger.error(TAG, "down patch file error: " + e.getMessage());
            } finally {
                // Only the output file is closed here; the input stream belongs to the caller.
                FileUtils.closeQuietly(fos);
            }
        }
    }
}
