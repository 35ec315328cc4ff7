/*
 * A ViewPager that reports the start and end of each touch gesture to an optional watcher and can
 * refuse paging gestures. The watcher is called before normal dispatch, whether or not the pager
 * then handles the event.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zennorix.huijiao.utils.LogUtil;

public class CustomViewPager extends ViewPager {
	public interface TouchWatcher{
		public void  onTouchDown();
		public void onTouchUp();	
	}

	private boolean scrollable = true;
	private TouchWatcher touchWatcher;

	public CustomViewPager(Context context, AttributeSet atts) {
		super(context, atts);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtil.i("TEST_LIST_PAGER","VP dispatchTouchEvent " + ev.getAction());
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (touchWatcher != null)
				touchWatcher.onTouchDown();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (touchWatcher != null)
				touchWatcher.onTouchUp();
		}
		   return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Returning false leaves the touch to other views when scrolling is off, or when the pager
		// has no child views and is on item 0.
		if (getCurrentItem() == 0 && getChildCount() == 0){
			return false;
		}
		if(!scrollable) {
			return false;
		}
		return super.onTouchEvent(arg0);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// Not intercepting lets child views keep every touch, in the same cases as onTouchEvent.
		if (getCurrentItem() == 0 && getChildCount() == 0){
			return false;
		}
		if(!scrollable) {
			return false;
		}
		return super.onInterceptTouchEvent(arg0);
	}

	public void setTouchWatcher(TouchWatcher touchWatcher) {
		this.touchWatcher = touchWatcher;
	}

	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
