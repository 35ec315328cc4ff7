/*
 * A square view, sized by copying its measured width into its height, that paints a 3-by-3 grid of
 * white two-pixel lines over its whole area.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SquareSudokuView extends View{

	/**
	 * True between a measure pass and the layout that follows it.
	 */
	public boolean isMeasure;
	private Paint mPaint = new Paint();
	
	public SquareSudokuView(Context context) {
		super(context);
	}

	public SquareSudokuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareSudokuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		isMeasure = true;
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		isMeasure = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setStrokeWidth(2.0f);
		// The division runs before the multiplication, so the lines land on whole pixels. For a
		// 100-pixel side the lines fall at 33 and 66, leaving the last cell 34 pixels wide.
		canvas.drawLine(0, height / 3, width, height / 3, mPaint);
		canvas.drawLine(0, height / 3 * 2, width, height / 3 * 2, mPaint);
		canvas.drawLine(width / 3, 0, width / 3, height, mPaint);
		canvas.drawLine(width / 3 * 2, 0, width / 3 * 2, height, mPaint);
	}
}
