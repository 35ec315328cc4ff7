package com.yy.ourtimes.activity.login;

import android.view.View;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.WebViewActivity;

/**
 * The sign-up screen's agreement link: shows the user agreement page.
 */
public class AgreementClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    public AgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(activity, activity.getString(R.string.ourtimes_agreement_url),
                activity.getString(R.string.register_agreement));
    }
}
