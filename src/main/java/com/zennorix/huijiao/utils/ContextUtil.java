package com.zennorix.huijiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zennorix.huijiao.BLHJApplication;
import com.yy.ourtimes.R;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * App-wide helpers: server URLs, the app's preferences, device facts and keyboard handling.
 * The server base URLs are the string resources hj_api_base_url, hj_api_base_url_https and
 * hj_kf_base_url.
 */
public class ContextUtil {

    private static final String SP_NAME = "bilin_config";

    /**
     * Where a user's home page was opened from, as reported to statistics.
     */
    public enum BLReportSource {
        BLReportSourcePersonalHomepageFromUnknown(0),
        BLReportSourcePersonalHomepageFromFollowingList(12),
        BLReportSourcePersonalHomepageFromFollowMeList(13),
        BLReportSourcePersonalHomepageFromSuperPowerSquare(14),
        BLReportSourcePersonalHomepageFromChatMsgInterface(15),
        BLReportSourcePersonalHomepageFromApplyCallRecordSendFromMe(16),
        BLReportSourceCallingInterfaceForSelectiveCall(21);

        private final int value;

        BLReportSource(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private static Context context() {
        return BLHJApplication.app;
    }

    public static String makeUrlBeforeLogin(String path) {
        return context().getString(R.string.hj_api_base_url) + path;
    }

    public static String makeUrlAfterLogin(String path) {
        return context().getString(R.string.hj_api_base_url) + path;
    }

    public static String makeUrlBeforeLoginHttps(String path) {
        return context().getString(R.string.hj_api_base_url_https) + path;
    }

    /**
     * A page of the customer service site.
     */
    public static String makeUrlOfKF(String path) {
        return context().getString(R.string.hj_kf_base_url) + path;
    }

    /**
     * A page of the customer service site that names the signed-in user.
     */
    public static String makeUrlOfKF(String path, boolean withUser) {
        String url = makeUrlOfKF(path);
        if (withUser) {
            url += (url.contains("?") ? "&" : "?") + "userId=" + UserInfoUtil.getMyUserId();
        }
        return url;
    }

    /**
     * Whether a network is connected; when not, showToast says so.
     */
    public static boolean checkNetworkConnection(boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            ToastUtil.showToast("网络不可用，请检查网络设置");
        }
        return connected;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Drops the input method manager's references to a finishing activity's views.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = imm.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object obj = field.get(imm);
                if (obj instanceof View && ((View) obj).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field is not there on this version
            }
        }
    }

    /**
     * Widens the touch area of a view by the given pixels on each side.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect bounds = new Rect();
            view.setEnabled(true);
            view.getHitRect(bounds);
            bounds.top -= top;
            bounds.bottom += bottom;
            bounds.left -= left;
            bounds.right += right;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /**
     * False for a missing context or an activity that is finishing or destroyed.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static SharedPreferences getSP() {
        return context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSPEditor() {
        return getSP().edit();
    }

    public static boolean getBooleanConfig(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static void setBooleanConfig(String key, boolean value) {
        getSPEditor().putBoolean(key, value).apply();
    }

    public static int getIntConfig(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public static void setIntConfig(String key, int value) {
        getSPEditor().putInt(key, value).apply();
    }

    public static long getLongConfig(String key) {
        return getLongConfig(key, 0L);
    }

    public static long getLongConfig(String key, long defValue) {
        return getSP().getLong(key, defValue);
    }

    public static void setLongConfig(String key, long value) {
        getSPEditor().putLong(key, value).apply();
    }

    public static String getStringConfig(String key) {
        return getSP().getString(key, "");
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A meta-data value of the application from the manifest, or null.
     */
    public static String getMetaValue(String key) {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("ContextUtil", "getMetaValue", e);
        }
        return null;
    }

    /**
     * An id made once for this installation and kept in the preferences.
     */
    public static String getDeviceUUID() {
        String uuid = getSP().getString("DEVICE_UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            getSPEditor().putString("DEVICE_UUID", uuid).apply();
        }
        return uuid;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getmachineType() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getClientType() {
        return "android";
    }

    public static String getAppVersion() {
        return getAppVersionName();
    }

    public static String getAppVersionName() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device's Android id; the app does not read the phone's IMEI.
     */
    public static String getIMEI() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A new file path in the app's picture folder for a camera shot.
     */
    public static String getCameraCache() {
        return makeFilePath("camera_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A path for the file name in the app's own files folder.
     */
    public static String makeFilePath(String fileName) {
        File dir = context().getExternalFilesDir(null);
        if (dir == null) {
            dir = context().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
