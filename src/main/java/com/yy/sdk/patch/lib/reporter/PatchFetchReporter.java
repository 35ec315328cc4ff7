package com.yy.sdk.patch.lib.reporter;

import android.content.Context;

import com.yy.sdk.api.IFetchListener;
import com.yy.sdk.patch.loader.PatchInfo;

/**
 * The default fetch listener: sends each fetch result as a "patchdownload" event.
 */
public class PatchFetchReporter implements IFetchListener {

    private Context context;

    public PatchFetchReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadResult(int status, String ret, PatchInfo patch) {
        PatchReporter.reportDownPatch(context, status, ret, patch.version, patch.url);
    }
}
