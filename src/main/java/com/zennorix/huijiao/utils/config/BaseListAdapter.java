package com.zennorix.huijiao.utils.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters: they keep the context they show in.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * The same context, under the name the adapters' row code reads it by, and its inflater.
     */
    protected Context baseContext;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.baseContext = context;
        this.inflater = LayoutInflater.from(context);
    }
}
