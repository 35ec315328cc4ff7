/*
 * Call control panel with three actions, each an icon with a label: speaker, hang up and minimize.
 * onFinishInflate binds the children, builds two reusable half-turn rotations for the minimize
 * icon, and routes icon taps to one listener as index 0, 1 or 2. showWithAnim slides two side
 * panels in from beyond their edges with an elastic curve and slides a bottom panel up. setItem
 * and setItemBackground change an action's look using the same index.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;

public class CallTalkActionLayout extends RelativeLayout{
	
	public static interface OnItemClickListener{
		/**
		 * OnItemClickListener
		 * @param view
		 * @param index speaker is 0 ,hangup is 1 ,min is 2
		 */
		public void onClick(View view, int index) ;
	}

	private View leftPanel ;
	private View rightPanel;
	private View bottomPanel ;
	
	private ImageView speakerIcon ;
	
	private TextView speakerText ;
	private TextView hangUpText ;
	private TextView minText ;
	
	private ImageView hangUpIcon ;
	private ImageView minIcon ;
	
	private RotateAnimation expandAnimation ;
	private RotateAnimation collapseAnimation ;
	
	private OnItemClickListener itemClickListener ;
	
	public CallTalkActionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		leftPanel = findViewById(R.id.linearLayout1) ;
		rightPanel = findViewById(R.id.linearLayout2) ;
		bottomPanel = findViewById(R.id.linearLayout3) ;
		
		speakerIcon = (ImageView) findViewById(R.id.iv_speaker) ;
		speakerText = (TextView) findViewById(R.id.tv_speaker) ;
		hangUpIcon = (ImageView) findViewById(R.id.bt_talking_hang_up) ;
		hangUpText = (TextView) findViewById(R.id.tv_3) ;
		minIcon = (ImageView) findViewById(R.id.iv_min) ;
		minText = (TextView) findViewById(R.id.tv_min) ;
		
		// Half-turn about the icon's centre, held at 180 degrees by fillAfter. collapseAnimation
		// runs the reverse, so upToDown flips the icon and downToUp flips it back.
		expandAnimation = new RotateAnimation(0 ,180 ,RotateAnimation.RELATIVE_TO_SELF ,0.5f ,RotateAnimation.RELATIVE_TO_SELF ,0.5f) ;
		expandAnimation.setFillAfter(true) ;
		expandAnimation.setDuration(200) ;
		expandAnimation.setInterpolator(new AccelerateInterpolator()) ;
		
		collapseAnimation = new RotateAnimation(180 ,0 ,RotateAnimation.RELATIVE_TO_SELF ,0.5f ,RotateAnimation.RELATIVE_TO_SELF ,0.5f) ;
		collapseAnimation.setFillAfter(true) ;
		collapseAnimation.setDuration(200) ;
		collapseAnimation.setInterpolator(new AccelerateInterpolator()) ;
		
		speakerIcon.setOnClickListener(clickListener) ;
		hangUpIcon.setOnClickListener(clickListener) ;
		minIcon.setOnClickListener(clickListener) ;
		
	}
	
	public void upToDown(){
		minIcon.startAnimation(expandAnimation) ;
	}
	
	public void downToUp(){
		minIcon.startAnimation(collapseAnimation) ;
	}
	
	/**
	 * The two flags are independent, so either set of panels, both or neither can animate. The
	 * side slides last 1000ms and the bottom slide 200ms.
	 */
	public void showWithAnim(boolean doWithBottom ,boolean doWithLeftAndRight){
		
		if(doWithLeftAndRight){
			// Starts one of its own widths to the left and ends in place; rightInAnim mirrors this
			// from one width to the right.
			TranslateAnimation leftInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF ,-1f , Animation.RELATIVE_TO_SELF ,0f, Animation.RELATIVE_TO_SELF ,0f, Animation.RELATIVE_TO_SELF ,0f) ;
			ElasticInterpolator leftElastic = new ElasticInterpolator();
			leftInAnim.setDuration(1000) ;
			leftInAnim.setInterpolator(leftElastic);
			
			leftPanel.startAnimation(leftInAnim) ;
			
			TranslateAnimation rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF ,1f , Animation.RELATIVE_TO_SELF ,0f, Animation.RELATIVE_TO_SELF ,0f, Animation.RELATIVE_TO_SELF ,0f) ;
			rightInAnim.setDuration(1000) ;
			rightInAnim.setInterpolator(new ElasticInterpolator());
			
			rightPanel.startAnimation(rightInAnim) ;
		}
		
		if(doWithBottom){
			// Starts half its own height below its place and moves up into it.
			TranslateAnimation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF ,0f , Animation.RELATIVE_TO_SELF ,0f, Animation.RELATIVE_TO_SELF ,0.5f, Animation.RELATIVE_TO_SELF ,0f) ;
			inAnim.setDuration(200) ;
			
			bottomPanel.startAnimation(inAnim) ;
		}
		
	}
	
	public void hiddenWithAnim(){
		
	}
	
	/**
	 * Elastic ease-out curve: it rises fast, passes 1, and swings about it in a decaying sine
	 * before ending at exactly 1.
	 */
	public class ElasticInterpolator implements Interpolator{
		 
		@Override
		public float getInterpolation(float input) {
			int duration = 1000 ;
			// Scales input to a 0..1000 range, runs calculate with start 0 and change 1000, then
			// scales back. For input 0.5 the amplitude is 2^-5*1000 = 31.25 and the angle is
			// (500-150)*2π/600 = 7π/6, so r = 1000 - 15.625 and the result is about 0.984.
			return calculate(input * duration, 0, 1000, duration) / duration ;
		}
		
		/**
		 * t is elapsed time, b the start value, c the change and d the total duration. The result
		 * is boxed, but every branch assigns r, so it is never null.
		 */
		public Float calculate(float t, float b, float c, float d) {
			Float r = null ;
			// Both ends are pinned: t of 0 returns b and t equal to d returns b + c, so the curve
			// starts at exactly 0 and ends at exactly 1.
			if (t==0) {
				r = b ;
			} else {
				float ratio = t/d ;
				if(ratio==1) {
					r = b + c ;
				}else{
					// p, the period, is 60% of the duration, and the shift s, a quarter of p,
					// starts the sine at its trough. The amplitude halves every tenth of the
					// duration.
					float p = d*.6f ;
					float pi = (float) Math.PI ;
					float s = p/4 ;
					float amplitude = (float) Math.pow(2, -10*ratio) * c ;
					
					r = (float) Math.sin((ratio*d-s)*(2*pi)/p) * amplitude + c + b ;
				}
			}
			return r ;
		}
		
	}
	
	/**
	 * Index 0 is speaker, 1 hang up and 2 minimize; any other value changes nothing.
	 */
	public void setItem(int index ,int resId ,String text){
		if(index == 0){
			speakerIcon.setImageResource(resId) ;
			speakerText.setText(text) ;
		}else if(index == 1){
			hangUpIcon.setImageResource(resId) ;
			hangUpText.setText(text) ;
		}else if(index == 2){
			minIcon.setImageResource(resId) ;
			minText.setText(text) ;
		}
	}
	
	public void setItemBackground(int index ,int backgroundResId){
		if(index == 0){
			speakerIcon.setBackgroundResource(backgroundResId) ;
		}else if(index == 1){
			hangUpIcon.setBackgroundResource(backgroundResId) ;
		}else if(index == 2){
			minIcon.setBackgroundResource(backgroundResId) ;
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.itemClickListener = listener ;
	}
	
	/**
	 * Maps the tapped icon to its index and calls the listener only if one is set.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int viewId = v.getId() ;
			if(viewId == R.id.iv_speaker){
				if(itemClickListener != null){
					itemClickListener.onClick(v ,0);
				}
			}else if(viewId == R.id.bt_talking_hang_up){
				if(itemClickListener != null){
					itemClickListener.onClick(v ,1);
				}
			}else if(viewId == R.id.iv_min){
				if(itemClickListener != null){
					itemClickListener.onClick(v ,2);
				}
			}
		}
	};
}
