/*
 * Screen shown once ConfirmPhoneNumberActivity gets a successful certification result. It only
 * sets its layout and a toolbar without the up arrow. A home item selection finishes it, and every
 * other menu item goes to the base class.
 */
package com.yy.ourtimes.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

public class CertificationFinishActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CertificationFinishActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_finish);
        setupToolbar();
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

        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
