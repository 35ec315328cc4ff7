/*
 * Persists the installed patch's id, version, md5 and url in a properties file named version.info
 * in the patch directory. The constructor loads that file into a PatchInfo at once, so each
 * instance is a snapshot taken when it is created. PatchClient creates fresh instances to read the
 * current state. writePatchVersion replaces the whole file but leaves this instance's in-memory
 * info unchanged.
 */
package com.yy.sdk.patch;

import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.patch.loader.PatchInfo;
import com.yy.sdk.patch.util.FileUtils;
import com.yy.sdk.patch.util.PatchLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class LocalVersion {
    private static final String TAG = "patchsdk.LocalVersion";

    private PatchInfo info;

    private Context context;

    public LocalVersion(Context context) {
        info = new PatchInfo();
        this.context = context;
        versionFile = new File(FileUtils.getPatchDirectory(context), "version.info");
        // A missing, empty or unreadable file leaves every field null.
        readPatchVersion(versionFile);
    }

    public PatchInfo getPatchInfo() {
        return info;
    }

    public String getLocalVersion() {
        return info.version;
    }

    public String getLocalId() {
        return info.id;
    }

    public String getLocalHash() {
        return info.md5;
    }

    public String getPatchUrl() {
        return info.url;
    }

    private static final String PATCH_ID = "id";
    private static final String PATCH_VERSION = "version";
    private static final String PATCH_URL = "url";
    private static final String PATCH_MD5 = "md5";

    /**
     * Set in the constructor before the read; writePatchVersion also writes to it.
     */
    File versionFile;

    private void readPatchVersion(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (file.length() == 0) {
            return;
        }

        Properties prop = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            prop.load(in);
            this.info.id = prop.getProperty(PATCH_ID);
            this.info.version = prop.getProperty(PATCH_VERSION);
            this.info.md5 = prop.getProperty(PATCH_MD5);
            this.info.url = prop.getProperty(PATCH_URL);
        } catch (IOException e) {
            PatchLogger.error(TAG, "readPatchVersion error msg: " + e.getMessage());
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    public void writePatchVersion(PatchInfo patchInfo) {
        if (patchInfo == null) {
            return;
        }
        Properties prop = new Properties();
        // Properties rejects null values, so every patchInfo field must be non-null or this throws
        // before the file is opened.
        prop.setProperty(PATCH_ID, patchInfo.id);
        prop.setProperty(PATCH_VERSION, patchInfo.version);
        prop.setProperty(PATCH_URL, patchInfo.url);
        prop.setProperty(PATCH_MD5, patchInfo.md5);
        FileOutputStream out = null;
        try {
            // Append false truncates the file, so the whole file is replaced.
            out = new FileOutputStream(versionFile, false);
            // getLocalVersion here returns this instance's load-time value, which writing does not
            // update.
            prop.store(out, "from old version: " + getLocalVersion() + ",to new version: " + patchInfo.version);
        } catch (IOException e) {
            PatchLogger.error(TAG, "writePatchVersion error: " + e.getMessage());
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * Returns true only when both hashes are non-empty and equal ignoring case. With no local
     * patch it reports a difference, which makes PatchClient download.
     */
    public boolean compare(PatchInfo otherInfo) {
        if (otherInfo == null || TextUtils.isEmpty(otherInfo.md5) || TextUtils.isEmpty(this.info.md5)) {
            return false;
        }
        return otherInfo.md5.equalsIgnoreCase(this.info.md5);
    }
}
