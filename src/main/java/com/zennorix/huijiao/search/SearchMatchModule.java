package com.zennorix.huijiao.search;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.mars.rpc.CommonRetReporter;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

import bilin.searchserver.Searchserver;
import io.reactivex.disposables.Disposable;

/**
 * The words that match what is typed in a search field, asked of the search server a moment after
 * the typing stops; picking one searches for it.
 */
public class SearchMatchModule {

    private static final String TAG = "SearchMatchModule";
    private static final long MATCH_DELAY_MILLIS = 300;

    private final ListView matchList;
    private final ArrayAdapter<String> adapter;
    private final List<String> words = new ArrayList<>();
    private Runnable matchTask;
    private Disposable request;

    public SearchMatchModule(View rootView, final ISearchCallback callback) {
        matchList = rootView.findViewById(R.id.lv_search_match);
        adapter = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_list_item_1, words);
        matchList.setAdapter(adapter);
        matchList.setOnItemClickListener((parent, view, position, id) -> callback.goSearch(words.get(position)));
    }

    public void showView() {
        matchList.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        matchList.setVisibility(View.GONE);
    }

    /** Asks for the words matching word, of the given kind, once the typing has stopped a moment. */
    public void postSearchMatchTask(final String word, final Searchserver.SearchType type) {
        removeSearchMatchTask();
        matchTask = () -> requestMatch(word, type);
        TaskExecutor.postToMainThread(matchTask, MATCH_DELAY_MILLIS);
    }

    /** Drops the match asked for and not yet answered. */
    public void removeSearchMatchTask() {
        if (matchTask != null) {
            TaskExecutor.removeRunnableFromMainThread(matchTask);
            matchTask = null;
        }
        if (request != null) {
            request.dispose();
            request = null;
        }
    }

    @SuppressLint("CheckResult")
    private void requestMatch(String word, Searchserver.SearchType type) {
        Searchserver.SearchMatchReq req = Searchserver.SearchMatchReq.newBuilder()
                .setHeader(CommonRetReporter.getHead())
                .setKeyword(word)
                .setSearchType(type.getNumber())
                .build();
        request = BiLinNetWork.rpcRequest("bilin.searchserver.SearchServantObj", "SearchMatch", req.toByteArray())
                .compose(RxSchedulers.<byte[]>rxSchedulerObservable())
                .subscribe(bytes -> {
                    Searchserver.SearchMatchResp resp = Searchserver.SearchMatchResp.parseFrom(bytes);
                    words.clear();
                    words.addAll(resp.getWordsList());
                    adapter.notifyDataSetChanged();
                }, throwable -> LogUtil.i(TAG, "match error " + throwable.getMessage()));
    }
}
