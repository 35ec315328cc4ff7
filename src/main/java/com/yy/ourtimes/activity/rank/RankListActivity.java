/*
 * Hosts the ranking screen, made of a toolbar with a menu and a pager of four RankListFragment
 * tabs, one per RankListType (live, like, rookie, fans). onCreate sets the layout, then initViews
 * sets up the toolbar and looks up the tab strip and the pager. Only after that does initViewPager
 * style the strip and fill the adapter, since that step dereferences both fields. The menu's
 * find-new-users item opens LookupFriendsActivity.
 */
package com.yy.ourtimes.activity.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.adapter.TitleFragmentPagerAdapter;
import com.yy.ourtimes.widget.SwipeControllableViewPager;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {

    private SwipeControllableViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ToolbarEx toolbar;

    public static void start(Context context) {
        // A null context makes this a silent no-op instead of an exception.
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, RankListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);

        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rank_list, menu);
        // Returning true lets the inflated menu_rank_list items be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // isDeal tells the framework whether the item was consumed; only action_find_new_users is
        // handled here, and any other id is passed to the base class, which decides the result.
        boolean isDeal;
        switch (item.getItemId()) {
        case R.id.action_find_new_users:
            LookupFriendsActivity.start(this);
            isDeal = true;
            break;
        default:
            isDeal = super.onOptionsItemSelected(item);
        }
        return isDeal;
    }

    private void initViews() {

        initToolbar();

        // Both views must be found before initViewPager runs, because it uses them without null
        // checks.
        tabStrip = (PagerSlidingTabStrip) findView(R.id.pst_tabs);
        viewPager = (SwipeControllableViewPager) findView(R.id.scv_rank_list);

        initViewPager();
    }

    private void initViewPager() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
        // Unlike the lookup screen, this strip hides its dividers, uses a black indicator and gets
        // its own background colour from resources.
        tabStrip.setIndicatorColor(Color.parseColor("#000000"));
        tabStrip.setTabBackground(0);
        tabStrip.setBackgroundColor(getResources().getColor(R.color.bg_rank_list_tab));

        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        List<TitleFragmentPagerAdapter.TabEntry> entries = new ArrayList<TitleFragmentPagerAdapter.TabEntry>();

        // The order of these entries fixes the page indexes: live is 0, like is 1, rookie is 2 and
        // fans is 3.
        entries.add(new TitleFragmentPagerAdapter.TabEntry(RankListFragment.newInstance(AppConstants.RankListType.LIVE_LIST), getString(R.string.rank_title_live)));
        entries.add(new TitleFragmentPagerAdapter.TabEntry(RankListFragment.newInstance(AppConstants.RankListType.LIKE_LIST), getString(R.string.rank_title_like)));
        entries.add(new TitleFragmentPagerAdapter.TabEntry(RankListFragment.newInstance(AppConstants.RankListType.ROOKIE_LIST), getString(R.string.rank_title_rookie)));
        entries.add(new TitleFragmentPagerAdapter.TabEntry(RankListFragment.newInstance(AppConstants.RankListType.FANS_LIST), getString(R.string.rank_title_fans)));

        adapter.setEntries(entries);
        viewPager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page alive from any position; on page 0, for
        // example, pages 1 to 3 stay loaded. Since each RankListFragment starts a refresh when its
        // view is created, all four lists are requested once the pager creates them.
        viewPager.setOffscreenPageLimit(3);

        // Binding has to come after setAdapter, because the strip reads its tab titles from the
        // pager's adapter.
        tabStrip.setViewPager(viewPager);
    }

    private void initToolbar() {
        toolbar = (ToolbarEx) findView(R.id.tb_rank_list);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Up navigation is turned off, so the toolbar shows only the rank title.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.rank_title);
        }
    }

}
