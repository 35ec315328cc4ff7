package com.yy.ourtimes.activity.login;

import android.view.View;

import com.yy.ourtimes.activity.photo.SelectProfileActivity;

/**
 * A tap on the base info screen's portrait lets the user pick a photo; the result comes back to
 * FillBaseInfoActivity.onActivityResult.
 */
public class PortraitClickListener implements View.OnClickListener {

    private final FillBaseInfoActivity activity;

    public PortraitClickListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectProfileActivity.startSelect(activity, FillBaseInfoActivity.REQUEST_SELECT_PROFILE);
    }
}
