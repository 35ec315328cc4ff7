package com.yy.ourtimes.activity.main;

import android.view.View;

/**
 * A tap on a main tab's fail view loads the tab again.
 */
public class FailClickListener implements View.OnClickListener {

    private final BaseMainFragment fragment;

    public FailClickListener(BaseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingState();
        fragment.refreshData();
    }
}
