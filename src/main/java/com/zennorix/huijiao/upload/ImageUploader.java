package com.zennorix.huijiao.upload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.support.widget.LoadingDialog;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.yy.ourtimes.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads pictures to the upload server (the string resource hj_upload_base_url), one after the
 * other. The listener hears of each picture and, at the end, of the whole upload, on the main
 * thread. A missing file fails with code -1002.
 */
public class ImageUploader {

    public static final int ERR_FILE_MISSING = -1002;
    private static final int MAX_SIDE = 1280;
    private static final ImageUploader instance = new ImageUploader();

    public static ImageUploader getInstance() {
        return instance;
    }

    public Upload uploadImage(String path) {
        return new Upload(Collections.singletonList(path));
    }

    public Upload uploadImage(List<String> paths) {
        return new Upload(new ArrayList<>(paths));
    }

    public static class Upload {
        private final List<String> paths;
        private Context context;
        private String type = "";
        private String operation = "";
        private boolean showProgress;
        private String progressTip;
        private boolean compression = true;
        private IUploadListener listener;
        private LoadingDialog progress;

        Upload(List<String> paths) {
            this.paths = paths;
        }

        public Upload setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * What the pictures are for, as the server counts it (10 a head picture, 3 others).
         */
        public Upload setType(String type) {
            this.type = type;
            return this;
        }

        public Upload setOperation(String operation) {
            this.operation = operation;
            return this;
        }

        /**
         * Shows a progress dialog while uploading; needs an activity as the context.
         */
        public Upload setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Upload setProgressTip(String progressTip) {
            this.progressTip = progressTip;
            return this;
        }

        /**
         * Whether pictures are made smaller (at most 1280 pixels a side, JPEG) before upload.
         */
        public Upload setCompression(boolean compression) {
            this.compression = compression;
            return this;
        }

        public Upload uploadListener(IUploadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts the upload.
         */
        public void go() {
            TaskExecutor.postToMainThread(this::showProgress);
            TaskExecutor.execute(() -> {
                int success = 0;
                int fail = 0;
                for (int i = 0; i < paths.size(); i++) {
                    final int index = i;
                    String path = paths.get(i);
                    File file = path == null ? null : new File(path);
                    if (file == null || !file.exists()) {
                        fail++;
                        TaskExecutor.postToMainThread(() -> {
                            if (listener != null) {
                                listener.onFailure(index, ERR_FILE_MISSING, "文件不存在");
                            }
                        });
                        continue;
                    }
                    try {
                        final String url = upload(file);
                        success++;
                        TaskExecutor.postToMainThread(() -> {
                            if (listener != null) {
                                listener.onSuccess(index, url, url, url);
                            }
                        });
                    } catch (final Exception e) {
                        LogUtil.e("ImageUploader", "upload " + path, e);
                        fail++;
                        TaskExecutor.postToMainThread(() -> {
                            if (listener != null) {
                                listener.onFailure(index, -1, e.getMessage());
                            }
                        });
                    }
                }
                final int successCount = success;
                final int failCount = fail;
                TaskExecutor.postToMainThread(() -> {
                    dismissProgress();
                    if (listener != null) {
                        listener.onTotalSuccess(successCount, failCount, paths.size());
                    }
                });
            });
        }

        private void showProgress() {
            if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
                progress = new LoadingDialog(context);
                progress.setMessage(progressTip);
                progress.setCancelable(false);
                progress.show();
            }
        }

        private void dismissProgress() {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }

        private byte[] content(File file) throws Exception {
            if (compression) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                int sample = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    return out.toByteArray();
                }
            }
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }

        /**
         * POSTs the picture to upload/image; the server answers {"result":"success","url":...}.
         */
        private String upload(File file) throws Exception {
            byte[] body = content(file);
            String url = BLHJApplication.app.getString(R.string.hj_upload_base_url) + "upload/image?type="
                    + URLEncoder.encode(type, "UTF-8") + "&operation=" + URLEncoder.encode(operation, "UTF-8")
                    + "&userId=" + UserInfoUtil.getMyUserId() + "&name=" + URLEncoder.encode(file.getName(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        answer.write(buffer, 0, n);
                    }
                }
            }
            connection.disconnect();
            JSONObject json = JsonUtil.toObject(answer.toString("UTF-8"));
            if (status != 200 || json == null || !"success".equals(json.getString("result"))) {
                throw new IllegalStateException("upload failed: " + status + " " + answer.toString("UTF-8"));
            }
            return json.getString("url");
        }
    }
}
