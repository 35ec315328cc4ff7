/*
 * Shows a two-tab screen for finding friends, one tab per user source (phone and Weibo), each tab
 * backed by its own LookUpFriendsFragment. onCreate inflates the layout and then sets up the
 * toolbar before the pager. The pager setup styles the tab strip, fills a
 * TitleFragmentPagerAdapter, binds the strip to the pager, and finally picks the opening tab from
 * the user source saved in UserSourcePrefs.
 */
package com.yy.ourtimes.activity.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.adapter.TitleFragmentPagerAdapter;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.storage.prefs.UserSourcePrefs;
import com.yy.ourtimes.widget.SwipeControllableViewPager;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

import java.util.ArrayList;
import java.util.List;

public class LookupFriendsActivity extends BaseActivity {

    private SwipeControllableViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ToolbarEx toolbar;

    /**
     * There is no null check here, so the caller must pass a non-null context.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, LookupFriendsActivity.class);
        context.startActivity(i);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 设置UI
        setContentView(R.layout.activity_lookup_friends);

        initViews();
    }

    private void initViews() {

        initToolbar();

        initViewPager();
    }

    private void initViewPager() {

        tabStrip = (PagerSlidingTabStrip) findView(R.id.pst_tabs);
        viewPager = (SwipeControllableViewPager) findView(R.id.viewpager);

        final DisplayMetrics dm = getResources().getDisplayMetrics();

        tabStrip.setShouldExpand(true);
        // applyDimension converts dp or sp into pixels for this screen, and the cast truncates; at
        // density 2.0 the 1dp underline is 2px and the 2dp indicator is 4px, and at scaled density
        // 2.0 the 12sp text is 24px.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
        tabStrip.setTabBackground(0);

        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        List<TitleFragmentPagerAdapter.TabEntry> entries = new ArrayList<TitleFragmentPagerAdapter.TabEntry>();

        entries.add(new TitleFragmentPagerAdapter.TabEntry(LookUpFriendsFragment.newInstance(UserSource.PHONE), getString(R.string.lookup_title_phone)));
        entries.add(new TitleFragmentPagerAdapter.TabEntry(LookUpFriendsFragment.newInstance(UserSource.WEIBO), getString(R.string.lookup_title_weibo)));

        // The adapter is set on the pager before tabStrip.setViewPager, because the strip builds
        // its tabs from the titles of the pager's adapter.
        adapter.setEntries(entries);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(2);

        tabStrip.setViewPager(viewPager);

        // Tab indexes follow the order in which the entries were added: a stored source equal to
        // WEIBO's value selects index 1, and any other value falls back to the phone tab at index
        // 0.
        int currentItem = UserSourcePrefs.getUserSource(this);
        if (currentItem == UserSource.WEIBO.getValue()) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    private void initToolbar() {
        toolbar = (ToolbarEx) findView(R.id.tb_lookup_friends);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.lookup_title);
        }
    }

}
