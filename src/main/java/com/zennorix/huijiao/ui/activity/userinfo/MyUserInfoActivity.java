package com.zennorix.huijiao.ui.activity.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.support.AdornHeaderView;
import com.yy.ourtimes.R;

/**
 * The signed-in user's own page: their avatar, nickname, sex and city as this device keeps them.
 * It carries the list it was opened from ("from").
 */
public class MyUserInfoActivity extends BaseActivity {

    public static void skipTo(Activity activity, String from) {
        Intent intent = new Intent();
        intent.putExtra(FriendUserInfoActivity.EXTRA_FROM, from);
        skipTo(activity, MyUserInfoActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_friend_user_info);
        User me = UserManager.getInstance().getCurrentLoginUser();
        if (me == null) {
            finish();
            return;
        }
        setTitle(me.getNickname());
        ((TextView) findViewById(R.id.hj_user_info_nickname)).setText(me.getNickname());
        String sex = getString(me.getSex() == 0 ? R.string.hj_user_info_female : R.string.hj_user_info_male);
        String city = me.getCity();
        ((TextView) findViewById(R.id.hj_user_info_detail)).setText(city == null || city.isEmpty() ? sex : sex + " · " + city);
        ((AdornHeaderView) findViewById(R.id.hj_user_info_avatar)).setHeaderUrl(me.getSmallUrl(), null);
    }
}
