package com.zennorix.huijiao.upload;

import com.yy.yycloud.bs2.b_2;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uploads what a stream holds as one file of the cloud storage (bs2), on its own thread: the
 * listeners hear of the start, the progress, and the file's address or an error code (the
 * storage's, or -1 when the stream can't be read).
 */
public class StreamUploader implements IUploader {

    private final List<IUploaderEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean isPublic;
    private String bucket;
    private String fileName;
    private InputStream inputStream;
    private ITokenProvider tokenProvider;

    /**
     * @param tokenProvider gives the token the storage takes the file with
     */
    public void init(boolean isPublic, String bucket, String fileName, InputStream inputStream, ITokenProvider tokenProvider) {
        this.isPublic = isPublic;
        this.bucket = bucket;
        this.fileName = fileName;
        this.inputStream = inputStream;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void addEventListener(IUploaderEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public int start() {
        new Thread(this::upload, "StreamUploader").start();
        return 0;
    }

    private void upload() {
        for (IUploaderEventListener listener : listeners) {
            listener.onStart(this);
        }
        byte[] data;
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            error(-1);
            return;
        }
        try {
            String token = tokenProvider == null ? null : tokenProvider.getToken(fileName, bucket, null);
            String url = b_2.getInstance().putObject(bucket, fileName, token, isPublic, data);
            for (IUploaderEventListener listener : listeners) {
                listener.onProcess(this, 1f, data.length, data.length);
            }
            for (IUploaderEventListener listener : listeners) {
                listener.onComplete(this, url);
            }
        } catch (b_2.PutException e) {
            error(e.code);
        }
    }

    private void error(int code) {
        for (IUploaderEventListener listener : listeners) {
            listener.onError(this, code);
        }
    }
}
