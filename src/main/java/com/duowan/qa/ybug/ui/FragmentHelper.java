package com.duowan.qa.ybug.ui;

import android.os.Bundle;

/**
 * What a KFragment asks of the activity that stacks it.
 */
public class FragmentHelper {
    private final KFragment fragment;

    public FragmentHelper(KFragment fragment) {
        this.fragment = fragment;
    }

    public KFragment pushFragmentToPushStack(Class<?> fragmentClazz, Bundle bundle, boolean addToBackStack, int requestCode) {
        return fragment.getKFragmentActivity().pushFragmentToPushStack(fragmentClazz, bundle, addToBackStack, requestCode);
    }

    public void popTopFragment() {
        fragment.getKFragmentActivity().popTopFragment();
    }

    public void popTopFragment(LifeCyclePacket packet) {
        fragment.getKFragmentActivity().popTopFragment(packet);
    }

    public void showToast(int resId) {
        fragment.getKFragmentActivity().showToast(resId);
    }

    public void hideKeyboardForCurrentFocus() {
        fragment.getKFragmentActivity().hideKeyboardForCurrentFocus();
    }
}
