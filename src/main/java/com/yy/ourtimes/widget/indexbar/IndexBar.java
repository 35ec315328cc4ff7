/*
 * Draws a vertical strip of index characters ('#' then A to Z) in equal-height cells and maps
 * touch positions to those characters. While a finger is down it tints and fades the strip, and
 * reports each newly entered character to an OnLetterTouchListener and an optional preview
 * TextView. On ACTION_UP it clears the tint, restores full alpha, resets the selection and hides
 * the preview. selectedPosition is the only state carried between touch events, and it stops the
 * callback from repeating while the finger stays in one cell.
 */
package com.yy.ourtimes.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 索引导航栏
 *
 */
public class IndexBar extends View {
    /**
     * 索引字符: "#" 与 26 个字母
     */
    public static final String[] sAlphabet = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};

    /**
     * -1 means no cell is selected. It is reset on ACTION_UP, so a new press on the same letter
     * fires the callback again.
     */
    private int selectedPosition = -1;
    private Paint paint = new Paint();

    private OnLetterTouchListener mOnLetterTouchListener;

    /**
     * 触摸选中时的导航栏颜色
     */
    private int mSelectedBgColor;
    /**
     * Transparent, so the strip shows no background when it is not being touched.
     */
    private int mUnSelectedBgColor;
    /**
     * 索引字母颜色
     */
    private int mIndexTextColor;

    /**
     * Alpha for the whole view while touched; ACTION_UP restores 1.0.
     */
    private float mBgAlpha;

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar(Context context) {
        super(context);
        init();
    }

    /**
     * Optional; when it is null, the touch handling skips the preview updates.
     */
    private TextView mTvPreview;

    public void setPreviewTextView(TextView tv) {
        this.mTvPreview = tv;
    }

    private void init() {
        mSelectedBgColor = Color.rgb(191, 191, 191);
        mUnSelectedBgColor = getResources().getColor(android.R.color.transparent);
        mIndexTextColor = Color.rgb(74, 74, 74);

        mBgAlpha = 0.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndexLetters(canvas);
    }

    /**
     * 绘制索引字符
     */
    private void drawIndexLetters(Canvas canvas) {
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // Integer division: 27 entries in a 540 px view give 20 px cells. Pixels left over when
        // the height is not a multiple of 27 stay empty at the bottom.
        int cellHeight = viewHeight / sAlphabet.length;

        for (int i = 0; i < sAlphabet.length; i++) {

            paint.setColor(mIndexTextColor);
            paint.setAntiAlias(true);
            // 设置字体大小
            paint.setTextSize(30);

            // 计算每个字母的坐标x,y
            float posX = viewWidth / 2 - paint.measureText(sAlphabet[i]) / 2;
            // The baseline sits at the bottom of cell i. With 20 px cells, '#' (i=0) draws at y=20
            // and 'A' (i=1) at y=40.
            float posY = cellHeight * i + cellHeight;
            // 绘制字母
            canvas.drawText(sAlphabet[i], posX, posY, paint);
            // reset clears every paint setting, which is why the color, antialiasing and text size
            // are set again at the top of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float touchPosY = event.getY();

        int oldPosition = selectedPosition;
        OnLetterTouchListener listener = mOnLetterTouchListener;
        // 根据触点坐标计算每个字母的位置
        int pos = (int) (touchPosY / getHeight() * sAlphabet.length);

        // pos is the touch's share of the height times 27. For example, y=300 in a 540 px view
        // gives 15.0, which is 'O'. The cast truncates toward zero, so a touch slightly above the
        // top (y=-5 gives -0.25) still maps to 0, '#'. Larger overshoots fall outside 0..26 and
        // are filtered out below.
        switch (action) {
            // 移开的时候
            case MotionEvent.ACTION_UP:
                setBackgroundColor(mUnSelectedBgColor);
                setAlpha(1.0f);
                //recovery selected position
                selectedPosition = -1;
                invalidate();
                if (mTvPreview != null) {
                    mTvPreview.setVisibility(View.INVISIBLE);
                }
                break;
            // 按下或者移动的情况
            default:
                setBackgroundColor(mSelectedBgColor);
                setAlpha(mBgAlpha);
                // Only entering a different, in-range cell notifies the listener and preview;
                // moving within one cell, or outside the strip, only keeps the highlight.
                if (oldPosition != pos && pos >= 0 && pos < sAlphabet.length) {
                    // 回调通知点击的位置
                    if (listener != null) {
                        listener.onLetterTouch(sAlphabet[pos], pos);
                    }

                    //改变TextView的text，显示当前选择的索引
                    if (mTvPreview != null) {
                        mTvPreview.setText(sAlphabet[pos]);
                        mTvPreview.setVisibility(View.VISIBLE);
                    }

                    selectedPosition = pos;
                }
        }
        // Returning true claims the whole gesture, so this view keeps getting the move and up
        // events after the first down.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param listener 回调函数
     */
    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        // Replaces any earlier listener; passing null turns the callbacks off.
        this.mOnLetterTouchListener = listener;
    }

    /**
     * 定义一个点击字母时候的回调
     */
    public interface OnLetterTouchListener {

        /**
         * 当选中某一个字母的时候调用
         */
        void onLetterTouch(String letter, int position);
    }

}
