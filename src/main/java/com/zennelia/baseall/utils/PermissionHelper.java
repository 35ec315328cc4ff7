package com.zennelia.baseall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one runtime permission and reports the answer to a listener. A granted permission is
 * reported at once; otherwise a headless fragment of the activity asks and receives the answer.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "PermissionHelper";
    private static final int REQUEST_CODE = 0x5e;

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showPermission(Activity activity, String permission, PermissionListener listener) {
        if (hasPermission(activity, permission)) {
            if (listener != null) {
                listener.permissionGranted();
            }
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.request(permission, listener);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }

    public static class RequestFragment extends Fragment {
        private PermissionListener listener;
        private String permission;

        void request(String permission, PermissionListener listener) {
            this.permission = permission;
            this.listener = listener;
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            PermissionListener l = listener;
            listener = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                l.permissionGranted();
            } else if (getActivity() != null && !shouldShowRequestPermissionRationale(permission)) {
                l.permissionNeverAsked();
            } else {
                l.permissionDenied();
            }
        }
    }
}
