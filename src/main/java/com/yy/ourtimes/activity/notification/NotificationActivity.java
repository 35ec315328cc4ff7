/*
 * Hosts the notification screen: a toolbar titled from resources and a swipe-controllable
 * ViewPager. The pager's TitleFragmentPagerAdapter holds a single system-notice NoticeFragment
 * tab. onCreate must keep its order, because setupAdapter needs the pager that initViewPager looks
 * up, and setCurrentPage needs the adapter in place. The result is set to RESULT_OK up front, so
 * the starting activity receives OK whether the user leaves by back or by the home item.
 */
package com.yy.ourtimes.activity.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.adapter.TitleFragmentPagerAdapter;
import com.yy.ourtimes.entity.notification.NoticeConstants;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.widget.SwipeControllableViewPager;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "NotificationActivity";

    private static final String WHICH_FRAGMENT = "whichFragment";

    private SwipeControllableViewPager viewPager;
    private int currentPage;

    @InjectBean
    private ChannelManager noticeModel;

    @InjectBean
    private UserModel userModel;


    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initToolbar();
        initViewPager();
        setupAdapter();
        setResult(RESULT_OK);
        setCurrentPage();
    }


    private void initToolbar() {
        ToolbarEx toolbar = findViewById(R.id.tb_userInfo);
        setToolbar(toolbar);
        ActionBar bar = getActionBarCompat();
        if (bar != null) {
            // These ActionBar methods are called only when the bar exists.
            bar.setDisplayHomeAsUpEnabled(false);
            bar.setTitle(getResources().getString(R.string.notification_title));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // Only the home item is handled here. Any other id goes to the base class, and its return
        // value is passed back as the handled flag.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.scv_notification);
    }

    private void setCurrentPage() {
        // currentPage indexes the pager's tabs; with the single tab set up in setupAdapter, 0 is
        // the only valid page.
        viewPager.setCurrentItem(currentPage);
    }


    private void setupAdapter() {
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        List<TitleFragmentPagerAdapter.TabEntry> entries = new ArrayList<>();
        // The fragment receives the string form of NoticeConstants.WhichFragment.SystemNotice as
        // its type argument, and the tab title comes from a string resource.
        entries.add(new TitleFragmentPagerAdapter.TabEntry(
                NoticeFragment.newInstance(NoticeConstants.WhichFragment.SystemNotice.toString()), getString(R.string.notification_system)));
        adapter.setEntries(entries);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
