/*
 * Animates bubble images floating over this layout by moving pooled ImageViews along random curved
 * paths. A bubble is taken from a pool and animated on a shared background looper thread. That
 * thread's per-frame ticker clones the live bubble states and posts them to this view's handler,
 * which applies them to the ImageViews and puts finished bubbles back into their pools. When a
 * snapshot shows no live bubbles, the thread parks itself until the next start request. Paths
 * depend on the measured size, so animators are built only after onMeasure reports a new size.
 */
package com.zennorix.huijiao.hotline.videoroom.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class BubbleAnimViewWithoutSurface extends RelativeLayout implements IBubbleAnimView {

    /**
     * Shared by every instance of this view; updateParent points it at whichever instance last
     * changed size.
     */
    private static BubbleAnimThread animThread = new BubbleAnimThread();

    /**
     * 随机数生成工具.
     */
    private Random random = new Random(System.currentTimeMillis());
    /**
     * 气泡图像的尺寸(宽度).
     */
    private float bubbleWidth = 120;
    /**
     * 气泡动画容器的高度.
     */
    private float viewHeight;
    /**
     * 气泡动画的可用宽度.
     */
    private float usableWidth;
    /**
     * 气泡起点的底部边距.
     */
    private float bottomMargin = 120;
    /**
     * 画面的纵坐标极限值
     */
    private float endY = 0;
    /**
     * 预分配的气泡池
     */
    private Queue<Bubble> bubblePool = new ConcurrentLinkedQueue<Bubble>();
    private Queue<Bubble> dynamicBubblePool = new ConcurrentLinkedQueue<Bubble>();
    private Handler messageHandler = null;

    public BubbleAnimViewWithoutSurface(Context context) {
        this(context, null);
    }

    public BubbleAnimViewWithoutSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.i("BubbleViewNoneSurface", "using BubbleViewNoneSurface");
        // Created with no looper argument, so it runs on the thread that constructs the view;
        // after setup, this is the only place the ImageViews are changed.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 0: 绘制气泡
                if (msg.what == 0) {
                    if (msg.obj instanceof BubbleAnimThread.BubbleSnapshot) {
                        BubbleAnimThread.BubbleSnapshot snapshot = (BubbleAnimThread.BubbleSnapshot)msg.obj;
                        //处理回收数据
                        for (Bubble b : snapshot.recycledBubbles) {
                            // Finished bubbles are hidden and returned to the pool of their type;
                            // what enters the pool is the clone, which shares its ImageView and
                            // animator with the original.
                            b.imageView.setAlpha(0.0F);
                            if (b instanceof DynamicBubble) {
                                dynamicBubblePool.add(b);
                            } else {
                                bubblePool.add(b);
                            }
                        }
                        //更新激活的气泡
                        for (Bubble b : snapshot.activeBubbles) {
                            // Each clone's ImageView is the live one, so this applies the cloned
                            // state to the screen.
                            b.updateImageView();
                        }
                        //若所有气泡都播放完毕,释放所有线程资源
                        if (snapshot.activeBubbles.size() == 0) {
                            // An empty active list means nothing is moving, so the thread is
                            // parked; the next spawn request wakes it through start().
                            animThread.finish();
                        }
                    }
                }
            }
        };
        bubbleWidth = getResources().getDimension(R.dimen.dn);
        bottomMargin = getResources().getDimension(R.dimen.dm);

        initBubblePool();
        initDynamicPool();
    }

    private void initBubblePool() {
        for (int index = 0; index < 60; index++) {
            bubblePool.add(new Bubble());
        }
    }

    private void initDynamicPool() {
        // Skipped when there are no dynamic drawables, because DynamicBubble.loadImage needs at
        // least one to pick from.
        if (dynamicBubbleEnabled()) {
            for (int index = 0; index < 60; index++) {
                dynamicBubblePool.add(new DynamicBubble());
            }
        }
    }

    @Override
    public void modifySpeed(boolean cutSpeed) {

    }

    @Override
    public void updateBubbleStyle() {

    }

    @Override
    public void release() {
        //释放掉线程资源
        animThread.finish();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            updateLayoutSize();
        }
    }

    private void updateLayoutSize() {
        float originalHeight = viewHeight, originalWidth = usableWidth;
        viewHeight = getMeasuredHeight();
        // The bubble width is reserved at the right edge so a bubble at x equal to usableWidth
        // still fits; a 720-pixel view with 120-pixel bubbles gives 600.
        usableWidth = getMeasuredWidth() - bubbleWidth;
        //若尺寸存在变化,重新创建气泡动画
        if (originalWidth != usableWidth || originalHeight != viewHeight) {
            // Animators are rebuilt only on a real size change; the first non-zero measure always
            // counts, since both fields start at zero.
            animThread.updateParent(this);
        }
    }

    @Override
    public void stopAnimation() {
        // Only a running, unparked thread is asked to cancel; a parked one already cancelled its
        // bubbles while suspending.
        if (animThread.available()) {
            animThread.clearAnimation();
        }
    }

    @Override
    public void bubbleAnimation() {
        // Starting first launches the thread or wakes it, clearing finished, so the spawn command
        // passes sendCommand's check.
        if (!animThread.available()) {
            animThread.start();
        }
        animThread.addNewBubble();
    }

    @Override
    public boolean dynamicBubbleEnabled() {
        return BubbleDrawableManager.getInstance().dynamicBubbleDrawables.size() > 0;
    }

    @Override
    public void dynamicBubbleAnimation() {
        if (!animThread.available()) {
            animThread.start();
        }
        animThread.addNewDynamicBubble();
    }

    /**
     * Command codes on threadHandler: 1 spawns a regular bubble, 2 parks the thread, 3 cancels all
     * live bubbles and pushes a snapshot, 4 restarts the ticker, 5 spawns a dynamic bubble.
     */
    private static class BubbleAnimThread extends Thread {
        /**
         * Carries clones rather than live bubbles, so the UI thread reads states that the
         * animation thread no longer changes.
         */
        private static class BubbleSnapshot {
            List<Bubble> activeBubbles;
            List<Bubble> recycledBubbles;
        }

        private WeakReference<BubbleAnimViewWithoutSurface> viewRef;
        /**
         * 气泡动画是否已经终止
         */
        private AtomicBoolean finished = new AtomicBoolean(false);
        private Handler threadHandler = new Handler(Looper.getMainLooper());
        /**
         * 可见的气泡列表
         */
        private List<Bubble> activeBubbles = new LinkedList<Bubble>();
        /**
         * 不可见的气泡列表
         */
        private List<Bubble> recycledBubbles = new LinkedList<>();
        /**
         * 随机数生成工具.
         */
        private Random random = new Random(System.currentTimeMillis());
        /**
         * pendingWakeups counts start() calls that must release a parked thread, so a notify
         * arriving before wait() is not lost.
         */
        private Object lock = new Object();
        private int pendingWakeups = 0;
        /**
         * A repeating one-second animator used only as a frame clock; its value is ignored and
         * each update calls onTick.
         */
        private ValueAnimator ticker;

        /**
         * Each bubble's animator gets its own evaluator, which keeps the random side, end point
         * and peak size picked when it was built.
         */
        private class PathEvaluator implements TypeEvaluator<BubbleState> {
            /**
             * 贝塞尔曲线控制点.
             */
            float controlX, controlY;
            /**
             * 路径起始点.
             */
            PointF startPoint;
            /**
             * 路径终点.
             */
            PointF endPoint;
            /**
             * 运行速度.
             */
            float speed = 5;
            /**
             * 存储alpha值
             */
            float savedAlpha;
            /**
             * 气泡运行轨迹镜像
             */
            boolean mirrored;
            /**
             * 气泡最大值.
             */
            float maxScale;

            public PathEvaluator() {
                mirrored = random.nextBoolean();
                initPoints();
            }

            private void initPoints() {
                if (viewRef.get() != null) {
                    // The path starts at the horizontal middle, half the bottom margin above the
                    // bottom, and ends at endY with x between 1.5 and 2 times midLine; for
                    // usableWidth 600 and a random value of 0.5, the end x is 525.
                    float midLine = viewRef.get().usableWidth / 2;
                    startPoint = new PointF(midLine, viewRef.get().viewHeight - viewRef.get().bottomMargin / 2);
                    endPoint = new PointF(midLine * (1 + 0.5F + (1 - 0.5F) * random.nextFloat()), viewRef.get().endY);
                    //二阶贝塞尔曲线的控制点s
                    float ratio = random.nextFloat();
                    // The control y blends a point a quarter of the way from start to end with one
                    // three quarters of the way, by a random ratio.
                    controlY = (startPoint.y * (1 - 0.25F) + endPoint.y * 0.25F) * ratio
                            + (endPoint.y * (1 - 0.25F) + startPoint.y * 0.25F) * (1 - ratio);
                    // A negative geometric mean pulls the curve out past the left edge; with start
                    // x 300 and end x 525, the control x is about -396.9.
                    controlX = -(float) Math.sqrt(startPoint.x * endPoint.x);
                    maxScale = 0.6F + random.nextFloat() * (1 - 0.6F);
                }
            }

            @Override
            public BubbleState evaluate(float fraction, BubbleState startValue, BubbleState endValue) {
                // Scale grows as 5 times fraction until it reaches maxScale (0.6 up to 1.0); with
                // 0.8 that happens at fraction 0.16, and the alpha at that moment becomes the base
                // for the fade.
                if (endValue.scale < maxScale) {
                    endValue.scale = speed * fraction;
                    if (endValue.scale > maxScale) {
                        endValue.scale = maxScale;
                        savedAlpha = endValue.alpha;
                    }
                }
                endValue.x = bezier(startPoint.x, endPoint.x, controlX, fraction);
                endValue.y = bezier(startPoint.y, endPoint.y, controlY, fraction);
                // Mirroring reflects x across the usable width, flipping the curve left to right.
                if (mirrored) {
                    endValue.x = viewRef.get().usableWidth - endValue.x;
                }
                // Over the last 30 percent, alpha falls linearly from savedAlpha to zero; at
                // fraction 0.85 it is half of savedAlpha.
                if (fraction > 0.7F) {
                    endValue.alpha = savedAlpha * (1 - (fraction - 0.7F) / 0.3F);
                }
                return endValue;
            }

            private float bezier(float begin, float end, float control, float fraction) {
                // Quadratic Bezier; with begin 300, end 525, control -396.9 and fraction 0.5, this
                // gives 75 - 198.45 + 131.25 = 7.8.
                return (1 - fraction) * (1 - fraction) * begin + 2 * fraction * (1 - fraction) * control + fraction * fraction * end;
            }
        }

        public BubbleAnimThread() {
            ticker = ValueAnimator.ofFloat(0, 1);
            ticker.setDuration(1000L);
            ticker.setRepeatCount(ValueAnimator.INFINITE);
            ticker.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    onTick();
                }
            });
        }

        public void updateParent(@NonNull BubbleAnimViewWithoutSurface animView) {
            // Every pooled animator is rebuilt, because evaluators read the view's size only when
            // they are created.
            viewRef = new WeakReference<BubbleAnimViewWithoutSurface>(animView);
            updateAnimators();
        }

        public boolean available() {
            return isAlive() && !finished.get();
        }

        @Override
        public void start() {
            // A finished thread is treated as parked: a wakeup is counted and signalled, finished
            // is cleared so commands flow again, and message 4 queued behind the suspend handler
            // restarts the ticker.
            if (finished.get()) {
                synchronized (lock) {
                    pendingWakeups++;
                    lock.notify();
                }
                finished.set(false);
                threadHandler.sendEmptyMessage(4);
            } else if (!isAlive()) {
                super.start();
            }
        }

        @Override
        public void run() {
            // Looper.prepare comes before the handler and the ticker, since ValueAnimator needs a
            // looper on the thread that starts it and delivers its updates there.
            Looper.prepare();
            createThreadHandler();
            try {
                ticker.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Looper.loop();
        }

        private void createThreadHandler() {
            threadHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LogUtil.d("BubbleViewNoneSurface", "thread msg " + msg.what);
                    switch (msg.what) {
                        case 1:
                            spawnBubble();
                            break;
                        case 2:
                            suspendThread();
                            break;
                        case 3:
                            cancelActiveBubbles();
                            dispatchSnapshot();
                            break;
                        case 4:
                            resumeThread();
                            break;
                        case 5:
                            if (viewRef != null && viewRef.get() != null) {
                                spawnFromPool(viewRef.get().dynamicBubblePool);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        /**
         * Duration is random from 3500 to 4499 ms; the end listener, which also fires on cancel,
         * moves the bubble from the live list to the recycled list.
         */
        private void createAnimator(final Bubble bubble) {
            ValueAnimator animator = ValueAnimator.ofObject(new PathEvaluator(), bubble.state);
            animator.setDuration(random.nextInt(1000) + 3500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    activeBubbles.remove(bubble);
                    recycledBubbles.add(bubble);
                }
            });
            bubble.animator = animator;
        }

        private void onTick() {
            if (hasBubbles()) {
                dispatchSnapshot();
            }
        }

        /**
         * Clears the recycled list after copying it, so each finished bubble is handed back only
         * once; if the view is gone, the snapshot is dropped.
         */
        private void dispatchSnapshot() {
            LinkedList<Bubble> activeCopy = new LinkedList<Bubble>();
            LinkedList<Bubble> recycledCopy = new LinkedList<Bubble>();
            copyBubbles(activeCopy, activeBubbles);
            copyBubbles(recycledCopy, recycledBubbles);
            recycledBubbles.clear();
            if (viewRef.get() != null) {
                Message msa = Message.obtain();
                msa.what = 0;
                BubbleSnapshot snapshot = new BubbleSnapshot();
                snapshot.activeBubbles = activeCopy;
                snapshot.recycledBubbles = recycledCopy;
                msa.obj = snapshot;
                viewRef.get().messageHandler.sendMessage(msa);
            }
        }

        private void copyBubbles(Collection<Bubble> dest, Collection<Bubble> src) {
            dest.clear();
            for (Bubble b : src) {
                dest.add(b.clone());
            }
        }

        /**
         * Ticks keep dispatching while any bubble is moving or awaiting return, which includes the
         * final snapshot with no active bubbles that parks the thread.
         */
        private boolean hasBubbles() {
            return activeBubbles.size() > 0 || recycledBubbles.size() > 0;
        }

        private void sendCommand(int cmd) {
            if (!finished.get()) {
                threadHandler.sendEmptyMessage(cmd);
            }
        }

        public void addNewBubble() {
            sendCommand(1);
        }

        public void addNewDynamicBubble() {
            sendCommand(5);
        }

        private void spawnBubble() {
            if (viewRef.get() != null) {
                spawnFromPool(viewRef.get().bubblePool);
            }
        }

        private void spawnFromPool(Queue<Bubble> pool) {
            if (pool == null)
                return;
            // At most 20 bubbles move at once; a request beyond that, or on an empty pool, is
            // ignored.
            if (activeBubbles.size() < 20) {
                Bubble bubble = pool.poll();
                if (bubble != null) {
                    // reset rebinds the animator to this bubble's own state object, which matters
                    // when the polled bubble is a clone.
                    bubble.reset();
                    activeBubbles.add(bubble);
                    bubble.animator.start();
                }
            }
        }

        public void finish() {
            if (!finished.get()) {
                // The suspend command is sent before finished is set, because sendCommand drops
                // everything once the flag is true.
                sendCommand(2);
                finished.set(true);
            }
        }

        public void clearAnimation() {
            sendCommand(3);
        }

        private void cancelActiveBubbles() {
            LogUtil.i("BubbleViewNoneSurface", "clearBusyBubbles");
            if (activeBubbles.size() > 0) {
                // Cancelling fires the end listener, which edits activeBubbles, so the loop runs
                // over a copy.
                List<Bubble> bubbles = new ArrayList<Bubble>();
                bubbles.addAll(activeBubbles);
                for (Bubble b : bubbles) {
                    b.animator.cancel();
                }
                bubbles.clear();
            }
        }

        private void suspendThread() {
            LogUtil.i("BubbleViewNoneSurface", "suspend thread");
            // Stops the clock and cancels live bubbles, clears pending returns, then blocks this
            // looper until start() records a wakeup; an interrupt ends the wait early.
            ticker.cancel();
            cancelActiveBubbles();
            recycledBubbles.clear();
            try {
                synchronized (lock) {
                    while (pendingWakeups == 0) {
                        lock.wait();
                    }
                    pendingWakeups--;
                }
            } catch (InterruptedException e) {
                LogUtil.i("BubbleViewNoneSurface", e.toString());
            }
        }

        private void resumeThread() {
            LogUtil.i("BubbleViewNoneSurface", "wake up");
            ticker.start();
        }

        private void updateAnimators() {
            LogUtil.i("BubbleViewNoneSurface", "update bubble animator");
            if (viewRef.get() != null) {
                for (Bubble b : viewRef.get().bubblePool) {
                    createAnimator(b);
                }
                for (Bubble b : viewRef.get().dynamicBubblePool) {
                    createAnimator(b);
                }
            }
        }
    }

    /**
     * 飘动的气泡.
     */
    private class Bubble implements Cloneable {
        ImageView imageView;
        ValueAnimator animator;
        BubbleState state;

        /**
         * A shallow copy shares the ImageView and animator but owns a copy of the state, so
         * snapshot values stay fixed while the original keeps animating.
         */
        public Bubble clone() {
            Bubble b = null;
            try {
                b = (Bubble)super.clone();
                b.state = new BubbleState(this.state);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return b;
        }

        /**
         * A clone equals its original because identity is the ImageView, so the end listener can
         * remove a pooled clone from activeBubbles.
         */
        public boolean equals(Object o) {
            if (!(o instanceof Bubble)) {
                return false;
            }
            return this.imageView == ((Bubble)o).imageView;
        }

        public Bubble() {
            initView();
        }

        /**
         * loadImage runs after addView because it sets the height on the layout params that
         * addView supplies.
         */
        private void initView() {
            imageView = new ImageView(getContext());
            addView(imageView);
            loadImage();
            imageView.getLayoutParams().width = (int)bubbleWidth;
            imageView.setAlpha(0.0F);
            state = new BubbleState();
            reset();
        }

        protected void loadImage() {
            List<Drawable> bubbles = BubbleDrawableManager.getInstance().bubbleDrawables;
            if (bubbles.size() <= 0) {
                LogUtil.i("BubbleViewNoneSurface", "setImageView bubbles is empty.");
            } else {
                Drawable d = bubbles.get(random.nextInt(bubbles.size()));
                imageView.setBackgroundDrawable(d);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                float imgH = d.getIntrinsicHeight();
                // The height keeps the drawable's aspect ratio at the fixed width; a 60 by 90
                // drawable at width 120 gets a height of 180.
                params.height = (int)(bubbleWidth / d.getIntrinsicWidth() * imgH);
            }
        }

        public void reset() {
            state.reset();
            if (animator != null) {
                animator.setObjectValues(state);
            }
        }

        public void updateImageView() {
            imageView.setAlpha(state.alpha);
            imageView.setX(state.x);
            imageView.setY(state.y);
            imageView.setRotation(state.rotation);
            imageView.setScaleX(state.scale);
            imageView.setScaleY(state.scale);
        }
    }

    private class DynamicBubble extends Bubble {
        @Override
        protected void loadImage() {
            List<Drawable> bubbles = BubbleDrawableManager.getInstance().dynamicBubbleDrawables;
            // Built only when the dynamic list is non-empty; the bitmap's pixel size is used to
            // keep the aspect ratio.
            BitmapDrawable d = (BitmapDrawable)bubbles.get(random.nextInt(bubbles.size()));
            Bitmap bmp = d.getBitmap();
            imageView.setBackgroundDrawable(d);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            float imgH = bmp.getHeight();
            params.height = (int)(bubbleWidth / bmp.getWidth() * imgH);
        }
    }

    private class BubbleState {
        public float scale;
        public float x, y;
        public float alpha = 1.0F;
        public float rotation;

        BubbleState() {
        }

        BubbleState(BubbleState source) {
            this.scale = source.scale;
            this.x = source.x;
            this.y = source.y;
            this.alpha = source.alpha;
            this.rotation = source.rotation;
        }

        public void reset() {
            // Alpha is random in [0.5, 1.0) and rotation is an integer from -15 to 14 degrees;
            // scale restarts at 0 so the evaluator grows it again.
            alpha = 0.5F + (1f - 0.5F) * random.nextFloat();
            rotation = random.nextInt(30) - 15;
            scale = 0;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "{scale: %.2f, x: %.2f, y: %.2f, alpha: %.2f}", scale, x, y, alpha);
        }
    }
}
