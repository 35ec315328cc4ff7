/*
 * Shows a gift combo count by stacking two GiftCountView layers over a tier background image.
 * Callers first set the tier and count with setBackGroundView and setComboCount. They then take a
 * freshly built AnimatorSet from getCountAnimSet and start it themselves. That set plays the front
 * layer's shrink-in and then the back layer's rise-and-fade. While it runs, the background is
 * shown at 1.2 scale, and it is hidden again at the end; the optional listener hears both moments.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.ourtimes.R;

public class GiftComboCountView extends FrameLayout {
    private AnimatorSet countAnimSet= new AnimatorSet();
    private ImageView bgImageView;
    private GiftCountView backCountView;
    private GiftCountView frontCountView;

    private OnCountAnimSetListener animSetListener;

    /**
     * One background per tier, indexed like the color tables in GiftCountView; an index outside
     * 0..4 leaves the current image in place.
     */
    private static final int[] backgroundIds = {R.drawable.a0h,R.drawable.a0i,R.drawable.a0j,R.drawable.a0k,R.drawable.a0l};

    public GiftComboCountView(Context context) {
        super(context);
        initView(context);
    }

    public GiftComboCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context,R.layout.u0,this);
        bgImageView = findViewById(R.id.iv_gift_combo_bg);
        backCountView = findViewById(R.id.view_gift_count_back);
        frontCountView = findViewById(R.id.view_gift_count_front);
    }

    public void setBackGroundView(int index){
        if(index>=0&&index<backgroundIds.length){
            bgImageView.setImageResource(backgroundIds[index]);
        }
    }

    /**
     * Both layers get the same index and count, so their text and colors match; the count also
     * sets how large the front layer starts its shrink.
     */
    public void setComboCount(int index, int count){
        if (frontCountView != null && backCountView != null){
            frontCountView.setCount(index,count);
            backCountView.setCount(index,count);
        }
    }

    public void stop(){
        if(countAnimSet!=null){
            countAnimSet.cancel();
        }
    }

    /**
     * Replaces countAnimSet on every call, so stop cancels only the latest set. The child
     * animators are the same instances each time, held by the count views. If either child is
     * null, the set has no children but still carries the listener.
     */
    public AnimatorSet getCountAnimSet(){
        countAnimSet = new AnimatorSet();
        if (frontCountView.getScaleAnim() != null && backCountView.getTransAnim() != null){
            countAnimSet.playSequentially(frontCountView.getScaleAnim(),backCountView.getTransAnim());
        }
        countAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(animSetListener !=null){
                    animSetListener.onCountAnimStart();
                }
                bgImageView.setVisibility(VISIBLE);
                // The 1.2 scale is set once at start and is not animated.
                bgImageView.setScaleX(1.2f);
                bgImageView.setScaleY(1.2f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet.cancel also delivers onAnimationEnd, so stop hides the background
                // and notifies the listener too.
                bgImageView.setVisibility(GONE);
                if(animSetListener!=null){
                    animSetListener.onCountAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return countAnimSet;
    }

    public void setOnCountAnimSetListener(OnCountAnimSetListener animSetListener){
        this.animSetListener  = animSetListener;
    }


    public interface OnCountAnimSetListener{
        void onCountAnimEnd();
        void onCountAnimStart();
    }

}
