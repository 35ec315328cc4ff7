package com.yy.ourtimes.widget.Toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * The app's toolbar: its title shows in the middle, in the title view of its own layout, in place
 * of the built-in title.
 */
public class ToolbarEx extends Toolbar {

    private TextView titleView;
    private CharSequence title;

    public ToolbarEx(Context context) {
        super(context);
        init(context);
    }

    public ToolbarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolbarEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_toolbar_ex, this);
        titleView = findViewById(R.id.tv_toolbar_title);
        setTitle(title);
    }

    @Override
    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }
}
