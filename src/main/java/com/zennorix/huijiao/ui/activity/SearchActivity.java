package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds users by a word of their nickname or by their id (searchUser.html, the users under
 * "users"); a found user's home page opens on a click.
 */
public class SearchActivity extends BaseActivity {

    private EditText input;
    private View emptyView;
    private ArrayAdapter<String> adapter;
    private final List<Integer> userIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_search);
        setTitle(getString(R.string.hj_search_title));
        input = findViewById(R.id.hj_search_input);
        emptyView = findViewById(R.id.hj_search_empty);
        ListView results = findViewById(R.id.hj_search_results);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        results.setAdapter(adapter);
        results.setOnItemClickListener((parent, view, position, id) -> FriendUserInfoActivity.skipTo(this,
                userIds.get(position), null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromUnknown.value()));
        findViewById(R.id.hj_search_button).setOnClickListener(v -> search());
    }

    private void search() {
        String keyword = input.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast(getString(R.string.hj_search_empty_keyword));
            return;
        }
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("searchUser.html"))
                .addParams("keyword", keyword)
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        showUsers(response.getJSONArray("users"));
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        showToast(getString(R.string.hj_search_failed));
                        return true;
                    }
                })
                .build()
                .execute();
    }

    private void showUsers(JSONArray users) {
        adapter.clear();
        userIds.clear();
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                JSONObject user = users.getJSONObject(i);
                userIds.add(user.getIntValue("userId"));
                adapter.add(user.getString("nickname") + " (" + user.getIntValue("userId") + ")");
            }
        }
        emptyView.setVisibility(userIds.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
