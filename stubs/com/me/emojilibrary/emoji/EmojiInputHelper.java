/*
 * Stand-in for the emoji library's (com.me.emojilibrary, not served) input helper: types an emoji into an edit
 * field at its cursor, or deletes the character (a whole emoji) before the cursor.
 */
package com.me.emojilibrary.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

public class EmojiInputHelper {

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    public static void backspace(EditText editText) {
        if (editText != null) {
            editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
        }
    }
}
