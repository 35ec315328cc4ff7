package com.yy.ourtimes.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.model.theme.ThemeClient;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.ListUtils;
import com.yy.ourtimes.widget.bubble.BubbleItem;
import com.yy.ourtimes.widget.bubble.BubbleMotion;
import com.yy.ourtimes.widget.bubble.BubblePathEvaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Draws floating bubble images; BubbleItems are pooled so finished bubbles reuse their view,
 * motion and evaluator.
 */
public class BubbleAnimView extends RelativeLayout {
    public static final int MAX_BUBBLES_COUNT = 20;
    private static final String TAG = "BubbleAnimView";
    private static final int ANIM_TIME = 3500;
    private static final int BUBBLE_INTERVAL = 250;
    private static final int IMAGE_WIDTH = DensityUtil.dp2px(30);
    private static final int IMAGE_HEIGHT = DensityUtil.dp2px(30);
    
    private ArrayList<Drawable> selfBubbles;
    private ArrayList<Drawable> otherBubbles;

    private String animTag;

    private boolean alwaysAnimate;

    @InjectBean
    ThemeClient themeClient;

    private int rightPad;
    
    private Context mContext;
    
    private int topY;
    
    /**
     * Evaluated during field init, before the constructor body, via getContext().
     */
    private int start = DensityUtil.dp2px(getContext(), 20);
    boolean mIsReleasing = false;
    List<ValueAnimator> animList = new ArrayList<ValueAnimator>();

    private int showNumbers = 0;
    private int animTime;

    private float baseAlpha = 1f;

    private final Random mRandom = new Random();

    int bottomY;

    int leftX, rightX;

    int bottomPad = DensityUtil.dp2px(40);
    
    int rightXPad = DensityUtil.dp2px(30);

    int leftXPad = DensityUtil.dp2px(55);
    
    private int bubblePad = DensityUtil.dp2px(15);
    
    /**
     * Pool is capped at MAX_BUBBLES_COUNT; offers beyond that are refused by the bounded queue.
     */
    final Queue<BubbleItem> mCachedItems = new ArrayBlockingQueue<BubbleItem>(MAX_BUBBLES_COUNT);

    public BubbleAnimView(Context context) {
        super(context);
        initView(context);
    }

    public BubbleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (isInEditMode())
            return;

        mContext = context;

        // Posted so the remaining setup runs after layout, when width and height are known;
        // initBubbles runs now so bubble images are loaded first.
        post(new InitBubblesTask(this));
        initBubbles();
    }
    
    private void initBubbles() {
        DI.inject(this);
        changeBubblesImage(false);
    }

    public void setAlwaysAnimate(boolean isAlways) {
        if (isAlways && !this.alwaysAnimate) {
            // Always-animate is only switched on if a first bubble was actually scheduled;
            // otherwise it stays off.
            if (bubbleAnimation(BubbleType.otherBubble, 1)) {
                this.alwaysAnimate = true;
            }
        } else {
            this.alwaysAnimate = isAlways;
        }
    }

    private Subscription mSubscription;

    private boolean scheduleBubbles(final int startX, final int startY, final BubbleType type) {
        // Nothing left to show and not always animating: stop the ticker and report false.
        if (showNumbers <= 0 && !alwaysAnimate) {
            resetAnimationState();
            return false;
        }
        // Only one ticker exists; further requests just add to showNumbers and the running ticker
        // consumes them every 250 ms.
        if (mSubscription == null) {
            mSubscription = Observable.interval(BUBBLE_INTERVAL, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BubbleTickAction(this, startX, startY, type), new BubbleErrorAction(this));
        }

        return true;
    }

    private void resetAnimationState() {
        showNumbers = 0;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            // Nulled so the next scheduleBubbles call starts a fresh ticker.
            mSubscription = null;
        }

        alwaysAnimate = false;
    }

    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }
    
    public void changeBubblesImage(boolean isLandscape) {
        selfBubbles = themeClient.getSelfBubbles(isLandscape);
        otherBubbles = themeClient.getOtherBubbles(isLandscape);
    }
    
    public void setAnimPadding(int rightPad, int bottomPad, int topPad) {
        this.topY = DensityUtil.dp2px(mContext, topPad);
        this.rightPad = DensityUtil.dp2px(mContext, rightPad);
        this.bottomPad = DensityUtil.dp2px(mContext, bottomPad);
    }
    
    public void setAnimTag(String animTag) {
        this.animTag = animTag;
    }

    public void stopBubbleAnimation(String animTag) {
        mIsReleasing = true;
        // Stops only when the tag differs from this view's tag (or none is set); a matching tag
        // leaves running bubbles alone.
        if (this.animTag == null || !this.animTag.equals(animTag)) {
            for (ValueAnimator animator : animList) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }

            mCachedItems.clear();
            removeAllViews();
            animList.clear();
            showNumbers = 0;

            resetAnimationState();
        }
    }

    public boolean bubbleAnimation(BubbleType type) {
        return bubbleAnimation(getWidth() - rightPad, getHeight() - bottomPad, type);
    }

    public boolean bubbleAnimation(BubbleType type, final int number) {
        // Until isReady is set, requests are dropped and showNumbers is not increased.
        if (!isReady) return false;

        showNumbers += number;
        return scheduleBubbles(getWidth() - rightPad, getHeight() - bottomPad, type);
    }

    public boolean bubbleAnimation(final int startX, final int startY, final BubbleType type) {
        if (!isReady) return false;

        // One queued bubble is consumed even if the on-screen cap then rejects it, so dropped
        // bubbles are not retried.
        showNumbers--;
        // Caps visible bubbles at MAX_BUBBLES_COUNT (20).
        if (mOnScreenBubbles >= MAX_BUBBLES_COUNT) return false;

        if (showNumbers <= 0 && !alwaysAnimate) {
            showNumbers = 0;
            resetAnimationState();
        }

        BubbleItem item = mCachedItems.poll();
        if (item == null) {
            item = new BubbleItem();
        }


        final ImageView iv = getBubbleView(item, startX, startY, type);
        if (iv == null) {
            Logger.error(this, "getImageView return null.");
            return false;
        }

        // Duration is ANIM_TIME ± 500 ms; nextInt(1000) gives 0..999, so 3000..3999 ms.
        animTime = mRandom.nextInt(1000) - 500 + ANIM_TIME;

        final ValueAnimator mAnimator = ValueAnimator.ofObject(
                getBubblePathEvaluator(item),
                getBubbleMotion(item, iv.getX(), iv.getY()));

        animList.add(mAnimator);
        mAnimator.setDuration(animTime).start();
        mAnimator.addUpdateListener(new BubbleUpdateListener(this, iv));
        mAnimator.addListener(new BubbleAnimatorListener(this, item, mAnimator));
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An empty tag never equals a set tag, so detaching clears all bubbles unless the tag is
        // "".
        stopBubbleAnimation("");
        mCachedItems.clear();
    }

    private BubbleMotion getBubbleMotion(final BubbleItem item, float startX, float startY) {
        BubbleMotion bubbleMotion;
        // A reused item resets its existing motion instead of allocating a new one.
        if (item.initialized) {
            bubbleMotion = item.motion;
            bubbleMotion.reset(mRandom, startX, startY, baseAlpha);
        } else {
            bubbleMotion = new BubbleMotion(mRandom, startX, startY, baseAlpha);
            item.motion = bubbleMotion;
        }

        return bubbleMotion;
    }

    private BubblePathEvaluator getBubblePathEvaluator(final BubbleItem item) {
        BubblePathEvaluator evaluator;
        if (item.initialized) {
            evaluator = item.pathEvaluator;
            evaluator.reset(
                    leftX,
                    rightX,
                    topY,
                    bottomY,
                    rightPad, baseAlpha);
        } else {
            evaluator = new BubblePathEvaluator(mRandom, start, leftX, rightX, topY, bottomY, bubblePad, rightPad, baseAlpha);
            item.pathEvaluator = evaluator;
        }

        return evaluator;
    }

    int mOnScreenBubbles = 0;

    private ImageView getBubbleView(
            final BubbleItem item,
            final int x,
            final int y,
            final BubbleType type) {
        List<Drawable> temp = null;
        if (type == BubbleType.otherBubble) {
            temp = otherBubbles;
        } else if (type == BubbleType.selfBubble){
            temp = selfBubbles;
        } 

        // Falls back to the theme's default bubbles, then refreshes the theme once and retries
        // before giving up.
        if (ListUtils.isEmpty(temp)) {
            temp = themeClient.getDefaultBubbles();
        }

        if (ListUtils.isEmpty(temp)) {
            themeClient.refresh();
            temp = themeClient.getDefaultBubbles();
        }

        //当获取不到气泡图片时，不执行气泡动画
        if (ListUtils.isEmpty(temp)) {
            return null;
        }

        ImageView iv;
        int random = mRandom.nextInt(temp.size());

        boolean hasInitialized = item.initialized;
        // A pooled view is already a child; only a new view is added and sized below.
        if (hasInitialized) {
            iv = item.view;
        } else {
            iv = new ImageView(mContext);
            item.view = iv;
        }

        iv.setImageDrawable(temp.get(random));
        // Positions the bubble centered on the start point: with 30dp images, it is offset by half
        // that in each axis.
        iv.setX(x - IMAGE_WIDTH / 2);
        iv.setY(y - IMAGE_HEIGHT / 2);

        if (!hasInitialized) {
            addView(iv);
            iv.getLayoutParams().width = IMAGE_WIDTH;
            iv.getLayoutParams().height = IMAGE_HEIGHT;
        }
        // Counted as on screen whenever a view is returned; the animator listener is expected to
        // decrement it.
        mOnScreenBubbles++;
        return iv;
    }

    boolean isReady = false;

    public static enum BubbleType {
        otherBubble,
        selfBubble
    }

}
