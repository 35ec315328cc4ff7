package com.yy.ourtimes.adapter.rank;

import android.app.Activity;

import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.adapter.RankListAdapter;

/**
 * The fans rank list: the fans who gave the most, without follow buttons.
 */
public class FanListAdapter extends RankListAdapter {

    public FanListAdapter(Activity activity, AppConstants.RankListType listType) {
        super(activity, listType);
    }

    @Override
    protected boolean showFollow() {
        return false;
    }
}
