/*
 * Provides the drawing board for doodling during a call. Touch strokes are built into Path
 * objects, previewed live in onDraw, and drawn into an off-screen ARGB_4444 bitmap when the finger
 * lifts. Each finished stroke is kept as a PathItem in savedPaths, so undo, redo and clear can
 * rebuild the bitmap by replaying what remains. Each stroke's points are normalized, serialized
 * into a byte buffer and handed to the PathListener, while show, undo(int) and redo(int) apply the
 * other side's strokes. show ignores remote strokes until onSizeChanged has reported a non-zero
 * size and created the bitmap.
 */
package com.zennorix.huijiao.call.tuya;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 通话中涂鸦的画板区域
 */
public class TuyaView extends View {

    private List<PathItem> savedPaths = new ArrayList<>();                        // 保存的路径， 这里用一个list保存，也可以只保存最后一个
    private List<PathItem> redoPaths = new ArrayList<>();                         // 要恢复的路径， 这里用一个list保存，也可以只保存最后一个
    /**
     * Remote strokes taken off by undo(int) wait here so redo(int) can put them back by id; this
     * side's own undone strokes go to redoPaths instead.
     */
    private List<PathItem> pendingPaths = new ArrayList<>();                      // 按id恢复的路径
    private Path currentPath;                   // 当前操作的涂鸦路径
    private Paint strokePaint;                                  //当前的画笔

    private float lastX, lastY;                                               //上一次点的坐标
    /**
     * Holds the current stroke's normalized points, x then y for each point; downXY creates it on
     * each touch down and upXY hands its bytes to the listener.
     */
    private ByteArrayOutputStream pointBuffer;

    private boolean initialized = false;                        //防止没有初始化画板，就收到了别人的涂鸦

    private float strokeWidth;

    //涂鸦相关变量
    private PathItem currentItem;                // 当前绘制的路径项
    private Bitmap bitmap;                                      // 保存已完成路径的bitmap
    private Canvas bitmapCanvas;                                          //在bitmap上画Path的canvas
    private Paint bitmapPaint;                                  // 画布的画笔
    private int paintColor;
    private boolean erase;

    /**
     * The settings strokePaint was last built with; getCurrentPaint compares them with paintColor,
     * strokeWidth and erase to decide whether a new Paint is needed.
     */
    private int appliedColor = Color.BLACK;
    private float appliedStrokeWidth = 20f;
    private boolean appliedErase = false;

    //画板的宽高
    private int bitmapWidth, bitmapHeight;

    public TuyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintColor = Color.BLACK;
        erase = false;
    }

    /**
     * These setters only record the request; getCurrentPaint builds the matching paint lazily when
     * the next stroke starts.
     */
    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    public void setPaintWidth(float width) {
        this.strokeWidth = width;
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }

    /**
     * return true if width or height is zero
     */
    private boolean isZeroSize(int width, int height) {
        return width == 0 || height == 0;
    }

    /**
     * Init the canvas info with width and height
     */
    private void initCanvas(int width, int height) {
        //去掉传过来的宽高是0的情况，不要乱更新数据了，保证不会是0
        if (isZeroSize(width, height)) {
            return;
        }

        // The size is updated on every non-zero resize, but the bitmap below is created only once;
        // later resizes change only the size that rebuildBitmap and getTuyaBitmap use.
        this.bitmapWidth = width;
        this.bitmapHeight = height;

        if (!initialized) {
            //在这个bitmap上用bitmapCanvas去画Path
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
            bitmapPaint = new Paint(Paint.DITHER_FLAG);

            //开始的时候，初始化一个默认的
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setColor(appliedColor);
            strokePaint.setStyle(Paint.Style.STROKE); // 画笔风格
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);

            //固定了一个画笔宽度
            appliedStrokeWidth = DensityUtil.getCurrentDPDensity(getContext()) * 5f;
            strokeWidth = DensityUtil.getCurrentDPDensity(getContext()) * 5f;
            strokePaint.setStrokeWidth(appliedStrokeWidth);

            strokePaint.setXfermode(null);

            initialized = true;
        }
    }

    public Paint getCurrentPaint() {
        // Returns the cached paint while nothing has changed; otherwise it builds a new Paint
        // instead of changing the old one, because saved PathItems keep references to earlier
        // paints and rebuildBitmap replays them with those paints.
        if (paintColor == appliedColor && strokeWidth == appliedStrokeWidth && appliedErase == erase) {
            return strokePaint;
        }

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(paintColor);
        strokePaint.setStyle(Paint.Style.STROKE); // 画笔风格
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        if (erase) {
            // CLEAR wipes the pixels a stroke covers on the surface it is drawn onto, which is why
            // erase strokes are drawn only onto bitmapCanvas.
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            strokePaint.setXfermode(null);
            strokePaint.setAlpha(0xFF);
        }

        appliedColor = paintColor;
        appliedStrokeWidth = strokeWidth;
        appliedErase = erase;

        return strokePaint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Creates the bitmap on the first non-zero size; a zero width or height is ignored.
        initCanvas(w, h);
        if (ContextUtil.isContextValid(getContext())) {
            DensityUtil.initDensity(getContext());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(0x00FFFFFF);
        //将前面已经画过得显示出来
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // Only a normal stroke is previewed on the view canvas; an erasing stroke is written
        // straight into the bitmap by moveStroke while the finger moves.
        if (currentPath != null) {
            //实时的显示，等弹起放到bitmap中
            if (getCurrentPaint().getXfermode() == null) {
                canvas.drawPath(currentPath, getCurrentPaint());
            }
        }
    }

    private void startStroke(float x, float y) {
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        downXY(x, y);
    }

    /**
     * 移动的时候，应该实时的画到view上去
     *
     * @param x : x
     * @param y : y
     */
    private void moveStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        // A move under one pixel on both axes, for example dx 0.4 and dy 0.7, is dropped, so no
        // curve segment and no point are recorded for it.
        float dy = Math.abs(lastY - y);

        //当两点的距离大于等于1的时候才会进行绘画，并记录点坐标

        if (dx >= 1 || dy >= 1) {
            //绘制的时候采用二阶的方式绘制，保证绘制的曲线是平滑的
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

            // The previous point may advance only after quadTo has used it as the control point;
            // from (10,10) to (20,30) the segment ends at the midpoint (15,20).
            lastX = x;
            lastY = y;
            moveXY(x, y);
            //擦除模式直接画到bitmap上，实时清除
            if (getCurrentPaint().getXfermode() != null) {
                // The whole erase path is drawn again on each move; clearing pixels that are
                // already clear changes nothing.
                bitmapCanvas.drawPath(currentPath, strokePaint);
            }
        }
    }

    private void endStroke() {
        // lineTo covers the half segment left by the midpoint curve. Storing the item and then
        // emptying redoPaths means a new stroke ends the redo history.
        currentPath.lineTo(lastX, lastY);
        bitmapCanvas.drawPath(currentPath, getCurrentPaint());
        savedPaths.add(currentItem);
        //弹起以后，就把重做的清掉
        redoPaths.clear();
        currentPath = null;
        upXY(lastX, lastY);
    }

    public void downXY(float x, float y) {
        // A new buffer is made for each stroke; moveXY writes into this buffer, so downXY has to
        // run first.
        pointBuffer = new ByteArrayOutputStream();
        moveXY(x, y);
    }

    public void moveXY(float x, float y) {
        // Each coordinate is written as the raw int bits of its normalized float, converted to
        // bytes by ByteConverter.
        byte[] bx = ByteConverter.int2bytes(Float.floatToIntBits(toNormalizedX(x)));
        byte[] by = ByteConverter.int2bytes(Float.floatToIntBits(toNormalizedY(y)));
        try {
            pointBuffer.write(bx);
            pointBuffer.write(by);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void upXY(float x, float y) {
        moveXY(x, y);
        // The lift position is appended last; the bytes, the stroke paint and currentItem's id
        // then go to onDrawPath.
        byte[] bytes = pointBuffer.toByteArray();
        if (pathListener != null) {
            pathListener.
                    onDrawPath(bytes, strokePaint, currentItem.id);
        }

        try {
            pointBuffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts received points in place from normalized to view coordinates, so the caller's
     * TuyaPoint objects are changed.
     */
    public void turn2View(List<TuyaPoint> ls) {
        int size = ls.size();
        for (int i = 0; i < size; i++) {
            TuyaPoint tp = ls.get(i);
            tp.setX(toViewX(tp.getX()));
            tp.setY(toViewY(tp.getY()));
        }
    }

    private float toNormalizedX(float x) {
        // Moves the origin to the centre and divides by the width; on a 1000 px wide view, x 750
        // becomes 0.25.
        return (x - (getWidth() >> 1)) / getWidth();
    }

    private float toNormalizedY(float y) {
        // Y is also divided by the width, so both axes share one scale and shapes keep their
        // proportions; on a 1000x2000 view, y 1500 becomes 0.5.
        return (y - (getHeight() >> 1)) / getWidth();
    }

    private float toViewX(float x) {
        return x * getWidth() + (getWidth() >> 1);
    }

    private float toViewY(float y) {
        // Reverses toNormalizedY, scaling by the width again; 0.5 on a 1000x2000 view maps back to
        // 1500.
        return y * getWidth() + (getHeight() >> 1);
    }

    /**
     * 对方端绘画的入口
     *
     * @param item
     */
    public void show(PathItem item) {
        // A remote stroke that arrives before initialization is dropped and is not stored.
        if (initialized) {
            LogUtil.i("TuyaView", "show " + item.id + "/" + item.undoable);
            bitmapCanvas.drawPath(item.path, item.paint);
            savedPaths.add(item);
            invalidate();
        }
    }

    /**
     * Whether any own path can be undone
     */
    public boolean isUndoAble() {
        if (savedPaths != null && savedPaths.size() > 0) {
            // Scans from the newest item, since undoable marks this side's own strokes.
            for (int i = savedPaths.size() - 1; i >= 0; i--) {
                if (savedPaths.get(i).undoable) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 这方法只能撤销自己绘制的
     */
    public void undo() {
        if (savedPaths != null && savedPaths.size() > 0) {
            for (int i = savedPaths.size() - 1; i >= 0; i--) {
                PathItem item = savedPaths.get(i);
                // Takes off the newest own stroke even when newer remote strokes follow it.
                // Background items are never drawn into the bitmap, so the rebuild is skipped for
                // them.
                if (item.undoable) {
                    savedPaths.remove(i);
                    redoPaths.add(item);
                    if (pathListener != null) {
                        pathListener.onUndo(true, item.id, item.background);
                    }

                    if (!item.background) {
                        rebuildBitmap();
                    }

                    break;
                }
            }
        }
    }

    /**
     * 接收到对方的撤销请求，需要撤销的某根只
     *
     * @param id
     */
    public void undo(int id) {
        if (savedPaths != null && savedPaths.size() > 0) {
            for (int i = savedPaths.size() - 1; i >= 0; i--) {
                PathItem item = savedPaths.get(i);
                // Only remote strokes (undoable false) with this id match; the listener is told
                // with send false.
                if (!item.undoable && item.id == id) {
                    savedPaths.remove(i);
                    pendingPaths.add(item);
                    if (pathListener != null) {
                        pathListener.onUndo(false, item.id, item.background);
                    }

                    if (!item.background) {
                        rebuildBitmap();
                    }

                    break;
                }
            }
        }
    }

    //撤回后恢复的
    public void redo() {
        int size = redoPaths.size();
        if (size > 0) {
            // The restored stroke goes to the end of savedPaths, so after the rebuild it is drawn
            // above strokes added after it was undone.
            PathItem item = redoPaths.remove(size - 1);
            savedPaths.add(item);
            rebuildBitmap();
            if (pathListener != null) {
                pathListener.onRedo(item.id);
            }
        }
    }

    //恢复对方的
    public void redo(int id) {
        int size = pendingPaths.size();
        if (size > 0) {
            // The loop stops after the first match, since the list shrinks while size stays fixed.
            for (int i = 0; i < size; i++) {
                PathItem item = pendingPaths.get(i);
                if (item.id == id) {
                    pendingPaths.remove(i);
                    savedPaths.add(item);
                    rebuildBitmap();
                    break;
                }
            }
        }
    }

    public void clear(boolean send) {
        // The listener is told only when something was removed; redoPaths is emptied either way,
        // and pendingPaths is kept.
        if (savedPaths != null && savedPaths.size() > 0) {
            savedPaths.clear();
            rebuildBitmap();

            if (pathListener != null) {
                pathListener.onClear(send);
            }

        }
        redoPaths.clear();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                // Each stroke gets a new id and the paint that is current at touch down; undoable
                // true marks it as this side's own stroke.
                currentItem = new PathItem();
                currentItem.id = IdGenerator.getOneId();
                currentItem.path = currentPath;
                currentItem.paint = getCurrentPaint();
                currentItem.undoable = true;
                startStroke(x, y);
                invalidate();

                if (pathListener != null) {
                    pathListener.onDrawStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke();
                invalidate();
                break;
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public boolean isInit() {
        // Goes by the stored size rather than the initialized flag.
        return bitmapWidth > 0 && bitmapHeight > 0;
    }

    public Bitmap getTuyaBitmap(Bitmap bg) {

        // Composites onto an opaque white ARGB_8888 bitmap with the background image centred; a
        // 600 px wide image on a 1000 px board is drawn at x 200.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        WeakReference<Bitmap> bitmapWeakReference = new WeakReference<Bitmap>(bitmap);
        if (bitmapWeakReference.get() != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            if (bg != null) {
                canvas.drawBitmap(bg, (bitmapWidth - bg.getWidth()) / 2, (bitmapHeight - bg.getHeight()) / 2, null);
            }
            // Strokes go into their own layer so erase strokes clear only stroke pixels and leave
            // the background image and the white fill in place.
            int layer = canvas.saveLayer(0, 0, bitmapWidth, bitmapHeight, null);
            for (PathItem item : savedPaths) {
                if (item.background) {
                    if (pathListener != null) {
                        pathListener.onDrawBg();
                    }
                } else {
                    canvas.drawPath(item.path, item.paint);
                }
            }
            canvas.restoreToCount(layer);
        }
        return bitmapWeakReference.get();
    }

    /**
     * 销毁bitmap，重新绘制所有保存的路径
     */
    private void rebuildBitmap() {
        // Replays savedPaths in order onto a new bitmap. The old bitmap is recycled, so a Bitmap
        // obtained earlier from getBitmap must not be used after an undo, redo or clear.
        if (isZeroSize(bitmapWidth, bitmapHeight)) {
            return;
        }

        if (bitmap != null) {
            bitmap.recycle();
        }

        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_4444);
        bitmapCanvas.setBitmap(bitmap);

        for (PathItem item : savedPaths) {
            if (item.background) {
                if (pathListener != null) {
                    pathListener.onDrawBg();
                }
            } else {
                bitmapCanvas.drawPath(item.path, item.paint);
            }
        }

        invalidate();
    }

    /**
     * 对外返回画板内容
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setOnPathListener(PathListener listener) {
        this.pathListener = listener;
    }

    PathListener pathListener;

    public List<PathItem> getSavePath() {
        // Returns the live list, so any change a caller makes affects undo and rebuilding.
        return savedPaths;
    }

    /**
     * 用于通知外部绘制事件
     */
    public interface PathListener {
        void onDrawStart();

        /**
         * data is the point stream that upXY assembled for one stroke.
         */
        void onDrawPath(byte[] data, Paint paint, int id);

        void onDrawBg();

        void onClear(boolean send);

        /**
         * send is true for this side's own undo and false when a remote undo(int) is applied.
         */
        void onUndo(boolean send, int id, boolean isBg);

        void onRedo(int id);
    }
}
