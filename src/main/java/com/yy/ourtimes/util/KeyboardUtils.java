package com.yy.ourtimes.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘.
 */
public class KeyboardUtils {

    public static void hide(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        imm(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hide(activity);
    }

    /**
     * Shows the keyboard for the edit text when it has the focus, hides it otherwise.
     */
    public static void updateKeyboard(Activity activity, EditText editText) {
        if (editText.hasFocus()) {
            imm(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            hide(activity);
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
