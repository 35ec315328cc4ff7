package com.yy.ourtimes.permission.contact;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app may read the phone's contacts.
 */
public class ContactPermissionUtils {

    private ContactPermissionUtils() {
    }

    /** The contacts permission is granted. */
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The user turned reading contacts off for this app in the system's app operations. */
    public static boolean isDenied(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        String op = AppOpsManager.permissionToOp(Manifest.permission.READ_CONTACTS);
        if (appOps == null || op == null) {
            return false;
        }
        return appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_IGNORED;
    }
}
