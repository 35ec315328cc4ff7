package com.zennorix.huijiao.dynamic.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.publish.PublishActivity;
import com.zennorix.huijiao.dynamic.tab.focus.DynamicFocusFragment;
import com.zennorix.huijiao.dynamic.tab.latest.DynamicLatestFragment;
import com.zennorix.huijiao.dynamic.tab.recommend.DynamicRecommendFragment;
import com.yy.ourtimes.R;

/**
 * The post square: the tabs of the recommended posts, the newest posts and the posts of the users
 * followed, and "发动态" to publish one.
 */
public class DynamicSquareActivity extends BaseActivity {

    private TextView[] tabs;
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_dynamic_square);
        setTitle("动态");
        setTitleFunction("发动态", v -> {
            Intent intent = new Intent(this, PublishActivity.class);
            intent.putExtra(PublishActivity.KEY_FROM_SOURCE, "1");
            startActivity(intent);
        });
        tabs = new TextView[]{findViewById(R.id.tv_dynamic_tab_recommend), findViewById(R.id.tv_dynamic_tab_latest),
                findViewById(R.id.tv_dynamic_tab_focus)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
        select(0);
    }

    private void select(int index) {
        if (index == selected) {
            return;
        }
        selected = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        Fragment fragment = index == 0 ? new DynamicRecommendFragment() : index == 1 ? new DynamicLatestFragment() : new DynamicFocusFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_dynamic_square_content, fragment).commitAllowingStateLoss();
    }
}
