package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.widget.BLChangeTab;
import com.zennorix.huijiao.ui.maintabs.FragmentAttentionMe;
import com.zennorix.huijiao.ui.maintabs.FragmentMeAttention;
import com.yy.ourtimes.R;

/**
 * The signed-in user's relations: the users followed (left tab) and the followers (right tab),
 * switched by the two-tab bar. Each list sets the screen's title with its count.
 */
public class AttentionActivity extends BaseActivity {

    /**
     * The tab to open: 0 the users followed, 1 the followers.
     */
    public static final String EXTRA_TAB = "tab";

    private BLChangeTab changeTab;
    private int currentTab = -1;

    public static void skipTo(Context context, int tab) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TAB, tab);
        skipTo(context, AttentionActivity.class, intent);
    }

    /**
     * A count as the titles show it; a count below 0 shows as 0.
     */
    public static String getNum(int count) {
        return String.valueOf(Math.max(count, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_attention);
        changeTab = findViewById(R.id.hj_attention_tab);
        changeTab.setTabText(getString(R.string.hj_attention_tab_following), getString(R.string.hj_attention_tab_followers));
        changeTab.setOnTabClickListener(position -> changeTab.cancelDot(position));
        changeTab.setOnTabChangeListener(this::showTab);
        int tab = getIntent().getIntExtra(EXTRA_TAB, 0) == 1 ? 1 : 0;
        changeTab.moveCursor(0, tab);
    }

    private void showTab(int position) {
        if (position == currentTab) {
            return;
        }
        if (currentTab != -1) {
            changeTab.moveCursor(currentTab, position);
        }
        currentTab = position;
        Fragment page = position == 0 ? new FragmentMeAttention() : new FragmentAttentionMe();
        getSupportFragmentManager().beginTransaction().replace(R.id.hj_attention_content, page).commit();
    }

    /**
     * Says that some of the listed users are hidden for breaking the rules.
     */
    public void showHint() {
        findViewById(R.id.hj_attention_hint).setVisibility(View.VISIBLE);
    }
}
