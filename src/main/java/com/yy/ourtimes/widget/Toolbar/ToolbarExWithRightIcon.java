/*
 * A Toolbar that inflates a layout with its own title TextView and a right-side icon. Title text
 * and colour go to that TextView, and getRightView hands the icon view to callers.
 */
package com.yy.ourtimes.widget.Toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;

public class ToolbarExWithRightIcon extends Toolbar {

    private TextView titleView;
    private CharSequence title;
    private View right;

    public ToolbarExWithRightIcon(Context context) {
        super(context);
        init(context);
    }

    public ToolbarExWithRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolbarExWithRightIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_toolbar_ex_right_icon, this);
        titleView = ((TextView) findViewById(R.id.tv_toolbar_title));
        right = findViewById(R.id.ic_toolbar_right);
        // Now that titleView exists, this re-applies any title stored before init; if none was
        // stored, it hides the title view.
        setTitle(getTitle());
    }

    /**
     * Returns the view found once in init, or null if the layout has no view with that id.
     */
    public View getRightView(){
        return right;
    }

    @Override
    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title != null && title.length() != 0) {
            if (titleView != null) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(title);
            }
        } else {
            titleView.setVisibility(GONE);
        }
        this.title = title;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }
}
