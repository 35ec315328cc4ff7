package com.zennorix.huijiao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.yy.ourtimes.R;

import java.io.File;

/**
 * Permission steps of the screens: asking, explaining a refusal and opening the app's settings.
 */
public class PermissionUtils {

    /**
     * Told when every permission a step needs is granted.
     */
    public interface CommonPermissionListener {
        void onSuccess();
    }

    /**
     * A readable name of a permission for dialogs.
     */
    public static String getPermissionName(Context context, String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机";
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return "麦克风";
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return "存储";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "位置";
        }
        return permission;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void gotoSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tells that a permission is missing and offers the app's settings.
     */
    public static void showMissingPermissionDialog(final Activity activity, String permission) {
        String content = activity.getString(R.string.permission_content, getPermissionName(activity, permission));
        new DialogToast(activity, activity.getString(R.string.permission_title), content,
                activity.getString(R.string.permission_dialog_setting),
                activity.getString(R.string.permission_dialog_cancel), null,
                () -> gotoSetting(activity), null);
    }

    /**
     * Asks for the camera, then the microphone, as a video preview needs both.
     */
    public static void videoPreviewPermission(final Activity activity, final CommonPermissionListener listener) {
        PermissionHelper.showPermission(activity, Manifest.permission.CAMERA, new PermissionListener() {
            @Override
            public void permissionGranted() {
                PermissionHelper.showPermission(activity, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        listener.onSuccess();
                    }

                    @Override
                    public void permissionDenied() {
                        showMissingPermissionDialog(activity, Manifest.permission.RECORD_AUDIO);
                    }

                    @Override
                    public void permissionNeverAsked() {
                        showMissingPermissionDialog(activity, Manifest.permission.RECORD_AUDIO);
                    }
                });
            }

            @Override
            public void permissionDenied() {
                showMissingPermissionDialog(activity, Manifest.permission.CAMERA);
            }

            @Override
            public void permissionNeverAsked() {
                showMissingPermissionDialog(activity, Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * With the camera permission, opens the camera to take a picture into path; the result comes
     * to the activity under requestCode.
     */
    public static void openCamera(final Activity activity, final String path, final int requestCode) {
        PermissionHelper.showPermission(activity, Manifest.permission.CAMERA, new PermissionListener() {
            @Override
            public void permissionGranted() {
                File file = new File(path);
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void permissionDenied() {
                showMissingPermissionDialog(activity, Manifest.permission.CAMERA);
            }

            @Override
            public void permissionNeverAsked() {
                showMissingPermissionDialog(activity, Manifest.permission.CAMERA);
            }
        });
    }
}
