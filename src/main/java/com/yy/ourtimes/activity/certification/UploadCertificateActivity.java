/*
 * First step of certification. It lets the user pick a certificate image, shows it, and uploads
 * it. A result with REQUEST_PICK carries "profilePath", and the preview is loaded from that path
 * or else taken from the bitmap cached under "tmpProfile". The upload then starts behind a loading
 * dialog. On success the upload callback builds uploadedUrl from the returned md5, deletes the
 * local file if it is private to the app, and closes the dialog. The next-step menu item moves on
 * to ConfirmPhoneNumberActivity only once uploadedUrl is set.
 */
package com.yy.ourtimes.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.cache.BitmapCache;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.util.FileUtils;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

public class UploadCertificateActivity extends BaseActivity implements
        UserInfoCallback.ApplyCertification,
        UserInfoCallback.UploadProfile {
    private static final int REQUEST_PICK = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UploadCertificateActivity.class));
    }

    private ImageView profileImage;
    private String profilePath;
    private String uploadedUrl;

    @InjectBean
    private UserModel userModel;
    @InjectBean
    private BitmapCache tmpCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_certificate);
        setupToolbar();
        findViewById(R.id.iv_camera).setOnClickListener(new CameraClickListener(this));
        // The picked image is shown in the same view whose click starts the pick.
        profileImage = findViewById(R.id.iv_camera);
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
        menu.findItem(R.id.action_save).setTitle(R.string.next_step);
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
            // Before an upload has succeeded, this item does nothing here beyond the base-class
            // call.
            if(id == R.id.action_save && uploadedUrl != null){
                ConfirmPhoneNumberActivity.start(this, uploadedUrl);
            }
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so profilePath and uploadedUrl keep their
        // earlier values.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK:
                profilePath = data.getStringExtra("profilePath");
                if(profilePath != null && !profilePath.isEmpty()){
                    ImageLoader.loadImage(this, profilePath, profileImage);
                }else{
                    // With no path in the result, the preview comes from the bitmap cached under
                    // "tmpProfile".
                    profileImage.setImageBitmap(
                            tmpCache.getBitmap("tmpProfile"));
                }
                LoadingDialog.showForActivity(this, getResources()
                        .getString(R.string.dialog_loading));
                // The upload is requested in both branches, with whatever profilePath holds.
                userModel.uploadProfile(profilePath);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cached preview bitmap so it does not outlive this screen.
        tmpCache.remove("tmpProfile");
    }

    @Override
    public void applyCertificationSuccess() {
        this.finish();
    }

    @Override
    public void applyCertificationFailed(int code, String reason) {
    }

    @Override
    public void uploadProfileSuc(String md5) {
        // The address is a fixed prefix followed by the returned md5. Once this field is non-null,
        // the next-step item is enabled.
        this.uploadedUrl = "http://picture-store.example/" + md5;
        // Only files under the app's private files directory are deleted, so images stored
        // elsewhere are kept.
        if (profilePath != null && profilePath.contains(getFilesDir().getAbsolutePath())) {
            FileUtils.deleteFile(profilePath);
        }
        LoadingDialog.cancelLoading();
    }

    @Override
    public void uploadProfileFail(String error) {
        LoadingDialog.cancelLoading();
    }
}
