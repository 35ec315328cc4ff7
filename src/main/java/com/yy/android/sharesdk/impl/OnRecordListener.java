package com.yy.android.sharesdk.impl;

import android.content.Context;

import com.yy.android.sharesdk.model.ErrorRecord;

/**
 * Callbacks a controller uses to save, load and clear its token per platform id, record errors,
 * and obtain a Context.
 */
public interface OnRecordListener {
    public void saveToken(TokenInfo info, int platformId);
    public TokenInfo obtainToken(int platformId);
    public boolean clearToken(int platformId);
    public void addErrorEntry(ErrorRecord error);
    public Context getContext();
}
