package com.zennelia.baseall.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennelia.baseall.imageloader.interf.BitmapCallBack;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennelia.baseall.imageloader.interf.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loading on Glide: load(source) gives a request that is set up fluently and started by
 * into(), bitmap() or drawable(). The context defaults to the target view's or the application's.
 * A web image loaded with skipLocalCache is fetched afresh by the loader itself, which keeps the
 * answer's Set-Cookie header (getCurrSetCookie): picture codes come with the session they belong to.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;
    private static Context appContext;
    private static final ExecutorService fetcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ImageLoader");
        t.setDaemon(true);
        return t;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile String currSetCookie;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The context used when a request names none and has no view.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Request load(Object source) {
        return new Request(source);
    }

    /**
     * The Set-Cookie header of the last image fetched with skipLocalCache, or null.
     */
    public String getCurrSetCookie() {
        return currSetCookie;
    }

    public class Request {
        private final Object source;
        private Context context;
        private int errorRes;
        private int placeholderRes;
        private int width;
        private int height;
        private ProgressListener progressListener;
        private boolean skipLocalCache;
        private boolean skipMemoryCache;

        Request(Object source) {
            this.source = source;
        }

        public Request context(Context context) {
            this.context = context;
            return this;
        }

        public Request error(int resId) {
            this.errorRes = resId;
            return this;
        }

        public Request placeholder(int resId) {
            this.placeholderRes = resId;
            return this;
        }

        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Neither reads nor keeps the image in the disk cache; a web image is fetched afresh.
         */
        public Request skipLocalCache(boolean skip) {
            this.skipLocalCache = skip;
            return this;
        }

        public Request skipMemoryCache(boolean skip) {
            this.skipMemoryCache = skip;
            return this;
        }

        public Request addProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        private Context contextOr(Context fallback) {
            if (context != null) {
                return context;
            }
            return fallback != null ? fallback : appContext;
        }

        private DrawableTypeRequest<?> request(Context ctx) {
            return request(ctx, source);
        }

        private DrawableTypeRequest<?> request(Context ctx, Object model) {
            DrawableTypeRequest<?> request = model instanceof byte[]
                    ? Glide.with(ctx.getApplicationContext()).load((byte[]) model)
                    : Glide.with(ctx.getApplicationContext()).load(model);
            if (skipLocalCache) {
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            if (skipMemoryCache) {
                request.skipMemoryCache(true);
            }
            if (errorRes != 0) {
                request.error(errorRes);
            }
            if (placeholderRes != 0) {
                request.placeholder(placeholderRes);
            }
            if (width > 0 && height > 0) {
                request.override(width, height);
            }
            return request;
        }

        public void into(ImageView imageView) {
            if (source == null || "".equals(source)) {
                if (errorRes != 0) {
                    imageView.setImageResource(errorRes);
                } else if (placeholderRes != 0) {
                    imageView.setImageResource(placeholderRes);
                }
                return;
            }
            request(contextOr(imageView.getContext())).into(imageView);
        }

        public void bitmap(final BitmapCallBack callBack) {
            Context ctx = contextOr(null);
            if (ctx == null || source == null) {
                if (callBack != null) {
                    callBack.onBitmapFailed(new IllegalArgumentException("no source"), null);
                }
                return;
            }
            BitmapTypeRequest<?> request = request(ctx).asBitmap();
            if (errorRes != 0) {
                request.error(errorRes);
            }
            if (placeholderRes != 0) {
                request.placeholder(placeholderRes);
            }
            if (width > 0 && height > 0) {
                request.override(width, height);
            }
            request.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    reportDone();
                    if (callBack != null) {
                        callBack.onBitmapLoaded(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (callBack != null) {
                        callBack.onBitmapFailed(e, errorDrawable);
                    }
                }
            });
        }

        public void drawable(final DrawableCallBack callBack) {
            final Context ctx = contextOr(null);
            if (ctx == null || source == null) {
                if (callBack != null) {
                    callBack.onDrawableFailed(new IllegalArgumentException("no source"), null);
                }
                return;
            }
            if (skipLocalCache && source instanceof String && ((String) source).startsWith("http")) {
                fetcher.execute(() -> {
                    try {
                        final byte[] data = fetch((String) source);
                        mainHandler.post(() -> drawable(ctx, data, callBack));
                    } catch (final Exception e) {
                        mainHandler.post(() -> {
                            if (callBack != null) {
                                callBack.onDrawableFailed(e, null);
                            }
                        });
                    }
                });
            } else {
                drawable(ctx, source, callBack);
            }
        }

        private void drawable(Context ctx, Object model, final DrawableCallBack callBack) {
            request(ctx, model).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    reportDone();
                    if (callBack != null) {
                        callBack.onDrawableLoaded(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (callBack != null) {
                        callBack.onDrawableFailed(e, errorDrawable);
                    }
                }
            });
        }

        /**
         * Reads a web image, keeping its Set-Cookie header.
         */
        private byte[] fetch(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                currSetCookie = connection.getHeaderField("Set-Cookie");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                connection.disconnect();
            }
        }

        private void reportDone() {
            if (progressListener != null) {
                progressListener.onProgress(100, 100, 100);
            }
        }
    }
}
