package com.zennorix.huijiao.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment made from one content view, whose window takes the given shares of the
 * screen's width and height.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** The share (0..1] of the screen's width the window takes. */
    protected abstract float getWidthRatio();

    /** The share (0..1] of the screen's height the window takes. */
    protected abstract float getHeightRatio();

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * The fragment's view; only while it has one (from onCreateView to onDestroyView).
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (metrics.widthPixels * getWidthRatio()), (int) (metrics.heightPixels * getHeightRatio()));
    }
}
