/*
 * Two-dice overlay with a roll-again text and a close text. showDiceLayout makes it visible with a
 * bounce and, unless a reroll has been tapped, starts both dice on the last face animation.
 * setDiceResult swaps a die's animated face and restarts it. rerollClicked and autoRoll are public
 * state: the reroll tap sets rerollClicked and relabels the text, resetDice clears it, and cancel
 * stops both animations and hides the view.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

public class CallTalkDoubleDiceLayout extends RelativeLayout{
	private ImageView[] diceImages = new ImageView[2] ;
	
	private AnimationDrawable[] diceAnimations = new AnimationDrawable[2];
	
	/**
	 * Face animations indexed by result - 1, so setDiceResult takes 1 to 7. Each drawable must be
	 * an AnimationDrawable for the cast in setDiceResult to succeed.
	 */
	private int[] diceFaceDrawables = {R.drawable.f6 ,R.drawable.f7 ,R.drawable.f8 ,R.drawable.f9 ,R.drawable.f_
			,R.drawable.fa 
			,R.drawable.fb } ;
	
	public boolean rerollClicked = false ; // this is identify user clicked reroll or not.
	public boolean autoRoll = true ;
	
	private TextView againText ;
	private TextView closeText ;
	
	private Context context ;
	
	private DiceListener diceListener ;
	
	public static interface DiceListener{
		public void onSendClick() ;
		public void onCloseClick() ;
	}
	
	public CallTalkDoubleDiceLayout(Context context){
		super(context) ;
		setContext(context) ;
	}
	
	public CallTalkDoubleDiceLayout(Context context ,AttributeSet attrs){
		super(context ,attrs) ;
		setContext(context) ;
	}
	
	public CallTalkDoubleDiceLayout(Context context ,AttributeSet attrs ,int defStyle){
		super(context ,attrs ,defStyle) ;
		setContext(context) ;
	}
	
	private void setContext(Context context){
		this.context = context ;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		diceImages[0] = (ImageView) findViewById(R.id.dice_left) ;
		// View.setAlpha exists only from API 11, so older systems keep the left die opaque; the
		// right die is never dimmed here.
		if(Build.VERSION.SDK_INT >= 11){
			diceImages[0].setAlpha(0.7f) ;
		}
		LogUtil.i("当前系统的android版本号:api", Build.VERSION.SDK_INT + "") ;
		diceImages[1] = (ImageView) findViewById(R.id.dice_right) ;
		
		againText = (TextView) findViewById(R.id.dice_tv_again) ;
		closeText = (TextView) findViewById(R.id.dice_tv_close) ;
		
		againText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the first tap changes the label, but every tap asks the listener to send,
				// so diceListener must be set first.
				if(!rerollClicked){
					rerollClicked = true ;
					againText.setText("再摇一发") ;
				}
				diceListener.onSendClick();
			}
		}) ;
		closeText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides itself before notifying the listener, so the view is already gone when
				// onCloseClick runs.
				CallTalkDoubleDiceLayout.this.setVisibility(View.GONE) ;
				diceListener.onCloseClick();
			}
		}) ;
	}

	public void setDiceResult(int diceIndex ,int result){
		diceImages[diceIndex].setImageResource(diceFaceDrawables[result - 1]) ;
		diceAnimations[diceIndex] = (AnimationDrawable) diceImages[diceIndex].getDrawable() ;
		// Stopping first makes start replay from the first frame, because AnimationDrawable.start
		// does nothing while the animation is running.
		diceAnimations[diceIndex].stop() ;
		diceAnimations[diceIndex].start() ;
	}
	
	public void resetDice(){
		againText.setText("摇一发") ;
		rerollClicked = false ;
		autoRoll = true ;
	}
	
	public void showDiceLayout(){
		if(!isShown()){
			setVisibility(View.VISIBLE) ;
			
			ScaleAnimation diceAnimation = new ScaleAnimation(0.9f ,1.0f ,0.9f ,1.0f ,ScaleAnimation.RELATIVE_TO_SELF ,0.5f ,ScaleAnimation.RELATIVE_TO_SELF ,0.5f) ;
			// Scales up from 90% about the centre; a tension of 5 makes the overshoot past full
			// size pronounced.
			diceAnimation.setInterpolator(new OvershootInterpolator(5f)) ;
			setAnimation(diceAnimation) ;
			
			if(autoRoll && !rerollClicked){
				// Result 7 selects index 6, the last entry of diceFaceDrawables, for both dice.
				setDiceResult(0, 7) ;
				setDiceResult(1, 7) ;
			}
		}
	}
	
	public void cancel(){
		for(int i=0 ; i< diceImages.length ; i++){
			// A die that never received a result has no animation stored, so it is skipped.
			if(diceAnimations[i] != null){
				diceAnimations[i].stop() ;
			}
		}
		setVisibility(View.GONE) ;
	}
	
	public void setDiceListener(DiceListener listener){
		this.diceListener = listener ;
	}
}
