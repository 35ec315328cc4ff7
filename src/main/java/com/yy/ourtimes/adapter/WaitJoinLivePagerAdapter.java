/*
 * Shows caller-prepared pages of users, one inner list per page, as four-column grid pages. A new
 * RecyclerView is built each time a page is instantiated. The UserGridAdapter for each position is
 * cached in pageAdapters, and the cache is emptied by setPages, so getPageAdapter can reach a
 * shown page's adapter. The caller's page list is kept by reference.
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
import java.util.HashMap;
import java.util.List;

public class WaitJoinLivePagerAdapter extends PagerAdapter {
	
	public static final int PAGE_SIZE = 4;
	
	private List<List<UserInfo>> pages = new ArrayList<List<UserInfo>>();
	/**
	 * Keyed by page position and filled lazily in createPageView.
	 */
	private HashMap<Integer, UserGridAdapter> pageAdapters = new HashMap<Integer, UserGridAdapter>();
	
	public void setPages(List<List<UserInfo>> pages) {
		// Cached adapters belong to the old pages, so they are dropped before the new pages are
		// stored.
		pageAdapters.clear();
		if (FP.empty(pages)) {
			// Clears the list currently held, which after an earlier non-empty call is that
			// caller's own list.
			this.pages.clear();
		}
		else {
			this.pages = pages;
		}
	}

	@Override
	public int getCount() {
		return FP.length(pages);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createPageView(container.getContext(), position);
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	public View createPageView(Context context, int position) {
		RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The view is new each time, but the page's adapter is reused if it exists, and its data
        // is then reset from the current page list.
        UserGridAdapter adapter = pageAdapters.get(position);
        if (adapter == null) {
        	adapter = new UserGridAdapter(context);
        	adapter.setShowActions(true);
        	pageAdapters.put(position, adapter);
        }
        recyclerView.setAdapter(adapter);
        adapter.setData(pages.get(position));
        adapter.refresh();
        return recyclerView;
	}
	
	public UserGridAdapter getPageAdapter(int position) {
		// Null for pages not instantiated since the last setPages.
		return pageAdapters.get(position);
	}
	
}
