/*
 * Builds a portrait from a circular picture, a certification icon and a rank medal, inflated from
 * one layout. initViews sizes the picture and icons from styled attributes with default
 * dimensions. The setImageResources overloads load the picture and show either the medal or the
 * certification icon, never both. setThemeBadge changes only the medal. In edit mode no fields are
 * assigned, so the setters need a normal runtime instance.
 */
package com.yy.ourtimes.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.ourtimes.R;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.theme.ThemeRankControl;

/**
 * 控制各个页面头像构成的LmjPortrait
 * 调用setImageResources设置头像、认证和勋章
 */
public class LmjPortrait extends RelativeLayout {

    /**
     * 大头像
     */
    private CircleImageView civBig;
    /**
     * 认证图标
     */
    private ImageView ivSmall;
    /**
     * 排行勋章
     */
    private ImageView ivRank;

    public LmjPortrait(Context context) {
        super(context);
        initViews(context, null);
    }

    public LmjPortrait(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public LmjPortrait(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    private void initViews(Context context, AttributeSet attrs) {
        // Attached to this layout, so the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_lmj_portrait, this, true);
        // Layout previews skip attribute reading and view setup.
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LmjPortrait);
            // Attributes are read by styleable index: 0 portrait drawable, 1 certification
            // drawable, 2 portrait width, 3 icon width, 4 icon height, 5 portrait height. Each
            // falls back to a default dimension or drawable.
            int portraitWidth = ta.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(R.dimen.portrait_default));
            int portraitHeight = ta.getDimensionPixelSize(5, context.getResources().getDimensionPixelSize(R.dimen.portrait_default));
            int smallWidth = ta.getDimensionPixelSize(3, context.getResources().getDimensionPixelSize(R.dimen.portrait_small_default));
            int smallHeight = ta.getDimensionPixelSize(4, context.getResources().getDimensionPixelSize(R.dimen.portrait_small_default));
            int resSmall = ta.getResourceId(1, R.drawable.userinfo_certification);
            int resBig = ta.getResourceId(0, R.drawable.portrait_default);
            civBig = findViewById(R.id.civ_common_headview);
            // The layout's own size for the portrait is replaced by the attribute values.
            ViewGroup.LayoutParams params = civBig.getLayoutParams();
            params.width = portraitWidth;
            params.height = portraitHeight;
            civBig.setLayoutParams(params);
            civBig.setImageResource(resBig);
            ivSmall = findViewById(R.id.iv_cer);
            ViewGroup.LayoutParams smallParams = ivSmall.getLayoutParams();
            smallParams.width = smallWidth;
            smallParams.height = smallHeight;
            ivSmall.setLayoutParams(smallParams);
            ivSmall.setImageResource(resSmall);
            // Recycled after the last attribute read; the medal sizing below reuses values already
            // read.
            ta.recycle();
            ivRank = findViewById(R.id.iv_rank);
            // The medal takes the same size as the certification icon, so the two can swap places
            // without a size change.
            ViewGroup.LayoutParams rankParams = ivRank.getLayoutParams();
            rankParams.width = smallWidth;
            rankParams.height = smallHeight;
            ivRank.setLayoutParams(rankParams);
        }

    }

    /**
     * 设置排行样式
     *
     * @param rank      排行ID
     * @param png       头像地址
     * @param isShowCer 是否显示认证
     */
    public void setImageResources(long rank, String png, boolean isShowCer) {
        // Loads without an Activity, unlike the overload below.
        ImageLoader.loadPortraitWithoutActivity(png, civBig);
        // With no medal for the rank, the flag decides whether the certification icon shows; with
        // a medal, the icon is always hidden. For example, a rank with no drawable and isShowCer
        // true leaves only the certification icon visible.
        Drawable rankDrawable = ThemeRankControl.INSTANCE.getRankDrawable(rank);
        if (rankDrawable == null) {
            ivRank.setVisibility(GONE);
            ivSmall.setVisibility(isShowCer ? VISIBLE : GONE);
        } else {
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageDrawable(rankDrawable);
            ivSmall.setVisibility(GONE);
        }
    }

    /**
     * 设置排行样式
     *
     * @param rank      排行ID
     * @param png       头像地址
     * @param isShowCer 是否显示认证
     */
    public void setImageResources(Activity activity, long rank, String png, boolean isShowCer) {
        // A null activity falls back to the loader that needs no Activity.
        if (activity != null) {
            ImageLoader.loadPortrait(activity, png, civBig);
        } else {
            ImageLoader.loadPortraitWithoutActivity(png, civBig);
        }
        Drawable rankDrawable = ThemeRankControl.INSTANCE.getRankDrawable(rank);
        if (rankDrawable == null) {
            ivRank.setVisibility(GONE);
            ivSmall.setVisibility(isShowCer ? VISIBLE : GONE);
        } else {
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageDrawable(rankDrawable);
            ivSmall.setVisibility(GONE);
        }
    }

    /**
     * Null in edit mode, since initViews assigns it only outside edit mode.
     */
    public ImageView getBigImageView() {
        return civBig;
    }

    public void setThemeBadge(long rank) {
        // Leaves the certification icon as it was, so callers control it separately.
        Drawable rankDrawable = ThemeRankControl.INSTANCE.getRankDrawable(rank);
        if (rankDrawable == null) {
            ivRank.setVisibility(GONE);
        } else {
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageDrawable(rankDrawable);
        }
    }
}
