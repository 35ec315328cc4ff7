package com.zennelia.baseall.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennelia.baseall.imageloader.interf.BitmapCallBack;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennelia.baseall.imageloader.interf.ProgressListener;

/**
 * Image loading on Glide: load(source) gives a request that is set up fluently and started by
 * into(), bitmap() or drawable(). The context defaults to the target view's or the application's.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;
    private static Context appContext;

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

    public static class Request {
        private final Object source;
        private Context context;
        private int errorRes;
        private int placeholderRes;
        private int width;
        private int height;
        private ProgressListener progressListener;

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

        private DrawableTypeRequest<Object> request(Context ctx) {
            DrawableTypeRequest<Object> request = Glide.with(ctx.getApplicationContext()).load(source);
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
            BitmapTypeRequest<Object> request = request(ctx).asBitmap();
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
            Context ctx = contextOr(null);
            if (ctx == null || source == null) {
                if (callBack != null) {
                    callBack.onDrawableFailed(new IllegalArgumentException("no source"), null);
                }
                return;
            }
            request(ctx).into(new SimpleTarget<GlideDrawable>() {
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

        private void reportDone() {
            if (progressListener != null) {
                progressListener.onProgress(100, 100, 100);
            }
        }
    }
}
