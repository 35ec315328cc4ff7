/*
 * A Toolbar that inflates a layout holding a TabLayout, hides that layout's back view and lets
 * callers bind the tabs to a ViewPager.
 */
package com.yy.ourtimes.widget.Toolbar;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.yy.ourtimes.R;

public class ToolbarExWithTabs extends Toolbar {
    private TabLayout tabLayout;

    public ToolbarExWithTabs(Context context) {
        super(context);
        init(context);
    }

    public ToolbarExWithTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolbarExWithTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_toolbar_ex_tabs, this);
        tabLayout = findViewById(R.id.tabs_toolbar);
        findViewById(R.id.iv_back).setVisibility(GONE);
        // setTitle is not overridden here, so this goes through the stock Toolbar title handling.
        setTitle(getTitle());
    }

    public void setupTabs(ViewPager viewPager) {
        // The tabs are built from the pager adapter's page titles and kept in step with page
        // changes.
        tabLayout.setupWithViewPager(viewPager);
    }

}
