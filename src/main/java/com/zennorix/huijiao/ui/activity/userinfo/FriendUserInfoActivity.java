package com.zennorix.huijiao.ui.activity.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.support.AdornHeaderView;
import com.yy.ourtimes.R;

/**
 * A user's home page: the avatar, nickname, sex and city of the user given by EXTRA_USER_ID, as the
 * server has them (queryUserInfo.html). It also carries the list it was opened from and the source
 * reported to statistics.
 */
public class FriendUserInfoActivity extends BaseActivity {

    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_SOURCE = "source";

    private AdornHeaderView avatarView;
    private TextView nicknameText;
    private TextView detailText;

    public static void skipTo(Context activity, int userId, String from, int source) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SOURCE, source);
        skipTo(activity, FriendUserInfoActivity.class, intent);
    }

    /**
     * Opens the home page of a user of a list of users online.
     */
    public static void skipToInOnlineUser(Activity activity, CurOnlineUser user, String from, int source) {
        skipTo(activity, user.getUserId(), from, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_friend_user_info);
        setTitle("");
        avatarView = findViewById(R.id.hj_user_info_avatar);
        nicknameText = findViewById(R.id.hj_user_info_nickname);
        detailText = findViewById(R.id.hj_user_info_detail);
        int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("queryUserInfo.html"))
                .addParams("targetUserId", userId)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        showUser(response.getJSONObject("User"));
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        showToast(response != null && response.getString("errorMsg") != null
                                ? response.getString("errorMsg") : getString(R.string.hj_user_info_load_failed));
                        return true;
                    }
                })
                .build()
                .execute();
    }

    private void showUser(JSONObject user) {
        if (user == null || isFinishing()) {
            return;
        }
        String nickname = user.getString("nickname");
        setTitle(nickname);
        nicknameText.setText(nickname);
        String sex = getString(user.getIntValue("sex") == 0 ? R.string.hj_user_info_female : R.string.hj_user_info_male);
        String city = user.getString("city");
        detailText.setText(city == null || city.isEmpty() ? sex : sex + " · " + city);
        avatarView.setHeaderUrl(user.getString("smallUrl"), null);
    }
}
