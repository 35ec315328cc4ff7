/*
 * Turns horizontal flings on a transparent overlay into camera filter changes. Touches go through
 * a GestureDetector, and a fling of more than 50 px steps filterPosition through the list from
 * GPUImageFilterTools. Each step builds the filter, hands it to YCMedia and tells the
 * SwitchListener, which may veto the switch beforehand. After a switch the filter name and a row
 * of position dots are drawn, and hideTextTask is rescheduled 2 seconds out on the main thread.
 * Nothing is drawn and no fling is taken until setFilterGPU(true) is called.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zalsaza.live.YCMedia;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.util.GPUImageFilterTools;
import com.yy.ourtimes.util.AssetUtils;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.StringUtils2;

import java.util.List;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 直播滤镜视图 支持左右滑动滤镜.
 */
public class FlingFilterView extends View implements
        GestureDetector.OnGestureListener, View.OnTouchListener {
    private static final String TAG = "FlingFilterView";
    /**
     * Milliseconds between the latest switch and the run of hideTextTask.
     */
    private static final long TEXT_LAST_TIME = 2000;
    /**
     * Measured in pixels along x, not dp.
     */
    private static final int FLING_MIN_DISTANCE = 50;
    private GestureDetector mGestureDetector;
    private Paint paint;
    private Context context;
    private boolean isGPU = false;
    private int filterPosition;//滤镜位置
    private List<GPUImageFilterTools.FilterType> filterTypes;//滤镜类型数组
    private boolean showGuide = true;//引导是否显示
    String centerText;//当前文字提示

    /**
     * 自定义切换滤镜动作监听.
     */
    public interface SwitchListener {
        /**
         * 滤镜切换回调
         *
         * @param mCurrentFilterType
         */
        void onFilterSwitch(GPUImageFilterTools.FilterType mCurrentFilterType);

        boolean canSwitchFilter();
    }

    private SwitchListener onSwitchListener;
    Handler mainHandler;

    public FlingFilterView(Context context) {
        super(context);
        init(context);
    }

    public FlingFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Read once here; onFling forces it to true, and onDetachedFromWindow clears the stored
        // flag.
        showGuide = AssetUtils.isFilterGuideShown(context);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.bg_white_50));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.dip2px(context, 30));
        mGestureDetector = new GestureDetector(context, this);
        filterTypes = GPUImageFilterTools.getFilterTypes();
        setOnTouchListener(this);
        // The handler uses the main looper, so the delayed task runs on the UI thread, where
        // invalidate is allowed.
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setOnSwitchListener(SwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void setFilterGPU(boolean isGPU) {
        Logger.info(TAG, "set filter GPU" + isGPU);
        this.isGPU = isGPU;
        if (isGPU) {
            // Turning GPU mode on restarts the timeout for the text.
            hideTextAfterDelay();
        }
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    private void setCenterText(String t) {
        centerText = t;
        invalidate();
    }

    /**
     * 切换滤镜.
     *
     * @param diff
     */
    private void switchFilterBy(final int diff) {
        Logger.info(TAG, "switch filter");
        if (onSwitchListener != null && !onSwitchListener.canSwitchFilter()) {
            Logger.info(TAG, "can not switch filter");
            return;
        }

        // The position wraps at both ends: with 5 filters, 4 + 1 becomes 0 and 0 − 1 becomes 4. It
        // moves even when createFilterForType returns null below, and in that case only the
        // timeout is restarted.
        filterPosition = filterPosition + diff;
        if (filterPosition >= filterTypes.size()) {
            filterPosition = 0;
        } else if (filterPosition < 0) {
            filterPosition = filterTypes.size() - 1;
        }
        GPUImageFilterTools.FilterType nextFilterType = filterTypes.get(filterPosition);
        Logger.info(TAG, "switch to filter: %s", nextFilterType);
        GPUImageFilter nextFilter =
                GPUImageFilterTools.createFilterForType(context,
                        nextFilterType);
        if (nextFilter != null) {
            YCMedia.getInstance().setGPUImageFilter(nextFilter);
            if (onSwitchListener != null)
                onSwitchListener.onFilterSwitch(nextFilterType);
            setCenterText(nextFilterType.getName(context));
        }
        hideTextAfterDelay();
    }

    /**
     * 设置滤镜.
     *
     * @param filterType
     */
    public void switchFilterTo(final GPUImageFilterTools.FilterType filterType) {
        Logger.info(TAG, "switch to filter: %s", filterType);
        if (onSwitchListener != null && !onSwitchListener.canSwitchFilter()) {
            Logger.info(TAG, "can not switch filter");
            return;
        }
        // A type that is not in filterTypes leaves filterPosition unchanged, so the listener below
        // gets the entry at the old position while filterType is the filter applied.
        if (filterTypes.contains(filterType)) {
            filterPosition = filterTypes.indexOf(filterType);
        }
        GPUImageFilter currentFilter =
                GPUImageFilterTools.createFilterForType(context,
                        filterType);
        if (currentFilter != null) {
            YCMedia.getInstance().setGPUImageFilter(currentFilter);
            if (onSwitchListener != null)
                onSwitchListener.onFilterSwitch(filterTypes
                        .get(filterPosition));
            setCenterText(filterType.getName(context));
        }
        hideTextAfterDelay();
    }

    Runnable hideTextTask = new HideTextRunnable(this);

    public void hideTextAfterDelay() {
        // Removing the pending task first keeps a single task during a burst of switches, and the
        // countdown restarts from the last call.
        mainHandler.removeCallbacks(hideTextTask);
        mainHandler.postDelayed(hideTextTask, TEXT_LAST_TIME);
    }

    public GPUImageFilterTools.FilterType getFilterType() {
        // Covers an empty filter list, where even position 0 is out of range, so that case returns
        // NONE.
        if (filterPosition < 0 || filterPosition >= filterTypes.size()) {
            return GPUImageFilterTools.FilterType.NONE;
        }
        return filterTypes.get(filterPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isGPU && !StringUtils2.isEmpty(centerText) && showGuide) {
            for (int i = 0; i < filterTypes.size(); i++) {
                // The dots are 12 dp apart around the centre. With 5 filters, i = 0 sits 24 dp
                // left of the centre and i = 4 sits 24 dp right of it. With 4 filters the offsets
                // are −24, −12, 0 and +12 dp.
                int x = getWidth() / 2 - (filterTypes.size() / 2 - i)
                        * DensityUtil.dp2px(12);
                int y = getHeight() / 2
                        + DensityUtil.dp2px(16);
                if (i == filterPosition) {
                    paint.setColor(context.getResources().getColor(
                            R.color.white));
                } else {
                    paint.setColor(context.getResources().getColor(
                            R.color.bg_white_50));
                }
                canvas.drawCircle(x, y, DensityUtil.dp2px(3), paint);
            }
            // The paint is set back to white because the loop leaves it in the color of the last
            // dot.
            paint.setColor(context.getResources().getColor(R.color.white));
            canvas.drawText(centerText, getWidth() / 2, getHeight() / 2, paint);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // When not in GPU mode, false on the down event makes onTouch return false, so this view
        // does not get the rest of the gesture and onFling never fires.
        return isGPU;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean isSwitchFilter = false;// 是否成功切换滤镜.
        // A finger moving left, for example from x 300 to x 200 (100 px, more than 50), selects
        // the next filter, and a move to the right selects the previous one. Any non-zero
        // horizontal speed counts.
        if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > 0) {
            // Set before switching so the name and dots are drawn even when the stored guide flag
            // was off.
            showGuide = true;
            switchFilterBy(1);
            isSwitchFilter = true;
        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > 0) {
            showGuide = true;
            switchFilterBy(-1);
            isSwitchFilter = true;
        }
        // Returns true even when canSwitchFilter vetoed the change inside switchFilterBy.
        return isSwitchFilter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the AssetUtils guide flag when the view leaves the window; init reads that flag
        // into showGuide the next time this view is created.
        if (AssetUtils.isFilterGuideShown(context)) {
            AssetUtils.setFilterGuideShown(context, false);
        }
    }
}
