/*
 * Plays a valuable gift at full screen width, using an animated webp in a Fresco drawee, a frame
 * animation in the ImageView, or a static icon. show tries the webp route first through showFull
 * or showEntrance, and both go through showGiftInRange. A return of 0 means nothing started; show
 * then falls back to the sequence list or the static icon and posts stopTask after the gift's show
 * time. Frames from a directory or a sequence list become FrameInfo entries that showFrames hands
 * to GiftFramesTask. The shared anim and controller fields block new playback while one is
 * running, and stop clears them only when they were running.
 */
package com.yy.ourtimes.widget.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.privonix.platform.FP;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ValuableGiftImageView extends FrameLayout {

    public static final String TAG = "ValuableGiftImageView";

    /**
     * The ImageView carries frame animations and static icons, and the drawee carries webp;
     * setStaticVisible shows exactly one of the two.
     */
    ImageView ivGiftImageView;
    private SimpleDraweeView ivGiftSimpleDraweeView;

    private Context mContext;

    AnimationDrawable anim = new AnimationDrawable();

    /**
     * Screen width in pixels, used for both sides of the square ImageView.
     */
    int mImageSideLength;

    private boolean isShow;

    /**
     * Handler() binds to the looper of the thread that constructs the view, so stopTask and
     * WebpStopTask run on that thread.
     */
    Handler stopHandler;
    Runnable stopTask = new GiftStopTask(this);

    DraweeController controller = null;
    final ControllerListener<ImageInfo>
            controllerListener = new WebpControllerListener(this);

    public ValuableGiftImageView(Context context) {
        super(context);
        init(context);
    }

    public ValuableGiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ValuableGiftImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_valuable_gift, this);
        stopHandler = new Handler();
        mContext = context;
        ivGiftSimpleDraweeView = findViewById(R.id.iv_bigSimpleDraweeView);
        ivGiftImageView = findViewById(R.id.iv_bigImageView);
        mImageSideLength = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    private boolean hasSequence(GiftInfo info) {
        return info.getDesc() != null && !info.getDesc().getSequenceList().isEmpty();
    }

    private boolean hasWebp(GiftInfo info) {
        return info.getDesc() != null && !info.getDesc().getWebpUrl().isEmpty();
    }

    private boolean hasStaticIcon(GiftInfo info) {
        return info.getDesc() != null && !
                StringUtils2.isEmpty(info.getDesc().getStaticIcon());
    }

    /**
     * Does nothing if info or its desc is null, and isDynamic picks the entrance frames 30 to 68
     * instead of the full webp. When webp playback started, this overload posts no stopTask.
     * Otherwise the fallback is stopped after showTime seconds (e.g. 3.0 gives 3000 ms), and any
     * pending stopTask is removed first, so only one is queued.
     */
    public void show(Fragment fragment, GiftInfo info, boolean isDynamic) {
        if (info == null || info.getDesc() == null) {
            return;
        }
        setVisibility(VISIBLE);
        isShow = true;

        int showTime = hasWebp(info) ? (isDynamic ? showEntrance(info) : showFull(info)) : 0;
        if (showTime == 0) {
            if (hasSequence(info)) {
                showSequence(info);
            } else {
                showStatic(fragment, info);
            }
            stopHandler.removeCallbacks(stopTask);
            stopHandler.postDelayed(stopTask,
                    (long) (info.getDesc().getShowTime() * 1000.0));
        }
    }

    /**
     * Unlike the Fragment overload, this also schedules stopTask when playback started, using the
     * gift's show time. When falling back, it adds 500 ms to the show time.
     */
    public void show(Activity activity, GiftInfo info) {
        if (info == null || info.getDesc() == null) {
            return;
        }
        setVisibility(VISIBLE);
        isShow = true;

        int showTime = hasWebp(info) ? showFull(info) : 0;
        if (showTime == 0) {
            if (hasSequence(info)) {
                showSequence(info);
            } else {
                showStatic(activity, info);
            }
            stopHandler.removeCallbacks(stopTask);
            stopHandler.postDelayed(stopTask,
                    (long) (info.getDesc().getShowTime() * 1000.0 + 500.0));
        } else {
            stopHandler.removeCallbacks(stopTask);
            stopHandler.postDelayed(stopTask,
                    (long) (info.getDesc().getShowTime() * 1000.0));
        }
    }

    /**
     * setStaticVisible(false) shows the square ImageView; a non-default gift with no static icon
     * keeps whatever image the ImageView already had.
     */
    private void showStatic(Fragment fragment, GiftInfo gift) {
        Log.v(TAG, "showStatic, gift: " + gift.getName());
        setStaticVisible(false);
        if (gift.isDefault()) {
            ivGiftImageView.setImageResource(R.drawable.default_gift);
        } else {
            if (gift.getDesc().getStaticIcon() != null) {
                File file = new File(FileCache.getFilePath(gift.getDesc().getStaticIcon()));
                if (file.exists()) {
                    ImageLoader.loadLocal(file.getPath(), ivGiftImageView);
                } else {
                    ImageLoader.load(fragment, gift.getDesc().getStaticIcon(), ivGiftImageView);
                }
            }
        }
    }

    /**
     * Same steps as the Fragment version, but the remote icon is loaded through the activity.
     */
    private void showStatic(Activity activity, GiftInfo gift) {
        Log.v(TAG, "showStatic, gift: " + gift.getName());
        setStaticVisible(false);
        if (gift.isDefault()) {
            ivGiftImageView.setImageResource(R.drawable.default_gift);
        } else {
            if (gift.getDesc().getStaticIcon() != null) {
                File file = new File(FileCache.getFilePath(gift.getDesc().getStaticIcon()));
                if (file.exists()) {
                    ImageLoader.loadLocal(file.getPath(), ivGiftImageView);
                } else {
                    ImageLoader.load(activity, gift.getDesc().getStaticIcon(), ivGiftImageView);
                }
            }
        }
    }

    // Frame file names start with their duration, e.g. "40_xxx"
    private int parseFrameDuration(String num) {
        // A name without an underscore is parsed whole, and a non-numeric prefix throws
        // NumberFormatException.
        return Integer.valueOf(num.split("_")[0]);
    }

    /**
     * Returns the summed frame duration in ms, or 0 when frames are already running, the frame
     * directory is missing, it holds fewer than end files, or a listed file no longer exists. A
     * negative start means 0 and a negative end means all files. E.g. start 30 and end 69 on 80
     * files plays indices 30 to 68 (39 frames), while a directory of 60 files returns 0 because 60
     * < 69.
     */
    private int showFramesFromDir(GiftInfo gift, int start, int end) {
        int totalDuration = 0;

        if (anim != null && anim.isRunning()) {
            return totalDuration;
        }

        String dirPath = FileCache.getFrameDirPath(gift.getDesc().getWebpUrl());
        File dir = new File(dirPath);

        if (dir.exists()) {
            String[] list = dir.list();
            // Sorting makes the playback order follow the file names rather than the order the
            // file system lists them in.
            Arrays.sort(list);

            List<FrameInfo> frames = new ArrayList<>();

            start = start < 0 ? 0 : start;
            end = end < 0 ? list.length : end;

            if (list.length < end) {
                return totalDuration;
            }

            for (int i = start; i < end; i++) {
                // Frames are taken in file-name order, and their durations come from the
                // file-name prefix.
                String path = dir + "/" + list[i];
                File file = new File(path);
                if (file.exists()) {
                    frames.add(
                            new FrameInfo(path, parseFrameDuration(list[i])));
                    totalDuration += parseFrameDuration(list[i]);
                } else {
                    return totalDuration = 0;
                }
            }

            showFrames(frames, totalDuration, false);
        }

        return totalDuration;
    }

    /**
     * Passes the webp URL to FileCache.download. Then, unless frames are already running, it plays
     * the sequence list with one fixed interval per frame; e.g. an interval of 0.08 s gives 80 ms
     * per frame, and 25 frames add up to 2000 ms.
     */
    final void showSequence(GiftInfo gift) {
        if (gift == null) {
            return;
        }
        if (gift.getDesc() != null
                && FP.size(gift.getDesc().getWebpUrl()) > 0) {
            FileCache.download(Collections.singleton(gift.getDesc().getWebpUrl()), true);
        }
        if (anim != null && anim.isRunning()) {
            return;
        }
        anim = new AnimationDrawable();
        List<FrameInfo> frames = new ArrayList<>();
        int totalDuration = 0;
        for (int i = 0; i < gift.getDesc().getSequenceList().size(); i++) {
            String path = FileCache.getFilePath(gift.getDesc().getSequenceList().get(i));
            int frameDuration = (int) (gift.getDesc().getSequenceInterval() * 1000);
            totalDuration += frameDuration;
            frames.add(new FrameInfo(path, frameDuration));
        }
        showFrames(frames, totalDuration, false);
    }

    /**
     * Hides the drawee, clears the ImageView and starts a new AnimationDrawable, then hands the
     * frames, the oneShot flag and the total duration to GiftFramesTask.
     */
    private void showFrames(List<FrameInfo> frames, int duration, boolean oneShot) {
        Logger.verbose(TAG, "asyncShowGifts, gift frame count: %d, duration: %d, repeat: %b",
                frames.size(), duration, oneShot);
        setStaticVisible(false);
        ivGiftImageView.setImageResource(android.R.color.transparent);
        anim = new AnimationDrawable();
        new GiftFramesTask(this, frames, oneShot, duration)
                .execute();
    }

    private void setStaticVisible(boolean isVisible) {
        ivGiftSimpleDraweeView.setVisibility(isVisible ? VISIBLE : GONE);
        ivGiftImageView.setVisibility(!isVisible ? VISIBLE : GONE);
        // Layout params are rewritten and laid out again only when the ImageView is shown and is
        // not yet a square of screen width.
        if (!isVisible && (ivGiftImageView.getLayoutParams().width != mImageSideLength ||
                ivGiftImageView.getLayoutParams().height != mImageSideLength)) {
            ivGiftImageView.getLayoutParams().width = mImageSideLength;
            ivGiftImageView.getLayoutParams().height = mImageSideLength;
            ivGiftImageView.requestLayout();
        }
    }

    /**
     * start > 0 selects a slice of the extracted frame directory. Otherwise the full webp file
     * plays in the drawee if it is already on disk, and the sequence list plays if it is not.
     * Nothing starts, and 0 is returned, when frames or a webp animation are already running or
     * the gift has no webp URL.
     */
    private int showGiftInRange(GiftInfo gift, int start, int end) {
        int showTime = 0;
        if (gift == null) {
            return showTime;
        }

        Logger.verbose(TAG,
                "Show gift: %s, start: %d, end: %d", gift.getName(), start, end);

        if (start > 0) {
            showTime = showFramesFromDir(gift, start, end);
        } else {
            if (anim == null || !anim.isRunning()) {
                if (controller == null
                        || controller.getAnimatable() == null
                        || !controller.getAnimatable().isRunning()) {
                    GiftInfo.GiftDesc desc = gift.getDesc();

                    if (desc != null && FP.size(desc.getWebpUrl()) > 0) {
                        String path = FileCache.getWebpPath(desc.getWebpUrl());
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            setStaticVisible(true);
                            // Fresco loads local files through a file: URI, built here from the
                            // cached webp path.
                            Uri uri = new Uri.Builder()
                                    .scheme("file")
                                    .path(path)
                                    .build();
                            controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setControllerListener(controllerListener)
                                    .setCallerContext(gift)
                                    .build();
                            final DraweeController warpController = controller;
                            // A WebpStopTask for this controller is posted 10 s later, independent
                            // of the gift's show time.
                            stopHandler.postDelayed(new WebpStopTask(this, warpController), 10000);
                            ivGiftSimpleDraweeView.setController(controller);
                        } else {
                            showSequence(gift);
                        }
                        // A non-zero value only marks that playback began.
                        showTime = 10;
                    }
                }
            }
        }
        return showTime;
    }

    private int showEntrance(GiftInfo gift) {
        return showGiftInRange(gift, 30, 69);
    }

    private int showFull(GiftInfo gift) {
        return showGiftInRange(gift, -1, -1);
    }


    /**
     * anim and controller are dropped only if they were running, so an idle one is kept; either
     * way the view is hidden and isShow is cleared.
     */
    public void stop() {
        if (anim != null) {
            if (anim.isRunning()) {
                anim.stop();
                anim = null;
            }
        }

        if (controller != null && controller.getAnimatable() != null) {
            if (controller.getAnimatable().isRunning()) {
                controller.getAnimatable().stop();
                controller = null;
            }
        }

        setVisibility(GONE);
        isShow = false;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * One frame to play: its file path and its duration in milliseconds.
     */
    static class FrameInfo {

        public FrameInfo(String path, int duration) {
            this.path = path;
            this.duration = duration;
        }

        public String path;
        public int duration;
    }

}
