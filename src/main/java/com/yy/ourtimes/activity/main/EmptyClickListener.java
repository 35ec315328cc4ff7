package com.yy.ourtimes.activity.main;

import android.view.View;

/**
 * A tap on a main tab's empty view loads the tab again.
 */
public class EmptyClickListener implements View.OnClickListener {

    private final BaseMainFragment fragment;

    public EmptyClickListener(BaseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingState();
        fragment.refreshData();
    }
}
