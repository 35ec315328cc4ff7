package com.yy.ourtimes.activity.rank;

import com.yy.ourtimes.entity.Contact;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows the sorted friends in the list and ends the refresh.
 */
public class ShowContactsSubscriber implements Action1<List<Contact>> {

    private final LookUpFriendsFragment fragment;

    public ShowContactsSubscriber(LookUpFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(List<Contact> contacts) {
        if (fragment.friendsAdapter != null) {
            fragment.friendsAdapter.setData(contacts);
        }
        fragment.hideRefreshing();
    }
}
