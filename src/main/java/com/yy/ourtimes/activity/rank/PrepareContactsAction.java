package com.yy.ourtimes.activity.rank;

import com.yy.ourtimes.entity.Contact;

import java.util.List;

import rx.functions.Action1;

/**
 * Sorts the friends found by the pinyin of their names before they are shown (off the main
 * thread).
 */
public class PrepareContactsAction implements Action1<List<Contact>> {

    private final LookUpFriendsFragment fragment;

    public PrepareContactsAction(LookUpFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(List<Contact> contacts) {
        fragment.sortByPinyin(contacts);
    }
}
