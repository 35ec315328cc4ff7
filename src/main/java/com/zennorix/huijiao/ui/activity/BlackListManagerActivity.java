package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the signed-in user blocked (queryBlackList.html); tapping one unblocks it
 * (removeBlackList.html).
 */
public class BlackListManagerActivity extends BaseActivity {

    private final List<Integer> userIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        emptyText = rows.text("加载中…");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                new DialogToast(this, "提示", "将" + adapter.getItem(position) + "移出黑名单？", "确定", "取消", null,
                        () -> remove(position)));
        rows.list.addView(list);
        setContentView(rows.root);
        setTitle("黑名单管理");
        load();
    }

    private void load() {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("queryBlackList.html"))
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        userIds.clear();
                        adapter.clear();
                        JSONArray users = response.getJSONArray("blackList");
                        for (int i = 0; users != null && i < users.size(); i++) {
                            JSONObject user = users.getJSONObject(i);
                            userIds.add(user.getIntValue("userId"));
                            adapter.add(user.getString("nickname"));
                        }
                        showEmpty();
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        emptyText.setText("加载失败");
                        return false;
                    }
                })
                .build()
                .execute();
    }

    private void showEmpty() {
        emptyText.setText(userIds.isEmpty() ? "黑名单里还没有人" : "点击可移出黑名单");
    }

    private void remove(final int position) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("removeBlackList.html"))
                .addParams("targetUserId", userIds.get(position))
                .setCallback(new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        userIds.remove(position);
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < adapter.getCount(); i++) {
                            names.add(adapter.getItem(i));
                        }
                        names.remove(position);
                        adapter.clear();
                        adapter.addAll(names);
                        showEmpty();
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        showToast("操作失败，请重试");
                        return false;
                    }
                })
                .build()
                .execute();
    }
}
