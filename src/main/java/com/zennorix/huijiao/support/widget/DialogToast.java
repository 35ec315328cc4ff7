package com.zennorix.huijiao.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A question with a right (confirming) and an optional left button; it shows as soon as it is made.
 * Either button closes it before its listener is told.
 */
public class DialogToast {

    /**
     * Told when the right button is pressed.
     */
    public interface OnRightClickListener {
        void clickRight();
    }

    /**
     * Told when the left button is pressed.
     */
    public interface OnLeftClickListener extends View.OnClickListener {
        void clickLeft(View view);

        @Override
        default void onClick(View v) {
            clickLeft(v);
        }
    }

    /**
     * Told when the positive (right) button is pressed.
     */
    public interface OnClickDialogToastListener extends OnRightClickListener {
        void onPositiveClick();

        @Override
        default void clickRight() {
            onPositiveClick();
        }
    }

    private final AlertDialog dialog;

    public DialogToast(Context context, String title, String content, String rightText, String leftText,
                       String tips, OnRightClickListener rightListener) {
        this(context, title, content, rightText, leftText, tips, true, rightListener, null);
    }

    public DialogToast(Context context, String title, String content, String rightText, String leftText,
                       String tips, OnRightClickListener rightListener, View.OnClickListener leftListener) {
        this(context, title, content, rightText, leftText, tips, true, rightListener, leftListener);
    }

    /**
     * @param tips       a second line under the content, or null
     * @param cancelable whether the back key and a touch outside close it
     */
    public DialogToast(Context context, String title, String content, String rightText, String leftText,
                       String tips, boolean cancelable, final OnRightClickListener rightListener,
                       final View.OnClickListener leftListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(tips == null ? content : content + "\n" + tips)
                .setCancelable(cancelable)
                .setPositiveButton(rightText, null);
        if (leftText != null) {
            builder.setNegativeButton(leftText, null);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.clickRight();
                }
            });
            View left = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (left != null) {
                left.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                });
            }
        });
        dialog.show();
    }

    public void setContent(String content) {
        dialog.setMessage(content);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
