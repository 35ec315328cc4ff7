/*
 * Mutable carrier passed between KFragmentActivity and its fragments on each push and pop, holding
 * the fragment class, arguments, request and result codes and a fragment reference.
 */
package com.duowan.qa.ybug.ui;

import android.os.Bundle;

public class LifeCyclePacket {
    public boolean addToBackStack;
    public Class<?> fragmentClass;
    public Bundle bundle;
    public int resultCode;
    public int requestCode;
    public KFragment fragment;

    public interface LifeCyclePacketInterface {

    }

    /**
     * Fills every field except resultCode, which stays 0.
     */
    public static LifeCyclePacket newLifeCyclePacket(KFragment fragment, Class<?> clazz, Bundle bundle, int requestCode, boolean addToBackStack) {
        LifeCyclePacket lifeCyclePacket = new LifeCyclePacket();
        lifeCyclePacket.fragment = fragment;
        lifeCyclePacket.fragmentClass = clazz;
        lifeCyclePacket.bundle = bundle;
        lifeCyclePacket.requestCode = requestCode;
        lifeCyclePacket.addToBackStack = addToBackStack;
        return lifeCyclePacket;
    }
}
