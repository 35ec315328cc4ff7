/*
 * Provides a DialogFragment base whose settings travel in a serializable Builder stored in the
 * arguments bundle under BUNDLE_KEY, so onCreate can read them back after the fragment is
 * recreated. Callers show a dialog through showInFragment or showInActivity. These skip paused or
 * unavailable hosts and pick a random tag when none is given, then call show. show registers the
 * dialog in a static map keyed by dialog id, so at most one dialog per nonzero id is open at a
 * time. Dismiss and cancel paths remove that entry and clear the showing flag, and onStart applies
 * size and cancel settings to the window.
 */
package com.yy.ourtimes.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.androidlib.util.sdk.DimensionUtil;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;

import java.io.Serializable;
import java.util.Random;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Shared by every BaseDialog instance and keyed by Builder.dialogId; holds the dialog
     * currently open for each nonzero id.
     */
    private static SparseArray<BaseDialog> openDialogs = new SparseArray<BaseDialog>();
    /**
     * Set only after a show that passed registration and cleared on dismiss or cancel; it is
     * tracked here, not read from the window.
     */
    private boolean showing = false;
    private final Random random = new Random();

    protected Builder builder;

    protected static final String BUNDLE_KEY = "bundleBuilder";

    /**
     * Fraction of screen width used by onStart when the builder has no width, e.g. a 1080 px wide
     * screen gives (int)(1080 * 0.8) = 864 px.
     */
    private double widthRatio = 0.8;

    /**
     * Id 0 means no exclusivity: tryRegister and unregister return early for it, so any number of
     * such dialogs may be open.
     */
    public static final int DIALOG_ID_0 = 0;

    public static final int DIALOG_ID_1 = 1;

    public static final int DIALOG_ID_2 = 2;

    public static final int DIALOG_ID_3 = 3;

    public static final int DIALOG_ID_4 = 4;

    public static final int DIALOG_ID_5 = 5;

    public static final int DIALOG_ID_6 = 6;

    public static final int DIALOG_ID_7 = 7;

    public static final int DIALOG_ID_8 = 8;


    /**
     * Serializable so it can be put into the arguments bundle; subclasses add their own fields,
     * which must also serialize when the bundle is saved.
     */
    public static class Builder implements Serializable {
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        /**
         * Passed as the target fragment request code and to CancelListener.onCancelDialog when the
         * dialog is cancelled.
         */
        protected Integer requestCode = 0;
        @DialogId
        protected int dialogId = DIALOG_ID_0;
        protected String title;
        /**
         * A null width or height tells onStart to compute a default and write it back into this
         * builder.
         */
        protected Integer width;
        protected Integer height;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Turning cancelable off also turns off cancel-on-touch-outside; turning it on leaves that
         * flag as it was.
         */
        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            if (!cancelable) {
                setCanceledOnTouchOutside2(false);
            }
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setDialogId(@DialogId int dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Instantiates the dialog through its public no-arg constructor and wraps any reflection
         * failure in a RuntimeException. The builder is set on the field for immediate use and put
         * into the arguments so onCreate can restore it later.
         */
        public <T extends BaseDialog> T build(final Class<T> klass) {
            final T dialog;
            try {
                dialog = klass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("initiate dialog failed!", e);
            }
            dialog.builder = this;

            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_KEY, dialog.builder);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    /**
     * Found by getCallback and told the builder's request code when the dialog is cancelled.
     */
    public interface CancelListener {
        void onCancelDialog(int requestCode);
    }

    /**
     * A host fragment or activity implementing this and reporting paused turns the show calls into
     * silent no-ops.
     */
    public interface Pausable {
        boolean isPaused();
    }

    public @interface DialogId {
    }

    /**
     * An activity is unusable when it is null or finishing, or when it is a BaseActivity that
     * reports being stopped.
     */
    private boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !(activity instanceof BaseActivity && ((BaseActivity) activity).isStopped());
    }

    /**
     * getTag is null on an instance that was never shown, so a random tag is then generated.
     */
    public void showInFragment(Fragment fragment) {
        showInFragmentWithTag(fragment, getTag());
    }

    public void showInFragmentWithTag(Fragment fragment, String tag) {
        // A null or paused fragment makes the call return without showing or registering anything.
        if (fragment == null || fragment instanceof Pausable && ((Pausable) fragment).isPaused()) {
            return;
        }
        // A random int keeps untagged dialogs from sharing a tag; LoadingDialog passes a fixed tag
        // instead.
        if (tag == null) {
            tag = String.valueOf(random.nextInt());
        }
        Logger.verbose(this, "dialog tag %s", tag);
        // Makes the fragment the target, so getCallback and the subclass listeners resolve to it;
        // a target must live in the dialog's own fragment manager.
        setTargetFragment(fragment, builder != null ? builder.requestCode : 0);
        show(fragment.getFragmentManager(), tag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When no Dialog object exists, switching showsDialog off before super keeps the framework
        // from attaching the view to a missing dialog, so the fragment behaves like a plain one.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void showInActivity(FragmentActivity activity) {
        showInActivityWithTag(activity, getTag());
    }

    public void showInActivityWithTag(FragmentActivity activity, String tag) {
        // Returns without showing when the activity fails isActivityAvailable or is a paused
        // Pausable.
        if (!isActivityAvailable(activity) || activity instanceof Pausable && ((Pausable) activity).isPaused()) {
            return;
        }
        if (tag == null) {
            tag = "" + random.nextInt();
        }
        Logger.verbose(this, "dialog tag %s", tag);

        show(activity.getSupportFragmentManager(), tag);
    }

    @Deprecated
    @Override
    public void show(FragmentManager manager, String tag) {
        // When another dialog already holds the same nonzero id, nothing is shown and showing
        // stays false.
        if (tryRegister()) {
            super.show(manager, tag);
            showing = true;
        }
    }

    @Deprecated
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // When registration is refused, 0 is returned in place of a transaction id and nothing is
        // committed.
        if (!tryRegister()) {
            return 0;
        }
        int transId = super.show(transaction, tag);
        showing = true;
        return transId;
    }

    /**
     * Returns true without recording anything for a null builder or id 0, false when the id is
     * taken, and otherwise records this dialog. For example, with two dialogs using id 3, the
     * first registers and the second's show does nothing until the first is dismissed or
     * cancelled.
     */
    private boolean tryRegister() {
        if (builder == null || builder.dialogId == DIALOG_ID_0) {
            return true;
        }
        if (openDialogs.get(builder.dialogId) != null) {
            return false;
        } else {
            openDialogs.put(builder.dialogId, BaseDialog.this);
            return true;
        }
    }

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Told once the dialog is dismissed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The registration is freed and showing cleared before the external listener runs, so the
        // listener may show another dialog with the same id.
        super.onDismiss(dialogInterface);
        showing = false;
        unregister();
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling by back key or outside touch frees the id like a dismiss, then reports the
        // request code to the resolved CancelListener when a builder exists.
        super.onCancel(dialogInterface);
        showing = false;
        unregister();

        CancelListener callback = getCallback();
        if (callback != null && builder != null) {
            callback.onCancelDialog(builder.requestCode);
        }
    }

    private void unregister() {
        if (builder == null || builder.dialogId == DIALOG_ID_0) {
            return;
        }
        openDialogs.remove(builder.dialogId);
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        // The id is freed and showing cleared before super.dismiss, so an exception thrown there
        // still leaves the registry consistent; that exception is logged rather than rethrown.
        try {
            unregister();
            this.showing = false;
            super.dismiss();
        } catch (Exception e) {
            Logger.error(this, "dismiss dialog error %s", getActivity(), e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            unregister();
            this.showing = false;
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger.error(this, "dismissAllowingStateLoss dialog error %s", getActivity(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses call setStyle again after super.onCreate, replacing this default style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentStyleOver11);
        if (getArguments() != null) {
            // Restores the builder after recreation, when the field set by build is no longer
            // there.
            builder = (Builder) getArguments().getSerializable(BUNDLE_KEY);
        }

        if (builder != null) {
            setCancelable(builder.cancelable);
        }
    }

    /**
     * A target fragment takes precedence: if one is set but does not implement CancelListener the
     * result is null and the activity is not consulted.
     */
    protected CancelListener getCallback() {
        CancelListener callback = null;
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            if (targetFragment instanceof CancelListener) {
                callback = (CancelListener) targetFragment;
            }
        } else {
            if (getActivity() instanceof CancelListener) {
                callback = (CancelListener) getActivity();
            }
        }
        return callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Defaults are stored back into the builder, so a later onStart reuses the width from the
        // first run even if widthRatio has changed since.
        if (getDialog() != null && builder != null) {
            if (builder.width == null) {
                builder.width = (int) (DimensionUtil.getScreenWidth(getActivity()) * widthRatio);
            }
            if (builder.height == null) {
                builder.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // Width and height are in pixels unless they hold a LayoutParams constant such as
            // WRAP_CONTENT.
            getDialog().getWindow().setLayout(builder.width, builder.height);
            getDialog().setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            getDialog().setCancelable(builder.cancelable);
        }
    }

    /**
     * Has an effect only if called before the first onStart that finds no builder width.
     */
    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injects dependencies and registers as a notification observer, returning no view; the
        // subclasses in this package override it without calling super.
        DI.inject(this);
        NotificationCenter.INSTANCE.addObserver(this);
        return null;
    }

    @Override
    public void onDestroyView() {
        // Balances the observer registration done in onCreateView.
        super.onDestroyView();
        NotificationCenter.INSTANCE.removeObserver(this);
    }
}
