package com.zennorix.huijiao.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A fragment made from one layout: initView sets up its views, unInitView lets them go.
 */
public abstract class BaseFragment extends RxFragment {

    @LayoutRes
    public abstract int getResourceId();

    public abstract void initView(View view);

    public abstract void unInitView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unInitView();
        super.onDestroyView();
    }
}
