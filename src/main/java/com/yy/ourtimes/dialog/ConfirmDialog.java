/*
 * Shows a message with a confirm button and an optional cancel button, configured by its own
 * Builder subclass carrying the message, button texts, an extra content layout and a tag. Each
 * click resolves a ConfirmListener at that moment: an explicitly set listener first, otherwise the
 * target fragment, otherwise the activity. Both buttons notify the listener and then dismiss.
 * getCallback is overridden so that a back-key or outside-touch cancel handled in
 * BaseDialog.onCancel also reaches the listener's onCancel. onCreate fixes the width from a
 * dimension resource.
 */
package com.yy.ourtimes.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.StringUtils2;

public class ConfirmDialog extends BaseDialog {

    /**
     * Kept only in memory and not in the arguments bundle, so after recreation the target fragment
     * or activity lookup applies.
     */
    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);

        // Requires a ConfirmDialog.Builder; a dialog built from the base builder would fail this
        // cast.
        final Builder builder = getBuilder();
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView confirmView = view.findViewById(R.id.tv_confirm);
        TextView messageView = view.findViewById(R.id.tv_message);
        ViewGroup contentView = view.findViewById(R.id.layout_content_view);

        // The splitter between the buttons is hidden with the cancel button so the confirm button
        // stands alone.
        if (builder.hideCancel) {
            cancelView.setVisibility(View.GONE);
            view.findViewById(R.id.btn_splitter).setVisibility(View.GONE);
        } else {
            // An empty cancel text keeps the text set by the layout.
            if (!StringUtils2.isEmpty(builder.cancelText)) {
                cancelView.setText(builder.cancelText);
            }

            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no listener resolved, the click only dismisses.
                    if (getListener() != null) {
                        getListener().onCancel(builder.requestCode);
                    }
                    dismiss();
                }
            });
        }


        if (!StringUtils2.isEmpty(builder.confirmText)) {
            confirmView.setText(builder.confirmText);
        }

        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The tag from the builder lets the caller tell which item the confirmation
                    // was about.
                    getListener().onConfirm(builder.requestCode, builder.tag);
                }
                dismiss();
            }
        });

        // 0 means no extra content; the extra layout is inflated without a parent, so its root
        // layout params are not applied.
        if (builder.contentLayoutId != 0) {
            contentView.addView(inflater.inflate(builder.contentLayoutId, null));
        }

        // A null or empty message hides the message view entirely.
        if (TextUtils.isEmpty(builder.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(builder.message);
        }

        return view;
    }

    public Builder getBuilder() {
        return (Builder) builder;
    }

    public interface ConfirmListener {
        public void onConfirm(int requestCode, Object tag);

        public void onCancel(int requestCode);
    }

    /**
     * Looked up on every call rather than cached, so a target fragment or activity recreated since
     * the dialog opened is still found.
     */
    protected ConfirmListener getListener() {
        ConfirmListener tmpListener = null;
        if (listener != null) {
            tmpListener = listener;
        } else {
            final Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                if (targetFragment instanceof ConfirmListener) {
                    tmpListener = (ConfirmListener) targetFragment;
                }
            } else {
                if (getActivity() instanceof ConfirmListener) {
                    tmpListener = (ConfirmListener) getActivity();
                }
            }
        }
        return tmpListener;
    }

    @Override
    protected CancelListener getCallback() {
        // Always returns a non-null wrapper, so BaseDialog.onCancel invokes it whenever a builder
        // exists; the wrapper resolves the listener only when a cancel happens.
        return new CancelListener() {

            @Override
            public void onCancelDialog(int requestCode) {
                if (getListener() != null) {
                    getListener().onCancel(requestCode);
                }
            }
        };
    }

    public static class Builder extends BaseDialog.Builder {
        private String message;
        private String confirmText;
        private String cancelText;
        /**
         * Package-visible so the click handler can read it; it is serialized with the builder, so
         * it must be serializable when the arguments are saved.
         */
        Object tag;

        private int contentLayoutId = 0;
        private boolean hideCancel = false;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setContentLayoutId(int contentLayoutId) {
            this.contentLayoutId = contentLayoutId;
            return this;
        }

        public Builder hideCancelButton() {
            this.hideCancel = true;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Does the same work as BaseDialog.Builder.build but constructs ConfirmDialog directly.
         */
        public ConfirmDialog build() {
            ConfirmDialog f = new ConfirmDialog();
            f.builder = this;

            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_KEY, f.builder);
            f.setArguments(bundle);

            return f;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the style set by BaseDialog.onCreate.
        setStyle(BaseDialog.STYLE_NO_TITLE, R.style.ConfirmDialog);
        if (getBuilder() != null) {
            // Runs on every onCreate, so onStart always uses this dimension instead of the
            // screen-width ratio.
            getBuilder().setWidth(getResources().getDimensionPixelSize(R.dimen.confirm_dialog_width));
        }
    }
}
