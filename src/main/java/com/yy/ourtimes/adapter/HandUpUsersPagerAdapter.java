/*
 * Splits a user list into pages of PAGE_SIZE and builds one RecyclerView grid per page in advance.
 * setUsers rebuilds every page view, and the PagerAdapter callbacks then attach and detach those
 * prebuilt views by position instead of creating them. Each page view is also the page's key
 * object. getItemPosition reports any view no longer in pageViews as POSITION_NONE, so after a
 * rebuild the pager drops the old views.
 */
package com.yy.ourtimes.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.privonix.platform.FP;
import com.yy.ourtimes.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class HandUpUsersPagerAdapter extends PagerAdapter {
	
	/**
	 * Users per page; with the four-column grid below, one page shows a single row.
	 */
	public static final int PAGE_SIZE = 4;
	
	private Context context;
	private List<UserInfo> users = new ArrayList<UserInfo>();
	/**
	 * Index in this list is the page number; instantiateItem reads from it, so position must be
	 * below its size.
	 */
	private List<View> pageViews = new ArrayList<View>();
	
	public HandUpUsersPagerAdapter(Context context) {
		this.context = context;
	}
	
	public void setUsers(List<UserInfo> users) {
		// Old pages are discarded first, so an empty or null list leaves zero pages.
		pageViews.clear();
		
		this.users.clear();;
		if (users != null) {
			this.users.addAll(users);
		}
		
		if (!FP.empty(this.users)) {
			// Ceiling division: 9 users give 8 / 4 + 1 = 3 pages, and 8 users give 7 / 4 + 1 = 2.
			int pageCount = (this.users.size() - 1) / PAGE_SIZE + 1;
			for (int i = 0; i < pageCount; i++) {
				RecyclerView recyclerView = new RecyclerView(context);
                UserGridAdapter adapter = new UserGridAdapter(context);
                adapter.setShowActions(false);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                recyclerView.setAdapter(adapter);
                adapter.setData(getPageUsers(i));
                adapter.refresh();
                pageViews.add(recyclerView);
			}
		}
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}
	
	/**
	 * Returns the slice [pageIndex*4, pageIndex*4+4) clipped to the list. With 9 users, page 2
	 * covers indices 8..11, so only user 8 is returned; a page past the end gives an empty list.
	 */
	public List<UserInfo> getPageUsers(int pageIndex) {
		List<UserInfo> pageUsers = new ArrayList<UserInfo>();
		for (int i = pageIndex * PAGE_SIZE; i < pageIndex * PAGE_SIZE + PAGE_SIZE; i++) {
			if (i < FP.size(users)) {
				pageUsers.add(users.get(i));
			}
		}
		return pageUsers;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Reuses the view built in setUsers rather than creating one, so the same RecyclerView
		// comes back each time the page is shown.
		View view = pageViews.get(position);
        container.addView(view);
        return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Gives a kept page its new index; a removed page gets POSITION_NONE.
		int index = pageViews.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
	}

}
