/*
 * Manages one shared loading spinner dialog through static methods. Each show method first cancels
 * any current spinner, builds and shows a new one, then records weak references to the dialog and
 * its host. cancelLoading dismisses the recorded dialog, and rebindActivity or rebindFragment show
 * it again for the same host when it is not showing. A dialog restored from saved state dismisses
 * itself on resume.
 */
package com.yy.ourtimes.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.StringUtils2;

import java.lang.ref.WeakReference;

/**
 * 转圈加载的等待框
 */
public class AnimLoadingDialog extends BaseDialog {

    /**
     * Used both as the log tag and as the fragment tag when showing.
     */
    private static final String TAG = "AnimLoadingDialog";

    private ImageView loadingImage;
    private static final String KEY_IS_RECREATE = "STATE_IS_RECREATE";
    /**
     * True only for an instance restored from saved state; onResume then dismisses it.
     */
    private boolean recreated;

    /**
     * Weak, so these static fields do not keep the dialog or its host alive.
     */
    private static WeakReference<AnimLoadingDialog> instanceRef = null;

    private static WeakReference<Object> targetRef = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AnimLoadingDialog);  //填充样式

        if (null != savedInstanceState) {
            recreated = savedInstanceState.getBoolean(KEY_IS_RECREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_anim_loading, container, false);
        TextView titleView = dialogView.findViewById(R.id.tv_anim_load);
        // An empty title keeps the layout's own text.
        if (!StringUtils2.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
        loadingImage = dialogView.findViewById(R.id.iv_anim_load);
        // The image's drawable must be an AnimationDrawable, or this cast fails.
        AnimationDrawable loadingAnimDrawable = (AnimationDrawable) loadingImage
                .getDrawable();
        loadingAnimDrawable.start();
        return dialogView;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        clearReference(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        clearReference(this);
    }

    /**
     * Clears the references only when the dialog being closed is the registered one. Example:
     * while B replaces A, A's later dismiss callback does not match B, so B stays registered.
     */
    private static void clearReference(AnimLoadingDialog instance) {
        if (null != instanceRef && instanceRef.get() == instance) {
            targetRef = null;
            instanceRef = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recreated) {
            dismiss();
        }
    }

    public static void rebindActivity(FragmentActivity activity) {
        if (null != targetRef && null != instanceRef) {
            Object obj = targetRef.get();
            // Re-shows only for the same host object and only when the dialog is not already
            // showing.
            if (null != obj && obj == activity) {
                AnimLoadingDialog instance = instanceRef.get();
                if (null != instance && !instance.isShowing()) {
                    instance.showInActivity(activity);
                }
            }
        }
    }

    public static void rebindFragment(Fragment fragment) {
        if (null != targetRef && null != instanceRef) {
            Object obj = targetRef.get();
            if (null != obj && obj == fragment) {
                AnimLoadingDialog instance = instanceRef.get();
                if (null != instance && !instance.isShowing()) {
                    instance.showInFragment(fragment);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation started in onCreateView; skipped if the view was never created.
        if (loadingImage != null) {
            AnimationDrawable loadingAnimDrawable = (AnimationDrawable) loadingImage
                    .getDrawable();
            loadingAnimDrawable.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Overrides any builder size with a fixed 184 × 129 dp each time the dialog starts.
            builder.width = DensityUtil.dpToPx(184);
            builder.height = DensityUtil.dpToPx(129);
            getDialog().getWindow().setLayout(builder.width, builder.height);//修改大小

        }
    }
    // code: show loading

    public static void showInFragment(Fragment fragment, String title) {
        // Style 0 is the default; the style is carried as the request code.
        showInFragmentWithStyle(fragment, title, 0);
    }

    public static void showInFragmentWithStyle(Fragment fragment, String title, int style) {
        // Dismisses any earlier spinner so only one is registered at a time.
        cancelLoading();

        AnimLoadingDialog dialog = new AnimLoadingDialog.Builder()
                .setTitle(title)
                .setCanceledOnTouchOutside2(false)
                .setRequestCode(style).build(AnimLoadingDialog.class);
        dialog.showInFragmentWithTag(fragment, TAG);

        // Registered after showing, so cancelLoading inside a later call finds this dialog.
        instanceRef = new WeakReference<AnimLoadingDialog>(dialog);
        targetRef = new WeakReference<Object>(fragment);
    }

    public static void showInActivity(FragmentActivity activity, String title) {
        showInActivityWithStyle(activity, title, 0);
    }

    public static void showInActivityWithStyle(FragmentActivity activity,
                                               String title, int style) {
        cancelLoading();

        AnimLoadingDialog dialog = new AnimLoadingDialog.Builder()
                .setTitle(title)
                .setCanceledOnTouchOutside2(false)
                .setRequestCode(style).build(AnimLoadingDialog.class);
        dialog.showInActivityWithTag(activity, TAG);
        instanceRef = new WeakReference<AnimLoadingDialog>(dialog);
        targetRef = new WeakReference<Object>(activity);
    }

    public static void showLoading(FragmentActivity activity) {
        showLoadingNotCancelable(activity, "loading");
    }

    /**
     * Same as showInActivity, but also passes setCancelable2(false) and sets no request code.
     */
    public static void showLoadingNotCancelable(FragmentActivity activity, String info) {
        cancelLoading();

        AnimLoadingDialog dialog = new AnimLoadingDialog.Builder()
                .setTitle(info)
                .setCanceledOnTouchOutside2(false)
                .setCancelable2(false)
                .build(AnimLoadingDialog.class);
        dialog.showInActivityWithTag(activity, TAG);
        instanceRef = new WeakReference<AnimLoadingDialog>(dialog);
        targetRef = new WeakReference<Object>(activity);
    }

    public static void cancelLoading() {
        Logger.info(TAG, "on cancel loading1");
        // If the referenced dialog has already been collected, instanceRef stays set, but
        // targetRef is still cleared, so rebinding does nothing.
        if (instanceRef != null) {
            Logger.info(TAG, "on cancel loading2");
            AnimLoadingDialog dialog = instanceRef.get();
            if (dialog != null) {
                Logger.info(TAG, "on cancel loading3");
                dialog.dismiss();
                instanceRef = null;
            }
        }
        targetRef = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every save marks the state, so any instance restored from it dismisses itself on its
        // next onResume.
        outState.putBoolean(KEY_IS_RECREATE, true);
    }


}
