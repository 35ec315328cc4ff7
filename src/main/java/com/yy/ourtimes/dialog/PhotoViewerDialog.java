/*
 * Shows one image in a frameless, square dialog as wide as the screen, which closes on a tap
 * outside it. Builder.build puts the photo URL into the fragment arguments; onCreateView reads it
 * back, creates a PhotoView in code, attaches a click listener that receives this dialog, and
 * starts ImageLoader with a callback that is given the same view. onStart then sizes the window
 * and makes it cancelable.
 */
package com.yy.ourtimes.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privonix.platform.FP;
import com.yy.androidlib.util.sdk.DimensionUtil;
import com.yy.ourtimes.R;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.widget.PhotoView;

public class PhotoViewerDialog extends BaseDialog {

    private static final String KEY_PHOTO_DATA = "photo_data";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        PhotoView zoomView = new PhotoView(getActivity());
        zoomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        zoomView.hideLoading();
        String photoPic = getArguments().getString(KEY_PHOTO_DATA);

        if (FP.empty(photoPic)) {
            dismiss();
        }
        zoomView.setOnPhotoClickListener(new PhotoViewerClickListener(this));
        ImageLoader.load(this, photoPic, new PhotoViewerLoadCallback(this, zoomView));
        return zoomView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PhotoDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() returns null when the fragment is shown embedded rather than as a dialog,
        // and in that case the window settings are skipped.
        if (getDialog() != null) {
            int width = DimensionUtil.getScreenWidth(getContext());
            // The window becomes a square as wide as the screen, e.g. 1080 by 1080 pixels on a
            // display 1080 pixels wide.
            getDialog().getWindow().setLayout(width, width);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().setCancelable(true);
        }
    }

    public static class Builder extends BaseDialog.Builder {
        private String photoUrl;

        public Builder setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
            return this;
        }

        public PhotoViewerDialog build() {
            PhotoViewerDialog dialog = new PhotoViewerDialog();
            Bundle args = new Bundle();
            // Only the URL reaches the dialog, as an argument string that survives fragment
            // recreation; the dialog is given nothing else from this builder.
            args.putString(KEY_PHOTO_DATA, this.photoUrl);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
