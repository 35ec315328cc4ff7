package com.zennorix.support.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;

public class DefaultTabItemView extends RelativeLayout implements TabItem,TabItemTip {

    private TextView titleView;
    private TextView countView;
    private View redDotView;
    private ImageView iconView;
    private CharSequence text;
    private int imageResource;

    public DefaultTabItemView(Context context) {
        super(context);
        initView(context,null);
    }

    public DefaultTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DefaultTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.og, this);


        titleView  = findViewById(R.id.tab_text);

        iconView  = findViewById(R.id.tab_image);

        countView = findViewById(R.id.un_read_num);
        redDotView = findViewById(R.id.red_dot);

        // Without attributes the view keeps the layout's own text, icon and colours; only the
        // setters change them later.
        if(attrs == null) {
            return ;
        }
        // Attributes are read by position: 0 image resource, 1 text, 2 normal text colour, 3
        // selected text colour; reordering the styleable entries would swap them silently.
        TypedArray a = context.obtainStyledAttributes(attrs, com.zennorix.huijiao.activity.R.styleable.DefaultTabItem);
        int normalColor = R.color.cx;
        int selectedColor = R.color.in;
        try {
            imageResource  = a.getResourceId(0,0);
            text = a.getText(1);
            normalColor = a.getResourceId(2,R.color.cx);
            selectedColor  = a.getResourceId(3, R.color.in);
        } finally {
            // The TypedArray is recycled even if a read throws, so the shared array pool is not
            // leaked.
            a.recycle();
        }

        titleView.setText(text);
        // The selected state is listed first because a ColorStateList takes the first matching
        // entry, and the empty set matches every state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
            new int[]{android.R.attr.state_selected}, // 选中
            new int[]{}  // 默认
        },new int[]{
            getResources().getColor(selectedColor),  //设置选中的颜色
            getResources().getColor(normalColor)  // 设置默认的颜色
        });
        titleView.setTextColor(colorStateList);
        iconView.setImageResource(imageResource);
    }


    public void setText(int textResId) {

        titleView.setText(textResId);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setImage(int imageResId) {
        iconView.setImageResource(imageResId);
    }

    /**
     * Counts above 99 are capped at "99+", so 150 shows "99+". Zero and negative counts give null,
     * which callers treat as no badge.
     */
    private String formatCount(int count) {
        if (count  > 99) {
            return "99+";
        } else if (count > 0) {
            return String.valueOf(count);
        }
        return null;
    }

    @Override
    public void setSelected() {
        setSelected(true);
    }

    @Override
    public void revert() {
        setSelected(false);
    }

    @Override
    public void hideTip() {

        countView.setVisibility(View.GONE);
        redDotView.setVisibility(View.GONE);
    }

    /**
     * The red dot and the count badge are never shown together; showing the dot hides the count.
     */
    @Override
    public void showTip() {

        countView.setVisibility(View.GONE);
        redDotView.setVisibility(View.VISIBLE);
    }

    /**
     * A positive count replaces the red dot with the badge. Zero or less hides only the badge and
     * leaves the red dot as it was.
     */
    @Override
    public void showTip(int i) {
        String conuntText = formatCount(i);
        if(null != conuntText) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(conuntText);
            redDotView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowRedDotTip() {
        return redDotView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShowCountTip() {
        return countView.getVisibility() == View.VISIBLE;
    }

    @Override
    public ImageView getTabImageView() {
        return iconView;
    }
}
