/*
 * Shows a topic picker that lists suggested topics and, once the user types, search results, and
 * reports the chosen topic to its host. On attach it registers with a host that must implement
 * TopicSelectListener; the host calls onTopicPageSelected to load the list. Typing swaps the
 * RecyclerView between the list adapter and the search adapter, and both adapters receive this
 * fragment as their TopicView. Selecting or cancelling forwards to the host and clears the search
 * field, which switches back to the list.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privonix.platform.FP;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.entity.TopicInfo;
import com.yy.ourtimes.entity.TopicSearchItem;
import com.yy.ourtimes.model.SearchModel;
import com.yy.ourtimes.model.callback.SearchCallback;
import com.yy.ourtimes.util.StringUtils2;

import java.util.List;

public class TopicFragment extends BaseFragment implements TopicContract.TopicView,
        SearchCallback.GetTopicList,
        SearchCallback.SearchTopic {
    private static final String LOG_TAG = "LiveTopicFragment";

    private RecyclerView topicRecyclerView;
    EditText searchEdit;

    private TopicContract.TopicListAdapter topicAdapter;
    private TopicContract.TopicSearchAdapter searchAdapter;

    /**
     * Set in onAttach and cleared in onDetach; the select methods guard against null.
     */
    TopicSelectListener listener;

    @InjectBean
    private SearchModel topicModel;

    public TopicFragment() {
        // Injection happens in the constructor, so topicModel is set before any lifecycle
        // callback.
        DI.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_live_topic, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopicSelectCancel();
            }
        });
        topicRecyclerView = view.findViewById(R.id.rv_topics);
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        topicRecyclerView.addItemDecoration(new TopicItemDecoration(getContext()));

        searchEdit = view.findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing with setText(""), re-runs updateSearchAdapter.
                updateSearchAdapter();
            }
        });

        topicAdapter = new TopicContract.TopicListAdapter(this);
        searchAdapter = new TopicContract.TopicSearchAdapter(this);

        topicRecyclerView.setAdapter(topicAdapter);
        return view;
    }

    /**
     * Empty text restores the topic list. Otherwise the search adapter is reset to the new key
     * with no results, a search is fired, and the results arrive later in onTopicSearchResult;
     * typing "ab" after "a" issues two searches.
     */
    final void updateSearchAdapter() {
        if (StringUtils2.isEmpty(searchEdit.getText())) {
            topicRecyclerView.setAdapter(topicAdapter);
        } else {
            searchAdapter.setSearchResult(searchEdit.getText().toString(), null);
            topicModel.searchTopic(searchEdit.getText().toString());
            topicRecyclerView.setAdapter(searchAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a TopicSelectListener throws. The host gets a
        // reference to this fragment, so it can trigger onTopicPageSelected.
        if (context instanceof TopicSelectListener) {
            listener = (TopicSelectListener) context;
            listener.setTopicFragment(this);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters from the host before dropping the reference, so the host's topicFragment
        // does not outlive the attachment.
        listener.setTopicFragment(null);
        listener = null;
    }

    public void onTopicPageSelected() { //获取topic
        Logger.info(LOG_TAG, "on topic page selected");
        // The reply lands in onGetTopicListSuc, which replaces the list adapter's topics.
        topicModel.getTopicList(4);
    }

     @Override
    public void onGetTopicListSuc(List<TopicInfo> data) { //获取topic列表
        Logger.info(LOG_TAG, "on theme topics, size: %d", FP.size(data));
        topicAdapter.setTopics(data);
    }

    @Override
    public void onGetTopicListFail(int result, String desc) {

    }

    @Override
    public void onTopicSearchResult(String key, List<TopicSearchItem> data) {
        Logger.info(LOG_TAG, "on search topics, key: %s, size: %d", key, FP.size(data));
        // Results for a key that no longer matches the search field are dropped, so a slow reply
        // for "a" cannot overwrite results for "ab".
        if (StringUtils2.isEqual(key, searchEdit.getText().toString())) {
            searchAdapter.setSearchResult(key, data);
        }
    }

    @Override
    public void onTopicSearchFailed(int errorCode, String key) {

    }

    @Override
    public void onTopicSelect(String topic) {
        if (listener != null) {
            listener.onTopicSelect(topic);
        }
        // Clearing the field triggers afterTextChanged, which restores the topic list for the next
        // visit.
        searchEdit.setText("");
    }

    @Override
    public void onTopicSelectCancel() {
        if (listener != null) {
            listener.onTopicSelectCancel();
        }
        searchEdit.setText("");
    }

    /**
     * Implemented by the host activity, which is given the fragment through setTopicFragment on
     * attach and is given null on detach.
     */
    public interface TopicSelectListener {
        void onTopicSelect(String topic);

        void onTopicSelectCancel();

        void setTopicFragment(TopicFragment fragment);
    }
}
