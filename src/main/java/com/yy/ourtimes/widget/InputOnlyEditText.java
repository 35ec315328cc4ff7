/*
 * Undoes a paste made from the text context menu. Before each menu action the current text is
 * saved. After the platform handles a paste, the saved text is restored, so cut and copy work
 * normally but pasted text is discarded.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.privonix.platform.FP;

public class InputOnlyEditText extends EditText {
    private String mOldText;

    public InputOnlyEditText(Context context) {
        super(context);
    }

    public InputOnlyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputOnlyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Taken before super runs so it holds the text as it was before the action.
        mOldText = getText().toString();
        boolean ret = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut: {
                onTextCut();
                break;
            }
            case android.R.id.copy: {
                onTextCopy();
                break;
            }
            case android.R.id.paste: {
                onTextPaste();
                break;
            }
        }
        return ret;
    }

    /**
     * Empty public hooks; cut and copy keep their platform behavior unless a subclass overrides
     * them.
     */
    public void onTextCut() {
    }

    public void onTextCopy() {
    }

    public void onTextPaste() {
        // A subclass overriding onTextPaste without calling super would keep the pasted text.
        setText(mOldText);
        setSelection(FP.length(mOldText));
    }

}
