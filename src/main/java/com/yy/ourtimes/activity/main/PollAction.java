package com.yy.ourtimes.activity.main;

import rx.functions.Action1;

/**
 * Each tick of a main tab's polling timer applies the live shows that stopped meanwhile.
 */
public class PollAction implements Action1<Long> {

    private final BaseMainFragment fragment;

    public PollAction(BaseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Long tick) {
        fragment.handleLiveShows();
    }
}
