package com.yy.ourtimes.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.widget.PopupWindow.AlbumPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件缓存. Downloaded files (gift art, ad images) live in the app's cache directory under the MD5
 * of their URL; a webp animation is also kept as a frames directory. Photos taken or clipped go
 * to the pictures directory, and the album list reads the media store.
 */
public class FileCache {

    private static final String TAG = "FileCache";

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();
    private static final Set<String> downloading = new HashSet<String>();

    private static Context context() {
        return DI.getBean(Context.class);
    }

    private static File downloadDir() {
        File dir = new File(context().getCacheDir(), "download");
        dir.mkdirs();
        return dir;
    }

    private static File photoDir() {
        File dir = new File(context().getFilesDir(), "photos");
        dir.mkdirs();
        return dir;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes("UTF-8"))));
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * Where the file of url is (or will be) kept.
     */
    public static String getFilePath(String url) {
        return new File(downloadDir(), md5(url == null ? "" : url)).getAbsolutePath();
    }

    public static String getCachePath(String url) {
        return getFilePath(url);
    }

    public static String getWebpPath(String url) {
        return getFilePath(url);
    }

    /**
     * The frames of a webp animation, one file per frame, named by their order.
     */
    public static String getFrameDirPath(String url) {
        return getFilePath(url) + "_frames";
    }

    /**
     * An empty url counts as saved: there is nothing to fetch.
     */
    public static boolean isSaved(String url) {
        return StringUtils2.isEmpty(url) || new File(getFilePath(url)).isFile();
    }

    public static boolean isCached(String url) {
        return !StringUtils2.isEmpty(url) && new File(getFilePath(url)).isFile();
    }

    /**
     * The local path of an image to share: the downloaded file when there is one, else the url.
     */
    public static String getPath(Context context, String url) {
        return isCached(url) ? getFilePath(url) : url;
    }

    /**
     * Fetches each url not yet saved, one after the other on a background thread; urgent ones go
     * before the queued ones.
     */
    public static void download(Collection<String> urls, boolean urgent) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (StringUtils2.isEmpty(url) || isSaved(url)) {
                continue;
            }
            synchronized (downloading) {
                if (!downloading.add(url)) {
                    continue;
                }
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(url);
                    } finally {
                        synchronized (downloading) {
                            downloading.remove(url);
                        }
                    }
                }
            };
            if (urgent) {
                new Thread(task, "FileCache").start();
            } else {
                DOWNLOADS.execute(task);
            }
        }
    }

    private static void fetch(String url) {
        File target = new File(getFilePath(url));
        File part = new File(target.getAbsolutePath() + ".part");
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Logger.warn(TAG, "download %s failed: %d", url, response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                Logger.warn(TAG, "cannot keep %s", target);
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.warn(TAG, "download %s failed: %s", url, e);
            part.delete();
        }
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /**
     * Saves a photo as JPEG; null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(photoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file);
    }

    /**
     * Saves a clipped portrait in the cache; null when it could not be written.
     */
    public static String saveToCache(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "clip");
        dir.mkdirs();
        return writeJpeg(bitmap, new File(dir, "clip_" + System.currentTimeMillis() + ".jpg"));
    }

    private static String writeJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.warn(TAG, "save %s failed: %s", file, e);
            return null;
        }
    }

    /**
     * Tells the media store about a new photo so that albums show it.
     */
    public static void scanFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * The phone's photos, newest first.
     */
    public static List<String> listPhotoPaths(Context context) {
        List<String> paths = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            Logger.warn(TAG, "read photos failed: %s", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    /**
     * Fills the album list: one row per folder of photos, in the order of their newest photo.
     */
    public static void setupListView(Context context, ListView listView) {
        listView.setAdapter(new AlbumPopupWindow.AlbumAdapter(loadAlbums(context), context));
    }

    private static Map<String, List<String>> loadAlbums(Context context) {
        Map<String, List<String>> albums = new LinkedHashMap<String, List<String>>();
        for (String path : listPhotoPaths(context)) {
            File parent = new File(path).getParentFile();
            String name = parent == null ? "" : parent.getName();
            List<String> album = albums.get(name);
            if (album == null) {
                album = new ArrayList<String>();
                albums.put(name, album);
            }
            album.add(path);
        }
        return albums;
    }
}
