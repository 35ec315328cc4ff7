package com.zennorix.huijiao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zennorix.huijiao.BLHJApplication;
import com.yy.ourtimes.R;

/**
 * Loads users' pictures from the server into views; without an address the default avatar shows,
 * unless noDefaultImg says to leave the view as it is.
 */
public class ImageLoader {

    /**
     * The address of a picture at a size in dp: the server gives the picture at that size in
     * pixels (parameters w and h).
     */
    public static String getTrueLoadUrl(String url, float widthDp, float heightDp) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        float density = BLHJApplication.app.getResources().getDisplayMetrics().density;
        int width = (int) (widthDp * density + 0.5f);
        int height = (int) (heightDp * density + 0.5f);
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /**
     * The address of a post's picture at a width in pixels (parameter w).
     */
    public static String getDynamicPicByWidth(String url, int widthPx) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + widthPx;
    }

    /**
     * The address of a post's picture at a size in pixels (parameters w and h), as WebP.
     */
    public static String getTrueLoadUrlUsePx(String url, int widthPx, int heightPx) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + widthPx + "&h=" + heightPx;
    }

    public static String getTrueLoadUrlUsePxDynamicWebp(String url, int widthPx, int heightPx) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + widthPx + "&h=" + heightPx + "&format=webp";
    }

    /**
     * Loads a picture into the view as it is, leaving the view as it was when there is none.
     */
    public static void loadBitmapWithSubImageView(String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(imageView.getContext().getApplicationContext()).load(url).asBitmap().into(imageView);
    }

    /**
     * Loads a picture into the view, with defaultRes shown while it loads and when there is none.
     */
    public static void loadBitmapWithSubImageView(String url, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(imageView.getContext().getApplicationContext()).load(url).asBitmap()
                .placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * Loads a picture with a colour shown while it loads (placeholderColor) and when it fails
     * (errorColor); isCircle cuts it to a circle, noDefaultImg leaves the view as it is without an
     * address.
     */
    public static void loadImageWithUrl(String url, ImageView imageView, boolean noDefaultImg, boolean isCircle,
                                        int placeholderColor, int errorColor) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (!noDefaultImg) {
                imageView.setImageResource(placeholderColor);
            }
            return;
        }
        Context context = imageView.getContext().getApplicationContext();
        if (isCircle) {
            Glide.with(context).load(url).placeholder(placeholderColor).error(errorColor)
                    .bitmapTransform(new CircleTransform(context)).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeholderColor).error(errorColor).into(imageView);
        }
    }

    public static void loadImageWithUrl(String url, ImageView imageView, boolean noDefaultImg) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (!noDefaultImg) {
                imageView.setImageResource(R.drawable.a0_);
            }
            return;
        }
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .placeholder(R.drawable.a0_).error(R.drawable.a0_).into(imageView);
    }

    /**
     * Loads the picture cut to a circle.
     */
    public static void loadCircleImageWithUrl(String url, ImageView imageView, boolean noDefaultImg) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (!noDefaultImg) {
                imageView.setImageResource(R.drawable.a0_);
            }
            return;
        }
        Context context = imageView.getContext().getApplicationContext();
        Glide.with(context).load(url).placeholder(R.drawable.a0_).error(R.drawable.a0_)
                .bitmapTransform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Cuts a picture to the largest circle in its middle.
     */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "huijiao.CircleTransform";
        }
    }
}
