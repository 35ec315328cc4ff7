/*
 * Shows the photo that the caller stored in CacheModel under "tmpCamera", drawn with a hollow
 * circle overlay when the needCropCircle extra is true. The user's choice is reported as RESULT_OK
 * or RESULT_CANCELED. The cached bitmap is neither changed nor removed here; PhotoCameraActivity
 * reads the same key again after an OK result.
 */
package com.yy.ourtimes.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.model.cache.CacheModel;
import com.yy.ourtimes.widget.HollowCircleImageView;

public class CameraConfirmActivity extends BaseActivity {

    public static final String TAG = "CameraConfirmActivity";

    /**
     * 是否需要裁剪
     */
    private static final String EXTRA_NEED_CROP_CIRCLE = "needCropCircle";

    @InjectBean
    private CacheModel cacheModel;

    /**
     * The context is cast to Activity to start for a result, so passing any other Context throws
     * ClassCastException.
     */
    public static void start(Context context, int requestCode, boolean needCropCircle) {
        Intent intent = new Intent(context, CameraConfirmActivity.class);
        intent.putExtra(EXTRA_NEED_CROP_CIRCLE, needCropCircle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera_confirm);

        HollowCircleImageView ivPhotoCamera = findViewById(R.id.iv_photo_camera);
        ivPhotoCamera.setCircleHollow(getIntent().getBooleanExtra(EXTRA_NEED_CROP_CIRCLE, false));
        // The bitmap must already be in the cache before start is called, as
        // PhotoCameraActivity.onPhotoTaken does.
        ivPhotoCamera.setImageBitmap(cacheModel.get("tmpCamera"));


        findViewById(R.id.tv_photo_camera_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_photo_camera_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is attached; the caller takes the image from the cache.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
