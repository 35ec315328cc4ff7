/*
 * Two-line button. It inflates a vertical layout with a top and a bottom TextView and applies the
 * GiftComboButton styled attributes to them. Enabling or disabling the button also updates both
 * text views, so a ColorStateList text color can show the disabled state.
 */
package com.yy.ourtimes.widget.gift;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * 礼物连击按钮
 */
public class GiftComboButton extends LinearLayout {

	protected TextView mTextTop, mTextBottom;

	public GiftComboButton(Context context) {
		super(context);
		initView(context, null);
	}

	public GiftComboButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public GiftComboButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GiftComboButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.view_gift_combo_button, this);

		mTextTop = findViewById(R.id.tv_top);
		mTextBottom = findViewById(R.id.tv_bottom);

		// Only attributes set in XML are visited. Indices 1 and 3 set the top text and its pixel
		// size, 2 and 4 set the bottom ones, and 0 sets one color list shared by both texts. Any
		// other index is ignored.
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftComboButton);
			int attrNum = typedArray.getIndexCount();
			for (int i = 0; i < attrNum; i++) {
				// indices into R.styleable.GiftComboButton
				int attrIndex = typedArray.getIndex(i);
				if (attrIndex == 1) {
					mTextTop.setText(typedArray.getText(attrIndex));
				} else if (attrIndex == 3) {
					mTextTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attrIndex, 0));
				} else if (attrIndex == 2) {
					mTextBottom.setText(typedArray.getText(attrIndex));
				} else if (attrIndex == 4) {
					mTextBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attrIndex, 0));
				} else if (attrIndex == 0) {
					ColorStateList colorStateList = typedArray.getColorStateList(attrIndex);
					mTextTop.setTextColor(colorStateList);
					mTextBottom.setTextColor(colorStateList);
				}
			}

			// The TypedArray is recycled once all attributes have been read.
			typedArray.recycle();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Guards against calls made before initView has assigned the text views.
		if (mTextTop != null && mTextBottom != null) {
			mTextTop.setEnabled(enabled);
			mTextBottom.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

}
