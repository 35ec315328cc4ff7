/*
 * Shows one image full screen: the path from the "image" extra is loaded through ImageLoader into
 * a PhotoView. Saving is allowed only when the "canSave" extra is true, and the title is set up
 * only when "showTitle" is true. start sets only the image extra, so both flags stay false for
 * screens opened through it.
 */
package com.yy.ourtimes.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.widget.PhotoView;

/**
 * 查看图片Activity
 */
public class PhotoViewerActivity extends BaseActivity {

    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_CAN_SAVE = "canSave";
    public static final String EXTRA_SHOW_TITLE = "showTitle";
    public static final String EXTRA_IS_DELETED = "isDelected";

    private static final int REQUEST_CODE = 1;

    PhotoView photoView;
    String imagePath;


    public static void start(Context context, String image) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra(EXTRA_IMAGE, image);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is read before the layout is set and kept in imagePath for the rest of the
        // activity's life.
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE);
        setContentView(R.layout.activity_photoviewer);
        photoView = findViewById(R.id.pv_photo);
        photoView.setCanSave(getIntent().getBooleanExtra(EXTRA_CAN_SAVE, false));
        if (getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, false)) {
            initTitle();
        }

        photoView.setOnPhotoSavedListener(new PhotoSavedListener(this));

        photoView.setOnPhotoClickListener(new ViewerPhotoClickListener(this));

        // The image loads last, after the save and click listeners are attached, with a callback
        // object that is given this activity.
        ImageLoader.loadWithCallback(this, imagePath, photoView.getImageView(), new ViewerImageLoadCallback(this));
    }

    private void initTitle() {

    }


}
