/*
 * Base activity that runs a stack of KFragment screens in one container view, using the support
 * FragmentManager back stack. Each fragment is added under a tag built from its class, and its
 * back stack entry gets the same name. addTo tells the current top fragment, or the activity when
 * the stack is empty, before it adds the new fragment. Each pop tells the fragment that is now on
 * top through onPop, or calls onStackEmpty when none is left. getTopFragment finds the top from
 * the name of the last back stack entry, so every entry name must equal its fragment's tag.
 */
package com.duowan.qa.ybug.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.duowan.qa.ybug.bugInterface.TouchDelegate;

public abstract class KFragmentActivity extends FragmentActivity implements TouchDelegate.YBugUiTypeInterface {

    /**
     * Subclasses return the id of the view that every pushed fragment is added into.
     */
    public abstract int getFragmentContainerId();

    /**
     * 在栈为空时的回调
     *
     * @param packet poped fragment packet
     */
    public void onStackEmpty(LifeCyclePacket packet) {

    }

    /**
     * Called by addTo when a fragment is pushed while the back stack has no entries, before the
     * new fragment is created; the default does nothing.
     */
    public void onStackFilled(LifeCyclePacket packet) {

    }


    /**
     * Wraps the arguments in a packet and hands it to addTo. Returns the new fragment, or null
     * when the class is null or cannot be instantiated; presentFragmentToPushStack builds the same
     * packet the same way.
     */
    public KFragment pushFragmentToPushStack(Class<?> fragmentClazz, Bundle bundle, Boolean addToBackStack, int requestCode) {
        LifeCyclePacket nfc = new LifeCyclePacket();
        nfc.fragmentClass = fragmentClazz;
        nfc.bundle = bundle;
        nfc.addToBackStack = addToBackStack;
        nfc.requestCode = requestCode;
        return addTo(nfc);
    }

    public KFragment presentFragmentToPushStack(Class<?> fragmentClazz, Bundle bundle, Boolean addToBackStack, int requestCode) {
        LifeCyclePacket nfc = new LifeCyclePacket();
        nfc.fragmentClass = fragmentClazz;
        nfc.bundle = bundle;
        nfc.addToBackStack = addToBackStack;
        nfc.requestCode = requestCode;
        return addTo(nfc);
    }

    /**
     * The class must be a KFragment with an accessible no-argument constructor, since it is
     * created with newInstance and then cast. A class of another type throws ClassCastException,
     * which is not caught here.
     */
    public KFragment addTo(LifeCyclePacket nfc) {
        if (nfc.fragmentClass == null) {
            return null;
        }

        KFragment createdFragment = null;
        try {
            // The old top is told before the new fragment is created, so if instantiation then
            // fails it has still received onAdd.
            KFragment frag = getTopFragment();
            if (frag != null) {
                frag.onAdd(nfc);
            } else {
                onStackFilled(nfc);
            }

            String fragTag = getFragmentTag(nfc);
            FragmentManager fragmentManager = getSupportFragmentManager();

            createdFragment = (KFragment) nfc.fragmentClass.newInstance();
            createdFragment.setBundleAndCode(nfc);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(getFragmentContainerId(), createdFragment, fragTag);

            // Every push is recorded on the back stack under the fragment's own tag, which
            // getTopFragment and popToFragment use to find it again.
            ft.addToBackStack(fragTag);
            // The commit is allowed even after the activity state was saved, but the transaction
            // can then be lost on restore. The commit is also queued, so the new fragment is not
            // the top until the transaction runs.
            ft.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return createdFragment;
    }

    /**
     * Looks up by the tag addTo uses, the class's toString() such as "class a.b.Foo"; returns null
     * if no such fragment is added.
     */
    public KFragment getFragment(Class<?> fragmentClazz) {
        return (KFragment) getSupportFragmentManager().findFragmentByTag(fragmentClazz.toString());
    }

    /**
     * The matching fragment gets onPop before the pop. popBackStackImmediate with flags 0 removes
     * every entry above the latest one with that name and keeps that entry, so the target ends on
     * top. A packet with no class does nothing.
     */
    public void popToFragment(LifeCyclePacket bfc) {
        if (bfc.fragmentClass != null) {
            String fragTag = getFragmentTag(bfc);
            FragmentManager fragmentManager = getSupportFragmentManager();
            KFragment fragment = (KFragment) fragmentManager.findFragmentByTag(fragTag);
            if (fragment != null) {
                fragment.onPop(bfc);
            }
            fragmentManager.popBackStackImmediate(fragTag, 0);
        }
    }

    public void popTopFragment(LifeCyclePacket bfc) {
        popTop(bfc);
    }

    public void popTopFragment() {
        popTop(null);
    }


    /**
     * Pops at most one entry, then notifies whatever is now on top. For example, with entries A
     * then B, B is removed and A.onPop(bfc) runs. With an empty stack nothing is popped, but
     * onStackEmpty still runs.
     */
    public void popTop(LifeCyclePacket bfc) {
        int backstackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backstackEntryCount > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        KFragment fragment = getTopFragment();
        if (fragment != null) {
            fragment.onPop(bfc);
        } else {
            onStackEmpty(bfc);
        }
    }

    /**
     * Pops one entry per pass, so each fragment uncovered on the way down receives onPop(null),
     * and onStackEmpty(null) runs after the last one.
     */
    public void popToRoot() {
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popTopFragment();
        }
    }

    /**
     * The top fragment can veto Back by returning false. Otherwise the framework pops the back
     * stack, or finishes the activity when it is empty, and the new top (or the activity) is
     * notified with a null packet.
     */
    @Override
    public void onBackPressed() {

        boolean isPop = true;
        KFragment frag = getTopFragment();
        if (frag != null) {
            isPop = frag.onBackPressed();
        }
        if (!isPop) {
            return;
        }
        super.onBackPressed();

        frag = getTopFragment();
        if (frag != null) {
            frag.onPop(null);
        } else {
            onStackEmpty(null);
        }
    }

    /**
     * The tag is just the class's toString(), so two pushes of the same class share one tag.
     */
    protected String getFragmentTag(LifeCyclePacket bfc) {
        StringBuilder sb = new StringBuilder(bfc.fragmentClass.toString());
        return sb.toString();
    }

    /**
     * Maps the last back stack entry's name back to a fragment through findFragmentByTag; returns
     * null when the stack is empty.
     */
    protected KFragment getTopFragment() {
        KFragment fragment = null;
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (entryCount > 0) {
            fragment = (KFragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(entryCount - 1).getName());
        }
        return fragment;
    }

    /**
     * Shows a long toast centred on screen and returns it so the caller can cancel it.
     */
    public Toast showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    public Toast showToast(int resId) {
        String message = getString(resId);
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideKeyboardForCurrentFocus() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showKeyboardAtView(View view) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Clears one flag before adding the other so the window never holds both fullscreen flags at
     * once; enterFullScreen does the reverse.
     */
    public void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void enterFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


}
