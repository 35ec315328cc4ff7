package com.duowan.qa.ybug.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.ui.TagStateView;

/**
 * The tag's priority, 0 (lowest) to 4 (most urgent), shown with its icon and name; a tap opens the picker.
 */
public class TagPriorityView extends TagStateView {
    private int priority;

    public TagPriorityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPriority(2);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
        TypedArray icons = getResources().obtainTypedArray(R.array.btg_tag_priority_res);
        setImage(icons.getResourceId(priority, 0));
        icons.recycle();
        setPriorityText(getResources().getStringArray(R.array.btg_tag_priority_names)[priority]);
    }
}
