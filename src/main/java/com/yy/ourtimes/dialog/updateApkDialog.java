package com.yy.ourtimes.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * Offers a newer version of the app: update now, or later. A forced update has no "later" and
 * cannot be cancelled. The answer goes to the target fragment or the activity as an
 * UpdateDialogListener.
 */
public class updateApkDialog extends BaseDialog {

    public static class UpdateBuilder extends BaseDialog.Builder {
        private String apkUrl;
        private boolean force;

        public UpdateBuilder setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public UpdateBuilder setForce() {
            this.force = true;
            return this;
        }

        public boolean isForce() {
            return force;
        }

        public UpdateBuilder setCancelable(boolean cancelable) {
            setCancelable2(cancelable);
            return this;
        }

        public updateApkDialog build() {
            return build(updateApkDialog.class);
        }
    }

    public void show(FragmentActivity activity) {
        showInActivity(activity);
    }

    private UpdateBuilder getUpdateBuilder() {
        return (UpdateBuilder) builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.update_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_apk, container, false);
        final UpdateBuilder updateBuilder = getUpdateBuilder();
        ((TextView) view.findViewById(R.id.tv_title)).setText(updateBuilder.getTitle());
        ((TextView) view.findViewById(R.id.tv_message)).setText(updateBuilder.isForce()
                ? R.string.settings_update_force_message : R.string.settings_update_message);
        View cancelView = view.findViewById(R.id.tv_cancel);
        if (updateBuilder.isForce()) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateDialogListener listener = getListener();
                    dismiss();
                    if (listener != null) {
                        listener.onCancelUpdate(updateBuilder.requestCode);
                    }
                }
            });
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialogListener listener = getListener();
                dismiss();
                if (listener != null) {
                    listener.onConfirmUpdate(updateBuilder.requestCode);
                }
            }
        });
        return view;
    }

    private UpdateDialogListener getListener() {
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            return fragment instanceof UpdateDialogListener ? (UpdateDialogListener) fragment : null;
        }
        return getActivity() instanceof UpdateDialogListener ? (UpdateDialogListener) getActivity() : null;
    }
}
