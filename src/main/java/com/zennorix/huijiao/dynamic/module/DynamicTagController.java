package com.zennorix.huijiao.dynamic.module;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.dynamic.publish.IDynamicCallback;
import com.zennorix.huijiao.dynamic.tag.DynamicTagListActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * The topic panel of the publish screen: the first page of topics (querySelectedTopicList.html)
 * to choose one from, "more" for the whole list (DynamicTagListActivity, answering the screen with
 * the topic as "tag"), and the chosen topic with its close button.
 */
public class DynamicTagController extends DynamicModuleBase {

    /** The request code the publish screen reads the topic list's answer with. */
    public static final int REQUEST_CODE_SELECT_TAG = 0;
    private static final int SHOWN_TOPICS = 6;

    private BaseActivity activity;
    private IDynamicCallback callback;
    private View panel;
    private LinearLayout topicList;
    private View selectedLayout;
    private TextView selectedText;
    private boolean loaded;

    public DynamicTagController(View view, BaseActivity activity, IDynamicCallback callback) {
        super(view);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void bindViews(View view) {
        panel = view.findViewById(R.id.ll_dynamic_tag_panel);
        topicList = view.findViewById(R.id.ll_dynamic_tag_list);
        selectedLayout = view.findViewById(R.id.ll_dynamic_tag_selected);
        selectedText = view.findViewById(R.id.tv_dynamic_tag_selected);
        view.findViewById(R.id.tv_dynamic_tag_more).setOnClickListener(v ->
                activity.startActivityForResult(new Intent(activity, DynamicTagListActivity.class), REQUEST_CODE_SELECT_TAG));
        view.findViewById(R.id.iv_dynamic_tag_close).setOnClickListener(v -> {
            if (callback != null) {
                callback.closeTag(0);
            }
            resetTag(String.valueOf(selectedText.getText()));
        });
    }

    public void showTag() {
        panel.setVisibility(View.VISIBLE);
        if (!loaded) {
            loadTopics();
        }
    }

    public void hideTag() {
        panel.setVisibility(View.GONE);
    }

    /** Shows the chosen topic. */
    public void updateTag(String tagName) {
        selectedText.setText(tagName);
        selectedLayout.setVisibility(View.VISIBLE);
    }

    /** The topic was taken out of the text: none is chosen. */
    public void resetTag(String tagName) {
        selectedText.setText("");
        selectedLayout.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        BiLinNetWork.cancelPendingRequest("DynamicTagController");
        callback = null;
    }

    private void loadTopics() {
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                RecommendTopicList topics = JsonUtil.toObject(response, RecommendTopicList.class);
                if (json == null || !"success".equals(json.getString("result")) || topics == null || callback == null) {
                    return false;
                }
                loaded = true;
                showTopics(topics.getDynamicTopics());
                return true;
            }

            @Override
            public boolean onFail(String response) {
                return false;
            }
        }, ContextUtil.makeUrlAfterLogin("querySelectedTopicList.html"), null, false, "DynamicTagController",
                Request.Priority.NORMAL, "userId", UserInfoUtil.getMyUserId(), "timestamp", 0);
    }

    private void showTopics(List<RecommendTopicList.RecommendTopic> topics) {
        topicList.removeAllViews();
        if (topics == null) {
            return;
        }
        for (int i = 0; i < topics.size() && i < SHOWN_TOPICS; i++) {
            final String name = topics.get(i).getDynamicTopicContent();
            TextView item = (TextView) View.inflate(activity, R.layout.hj_dynamic_tag_item, null);
            item.setText(name);
            item.setOnClickListener(v -> {
                if (callback != null) {
                    callback.selectTag(name);
                }
            });
            topicList.addView(item);
        }
    }
}
