/*
 * Pager adapter backed by caller-supplied lists of fragments and optional titles, indexed by
 * position. The lists are kept by reference and the setters do not notify the pager, so callers
 * must call notifyDataSetChanged after changing them.
 */
package com.yy.ourtimes.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setFragmentsAndTitles(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is out of range;
        // getCount keeps the pager within range.
        return fragments == null || position < 0 || position >= fragments.size() ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than fragments; for example, 3 fragments with 2 titles give the
        // third page a null title.
        return titles == null || position < 0 || position >= titles.size() ? null : titles.get(position);
    }
}
