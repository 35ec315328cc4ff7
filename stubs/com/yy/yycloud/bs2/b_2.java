/*
 * Stand-in for the bs2 cloud storage SDK's entry (com.yy.yycloud.bs2), which is not served: it puts the bytes of a
 * file into a bucket of the storage service (conf.a.getServer(), the upload stand-in server) with the token the app
 * server gave, and fetches them back. The service keeps what is put and answers with the file's address.
 */
package com.yy.yycloud.bs2;

import android.content.Context;

import com.yy.yycloud.bs2.conf.a;
import com.yy.yycloud.bs2.downloader.IDownloader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class b_2 {

    /** The service refused the token. */
    public static final int ERROR_TOKEN = 403;
    /** The service could not be reached or answered otherwise. */
    public static final int ERROR_NETWORK = -1;

    private static final b_2 instance = new b_2();

    public static b_2 getInstance() {
        return instance;
    }

    /** An upload the service refused: code is ERROR_TOKEN or ERROR_NETWORK. */
    public static class PutException extends IOException {
        public final int code;

        public PutException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Puts data as fileName into bucket; the answer is the file's address.
     */
    public String putObject(String bucket, String fileName, String token, boolean isPublic, byte[] data) throws PutException {
        try {
            URL url = new URL(a.getServer() + URLEncoder.encode(bucket, "UTF-8") + "/" + URLEncoder.encode(fileName, "UTF-8")
                    + "?public=" + isPublic);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", token == null ? "" : token);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int status = connection.getResponseCode();
            String answer = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            connection.disconnect();
            if (status == 403) {
                throw new PutException(ERROR_TOKEN, answer);
            }
            if (status != 200) {
                throw new PutException(ERROR_NETWORK, status + " " + answer);
            }
            return new JSONObject(answer).getString("url");
        } catch (PutException e) {
            throw e;
        } catch (Exception e) {
            throw new PutException(ERROR_NETWORK, String.valueOf(e));
        }
    }

    public IDownloader createDownloader(Context context) {
        return new Downloader(context.getCacheDir());
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Fetches server/files/bucket/name into the cache folder. */
    private static final class Downloader implements IDownloader {
        private final File dir;
        private final List<IDownloaderEventListener> listeners = new ArrayList<>();
        private String token;
        private String bucket;
        private String fileName;

        Downloader(File dir) {
            this.dir = dir;
        }

        @Override
        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public int init(String bucket, String fileName) {
            if (bucket == null || bucket.isEmpty() || fileName == null || fileName.isEmpty()) {
                return -1;
            }
            this.bucket = bucket;
            this.fileName = fileName;
            return 0;
        }

        @Override
        public void addEventListener(IDownloaderEventListener listener) {
            listeners.add(listener);
        }

        @Override
        public int start() {
            new Thread(() -> {
                try {
                    String server = a.getServer().replaceAll("bs2/$", "");
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + "files/" + bucket + "/" + fileName).openConnection();
                    connection.setRequestProperty("Authorization", token == null ? "" : token);
                    if (connection.getResponseCode() != 200) {
                        error(connection.getResponseCode());
                        return;
                    }
                    File file = new File(dir, fileName);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    for (IDownloaderEventListener listener : listeners) {
                        listener.onComplete(this, file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    error(ERROR_NETWORK);
                }
            }, "bs2-download").start();
            return 0;
        }

        private void error(int code) {
            for (IDownloaderEventListener listener : listeners) {
                listener.onError(this, code);
            }
        }
    }
}
