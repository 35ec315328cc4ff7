/*
 * A two-tab bar with a sliding underline cursor and a dot that marks new activity from followed
 * users. A tab click only tells the listener which tab was tapped and which was selected; the tabs
 * and the cursor change only when moveCursor() is called. moveCursor() animates the cursor, sets
 * the tab code and refreshes the tab states. The dot is shown from a flag kept in UserInfoUtil,
 * and hiding the dot also clears that flag.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

public class DynamicTabLayout extends LinearLayout{
	private Button []tabButtons=new Button[2];
	private OnClickDynamicTabListener tabListener;
	private Context context;
	private View cursor;
	private ImageView newsDot;//最新动态提醒小点
	private int cursorWidth;
	/**
	 * Index of the tab the cursor is on; it is passed to the listener as the tab being left.
	 */
	public int selectedIndex;
	public int previousIndex=0;
	TranslateAnimation cursorAnimation;
	/**
	 * Code for the selected tab, set by moveCursor(): tab 0 maps to "50" and tab 1 to "49".
	 */
	private String tabCode="50";
	
	public interface OnClickDynamicTabListener{
		void onClickRealTimeDynamic(int previousIndex);//前一位置
		void onClickFriendsDynamic(int previousIndex);
	}
	public DynamicTabLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public DynamicTabLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	@SuppressLint("NewApi") 
	public DynamicTabLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}
	
	/**
	 * Inflates the tab layout into this view. The first tab starts selected and disabled so it
	 * cannot be tapped again, and the second tab gets a larger touch area through ContextUtil.
	 */
	private void initViews(){
		View view=LayoutInflater.from(getContext()).inflate(R.layout.gp, this, true);
		cursor=view.findViewById(R.id.dynamic_tab_cursor);
		newsDot=findViewById(R.id.dot_dynamic_my_friends);
		tabButtons[0]=(Button)view.findViewById(R.id.btn_dynamic_tab_realtime);
		tabButtons[0].setSelected(true);
		tabButtons[0].setEnabled(false);
		tabButtons[1]=(Button)view.findViewById(R.id.btn_dynamic_my_friends);
		tabButtons[0].setOnClickListener(tabClickListener);
		tabButtons[1].setOnClickListener(tabClickListener);
		ContextUtil.expandViewTouchDelegate(tabButtons[1],50,50,0,150);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (cursorWidth <= 0) {
			tabButtons[0].measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			cursorWidth = tabButtons[0].getMeasuredWidth();
			cursor.getLayoutParams().width = cursorWidth;
		}
	}
	
	/**检查是否有关注用户的最新动态*/
	public void checkIfThereIsNewDynamic(){
		if(UserInfoUtil.hasAttentionDynamic()){//有关注用户的最新动态
			showNewsDot();
		}
	}
	
	/**
	 * A null listener is ignored, so the current one stays.
	 */
	public void setOnClickDynamicTabListener(OnClickDynamicTabListener tabListener){
		if(tabListener != null){
			this.tabListener = tabListener;
		}
	}
	
    private View.OnClickListener tabClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both cases pass the index selected before the tap; switching tabs is left to the
			// listener.
			switch (v.getId()) {
			case R.id.btn_dynamic_tab_realtime:
				if(tabListener!=null){
					tabListener.onClickRealTimeDynamic(selectedIndex);
				}
				break;
			case R.id.btn_dynamic_my_friends:
				if(tabListener!=null){
					tabListener.onClickFriendsDynamic(selectedIndex);
				}
				break;

			default:
				break;
			}
		}
	};
	public void moveCursor(int previousIndex, int currentIndex) {
		// Offsets are the index times cursorWidth: with 120 px, going from 0 to 1 slides the
		// cursor from 0 to 120 px over 200 ms, and fillAfter keeps it there.
		cursorAnimation=new TranslateAnimation(cursorWidth*previousIndex, cursorWidth*currentIndex, 0, 0);
		cursorAnimation.setFillAfter(true);
		cursorAnimation.setDuration(200);
		cursor.startAnimation(cursorAnimation);
		this.previousIndex=previousIndex;
		this.selectedIndex=currentIndex;
		if(selectedIndex==0){
			tabCode="50";
		}else{
			tabCode="49";
		}
		refreshTabs();
	}
	
	/**取消最新动态提醒小点*/
	public void cancelNewsDot(){
		// The dot is hidden and the stored flag cleared only when the dot is showing.
		if(newsDot!=null && newsDot.getVisibility()==View.VISIBLE){
			newsDot.setVisibility(View.INVISIBLE);
			UserInfoUtil.cancelAttentionDynamic();
		}
	}
	
	/**显示最新动态提醒小点*/
	public void showNewsDot(){
		// Only an INVISIBLE dot is shown; a GONE one stays hidden.
		if(newsDot!=null && newsDot.getVisibility()==View.INVISIBLE){
			newsDot.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The selected tab is disabled and the others enabled, and the selected one is marked selected
	 * only when the index changed. Afterwards previousIndex equals selectedIndex, so a second
	 * refresh without a move would clear the selected mark.
	 */
	private void refreshTabs(){
		for(int i=0;i<tabButtons.length;i++){
			if(i==selectedIndex){
				if(previousIndex==selectedIndex){
					tabButtons[i].setSelected(false);
				}else{
					tabButtons[i].setSelected(true);
				}
				tabButtons[i].setEnabled(false);
			}else{
				tabButtons[i].setSelected(false);
				tabButtons[i].setEnabled(true);
			}
		}
		previousIndex=selectedIndex;
	}
}
