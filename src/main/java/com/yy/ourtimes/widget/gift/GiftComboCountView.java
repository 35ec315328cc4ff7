/*
 * Shows a gift's combo count as a pair of count views over an animated background. The background
 * is one of five five-frame animations, chosen by total price. Each is built from resources on
 * first use and cached through weak references, so the system can reclaim it when memory runs low.
 * getCountAnimSet builds a new count animation on each call and attaches an end listener.
 * CountAnimListener is the interface for reporting that animation's start and end to the owning
 * view.
 */
package com.yy.ourtimes.widget.gift;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftInfo;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 礼物数量加成
 */
public class GiftComboCountView extends FrameLayout {

    public static final String TAG = "GiftComboCountView";

    /**
     * The front view supplies the scale animation and the back view the translation; both get the
     * same count.
     */
    private GiftCountView giftCountViewFront;
    private GiftCountView giftCountViewBack;

    private AnimatorSet countAnim = new AnimatorSet();
    /**
     * Keyed by Arrays.hashCode of a frame id array, so arrays with equal contents share one entry.
     */
    private Map<Integer, WeakReference<AnimationDrawable>> mBitmapsMap = new HashMap<>();

    ImageView backGround;
    CountAnimListener onCountAnimSetListener;

    private int[] bg1ResIds = new int[]{
            R.drawable.gift_no_bg_1_0,
            R.drawable.gift_no_bg_1_1,
            R.drawable.gift_no_bg_1_2,
            R.drawable.gift_no_bg_1_3,
            R.drawable.gift_no_bg_1_4
    };

    private int[] bg2ResIds = new int[]{
            R.drawable.gift_no_bg_2_0,
            R.drawable.gift_no_bg_2_1,
            R.drawable.gift_no_bg_2_2,
            R.drawable.gift_no_bg_2_3,
            R.drawable.gift_no_bg_2_4
    };

    private int[] bg3ResIds = new int[]{
            R.drawable.gift_no_bg_3_0,
            R.drawable.gift_no_bg_3_1,
            R.drawable.gift_no_bg_3_2,
            R.drawable.gift_no_bg_3_3,
            R.drawable.gift_no_bg_3_4
    };

    private int[] bg4ResIds = new int[]{
            R.drawable.gift_no_bg_4_0,
            R.drawable.gift_no_bg_4_1,
            R.drawable.gift_no_bg_4_2,
            R.drawable.gift_no_bg_4_3,
            R.drawable.gift_no_bg_4_4
    };

    private int[] bg5ResIds = new int[]{
            R.drawable.gift_no_bg_5_0,
            R.drawable.gift_no_bg_5_1,
            R.drawable.gift_no_bg_5_2,
            R.drawable.gift_no_bg_5_3,
            R.drawable.gift_no_bg_5_4
    };


    public GiftComboCountView(Context context) {
        super(context);
        initView(context);
    }

    public GiftComboCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_gift_combo, this);
        backGround = findViewById(R.id.iv_gift_combo_bg);
        giftCountViewBack = findViewById(R.id.view_gift_count_back);
        giftCountViewFront = findViewById(R.id.view_gift_count_front);
  }

    /**
     * 根据金币数量设置背景图
     */
    public void setBackGroundView(GiftInfo giftInfo, int comboCount) {
        // Total price is the unit price times the combo count; a null gift counts as 0 and gets
        // the lowest background.
        int mibi = 0;
        if (giftInfo != null) {
            mibi = giftInfo.getMiBiPrice() * comboCount;
        }

        //设置背景图（动画）
        AnimationDrawable backGroundDrawable = null;
        // The bands are below 20, 20 to 49, 50 to 99, 100 to 499, and 500 and up. For example,
        // price 10 with count 6 gives 60, which selects the third set.
        if (mibi < 20) {
            backGroundDrawable = getCachedDrawable(bg1ResIds);
        } else if (mibi < 50) {
            backGroundDrawable = getCachedDrawable(bg2ResIds);
        } else if (mibi < 100) {
            backGroundDrawable = getCachedDrawable(bg3ResIds);
        } else if (mibi < 500) {
            backGroundDrawable = getCachedDrawable(bg4ResIds);
        } else {
            backGroundDrawable = getCachedDrawable(bg5ResIds);
        }
        backGround.setImageDrawable(backGroundDrawable);
    }

    public void setComboCount(GiftInfo giftInfo, int highestCombo) {
        // Nothing changes when either count view or the gift is missing.
        if (giftCountViewFront != null && giftCountViewBack != null && giftInfo != null) {
            giftCountViewFront.setCount(giftInfo, highestCombo);
            giftCountViewBack.setCount(giftInfo, highestCombo);
        }
    }

    private AnimationDrawable getCachedDrawable(int[] resIds) {
        // A missing entry and a drawable that has been garbage-collected both fall through to
        // rebuilding and re-caching.
        WeakReference<AnimationDrawable> wr = mBitmapsMap.get(Arrays.hashCode(resIds));

        AnimationDrawable drawable = null;
        if (wr != null) {
            drawable = wr.get();
        }
        if (drawable != null) {
            return drawable;
        }
        drawable = createFrameAnimation(resIds);
        mBitmapsMap.put(Arrays.hashCode(resIds), new WeakReference<>(drawable));
        return drawable;
    }

    /**
     * Each frame shows for 40 ms, so five frames play once in 200 ms. If memory runs out while
     * loading, the frames already added are kept and the partial drawable is returned.
     */
    private AnimationDrawable createFrameAnimation(int[] frames) {
        AnimationDrawable drawable = new AnimationDrawable();
        try {
            for (int bgId : frames) {
                Drawable bgDraw = getResources().getDrawable(bgId);
                if (bgDraw != null) {
                    drawable.addFrame(bgDraw, 40);
                }
            }
            drawable.setOneShot(true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 返回礼物加成的动画
     *
     * @return 礼物加成的动画
     */
    public AnimatorSet getCountAnimSet() {
        // Replaces the previous set on every call. The two child animations are chained only when
        // both exist; otherwise the set is empty but still carries the listener.
        countAnim = new AnimatorSet();
        if (giftCountViewFront.getScaleAnim() != null && giftCountViewBack.getTransAnim() != null) {
            countAnim.playSequentially(giftCountViewFront.getScaleAnim(), giftCountViewBack.getTransAnim());
        }
        countAnim.addListener(new CountAnimEndListener(this));
        return countAnim;
    }

    /**
     * 礼物加成动画开始和结束的监听器
     */
    public void setOnCountAnimSetListener(CountAnimListener listener) {
        onCountAnimSetListener = listener;
    }

    public static interface CountAnimListener {
        void onCountAnimStart();

        void onCountAnimEnd();
    }
}
