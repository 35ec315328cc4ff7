/*
 * Title bar with a left close area, a centre title and a right action area; its children come from
 * the XML that contains this view and are looked up once inflation finishes. The setters make an
 * area visible, set its icon and text, and attach a click listener.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.StringUtil;
import com.yy.ourtimes.R;

public class CallCommentTitle extends RelativeLayout{
	private View closeButton ; // 为了一个backIcon和title的响应区域，close button是包含了backIcon，title 
	private ImageView leftIcon ;
	private TextView leftText ;
	
	private TextView titleText ;
	
	private View moreLayout ;
	private ImageView moreIcon ;

	public CallCommentTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		// The children exist only once this view's XML has been inflated, and every setter depends
		// on them.
		super.onFinishInflate();
		
		closeButton = findViewById(R.id.bt_close) ;
		
		leftIcon = (ImageView) findViewById(R.id.title_left_icon) ;
		leftText = (TextView) findViewById(R.id.title_left_text) ;
		
		titleText = (TextView) findViewById(R.id.title_content) ;
		
		moreLayout = findViewById(R.id.more_lay) ;
		moreIcon = (ImageView) findViewById(R.id.moreView) ;
		
	}
	
	public void setLeftVisibility(int vis){
		closeButton.setVisibility(vis) ;
	}
	
	public void setRightVisibility(int vis){
		moreLayout.setVisibility(vis) ;
	}
	
	public void setLeftFunction(int resId,String txt,View.OnClickListener listener){
		closeButton.setVisibility(View.VISIBLE) ;
		
		// A resId of 0 or less clears the icon instead of loading a resource.
		if(resId > 0){
			leftIcon.setImageResource(resId) ;
		}else{
			leftIcon.setImageBitmap(null) ;
		}
		// Null or empty text becomes an empty string.
		if(StringUtil.isEmpty(txt)){
			leftText.setText("") ;
		}else{
			leftText.setText(txt) ;
		}
		
		// A null listener leaves any earlier listener attached.
		if(listener != null){
			closeButton.setOnClickListener(listener) ;
		}
	}
	
	public void setRightFunction(int resId,View.OnClickListener listener){
		moreLayout.setVisibility(View.VISIBLE) ;
		
		if(resId > 0){
			moreIcon.setImageResource(resId) ;
		}else{
			moreIcon.setImageBitmap(null) ;
		}
		
		if(listener != null){
			// The listener goes on the whole area rather than only the icon, so the tap target is
			// larger than the image.
			moreLayout.setOnClickListener(listener) ;
		}
	}
	
	public void setTitle(String title){
		// Null or empty titles are shown as an empty string.
		if(StringUtil.isEmpty(title)){
			titleText.setText("") ;
		}else{
			titleText.setText(title) ;
		}
	}
	
	public View getRightFunctionView(){
		return moreLayout ;
	}
	
}
