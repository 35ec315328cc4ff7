package com.duowan.qa.ybug.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.qa.ybug.R;

/**
 * Row of the priorities, 0 to 4, each with its icon and name; tapping one tells the listener.
 */
public class TagPriorityPickView extends LinearLayout {
    private TagPriorityListener priorityListener;

    public TagPriorityPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = getResources().getStringArray(R.array.btg_tag_priority_names);
        TypedArray icons = getResources().obtainTypedArray(R.array.btg_tag_priority_res);
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, icons.getResourceId(i, 0), 0, 0);
            item.setOnClickListener(new ItemClickListener(i));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        icons.recycle();
    }

    public void setPriorityListener(TagPriorityListener priorityListener) {
        this.priorityListener = priorityListener;
    }

    public interface TagPriorityListener {
        void onClick(TagPriorityPickView view, int priority);
    }

    class ItemClickListener implements View.OnClickListener {
        final int priority;

        ItemClickListener(int priority) {
            this.priority = priority;
        }

        @Override
        public void onClick(View v) {
            if (priorityListener != null) {
                priorityListener.onClick(TagPriorityPickView.this, priority);
            }
        }
    }
}
