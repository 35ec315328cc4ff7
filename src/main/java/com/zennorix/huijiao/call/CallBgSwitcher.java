/*
 * Frame layout that alternates between two child image views with a short alpha fade. After
 * inflation it looks up both views by ID and marks the first as current. showNext flips the index,
 * fades the newly current view in and the other out, and hides the outgoing one. getNextView
 * returns the view that the next showNext call will reveal, so an image placed there beforehand is
 * what appears.
 */
package com.zennorix.huijiao.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

/**
 *
 * 转场动画切换类
 * 用于转场的两张图
 *
 */
public class CallBgSwitcher extends FrameLayout {
    private ImageView firstView;
    private ImageView secondView;

    /**
     * 0 means firstView is current and 1 means secondView; showNext toggles it with 1 -
     * currentIndex.
     */
    private int currentIndex; //当前正在显示的view
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    public CallBgSwitcher(Context context) {
        super(context);
        initAnimations();
    }

    public CallBgSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public CallBgSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimations();
    }

    private void initAnimations(){
        // Both fades run between 60% and full opacity over 200 ms, not from fully transparent, so
        // the change is a dip rather than a blank.
        fadeInAnim = new AlphaAnimation(0.6f, 1.0f);
        fadeInAnim.setDuration(200);

        fadeOutAnim = new AlphaAnimation(1.0f, 0.6f);
        fadeOutAnim.setDuration(200);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtil.i("CallBgSwitcher", "onFinishInflate");
        // Both IDs must be present among the inflated children, or showNext dereferences null.
        firstView = findViewById(R.id.switcher_iv_1);
        secondView = findViewById(R.id.switcher_iv_2);
        currentIndex = 0; //默认显示firstView
    }

    /**获取CurrentView
     * */
    public ImageView getCurrentView(){
        return currentIndex == 0 ? firstView : secondView;
    }

    /**获取NextView
     * */
    public ImageView getNextView(){
        return currentIndex == 0 ? secondView : firstView;
    }

    /**
     * 设置切换到下一张的标志
     * 需要重新加载下一张图片
     */
    public void showNext(){
        //currentIndex 改变ImageSwitcher判断加载哪个图片
        currentIndex = 1 - currentIndex;

        LogUtil.i("CallBgSwitcher", "showNext, mIndex:" + currentIndex);
        // Example: from index 0 the flip gives 1, so this test fails and secondView fades in and
        // becomes visible while firstView fades out and is set GONE.
        if(currentIndex == 0){
            firstView.startAnimation(fadeInAnim);
            firstView.setVisibility(VISIBLE);
            secondView.startAnimation(fadeOutAnim);
            secondView.setVisibility(GONE);
        }else{
            secondView.startAnimation(fadeInAnim);
            secondView.setVisibility(VISIBLE);
            firstView.startAnimation(fadeOutAnim);
            firstView.setVisibility(GONE);
        }
    }
}
