package com.yy.ourtimes.activity.rank;

import com.yy.ourtimes.adapter.RankListAdapter;
import com.yy.ourtimes.entity.RankItem;

/**
 * A rank row's follow button: the rank list follows or unfollows the row's user.
 */
public class FollowClickListener implements RankListAdapter.OnFollowClickListener {

    private final RankListFragment fragment;

    public FollowClickListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(RankItem item) {
        RankListFragment.requestToggleFollow(fragment, item);
    }
}
