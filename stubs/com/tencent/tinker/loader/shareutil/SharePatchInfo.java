/*
 * Stand-in for Tinker's SharePatchInfo (Tinker is not served): patch.info, which records the loaded
 * patch version (old) and the applied one (new) as properties.
 */
package com.tencent.tinker.loader.shareutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SharePatchInfo {

    public String oldVersion;
    public String newVersion;

    public SharePatchInfo(String oldVersion, String newVersion) {
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    /**
     * Null when the file is missing, unreadable or has no new version.
     */
    public static SharePatchInfo readAndCheckProperty(File infoFile) {
        if (!infoFile.isFile()) {
            return null;
        }
        Properties prop = new Properties();
        try (InputStream in = new FileInputStream(infoFile)) {
            prop.load(in);
        } catch (IOException e) {
            return null;
        }
        String newVersion = prop.getProperty("new");
        if (newVersion == null || newVersion.isEmpty()) {
            return null;
        }
        return new SharePatchInfo(prop.getProperty("old", ""), newVersion);
    }

    public static boolean rewritePatchInfoFile(File infoFile, SharePatchInfo info) {
        Properties prop = new Properties();
        prop.setProperty("old", info.oldVersion == null ? "" : info.oldVersion);
        prop.setProperty("new", info.newVersion);
        infoFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(infoFile)) {
            prop.store(out, "tinker patch info");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return "SharePatchInfo{oldVersion=" + oldVersion + ", newVersion=" + newVersion + "}";
    }
}
