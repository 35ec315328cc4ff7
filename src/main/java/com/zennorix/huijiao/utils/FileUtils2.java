package com.zennorix.huijiao.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * File helpers.
 */
public class FileUtils2 {

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Copies source over target; false when the copy fails.
     */
    public static boolean fileChannelCopy(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target);
             FileChannel inChannel = in.getChannel();
             FileChannel outChannel = out.getChannel()) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
            return true;
        } catch (Exception e) {
            LogUtil.e("FileUtils2", "fileChannelCopy", e);
            return false;
        }
    }
}
