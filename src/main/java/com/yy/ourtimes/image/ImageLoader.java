package com.yy.ourtimes.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.ourtimes.R;

import java.io.File;

/**
 * Loads the app's images (portraits, covers, ads, banners, gift icons, local photos) into views or
 * targets through Glide, tied to the lifecycle of the activity or fragment that shows them. A
 * missing URL shows the placeholder of its kind.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /* Any image: placeholder while loading or when missing */

    public static void load(Activity activity, String url, ImageView view) {
        image(Glide.with(activity), url).into(view);
    }

    public static void load(Fragment fragment, String url, ImageView view) {
        image(Glide.with(fragment), url).into(view);
    }

    public static void load(String url, ImageView view) {
        image(with(view.getContext()), url).into(view);
    }

    public static void load(Activity activity, String url, SimpleTarget<Bitmap> target) {
        Glide.with(activity).load(url).asBitmap().into(target);
    }

    public static void load(Fragment fragment, String url, SimpleTarget<Bitmap> target) {
        Glide.with(fragment).load(url).asBitmap().into(target);
    }

    public static void loadImage(String url, ImageView view) {
        load(url, view);
    }

    public static void loadImage(Activity activity, String url, ImageView view) {
        load(activity, url, view);
    }

    public static void loadImage(Fragment fragment, String url, ImageView view) {
        load(fragment, url, view);
    }

    public static void displayImage(String url, ImageView view) {
        load(url, view);
    }

    public static void loadGiftIcon(String url, ImageView view) {
        with(view.getContext()).load(url).placeholder(R.drawable.default_gift).error(R.drawable.default_gift)
                .into(view);
    }

    /** The bitmap of an image, e.g. to share it. */
    public static void loadBitmap(Activity activity, String url, SimpleTarget<Bitmap> target) {
        load(activity, url, target);
    }

    /** Downloads an image to a file, e.g. to share it. */
    public static void downloadFile(Activity activity, String url, SimpleTarget<File> target) {
        Glide.with(activity).load(url).downloadOnly(target);
    }

    public static void loadWithCallback(Activity activity, String url, ImageView view,
                                        RequestListener<String, GlideDrawable> listener) {
        image(Glide.with(activity), url).listener(listener).into(view);
    }

    /* Portraits and avatars: the default portrait while loading or when missing */

    public static void loadPortrait(Activity activity, String url, ImageView view) {
        portrait(Glide.with(activity), url).into(view);
    }

    public static void loadPortrait(Fragment fragment, String url, ImageView view) {
        portrait(Glide.with(fragment), url).into(view);
    }

    public static void loadPortrait(String url, ImageView view) {
        portrait(with(view.getContext()), url).into(view);
    }

    public static void loadPortraitWithoutActivity(String url, ImageView view) {
        portrait(Glide.with(view.getContext().getApplicationContext()), url).into(view);
    }

    public static void loadAvatar(String url, ImageView view) {
        loadPortrait(url, view);
    }

    public static void loadAvatar(Activity activity, String url, ImageView view) {
        loadPortrait(activity, url, view);
    }

    public static void loadAvatar(Fragment fragment, String url, ImageView view) {
        loadPortrait(fragment, url, view);
    }

    public static void displayAvatar(Activity activity, String url, ImageView view) {
        loadPortrait(activity, url, view);
    }

    /** A portrait shown as a screen's background. */
    public static void loadCover(Activity activity, String url, ImageView view) {
        Glide.with(activity).load(url).placeholder(R.drawable.bg_cover_default).error(R.drawable.bg_cover_default)
                .centerCrop().into(view);
    }

    /* Files on this device */

    public static void loadLocal(String path, ImageView view) {
        with(view.getContext()).load(new File(path)).placeholder(R.drawable.bg_image_default).into(view);
    }

    public static void loadLocalImage(String path, ImageView view) {
        loadLocal(path, view);
    }

    public static void displayLocalImage(Activity activity, String path, ImageView view) {
        Glide.with(activity).load(new File(path)).placeholder(R.drawable.bg_image_default).centerCrop().into(view);
    }

    private static RequestManager with(Context context) {
        return context instanceof Activity ? Glide.with((Activity) context) : Glide.with(context);
    }

    private static DrawableTypeRequest<String> image(RequestManager manager, String url) {
        DrawableTypeRequest<String> request = manager.load(url);
        request.placeholder(R.drawable.bg_image_default).error(R.drawable.bg_image_default);
        return request;
    }

    private static DrawableTypeRequest<String> portrait(RequestManager manager, String url) {
        DrawableTypeRequest<String> request = manager.load(TextUtils.isEmpty(url) ? null : url);
        request.placeholder(R.drawable.portrait_default).error(R.drawable.portrait_default).dontAnimate();
        return request;
    }
}
