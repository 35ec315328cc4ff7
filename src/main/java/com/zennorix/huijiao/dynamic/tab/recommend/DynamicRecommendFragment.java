package com.zennorix.huijiao.dynamic.tab.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.dynamic.publish.PublishActivity;
import com.zennorix.huijiao.dynamic.tab.DynamicListFragment;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * The tab of the recommended posts, under the topics: a topic opens the publish screen with it.
 */
public class DynamicRecommendFragment extends DynamicListFragment implements DynamicRecommendView {

    private final DynamicRecommendPresenter presenter = new DynamicRecommendPresenterImpl();
    private boolean loadingMore;
    private LinearLayout topicsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(getContext(), this, getArguments(), this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void addHeader(ListView listView) {
        View header = View.inflate(getContext(), R.layout.hj_dynamic_topics_header, null);
        topicsView = header.findViewById(R.id.ll_dynamic_topics);
        listView.addHeaderView(header, null, false);
        presenter.getDynamicTopicTitleList();
    }

    @Override
    protected void loadData(boolean loadMore) {
        loadingMore = loadMore;
        presenter.getDynamicRecommend(loadMore);
    }

    @Override
    public void updateData(List<Dynamic> list, boolean isHasMore) {
        showPage(list, loadingMore, isHasMore);
    }

    @Override
    public void updateTopicTitles(List<RecommendTopicList.RecommendTopic> topics) {
        topicsView.removeAllViews();
        for (RecommendTopicList.RecommendTopic topic : topics) {
            final String title = topic.getDynamicTopicContent();
            TextView item = (TextView) View.inflate(getContext(), R.layout.hj_dynamic_tag_item, null);
            item.setText(title);
            item.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), PublishActivity.class);
                intent.putExtra(PublishActivity.KEY_TOPIC_TITLE, title);
                intent.putExtra(PublishActivity.KEY_FROM_SOURCE, "2");
                startActivity(intent);
            });
            topicsView.addView(item);
        }
    }

    @Override
    public void fail(boolean isLoadMore, String message) {
        showFail(isLoadMore, message);
    }
}
