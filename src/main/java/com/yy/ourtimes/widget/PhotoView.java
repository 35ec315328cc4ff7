/*
 * Shows one zoomable photo with a loading spinner and an optional save button, and forwards taps
 * on the image to a click listener. Callers set the bitmap, and setting the image name hides the
 * spinner; that name is used later when saving. Saving takes the displayed bitmap and inserts it
 * into the system image store. It then looks up the inserted file's path, renames the file with a
 * timestamp and asks the media scanner to index it. Finally it reports the new path, or a failure,
 * to the saved listener.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoView extends FrameLayout {

  public static final String KEY_IMAGES = "com.duowan.mobile.KEY_IMAGE";
  private ZoomImageView zoomImageView;
  private ProgressBar pbLoading;
  private ImageView ivSave;
  String imageName;
  private OnPhotoSavedListener onPhotoSavedListener;
  private boolean canSave;
  OnPhotoClickListener onPhotoClickListener;

  public PhotoView(Context context) {
    super(context);
    initView();
  }

  public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    // Attaches the layout to this frame so the lookups below find its children; the layout must
    // supply the zoom view, save button and progress bar ids.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_photo, this, true);
    setBackgroundColor(Color.TRANSPARENT);
    zoomImageView = view.findViewById(R.id.ziv_photo);
    ivSave = view.findViewById(R.id.iv_photo_save);
    pbLoading = view.findViewById(R.id.pb_photo_loading);

    zoomImageView.setOnViewTapListener(new ZoomImageView.OnViewTapListener() {
      @Override
      public void onViewTap(View view, float x, float y) {
        if (onPhotoClickListener != null) {
          onPhotoClickListener.onPhotoClick();
        }
      }
    });

    ivSave.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads imageName at click time, so the latest setImageName value is used.
        save(imageName);
      }
    });
  }

  public void setOnPhotoLongClickListener(OnLongClickListener onPhotoLongClickListener) {
    zoomImageView.setOnLongClickListener(onPhotoLongClickListener);
  }

  public ImageView getImageView() {
    return zoomImageView;
  }

  public void save(String imageName) {
    // Stays null when nothing is displayed or when any step inside the try throws, and the
    // listener sees null as a failure.
    String path = null;
    if (zoomImageView.getDrawable() != null) {
      // The displayed drawable must be a BitmapDrawable; this cast sits outside the try, so any
      // other type throws out of this method instead of reaching the listener.
      BitmapDrawable bitmapDrawable = (BitmapDrawable) zoomImageView.getDrawable();
      try {
        path = saveBitmap(bitmapDrawable.getBitmap(), imageName);
      } catch (Exception e) {
        Logger.error(this, "save Bitmap failed: %s", e);
      }
    }

    if (onPhotoSavedListener != null) {
      if (path == null) {
        onPhotoSavedListener.onSaveFail();
      } else {
        onPhotoSavedListener.onSaveSuccess(path);
      }
    }
  }

  private String saveBitmap(Bitmap bitmap, String imageName) {
    // Returns the new entry's content URI string, stored with imageName as its title.
    String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, imageName, "yy_plugin");

    // getImagePath turns that URI into a file path; a null path makes this constructor throw,
    // which save catches and reports as a failure.
    File file = new File(getImagePath(url));
    // Quoted parts are literal, so the new name is "yy_", then the date and time to the second,
    // then ".jpg", in the same folder as the inserted file.
    SimpleDateFormat formatter = new SimpleDateFormat("'yy'_yyyyMMdd_HHmmss.'jpg'");
    String newPath = file.getParent() + File.separator + formatter.format(new Date());
    File newFile = new File(newPath);
    // If the rename fails, the inserted image keeps its original name and null is returned. The
    // scan broadcast is sent only for a renamed file, so the gallery indexes the new name.
    boolean result = file.renameTo(newFile);
    if (result) {
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri newAddUri = Uri.fromFile(newFile);
      intent.setData(newAddUri);
      Logger.debug("Orange", "new file url = " + newAddUri.toString());
      getContext().sendBroadcast(intent);
    }

    return !result ? null : newPath;
  }

  private String getImagePath(String uri) {
    String path = null;
    Cursor cursor = getContext().getContentResolver().query(Uri.parse(uri), null, null, null, null);

    // Requires exactly one matching row; zero rows or several rows yield null.
    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      path = cursor.getString(column_index);
    }

    cursor.close();

    return path;
  }

  public void setCanSave(boolean canSave) {
    this.canSave = canSave;
    // GONE hides the save button and also removes its space from the layout.
    ivSave.setVisibility(canSave ? View.VISIBLE : View.GONE);
  }

  public void hideLoading() {
    pbLoading.setVisibility(View.GONE);
  }

  public void setOnPhotoSavedListener(OnPhotoSavedListener onPhotoSavedListener) {
    this.onPhotoSavedListener = onPhotoSavedListener;
  }

  public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
    this.onPhotoClickListener = onPhotoClickListener;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
    // Setting the name is treated as the end of loading, so the spinner hides here rather than
    // when the bitmap arrives.
    hideLoading();
  }

  public void setImageBitmap(Bitmap bitmap) {
    zoomImageView.setImageBitmap(bitmap);
    // Forces the zoom view visible, whatever visibility the layout gave it.
    zoomImageView.setVisibility(VISIBLE);
  }

  public static interface OnPhotoClickListener {
    void onPhotoClick();
  }

  public static interface OnPhotoSavedListener {
    void onSaveFail();

    void onSaveSuccess(String path);
  }

}
