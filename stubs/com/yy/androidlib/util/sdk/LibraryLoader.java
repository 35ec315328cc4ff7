/*
 * Stand-in for the maker's androidlib LibraryLoader (not served): loads a native library by name from
 * the library path.
 */
package com.yy.androidlib.util.sdk;

import android.content.Context;

public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static void loadLibrary(Context context, String name) {
        System.loadLibrary(name);
    }
}
