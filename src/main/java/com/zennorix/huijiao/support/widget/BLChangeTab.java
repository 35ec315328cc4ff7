/*
 * Two-option tab bar made of a RadioGroup with left and right buttons, a red dot beside each
 * button, and a 3dp cursor under the selected half that slides between the halves. init inflates
 * the layout, sizes the cursor to half the screen width, and wires one checked-change listener and
 * one click listener. A tap reaches the caller twice: as onTabClick through the click handler, and
 * as onTabChange through the group once the checked button changes. moveCursor also checks a
 * button, so it too yields onTabChange. Callers show, hide and query the dots by side or by index.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.networkold.ScreenUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

public class BLChangeTab extends RelativeLayout{
	/**
	 * 提供两个监听器，分别对应用户点Tab文字进行的单击事件和tab切换事件。
	 * 由于当用户单击RadioButton触发OnCheckedChangeListener，外界不知道是用户单击触发还是由代码checkt触发。
	 * 用户单击Tab也同样触发OnTabChangeListener，而且无法判断用户本次选择是否与上次一致(由于本tab还要加小红点，用户上次选择
	 * 了left，本次选择left，加小红点)
	 */
	public interface OnTabChangeListener{
		public void onTabChange(int position) ;
	}
	
	public interface OnTabRadioClickListener{
		public void onTabClick(int position) ;
	}
	
	private OnTabChangeListener tabChangeListener ;
	private OnTabRadioClickListener tabClickListener ;
	
	private TranslateAnimation cursorAnimation ;
	
	private RadioGroup tabRadioGroup ;
	private RadioButton leftRadioButton ;
	private RadioButton rightRadioButton ;
	
	private ImageView leftDot ;
	private ImageView rightDot ;
	
	private LinearLayout cursor ;
	
	/**
	 * Half the screen width in pixels, used both as the cursor width and as the distance of one
	 * step in moveCursor.
	 */
	private int halfWidth ;
	/**
	 * Index of the tab last passed to moveCursor, 0 for left and 1 for right.
	 */
	private int selectedIndex ;
	
	public BLChangeTab(Context context) {
		super(context);
		init(context) ;
	}
	
	public BLChangeTab(Context context ,AttributeSet attrs) {
		super(context ,attrs) ;
		init(context) ;
	}
	
	@SuppressLint("NewApi")
	public BLChangeTab(Context context ,AttributeSet attrs ,int defStyle) {
		super(context ,attrs ,defStyle) ;
	}
	
	private void init(Context context){
		
		View view = LayoutInflater.from(context).inflate(R.layout.dx, this, true);
		
		tabRadioGroup = (RadioGroup) view.findViewById(R.id.my_mesage_change_tab_radio_group) ;
		
		leftRadioButton = (RadioButton) view.findViewById(R.id.change_tab_left) ;
		rightRadioButton = (RadioButton) view.findViewById(R.id.change_tab_right) ;
		
		cursor = (LinearLayout) view.findViewById(R.id.change_tab_cursor) ;
		
		leftDot = (ImageView) view.findViewById(R.id.change_tab_left_dot) ;
		rightDot = (ImageView) view.findViewById(R.id.change_tab_right_dot) ;
		
		LogUtil.i("MyMessageChangeTab", "_Mesure:" + ScreenUtil.getDisWidth() / 2);
		// Taken from the whole display rather than this view's measured width, so the cursor
		// matches the two halves when the bar spans the screen width.
		halfWidth = ScreenUtil.getDisWidth() / 2 ;
		
		// The new params replace any from the layout, so the cursor is half the screen wide, 3dp
		// tall and pinned to the bottom edge.
		LayoutParams params = new LayoutParams(halfWidth ,DensityUtil.dip2px(context, 3.0F)) ;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		cursor.setLayoutParams(params) ;
		
		tabRadioGroup.setOnCheckedChangeListener(checkedChangeListener) ;
		
		leftRadioButton.setOnClickListener(tabClickHandler) ;
		rightRadioButton.setOnClickListener(tabClickHandler) ;
		
		
	}
	
	public void setTabText(CharSequence leftStr ,CharSequence rightStr){
		if(leftRadioButton != null){
			leftRadioButton.setText(leftStr) ;
		}
		if(rightRadioButton != null){
			rightRadioButton.setText(rightStr) ;
		}
	}
	
	public void setOnTabChangeListener(OnTabChangeListener listener){
		this.tabChangeListener = listener ;
	}
	
	public void setOnTabClickListener(OnTabRadioClickListener listener){
		this.tabClickListener = listener ;
	}
	
	/**
	 * Slides the cursor from half from to half to, then checks the matching button. For example,
	 * on a 1080px screen halfWidth is 540, so moveCursor(0, 1) animates x from 0 to 540. to must
	 * be 0 or 1 because it indexes tabIds, and from should be the current index so the slide
	 * starts where the last one ended.
	 */
	public void moveCursor(int from, int to){
		
		cursorAnimation = new TranslateAnimation(halfWidth * from, halfWidth * to, 0, 0);
		// fillAfter holds the cursor at the end offset after the animation finishes.
		cursorAnimation.setFillAfter(true);
		cursorAnimation.setDuration(200);
		cursor.startAnimation(cursorAnimation);
		selectedIndex = to ;
		
		// Checking the button fires checkedChangeListener, so onTabChange is reported for this
		// position as well.
		tabRadioGroup.check(tabIds[selectedIndex]) ;
	}
	
	/**
	 * Position-to-id table in which index 0 is the left button and 1 the right, the same numbering
	 * both handlers use.
	 */
	int[] tabIds = {R.id.change_tab_left ,R.id.change_tab_right} ;
	/**
	 * Maps the tapped button to 0 or 1 and forwards it on every tap, even when that tab is already
	 * selected. It expects setOnTabClickListener to have been called first.
	 */
	private OnClickListener tabClickHandler = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.change_tab_left:
				tabClickListener.onTabClick(0) ;
				break;
			case R.id.change_tab_right:
				tabClickListener.onTabClick(1) ;
				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * Forwards the new checked position, whether it comes from a tap, moveCursor or perform, to
	 * the tab change listener, which must be set before the first change.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			LogUtil.i("MyMessageChangeTab", "OnCheckedChange_checkedId:" + checkedId);
			
			switch (checkedId) {
			case R.id.change_tab_left:
				tabChangeListener.onTabChange(0) ;
				break;
			case R.id.change_tab_right:
				tabChangeListener.onTabChange(1) ;
				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * show left red dot
	 */
	public void showLeftDot(){
		leftDot.setVisibility(ImageView.VISIBLE) ;
	}
	public void showRightDot(){
		rightDot.setVisibility(ImageView.VISIBLE) ;
	}
	
	/**
	 * hide left red dot
	 */
	public void cancelLeftDot(){
		if(leftDot.getVisibility() == ImageView.VISIBLE){
			// INVISIBLE rather than GONE keeps the dot's space in the layout.
			leftDot.setVisibility(ImageView.INVISIBLE) ;
		}
	}
	
	/**
	 * hide the part dot
	 * @param index from 0
	 */
	public void cancelDot(int index){
		// Any index other than 0 clears the right dot.
		if(index == 0)
			cancelLeftDot() ;
		else
			cancelRightDot() ;
	}
	
	/**
	 * hide right red dot
	 */
	public void cancelRightDot(){
		if(rightDot.getVisibility() == ImageView.VISIBLE){
			rightDot.setVisibility(ImageView.INVISIBLE) ;
		}
	}
	
	/**
	 * @return is current tab has left red dot
	 */
	public boolean hasLeftDot(){
		return leftDot.getVisibility() == ImageView.VISIBLE ;
	}
	/**
	 * @return is current tab has right red dot
	 */
	public boolean hasRightDot(){
		return rightDot.getVisibility() == ImageView.VISIBLE ;
	}
	/**
	 * Simulates a tap on the right button: the click handler reports onTabClick(1), and the group
	 * reports onTabChange(1) when the right tab was not already checked.
	 */
	public void perform(){
		rightRadioButton.performClick() ;
	}
}
