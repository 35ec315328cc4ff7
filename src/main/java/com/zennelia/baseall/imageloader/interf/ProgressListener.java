package com.zennelia.baseall.imageloader.interf;

/**
 * Load progress of one image: percent done, bytes read and total bytes.
 */
public interface ProgressListener {
    void onProgress(int percent, long bytesRead, long totalBytes);
}
