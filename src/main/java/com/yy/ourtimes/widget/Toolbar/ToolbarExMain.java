/*
 * A Toolbar that inflates its own layout into itself and sends title text and colour to that
 * layout's TextView instead of the built-in title, keeping the title in its own field. It also
 * offers a setter for the title-area background image and show/hide calls for a red dot view.
 */
package com.yy.ourtimes.widget.Toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;

public class ToolbarExMain extends Toolbar {

    private TextView titleView;
    /**
     * This field has no initializer, so a value stored by setTitle while the Toolbar superclass
     * constructor runs is not reset before init reads it back.
     */
    private CharSequence title;
    private View redPoint;

    public ToolbarExMain(Context context) {
        super(context);
        init(context);
    }

    public ToolbarExMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolbarExMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_layout_for_main, this);
        // Zero start and end insets let the inflated layout reach both edges instead of being
        // offset by the Toolbar's default content inset.
        setContentInsetsRelative(0, 0);
        titleView = ((TextView) findViewById(R.id.tv_toolbar_title));
        redPoint = findViewById(R.id.view_red_point);
        setTitle(getTitle());
    }

    public void setTitleTextBg(Drawable drawable){
        ((ImageView)findViewById(R.id.iv_top_bg)).setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty hides the title view rather than showing blank text. The value is stored
        // either way, so getTitle returns exactly what was passed.
        if (title != null && title.length() != 0) {
            if (titleView != null) {

                titleView.setVisibility(VISIBLE);
                titleView.setText(title);
            }
        } else {
            titleView.setVisibility(GONE);
        }
        this.title = title;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    public void showRedPoint() {
        redPoint.setVisibility(VISIBLE);
    }

    public void hideRedPoint() {
        redPoint.setVisibility(GONE);
    }
}
