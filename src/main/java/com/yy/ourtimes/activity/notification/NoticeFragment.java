/*
 * Shows one paged list of notices in a RecyclerView with pull-to-refresh and load-more. Pages are
 * fetched through the injected ChannelManager and come back through the GetAllNoticeMsg callbacks.
 * The page counter pageNo is shared by the three paths: it is set to 1 on view creation and on
 * refresh, advanced before a load-more request, and stepped back when such a request fails. Each
 * request carries the fragment's hashCode() and an isLoadMore flag. That flag returns in the
 * callback and decides whether the results replace or extend the adapter's data.
 */
package com.yy.ourtimes.activity.notification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.adapter.NoticeAdapter;
import com.yy.ourtimes.entity.notification.NoticeMsg;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.cache.CacheModel;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.ArrayList;

public class NoticeFragment extends BaseFragment implements NoticeCallback.GetAllNoticeMsg {
    private final static String TAG = "NoticeFragment";
    private static String ARG_KEY = "myfragment";
    private SwipeRefreshLayoutEx refreshLayout;

    private int pageNo;
    private int pageSize;
    private int totalCount;
    private String noticeType;

    NoticeAdapter adapter;

    @InjectBean
    ChannelManager noticeModel;
    @InjectBean
    private CacheModel cacheModel;
    @InjectBean
    private UserModel userModel;
    private TextView emptyView;

    public static NoticeFragment newInstance(String s) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        noticeType = getArguments().getString(ARG_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        refreshLayout = view.findViewById(R.id.srl_notice);
        RecyclerView recyclerView = view.findViewById(R.id.mlv_notice);
        emptyView = view.findViewById(R.id.tv_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NoticeAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        pageNo = 1;
        // The first page is requested as soon as the view exists, with isLoadMore false so the
        // result replaces the adapter data.
        noticeModel.fetchNotices("", pageNo, hashCode(), false);

        refreshLayout.setCallBack(new SwipeRefreshLayoutEx.CallBack() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // Refresh uses fetchNewNotices instead of fetchNotices, again from page 1 and with
                // isLoadMore false so the list is replaced.
                noticeModel.fetchNewNotices("", pageNo, hashCode(), false);
            }

            @Override
            public void onLoadMore() {
                if (pageNo == totalCount) {
                    refreshLayout.completeLoadMore();
                } else {
                    // The page number is advanced before the request and stepped back if the
                    // request fails.
                    pageNo++;
                    noticeModel.fetchNotices("", pageNo, hashCode(), true);
                }
            }
        });
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void getAllMsgSuccess(int commandId, ArrayList<NoticeMsg> noticeMsgs, boolean isLoadMore) {
        // The empty view is hidden first and shown again only for a replacing result whose list is
        // null. An empty but non-null list, or any load-more result, leaves it hidden.
        emptyView.setVisibility(View.GONE);
        if (!isLoadMore && noticeMsgs == null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (isLoadMore) {
            adapter.appendData(noticeMsgs);
        } else {
            adapter.setData(noticeMsgs);
        }

        // Both completion calls run whichever request this was, so the refresh or load-more
        // indicator that started it stops either way.
        refreshLayout.completeRefresh();
        refreshLayout.completeLoadMore();
    }

    @Override
    public void getAllMsgFailed(int commandId, String errMsg, int errCode, boolean isLoadMore) {
        if (isLoadMore) {
            pageNo--;
        }
        refreshLayout.completeRefresh();
        refreshLayout.completeLoadMore();

        // A failure only shows the error message; the adapter keeps the data it already had.
        ToastUtils.show(getContext(), errMsg);
    }
}
