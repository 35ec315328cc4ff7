/*
 * Manages one app-wide loading indicator through static helpers. Each show helper first cancels
 * the current indicator, then builds a LoadingDialog whose title is the message, shows it under
 * the fixed TAG, and records the dialog and its host in static weak references. The reattach
 * methods show the remembered dialog again when the same host comes back and it is not showing.
 * onDismiss and onCancel clear the references only if they still point at the closing instance, so
 * an older dialog closing does not wipe out a newer one.
 */
package com.yy.ourtimes.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.util.StringUtils2;

import java.lang.ref.WeakReference;

public class LoadingDialog extends BaseDialog {
    private static final String TAG = "LoadingDialog";

    /**
     * Weak references so the static fields keep neither the dialog nor its host alive.
     */
    private static WeakReference<LoadingDialog> currentDialog = null;
    private static WeakReference<Object> currentOwner = null; // 用于区分中途页面切换

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        // Relies on the builder field, which build sets and BaseDialog.onCreate restores.
        if (!StringUtils2.isEmpty(builder.title)) {
            TextView tvMessage = view.findViewById(R.id.tv_message);
            tvMessage.setText(builder.title);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        clearIfCurrent(this);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        clearIfCurrent(this);
    }

    /**
     * Compares by identity, so a dialog replaced by a newer one leaves the newer references in
     * place.
     */
    private static void clearIfCurrent(LoadingDialog loadingDialog) {
        if (currentDialog != null && currentDialog.get() == loadingDialog) {
            currentOwner = null;
            currentDialog = null;
        }
    }

    /**
     * 若当前加载框属于该活动且未显示，则重新显示
     */
    public static void reattachToActivity(FragmentActivity activity) {
        // Both references must be present; the owner must be the very same object, and the reshow
        // still goes through BaseDialog's paused and availability checks.
        if (currentOwner == null || currentDialog == null) {
            return;
        }
        Object owner = currentOwner.get();
        if (owner != null && owner == activity) { // 检测当前属主
            LoadingDialog dialog = currentDialog.get();
            if (dialog != null && !dialog.isShowing()) {
                dialog.showInActivity(activity);
            }
        }
    }

    public static void reattachToFragment(Fragment fragment) {
        if (currentOwner == null || currentDialog == null) {
            return;
        }
        Object owner = currentOwner.get();
        if (owner != null && owner == fragment) { // 检测当前属主
            LoadingDialog dialog = currentDialog.get();
            if (dialog != null && !dialog.isShowing()) {
                dialog.showInFragment(fragment);
            }
        }
    }


    public static void showForFragment(Fragment fragment, String s) {
        showForFragmentWithRequestCode(fragment, s, 0);
    }

    /**
     * The references are recorded even when the show was skipped because the host was paused;
     * isShowing then stays false, so a later reattach for that host shows it.
     */
    public static void showForFragmentWithRequestCode(Fragment fragment, String s, int requestCode) {
        Logger.debug(TAG, "show loading fragment: %s", fragment.getClass().getName());
        cancelLoading();
        final LoadingDialog dialog = new BaseDialog.Builder()
            .setTitle(s)
            .setCanceledOnTouchOutside2(false)
            .setRequestCode(requestCode)
            .build(LoadingDialog.class);
        dialog.showInFragmentWithTag(fragment, TAG);
        currentDialog = new WeakReference<LoadingDialog>(dialog);
        currentOwner = new WeakReference<Object>(fragment);
    }

    public static void showForActivityRes(FragmentActivity activity, int resId) {
        // A null activity is only logged; no dialog is created and the current one is left alone.
        if (activity != null) {
            showForActivity(activity, activity.getString(resId));
        } else {
            Logger.error(TAG, "show loading while activity is null");
        }
    }

    public static void showForActivity(FragmentActivity activity, String s) {
        showForActivityWithRequestCode(activity, s, 0);
    }

    public static void showForActivityWithRequestCode(FragmentActivity activity, String s, int requestCode) {
        Logger.debug(TAG, "show loading activity: %s", activity.getClass().getName());
        cancelLoading();
        final LoadingDialog dialog = new BaseDialog.Builder()
            .setTitle(s)
            .setCanceledOnTouchOutside2(false)
            .setRequestCode(requestCode)
            .build(LoadingDialog.class);
        dialog.showInActivityWithTag(activity, TAG);
        currentDialog = new WeakReference<LoadingDialog>(dialog);
        currentOwner = new WeakReference<Object>(activity);
    }

    public static void showUncancelableDefault(FragmentActivity activity) {
        showUncancelable(activity, activity.getString(R.string.loading));
    }

    public static void showUncancelableRes(FragmentActivity activity, int resId) {
        if (activity != null) {
            showUncancelable(activity, activity.getString(resId));
        } else {
            Logger.warn(TAG, "show unCancelable loading while activity is null");
        }
    }

    /**
     * setCancelable2(false) blocks both the back key and outside touches, and no request code is
     * set, so it stays 0.
     */
    public static void showUncancelable(FragmentActivity activity, String s) {
        Logger.debug(TAG, "show unCancelable loading activity: %s", activity.getClass().getName());
        cancelLoading();
        final LoadingDialog dialog = new BaseDialog.Builder()
            .setTitle(s)
            .setCanceledOnTouchOutside2(false)
            .setCancelable2(false)
            .build(LoadingDialog.class);
        dialog.showInActivityWithTag(activity, TAG);
        currentDialog = new WeakReference<LoadingDialog>(dialog);
        currentOwner = new WeakReference<Object>(activity);
    }

    /**
     * The local variable shadows the static field, hence the class-qualified assignment. The field
     * is nulled only when the dialog is still alive; the owner is cleared in all cases.
     */
    public static void cancelLoading() {
        Logger.debug(TAG, "cancel loading");
        if (currentDialog != null) {
            final LoadingDialog currentDialog = LoadingDialog.currentDialog.get();
            if (currentDialog != null) {
                currentDialog.dismiss();
                LoadingDialog.currentDialog = null;
            }
        }
        currentOwner = null;
    }
}
