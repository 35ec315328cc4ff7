package com.zennorix.huijiao.ui.maintabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioSuperSwitchConfig;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.service.Push.PushUtil;
import com.zennorix.huijiao.support.widget.CustomViewPager;
import com.zennorix.huijiao.ui.activity.AttentionActivity;
import com.zennorix.huijiao.ui.activity.SettingsActivity;
import com.zennorix.huijiao.ui.maintabs.bilin.OnlineFragment;
import com.zennorix.huijiao.ui.maintabs.video.VideoTabFragment;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.support.tabs.DefaultTabItemView;
import com.yy.ourtimes.R;

/**
 * The huijiao main screen: it hosts the main tabs (hj_main_tab_content, with their bar in
 * hj_main_tab_bar) and leads to the settings. On start it fetches the server switches and the
 * notices kept for the user.
 * The tabs are the video rooms and the users online, paged without swiping; the bar's last item
 * opens the user's relations (AttentionActivity).
 */
public class MainActivity extends BaseActivity {

    public static final String ACTION_NOTIFY_MOOD = "com.zennorix.action.notify.MOOD";

    private boolean canStartLive;

    private CustomViewPager tabPager;
    private final DefaultTabItemView[] tabItems = new DefaultTabItemView[2];

    /**
     * Fetches the A/B test switches (getConfigByKey.do, key ab_test_switch) and keeps them under
     * "AB_TEST_SWITCH".
     */
    public static void checkABTestSwitch() {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("getConfigByKey.do"))
                .runOnUiThread(false)
                .addParams("key", "ab_test_switch")
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        ContextUtil.getSPEditor().putString("AB_TEST_SWITCH", response.toJSONString()).apply();
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        return false;
                    }
                })
                .build()
                .execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_main);
        setTitle(getString(R.string.hj_app_name));
        setTitleBackEnable(false);
        setTitleFunction("设置", v -> startActivity(new Intent(this, SettingsActivity.class)));
        initTabs();
        AudioSuperSwitchConfig.getAudioSuperSwitchConfig();
        PushUtil.getAllKindsOfNoticeCount();
        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAction(intent);
    }

    private void initTabs() {
        final Fragment[] pages = {VideoTabFragment.newInstance(), OnlineFragment.newInstance()};
        tabPager = findViewById(R.id.hj_main_tab_pager);
        tabPager.setScrollble(false);
        tabPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        LinearLayout bar = findViewById(R.id.hj_main_tab_bar);
        tabItems[0] = addTabItem(bar, R.string.hj_main_tab_video, R.drawable.hj_tab_video);
        tabItems[1] = addTabItem(bar, R.string.hj_main_tab_online, R.drawable.hj_tab_online);
        for (int i = 0; i < tabItems.length; i++) {
            final int position = i;
            tabItems[i].setOnClickListener(v -> selectTab(position));
        }
        addTabItem(bar, R.string.hj_main_tab_attention, R.drawable.hj_tab_attention)
                .setOnClickListener(v -> AttentionActivity.skipTo(this, 0));
        selectTab(0);
    }

    private DefaultTabItemView addTabItem(LinearLayout bar, int text, int image) {
        DefaultTabItemView item = new DefaultTabItemView(this);
        item.setText(text);
        item.setImage(image);
        bar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    private void selectTab(int position) {
        tabPager.setCurrentItem(position, false);
        for (int i = 0; i < tabItems.length; i++) {
            if (i == position) {
                tabItems[i].setSelected();
            } else {
                tabItems[i].revert();
            }
        }
    }

    /**
     * A mood notice was opened: its greetings count as read.
     */
    private void handleAction(Intent intent) {
        if (intent != null && ACTION_NOTIFY_MOOD.equals(intent.getStringExtra("action"))) {
            LogUtil.i("MainActivity", "mood notice " + intent.getStringExtra("json_data"));
            ContextUtil.setIntConfig("GREET_UNREAD_COUNT_" + UserInfoUtil.getMyUserId(), 0);
        }
    }

    /**
     * Whether the user may start a video live, as the video tab found out.
     */
    public void setCanStart(boolean canStart) {
        this.canStartLive = canStart;
    }
}
