package com.yy.hiidostatis.defs.controller;

import com.yy.hiidostatis.inner.util.TaskExecutor;
import com.yy.hiidostatis.inner.util.http.HttpAddress;
import com.yy.hiidostatis.inner.util.http.HttpPoster;
import com.yy.hiidostatis.inner.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Posts metrics to their address on the SDK's thread, each up to retryTimes times. A metric that
 * can't be delivered is kept as a file in cacheDir (at most cacheLimit of them) and sent again
 * before the next one, unless it has expired by then.
 */
public class MetricsSender {

    private final HttpAddress address;
    private final File cacheDir;
    private final int cacheLimit;
    private final int retryTimes;

    public MetricsSender(HttpAddress address, File cacheDir, int cacheLimit, int retryTimes) {
        this.address = address;
        this.cacheDir = cacheDir;
        this.cacheLimit = cacheLimit;
        this.retryTimes = retryTimes;
    }

    public void send(final String metric, final long expireSeconds) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                resendCached(expireSeconds);
                if (!post(metric)) {
                    cache(metric);
                }
            }
        });
    }

    private boolean post(String metric) {
        for (int i = 0; i < Math.max(1, retryTimes); i++) {
            if (HttpPoster.post(address.getUrl(), metric)) {
                return true;
            }
        }
        return false;
    }

    private void resendCached(long expireSeconds) {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > expireSeconds * 1000) {
                file.delete();
                continue;
            }
            String metric = read(file);
            if (metric == null || HttpPoster.post(address.getUrl(), metric)) {
                file.delete();
            }
        }
    }

    private void cache(String metric) {
        File[] files = cacheDir.listFiles();
        if (files != null && files.length >= cacheLimit) {
            Logger.w(this, "metric dropped, cache full: %s", metric);
            return;
        }
        File file = new File(cacheDir, System.nanoTime() + ".metric");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(metric.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.w(this, "metric dropped: %s", e);
        }
    }

    private String read(File file) {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
