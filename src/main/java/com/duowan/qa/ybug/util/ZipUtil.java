package com.duowan.qa.ybug.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Packs every file under srcPath, with paths relative to it, into zipFilePath.
     */
    public static void zipFolder(String srcPath, String zipFilePath) throws Exception {
        File src = new File(srcPath);
        if (!src.isDirectory()) {
            throw new FileNotFoundException(srcPath);
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
        try {
            zipFiles(src, "", out);
        } finally {
            out.close();
        }
    }

    private static void zipFiles(File dir, String prefix, ZipOutputStream out) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                zipFiles(file, prefix + file.getName() + "/", out);
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }
}
