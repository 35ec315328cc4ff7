/*
 * Entry screen of the certification flow. It shows its layout and a toolbar without the up arrow,
 * and hands clicks on the apply view to an ApplyClickListener built with this activity. As an
 * ApplyCertification callback, it closes itself on success and stays open on failure.
 */
package com.yy.ourtimes.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

public class CertificationActivity extends BaseActivity implements
        UserInfoCallback.ApplyCertification {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CertificationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        setupToolbar();
        findViewById(R.id.tv_apply_cer).setOnClickListener(new ApplyClickListener(this));
    }

    private void setupToolbar() {
        ToolbarEx toolbar = findViewById(R.id.tb_cer);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // The home item closes the screen and returns true. Any other item goes to the base class,
        // and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void applyCertificationSuccess() {
        finish();
    }

    @Override
    public void applyCertificationFailed(int code, String reason) {

    }
}
