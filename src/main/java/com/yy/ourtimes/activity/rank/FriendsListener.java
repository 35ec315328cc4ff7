package com.yy.ourtimes.activity.rank;

import com.yy.ourtimes.adapter.FriendsAdapter;
import com.yy.ourtimes.entity.Contact;

/**
 * The follow button of a friend in the friends list: follows or unfollows that friend.
 */
public class FriendsListener implements FriendsAdapter.FollowListener {

    private final LookUpFriendsFragment fragment;

    public FriendsListener(LookUpFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(Contact contact) {
        LookUpFriendsFragment.followClicked(fragment, contact);
    }
}
