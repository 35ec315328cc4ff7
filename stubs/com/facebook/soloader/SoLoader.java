package com.facebook.soloader;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Facebook's SoLoader (com.facebook.soloader:soloader 0.6.0), which can't start under
 * Robolectric: its init reads the app's native library folder, which the host does not have. Here
 * init only records that it ran, and a library is loaded from java.library.path like
 * System.loadLibrary; a library that is not there is reported as not loaded (false).
 */
public class SoLoader {

    private static boolean initialized;

    public static void init(Context context, int flags) throws IOException {
        initialized = true;
    }

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }

    public static void setInTestMode() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean loadLibrary(String shortName) {
        return loadLibrary(shortName, 0);
    }

    public static boolean loadLibrary(String shortName, int loadFlags) throws UnsatisfiedLinkError {
        try {
            System.loadLibrary(shortName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
