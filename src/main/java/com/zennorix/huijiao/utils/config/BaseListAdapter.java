package com.zennorix.huijiao.utils.config;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters: they keep the context they show in.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }
}
