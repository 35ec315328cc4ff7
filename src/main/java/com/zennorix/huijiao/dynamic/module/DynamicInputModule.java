package com.zennorix.huijiao.dynamic.module;

import android.view.MotionEvent;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.publish.IDynamicCallback;
import com.yy.ourtimes.R;

/**
 * The text field of the publish screen: a touch on it is handed to the screen's click handler (as
 * a click of edit_text), which opens the keyboard in place of the emoji panel. The touch goes on to
 * the field as well, so its own click listener still runs.
 */
public class DynamicInputModule extends DynamicModuleBase {

    private BaseActivity activity;
    private View editText;

    public DynamicInputModule(View view, BaseActivity activity, IDynamicCallback callback) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void bindViews(View view) {
        editText = view.findViewById(R.id.edit_text);
        editText.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && activity instanceof View.OnClickListener) {
                ((View.OnClickListener) activity).onClick(v);
            }
            return false;
        });
    }

    @Override
    public void release() {
        editText.setOnTouchListener(null);
        activity = null;
    }
}
