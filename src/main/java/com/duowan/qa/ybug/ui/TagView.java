/*
 * Lays out one tag marker: a RippleView of fixed rippleSize beside a single-line, ellipsized white
 * label, with dir 0 putting the ripple on the left and any other dir putting it on the right. The
 * caller first sizes the label with caluInRightScrenn or caluInLeftScreen, which store the width
 * limit that onMeasure then applies. onLayout places both children and writes the ripple centre
 * into the Tag model, and getAnchorPos converts that same centre into parent coordinates.
 */
package com.duowan.qa.ybug.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.qa.ybug.R;

public class TagView extends ViewGroup {
    private static String TAG = TagView.class.getSimpleName();

    /**
     * Model kept in step with the view: setText, setDir and onLayout all write into it.
     */
    private Tag tag;
    private RippleView rippleView;
    private TextView textView;
    private int rippleSize;
    private int maxHeight;
    private int dir;

    /**
     * Width limit that onMeasure applies to the label. It stays 0 until a calu method runs, so
     * before then the label measures at most 0 wide.
     */
    private int maxTextWidth;
    private int leftBackgroundRes;
    private int rightBackgroundRes;

    public void setData(Tag tag) {
        this.tag = tag;
    }

    public Tag getData() {
        return tag;
    }

    public TagView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Children are created only outside the layout editor. The ripple is added with rippleSize
        // square LayoutParams, so measureChild always gives it exactly that size.
        if (!isInEditMode()) {
            setClipChildren(false);
            tag = new Tag();
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setTextColor(Color.WHITE);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                addView(textView);
            }
            rippleSize = getResources().getDimensionPixelSize(R.dimen.btg_tag_ripple_size);
            maxHeight = getResources().getDimensionPixelOffset(R.dimen.btg_tag_height_max);

            if (rippleView == null) {
                rippleView = new RippleView(getContext());
                addView(rippleView, new LayoutParams(rippleSize, rippleSize));
            }
            requestLayout();
        }
    }

    public int getDir() {
        return dir;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
            tag.setDes(text);
        }
        requestLayout();
    }

    /**
     * Measures how wide the text would be without keeping it. It swaps the text in, measures the
     * label against the room left after this view's left edge and the ripple width, restores the
     * old text, and records that room as maxTextWidth. Example: maxWidth 1080, getLeft 300 and
     * ripple width 60 leave 720, so text that needs 900 px reports at most 720. Before the first
     * layout, rippleView.getWidth() is 0.
     */
    public int caluInRightScrenn(String text, int maxWidth) {
        int size;
        if (textView == null) {
            size = 0;
        } else {
            String s = (String) textView.getText();
            textView.setText(text);
            maxWidth = maxWidth - (getLeft() + rippleView.getWidth());
            Log.d(TAG, "measureRightTagWidth : getLeft: " + getLeft() + " mTextView.getWidth(): " + textView.getWidth());
            Log.d(TAG, "maxW: " + maxWidth);
            measureChild(textView, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            size = textView.getMeasuredWidth();
            textView.setText(s);
            maxTextWidth = maxWidth;
        }
        return size;
    }

    /**
     * Same computation as caluInRightScrenn: subtracts getLeft and the ripple width from maxWidth,
     * measures, restores the text and stores maxTextWidth.
     */
    public int caluInLeftScreen(String text, int maxWidth) {
        int size;
        if (textView == null) {
            size = 0;
        } else {
            String s = (String) textView.getText();
            textView.setText(text);
            maxWidth = maxWidth - (getLeft() + rippleView.getWidth());
            Log.d(TAG, "measureLeftTagWidth : getWidth(): " + getWidth() + " getLeft(): " + getLeft() + " mRippleView.getWidth():" + rippleView.getWidth());
            Log.d(TAG, "maxW: " + maxWidth);
            measureChild(textView, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            size = textView.getMeasuredWidth();
            textView.setText(s);
            maxTextWidth = maxWidth;
        }
        return size;
    }

    /**
     * Ripple centre in the parent's coordinates, using rippleSize/2 as the offset from the edge
     * the ripple sits on. Example: with rippleSize 40, dir 0 and left 100, x is 120; with dir 1
     * and right 500, x is 480. y is the vertical middle of this view.
     */
    public Point getAnchorPos() {
        Point p = new Point();
        if (dir == 0) {
            p.x = this.getLeft() + getAnchorOffset().x;
        } else {
            p.x = this.getRight() - getAnchorOffset().x;

        }
        p.y = this.getTop() + getMeasuredHeight() / 2;
        return p;
    }

    public Point getAnchorOffset() {
        return new Point(rippleSize / 2, rippleSize / 2);
    }

    /**
     * front becomes the RippleView foreground and back becomes its expanding ripple.
     */
    public void setRippleViewResource(int front, int back) {
        if (rippleView != null) {
            rippleView.setDrawableSetup(getResources().getDrawable(front), getResources().getDrawable(back));
        }
        requestLayout();
    }

    /**
     * Both ids are stored so setDir can swap the background later; the one matching the current
     * dir is applied now.
     */
    public void setTextViewBackgroundResource(int front, int back) {
        leftBackgroundRes = front;
        rightBackgroundRes = back;
        textView.setBackgroundResource(dir == 0 ? leftBackgroundRes : rightBackgroundRes);
        requestLayout();
    }

    public void setDir(int dir) {
        // Applies the stored background for the new dir. The stored ids stay 0, meaning no
        // background, until setTextViewBackgroundResource has run.
        this.dir = dir;
        textView.setBackgroundResource(this.dir == 0 ? leftBackgroundRes : rightBackgroundRes);
        tag.setDir(dir);
    }

    public void changeDir() {
        setDir(dir == 0 ? 1 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wm = MeasureSpec.getMode(widthMeasureSpec);
        int ws = MeasureSpec.getSize(widthMeasureSpec);
        int hm = MeasureSpec.getMode(heightMeasureSpec);
        int hs = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "onMeasure: wm:" + wm + " ws: " + ws + " hm:" + hm + " hs:" + hs);

        if (rippleView != null) {
            measureChild(rippleView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        }
        if (textView != null && rippleView != null) {
            measureChild(textView, MeasureSpec.makeMeasureSpec(maxTextWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
        if (rippleView != null && textView != null) {
            setMeasuredDimension(rippleView.getMeasuredWidth() + textView.getMeasuredWidth(), textView.getMeasuredHeight());
            Log.d(TAG, "measure result: mw: " + getMeasuredWidth() + " mh: " + getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public RippleView getRippleView() {
        return rippleView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout: changed: " + changed + " l:" + l + " t:" + t + " r:" + r + " b: " + b);
        int tw = textView.getMeasuredWidth();
        int th = textView.getMeasuredHeight();
        Log.d(TAG, "tw:" + tw + " th:" + th);
        int rw = rippleView.getMeasuredWidth();
        int rh = rippleView.getMeasuredHeight();
        // Half the height, used to centre the ripple vertically: with height 40 and ripple height
        // 30, the ripple spans 5 to 35.
        int mh = this.getMeasuredHeight() / 2;
        Log.d(TAG, "rw:" + rw + " rh:" + rh);
        // dir 0 puts the ripple at x 0 with the label right after it; otherwise the label starts
        // at 0 and the ripple follows at tw. Either way, the tag pivot is the ripple centre in
        // this view's coordinates.
        if (dir == 0) {
            rippleView.layout(0, mh - rh / 2, rw, rh + (mh - rh / 2));
            tag.setPxAndX(rw / 2).setPyAndY(mh);
            textView.layout(rw, 0, rw + tw, th);
        } else {
            rippleView.layout(tw, mh - rh / 2, tw + rw, rh + (mh - rh / 2));
            tag.setPxAndX(rw / 2 + tw).setPyAndY(mh);
            textView.layout(0, 0, tw, th);
        }
    }
}
