package com.yy.ourtimes.activity.login;

import android.view.View;

import com.yy.ourtimes.dialog.OptionDialog;

/**
 * A tap on the base info screen's gender offers male and female; the choice comes back to
 * FillBaseInfoActivity.onOptionSelected.
 */
public class GenderClickListener implements View.OnClickListener {

    private final FillBaseInfoActivity activity;

    public GenderClickListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new OptionDialog.Builder().setOptions(activity.genderOptions).setListener(activity).build()
                .showInActivity(activity);
    }
}
