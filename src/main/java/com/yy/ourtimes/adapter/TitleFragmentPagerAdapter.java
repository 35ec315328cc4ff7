/*
 * Serves a fixed list of fragments, each paired with its tab title, to a FragmentPagerAdapter.
 * Positions outside the list fall back to null or the default title.
 */
package com.yy.ourtimes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
    
    /**
     * Holds one tab: the fragment shown at that position and the title for its tab.
     */
    public static class TabEntry {
        public Fragment fragment;
        public CharSequence title;
        
        public TabEntry(Fragment fragment, CharSequence title) {
            this.fragment = fragment;
            this.title = title;
        }
    }
	
	private List<TabEntry> entries;

	public TitleFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public void setEntries(List<TabEntry> entries) {
		// The caller's list is stored by reference, and the pager is then told to re-query count
		// and items.
		this.entries = entries;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null when entries has not been set or the position is out of range.
		return entries != null && position >= 0 && position < entries.size() ? entries.get(position).fragment : null;
	}

	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Out-of-range positions, or a missing list, use the base class title.
		return entries != null && position >= 0 && position < entries.size() ? entries.get(position).title
				: super.getPageTitle(position);
	}
	
	
}
