/*
 * Second step of certification. It receives the address of the uploaded certificate image as an
 * extra and reads a phone number from the input field. When the confirm menu item is chosen, it
 * shows a loading dialog and asks the injected UserModel to apply for verification. The
 * ApplyCertification callbacks close the dialog. On success it opens CertificationFinishActivity
 * and finishes itself, and on failure it shows the reason as a toast and stays open for another
 * try.
 */
package com.yy.ourtimes.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

public class ConfirmPhoneNumberActivity extends BaseActivity implements
        UserInfoCallback.ApplyCertification {
    private static final String EXTRA_PATH = "path";

    /**
     * The address is stored under EXTRA_PATH and read back in onCreate. If it is missing, path
     * stays null and no application is ever sent.
     */
    public static void start(Context context, String uploadedUrl) {
        context.startActivity(new Intent(context, ConfirmPhoneNumberActivity.class).
                putExtra(EXTRA_PATH, uploadedUrl));
    }

    private EditText phoneInput;
    private String path;

    @InjectBean
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_phome_number);
        path = getIntent().getStringExtra(EXTRA_PATH);
        setupToolbar();
        phoneInput = findViewById(R.id.et_phone);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        menu.findItem(R.id.action_save).setTitle(R.string.settings_feedback_confirm);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // app icon in action bar clicked
            finish();
        } else {
            if(id == R.id.action_save){
                String phone = phoneInput.getText().toString().trim();
                // Only path is really checked, because trim never returns null. An empty phone
                // entry is still sent.
                if(phone != null && path != null){
                    LoadingDialog.showForActivity(this, getResources()
                            .getString(R.string.loading));
                    userModel.applyVerification(path, phone);
                }
            }
            // The base class still receives the confirm item after the request is sent, and its
            // result becomes the return value.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void applyCertificationSuccess() {
        // Both callbacks cancel the loading dialog, and without that it would stay on screen.
        LoadingDialog.cancelLoading();
        CertificationFinishActivity.start(this);
        finish();
    }

    @Override
    public void applyCertificationFailed(int code, String reason) {
        LoadingDialog.cancelLoading();
        ToastUtils.show(this, reason);
    }
}
