/*
 * Lets the user pick a profile photo through a hosted PhotoFragment, with cropping optional, and
 * returns the chosen image path to the calling activity as a RESULT_OK result. Callers launch it
 * with startWithCrop or startSelect and read the path back from the result extras with
 * getProfilePath. When the fragment reports a clipped bitmap, it is stored in the injected cache
 * under a fixed key.
 */
package com.yy.ourtimes.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.model.cache.CacheModel;

public class SelectProfileActivity extends BaseActivity implements PhotoFragment.ClipListener {

    public static final String TAG19 = "SelectProfileActivity";
    private static final String PROFILE_PATH_EXTRA = "profilePath";
    private static final int REQUEST_SELECT_PROFILE = 3;
    private static final String NEED_CROP_EXTRA = "needCrop";
    @InjectBean
    private CacheModel profileCache;
    private PhotoFragment photoFragment;
    private boolean cropEnabled;

    /**
     * ctx must be an Activity because it is cast to one to start for a result. The crop flag
     * travels as an extra that onCreate reads.
     */
    public static void startWithCrop(boolean cropEnabled, Context ctx, int reqCode) {
        Intent intent = new Intent(ctx, SelectProfileActivity.class);
        intent.putExtra(NEED_CROP_EXTRA, cropEnabled);
        ((Activity) ctx).startActivityForResult(intent, reqCode);
    }

    /**
     * No crop extra is set, so onCreate falls back to its default of true and cropping stays on.
     */
    public static void startSelect(Context ctx, int reqCode) {
        Intent intent = new Intent(ctx, SelectProfileActivity.class);
        ((Activity) ctx).startActivityForResult(intent, reqCode);
    }

    /**
     * Returns an empty string rather than null when the bundle or the path is missing, so callers
     * can test the result with isEmpty.
     */
    public static String getProfilePath(Bundle bundle) {
        return bundle != null ? bundle.getString(PROFILE_PATH_EXTRA, "") : "";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_select_profile);
        // Must run before addPhotoFragment, which passes this flag into the new fragment.
        cropEnabled = getIntent().getBooleanExtra(NEED_CROP_EXTRA, true);
        addPhotoFragment();
    }

    private void addPhotoFragment() {
        photoFragment = PhotoFragment.newInstance(false, cropEnabled, true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_photo_fragment, photoFragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 3 is forwarded, and the incoming data intent
        // is handed back unchanged as this activity's own result.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PROFILE) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClipBegin() {

    }

    @Override
    public void onClipCancel() {

    }

    @Override
    public void onClipFinish(Bitmap bitmap) {
        // Each clip overwrites any bitmap stored earlier under the same key.
        profileCache.putBitmap("tmpProfile", bitmap);
    }

    @Override
    public void onGetPath(String path) {
        // Reuses the launch intent as the result, so its extras, including the crop flag, go back
        // to the caller along with the path.
        Intent intent = getIntent();
        intent.putExtra(PROFILE_PATH_EXTRA, path);
        setResult(RESULT_OK, intent);
        finish();
    }

}
