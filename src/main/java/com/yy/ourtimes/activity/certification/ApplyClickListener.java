package com.yy.ourtimes.activity.certification;

import android.view.View;

/**
 * The apply button of the first certification screen leads to uploading the certificate.
 */
public class ApplyClickListener implements View.OnClickListener {

    private final CertificationActivity activity;

    public ApplyClickListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UploadCertificateActivity.start(activity);
    }
}
