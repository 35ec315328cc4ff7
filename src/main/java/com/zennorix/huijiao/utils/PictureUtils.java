package com.zennorix.huijiao.utils;

import android.app.Activity;
import android.os.Environment;

import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures the person keeps from the app.
 */
public class PictureUtils {

    /**
     * Offers to save a post's picture into the pictures folder: the file on the device when there
     * is one, else the one at url.
     */
    public static void showDynamicSavePicture(Activity activity, final String url, final String localPath) {
        final PopUpMenuDialog[] menu = new PopUpMenuDialog[1];
        menu[0] = new PopUpMenuDialog(activity, null, new String[]{"保存图片"}, index -> {
            menu[0].dismiss();
            if (index == 0) {
                savePicture(url, localPath);
            }
        });
        menu[0].show();
    }

    /**
     * Saves a picture into the pictures folder (huijiao/), on a worker thread; a toast tells how it
     * went.
     */
    public static void savePicture(final String url, final String localPath) {
        TaskExecutor.execute(() -> {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "huijiao");
            File target = new File(dir, "huijiao_" + System.currentTimeMillis() + ".jpg");
            boolean saved = false;
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("no folder " + dir);
                }
                InputStream in;
                if (localPath != null && new File(localPath).exists()) {
                    in = new FileInputStream(localPath);
                } else if (url != null) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != 200) {
                        throw new IOException("status " + connection.getResponseCode());
                    }
                    in = connection.getInputStream();
                } else {
                    throw new IOException("no picture");
                }
                try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                saved = true;
            } catch (IOException e) {
                LogUtil.e("PictureUtils", "savePicture", e);
            }
            final boolean ok = saved;
            TaskExecutor.postToMainThread(() -> ToastUtil.showToast(ok ? "图片已保存到相册" : "图片保存失败"));
        });
    }
}
