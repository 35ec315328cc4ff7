package com.yy.ourtimes.widget.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.yy.androidlib.util.logging.Logger;

import java.util.List;

/**
 * Decodes a valuable gift's frame files off the main thread into a frame animation, then plays it
 * full screen; the caller ends the display when the gift's time is up.
 */
public class GiftFramesTask extends AsyncTask<Void, Void, AnimationDrawable> {

    private final ValuableGiftImageView view;
    private final List<ValuableGiftImageView.FrameInfo> frames;
    private final boolean oneShot;
    private final int duration;

    public GiftFramesTask(ValuableGiftImageView view, List<ValuableGiftImageView.FrameInfo> frames,
                          boolean oneShot, int duration) {
        this.view = view;
        this.frames = frames;
        this.oneShot = oneShot;
        this.duration = duration;
    }

    @Override
    protected AnimationDrawable doInBackground(Void... params) {
        AnimationDrawable drawable = new AnimationDrawable();
        for (ValuableGiftImageView.FrameInfo frame : frames) {
            Bitmap bitmap = BitmapFactory.decodeFile(frame.path);
            if (bitmap != null) {
                drawable.addFrame(new BitmapDrawable(view.getResources(), bitmap), frame.duration);
            }
        }
        drawable.setOneShot(oneShot);
        return drawable;
    }

    @Override
    protected void onPostExecute(AnimationDrawable drawable) {
        Logger.verbose(ValuableGiftImageView.TAG, "gift frames decoded: %d, duration: %d",
                drawable.getNumberOfFrames(), duration);
        view.anim = drawable;
        view.ivGiftImageView.setImageDrawable(drawable);
        drawable.start();
    }
}
