/*
 * Shows an ad image in a dialog whose settings come from a serializable builder. create() attaches
 * the builder to the new dialog and also stores it in the fragment arguments. onCreateView reads
 * the image URL from the builder, loads it, and wires click and cancel handlers, but only while
 * the hosting BaseActivity is alive. getListener finds who receives confirm or cancel: the target
 * fragment if one is set, otherwise the activity.
 */
package com.yy.ourtimes.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.widget.RoundAngleImageView;

public class AdDialog extends BaseDialog {
    private static final String TAG = "AdDialog";
    /**
     * Adds the ad fields to the base builder; each setter returns this for chaining.
     */
    public static class AdBuilder extends BaseDialog.Builder {
        private String title2;
        private String imageUrl;
        /** the ad image's local copy (it is shown only once cached) */
        private String imagePath;
        private String clickUrl;

        public String getClickUrl() {
            return clickUrl;
        }

        public AdBuilder setClickUrl(String clickUrl){
            this.clickUrl = clickUrl;
            return this;
        }

        public  String getImageUrl() {
            return imageUrl;
        }

        public AdBuilder setImagePath(String imagePath){
            this.imagePath = imagePath;
            return this;
        }

        public String getImagePath() {
            return imagePath;
        }

        public AdBuilder setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public AdBuilder setTitle2(String title2) {
            this.title2 = title2;
            return this;
        }

        public String getTitle2() {
            return title2;
        }

        public AdDialog create() {
            AdDialog dialog = new AdDialog();
            dialog.builder = this;
            Bundle bundle = new Bundle();
            // Puts the builder into the arguments under "bundleBuilder" as well as assigning it,
            // so its fields must be serializable.
            bundle.putSerializable("bundleBuilder", dialog.builder);
            dialog.setArguments(bundle);
            return dialog;
        }
    };
    
    public AdBuilder getBuilder() {
        return (AdBuilder) builder;
    }

    @Override
    protected CancelListener getCallback() {
        // Returns a new callback wrapping this dialog on each call.
        return new AdDialogCallback(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView casts the activity to BaseActivity, so any other host is rejected here.
        if (!(activity instanceof BaseActivity)) {
            throw new RuntimeException(activity.toString() + " must extends BaseActivity");
        }
    }


     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.update_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_ad, container, false);
        RoundAngleImageView adView = dialogView.findViewById(R.id.riv_ad);
        ImageView cancelView = dialogView.findViewById(R.id.iv_cancel);
        // Fraction passed to the base dialog's width setting, applied before the view is returned.
        setWidthRatio(0.86);
        String imageUrl = getBuilder().getImageUrl();
        // No image load or click handlers are set up once the activity is gone or destroyed; the
        // dialog view is still returned.
        if (getActivity() != null && ! ((BaseActivity) getActivity()).isActivityDestroyed()) {
            ImageLoader.loadImage(imageUrl, adView);
            adView.setOnClickListener(new AdClickListener(this));
            cancelView.setOnClickListener(new AdCancelClickListener(this));
        } else {
            Logger.info(TAG, "activity is destroy---->adDialog");
        }
        return dialogView;
    }

    public interface AdDialogListener {
        void onAdDialogConfirm(int requestCode);

        void onAdDialogCancel(int requestCode);
    }

    protected AdDialogListener getListener() {
        Fragment fragment = getTargetFragment();
        // When a target fragment is set it wins; if it does not implement the listener, null is
        // returned and the activity is not checked.
        if (fragment != null) {
            if (fragment instanceof AdDialogListener) {
                return (AdDialogListener) fragment;
            }
        } else {
            if (getActivity() instanceof AdDialogListener) {
                return (AdDialogListener) getActivity();
            }
        }
        return null;
    }
}
