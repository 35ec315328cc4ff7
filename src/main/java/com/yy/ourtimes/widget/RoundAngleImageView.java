/*
 * Image view that masks its corners into rounded shapes and outlines itself when selected. After
 * the normal drawing, each corner is filled with a wedge shape using a DST_OUT paint, which
 * removes the pixels already drawn under it and leaves a rounded outline. The bottom corners are
 * masked only when the bottom flag is set. Radii come from XML attributes in dp and are converted
 * to pixels. setSelected forces a redraw, so a white stroke is added or removed.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.DensityUtil;

public class RoundAngleImageView extends ImageView {

  /**
   * Horizontal and vertical corner radii in pixels; each corner arc is a quarter of an oval twice
   * these sizes.
   */
  private int roundWidth;
  private int roundHeight;

  private Paint paint;
  private Paint paint2;

  /**
   * Border stroke width in pixels, halved in drawSelectionBorder to inset the stroke.
   */
  private int paint2Width;

  // 默认底部显示圆角
  private boolean isBottomShow = true;

  public RoundAngleImageView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.round_angel_image_view);
    // Index 0 is the vertical radius and index 1 the horizontal, both in dp with a default of 5;
    // index 2 enables the bottom corners. These locals shadow the fields and are converted just
    // below.
    int roundHeight = ar.getInteger(0, 5);
    int roundWidth = ar.getInteger(1, 5);
    isBottomShow = ar.getBoolean(2, true);
    ar.recycle();
    this.roundWidth = DensityUtil.dpToPx(context, roundWidth);
    this.roundHeight = DensityUtil.dpToPx(context, roundHeight);
    paint = new Paint();
    paint.setColor(0xff000000);
    // 取消锯齿
    paint.setAntiAlias(true);
    // DST_OUT removes the destination wherever this paint is opaque, so the black wedge clears
    // pixels instead of painting black.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    paint2 = new Paint();
    paint2.setColor(0xFFFFFFFF);
    paint2Width = DensityUtil.dpToPx(context, 2);
    paint2.setStrokeWidth(paint2Width);
    paint2.setAntiAlias(true);
    // SRC_OVER draws the white stroke normally, on top of the masked image.
    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Selection changes what draw() adds, so a redraw is forced.
    invalidate();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Corners are masked before the border is drawn, so the DST_OUT wedges do not erase the
    // stroke.
    drawTopLeftCorner(canvas);
    drawTopRightCorner(canvas);
    if (isBottomShow) {
      drawBottomLeftCorner(canvas);
      drawBottomRightCorner(canvas);
    }

    if (isSelected()) {
      drawSelectionBorder(canvas);
    }
  }

  private void drawSelectionBorder(Canvas canvas) {
    // A stroke is centred on its line, so drawing at half the width keeps the whole stroke inside
    // the edge; for example, a 4 px stroke at offset 2 covers pixels 0 to 4.
    int centerHalfW = paint2Width / 2;
    paint2.setStyle(Paint.Style.STROKE);
    // The left, bottom, right and top edges run between the corner radii so that the arcs below
    // close the outline.
    canvas.drawLine(centerHalfW, roundHeight, centerHalfW,
            getHeight() - roundHeight, paint2);
    canvas.drawLine(roundWidth, getHeight() - centerHalfW,
            getWidth() - roundHeight, getHeight() - centerHalfW, paint2);
    canvas.drawLine(getWidth() - centerHalfW, roundHeight,
            getWidth() - centerHalfW, getHeight() - roundHeight, paint2);
    canvas.drawLine(roundWidth, centerHalfW, getWidth() - centerHalfW
            - roundWidth, centerHalfW, paint2);

    // Top-left arc: it starts at the top (-90 degrees) and sweeps 90 degrees counterclockwise to
    // the left edge, matching the mask wedge.
    canvas.drawArc(new RectF(centerHalfW, centerHalfW, roundWidth * 2
            + centerHalfW, roundHeight * 2 + centerHalfW), -90, -90,
            false, paint2);
    // The bottom arcs follow the same flag as the bottom masks.
    if (isBottomShow) {
      canvas.drawArc(new RectF(centerHalfW, getHeight() - roundHeight * 2
              - centerHalfW, roundWidth * 2 + centerHalfW, getHeight()
              - centerHalfW), 90, 90, false, paint2);
      canvas.drawArc(new RectF(getWidth() - roundWidth * 2 - centerHalfW,
              getHeight() - roundHeight * 2 - centerHalfW, getWidth()
              - centerHalfW, getHeight() - centerHalfW), 0, 90,
              false, paint2);
    }
    canvas.drawArc(new RectF(getWidth() - roundWidth * 2 - centerHalfW,
            centerHalfW, getWidth() - centerHalfW, roundHeight * 2
            + centerHalfW), -90, 90, false, paint2);
  }

  /**
   * Wedge between the corner square and the arc: the path runs up the left edge to the corner,
   * along the top to the arc start, then back along the arc. For example, with 10 px radii it
   * covers the 10 by 10 corner square minus the quarter oval.
   */
  private void drawTopLeftCorner(Canvas canvas) {
    Path path = new Path();
    path.moveTo(0, roundHeight);
    path.lineTo(0, 0);
    path.lineTo(roundWidth, 0);
    path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
    path.close();
    canvas.drawPath(path, paint);
  }

  /**
   * The same wedge mirrored to the bottom-left; its oval spans the last 2 * roundHeight pixels of
   * the height.
   */
  private void drawBottomLeftCorner(Canvas canvas) {
    Path path = new Path();
    path.moveTo(0, getHeight() - roundHeight);
    path.lineTo(0, getHeight());
    path.lineTo(roundWidth, getHeight());
    path.arcTo(new RectF(0, getHeight() - roundHeight * 2, roundWidth * 2
            + 0, getHeight()), 90, 90);
    path.close();
    canvas.drawPath(path, paint);
  }

  private void drawBottomRightCorner(Canvas canvas) {
    Path path = new Path();
    path.moveTo(getWidth() - roundWidth, getHeight());
    path.lineTo(getWidth(), getHeight());
    path.lineTo(getWidth(), getHeight() - roundHeight);
    path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight()
            - roundHeight * 2, getWidth(), getHeight()), 0, 90);
    path.close();
    canvas.drawPath(path, paint);
  }

  private void drawTopRightCorner(Canvas canvas) {
    Path path = new Path();
    path.moveTo(getWidth(), roundHeight);
    path.lineTo(getWidth(), 0);
    path.lineTo(getWidth() - roundWidth, 0);
    path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(),
            roundHeight * 2 + 0), -90, 90);
    path.close();
    canvas.drawPath(path, paint);
  }

}
