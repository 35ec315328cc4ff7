/*
 * Runs the photo-taking screen around the shared CameraManager instance. Each onResumeFragments
 * opens the camera with this activity as the open listener. A successful open wires the views and
 * attaches the preview surface; a failed one shows a dialog whose confirm or cancel closes the
 * screen. Helper listener classes receive this instance and call back into package-private members
 * such as onPhotoTaken and showFocusAnimation. A taken photo is either saved at once or, when
 * circle cropping is requested, parked in CacheModel under "tmpCamera" and confirmed in
 * CameraConfirmActivity first. The saved file path goes back to the caller as the "profilePath"
 * extra.
 */
package com.yy.ourtimes.activity.photo;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.model.cache.CacheModel;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.camera.CameraManager;
import com.yy.ourtimes.widget.CameraSurfaceView;

import java.io.File;

/**
 * 拍照Activity
 */
public class PhotoCameraActivity extends BaseActivity implements ConfirmDialog.ConfirmListener, CameraManager.OnCameraOpenListener {
    private static final String TAG = "PhotoCameraActivity";

    // 是否需要编辑
    private static final String EXTRA_NEED_EDIT = "needEdit";
    private static final String EXTRA_NEED_CROP_CIRCLE = "needCropCircle";
    private static final int MODE_PHOTO = 0;
    private boolean needEdit;
    private boolean paused;
    private CameraSurfaceView surfaceView;
    /**
     * Camera index passed to openCamera on every resume.
     */
    int cameraId = 0;
    private ImageView switchView;
    private ImageView shutterView;
    private boolean needCropCircle;
    ImageView flashView;
    private ValueAnimator focusAnimator;
    /**
     * Built with this activity when the activity object is constructed, before any view exists.
     */
    Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
    @InjectBean
    private CacheModel cacheModel;
    ViewGroup areaView;
    View toolbarView;
    View squareView;

    /**
     * The context is cast to Activity for startActivityForResult, so it must be one.
     */
    public static void start(Context context,
                             boolean needEdit, boolean needCropCircle, int requestCode) {
        Intent intent = new Intent(context, PhotoCameraActivity.class);
        intent.putExtra(EXTRA_NEED_CROP_CIRCLE, needCropCircle);
        intent.putExtra(EXTRA_NEED_EDIT, needEdit);
        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden before the layout is set; the views are not looked up here but
        // only after the camera opens.
        setStatusBarVisible(false);
        needEdit = getIntent().getBooleanExtra(EXTRA_NEED_EDIT, false);
        needCropCircle = getIntent().getBooleanExtra(EXTRA_NEED_CROP_CIRCLE, false);
        setContentView(R.layout.activity_photo_camera);
    }

    private void setupToolbar(int mode) {
        toolbarView = findViewById(R.id.toolbar);
        ImageView ivBarLeft = findViewById(R.id.iv_bar_left);
        ivBarLeft.setImageResource(R.drawable.icon_white_back);
        TextView tvBarRight = findViewById(R.id.tv_bar_right);
        TextView tvBarCenter = findViewById(R.id.tv_bar_center);

        // initViews always passes 0, so only the photo title is used there; any other mode shows
        // the video title and a next label on the right.
        if (mode == MODE_PHOTO) {
            tvBarCenter.setText(getString(R.string.photo_take));
        } else {
            tvBarCenter.setText(getString(R.string.photo_video));
            tvBarRight.setText(getString(R.string.photo_next));
        }

        ivBarLeft.setOnClickListener(new CameraBackClickListener(this));
    }

    /**
     * finish() only requests closing, so the cache removal after it still runs in this call. Back,
     * the failure dialog and a successful save all leave through here, which drops the temporary
     * bitmap.
     */
    final void finishAndClearCache() {
        finish();
        cacheModel.remove("tmpCamera");
    }


    /**
     * Runs from cameraHasOpened after a successful open, so views and listeners are looked up
     * again on each successful reopen. Before the first one, flashView is still null, which is why
     * onResumeFragments checks it.
     */
    private void initViews() {
        setupToolbar(0);
        switchView = findViewById(R.id.iv_switch);
        shutterView = findViewById(R.id.yv_cover_photograph);
        surfaceView = findViewById(R.id.sv_area);
        areaView = findViewById(R.id.rl_view_area);

        flashView = findViewById(R.id.iv_light);
        squareView = findViewById(R.id.skv_square);

        shutterView.setOnClickListener(new ShutterClickListener(this));

        areaView.setOnTouchListener(new PreviewTouchListener(this));

        switchView.setOnClickListener(new SwitchCameraClickListener(this));

        findViewById(R.id.iv_sudoku).setOnClickListener(new GridLineClickListener(this));

        flashView.setOnClickListener(new FlashClickListener(this));
    }

    @Override
    public void cameraHasOpened(boolean isOpenSuccessful) {
        if (isOpenSuccessful) {
            initViews();
            SurfaceHolder holder = surfaceView.getSurfaceHolder();
            CameraManager.getInstance().setPreviewDisplay(holder);
        } else {
            new ConfirmDialog.Builder()
                    .setContentLayoutId(R.layout.layout_open_camera_faild_photo)
                    .setConfirmText(getString(R.string.dialog_got_it))
                    .hideCancelButton()
                    .build()
                    .showInActivity(this);
        }
    }


    @Override
    protected void onResumeFragments() {
        // The flash icon is reset to off on each resume because the camera is opened afresh below.
        super.onResumeFragments();
        if (flashView != null) {
            flashView.setImageResource(R.drawable.camera_flashlight_off);
        }
        // The camera is opened in onResumeFragments, which is paired with the stopPreview in
        // onPause; it is released in onPause and onDestroy.
        CameraManager.getInstance().openCamera(PhotoCameraActivity.this,
                PhotoCameraActivity.this, cameraId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview is stopped before the camera is released, and paused records that the
        // activity went through onPause.
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().release();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        finishAndClearCache();
    }

    final void showFocusAnimation(float x, float y) {
        // A new focus ring is added only when no focus animation is running, so taps during the
        // 500 ms animation add nothing.
        if (focusAnimator == null || !focusAnimator.isRunning()) {
            final ImageView ivFocus = new ImageView(PhotoCameraActivity.this);
            ivFocus.setImageResource(R.drawable.camera_focus_anim);

            // Centers an 89 dp square on the touch point. If dipToPx gives 178 px for 89 dp, a
            // touch at (300, 400) puts the ring's top-left corner at (211, 311).
            ivFocus.setX(x - DensityUtil.dipToPx(PhotoCameraActivity.this, 89) / 2);
            ivFocus.setY(y - DensityUtil.dipToPx(PhotoCameraActivity.this, 89) / 2);
            areaView.addView(ivFocus);
            // The size is written after addView because a view created in code has no layout
            // params until it is added to areaView.
            ivFocus.getLayoutParams().width = DensityUtil.dipToPx(PhotoCameraActivity.this, 89);
            ivFocus.getLayoutParams().height = DensityUtil.dipToPx(PhotoCameraActivity.this, 89);

            // The animator runs for 500 ms, and both listeners are given the focus view they
            // animate.
            focusAnimator = ValueAnimator.ofObject(new Evaluator(this), 1.0f);
            focusAnimator.setDuration(500).start();
            focusAnimator.addUpdateListener(new FocusAnimUpdateListener(this, ivFocus));
            focusAnimator.addListener(new FocusAnimListener(this, ivFocus));
        }
    }


    void onPhotoTaken(Bitmap bitmap) {
        // With circle cropping, the photo is cached and sent for confirmation under request code
        // 0, which onActivityResult matches. Otherwise it is saved straight away.
        if (needCropCircle) {
            cacheModel.put("tmpCamera", bitmap);
            CameraConfirmActivity.start(PhotoCameraActivity.this, 0, needCropCircle);
        } else {
            saveAndReturn(bitmap);
        }

    }

    /**
     * 保存图片并返回
     *
     * @param bitmap
     */
    private void saveAndReturn(Bitmap bitmap) {
        // If saveBitmap returns null, nothing else happens and the screen stays open.
        String filePath = FileCache.saveBitmap(bitmap);
        if (filePath != null) {
            // The saved file is passed to FileCache.scanFile before the result is returned.
            FileCache.scanFile(this, new File(filePath));
            // Both branches return the saved path as "profilePath" on the activity's own starting
            // intent with RESULT_OK, then close and clear the cache.
            if (!needEdit) {
                Intent intent = getIntent();
                intent.putExtra("profilePath", filePath);
                setResult(RESULT_OK, intent);
                finishAndClearCache();
            } else {
                Intent intent = getIntent();
                intent.putExtra("profilePath", filePath);
                setResult(RESULT_OK, intent);
                finishAndClearCache();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the confirmation screen (request 0) saves the cached bitmap. A
        // cancel leaves the camera screen open, and the bitmap stays cached until the screen
        // finishes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // Circle crop
                    Bitmap bitmap = cacheModel.get("tmpCamera");
                    saveAndReturn(bitmap);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onConfirm(int which, Object data) {
        // 无法打开相机 返回上一页
        finishAndClearCache();
    }

    @Override
    public void onCancel(int which) {
        // 无法打开相机 返回上一页
        finishAndClearCache();
    }



}
