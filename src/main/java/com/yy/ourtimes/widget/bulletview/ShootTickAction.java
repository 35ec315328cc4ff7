package com.yy.ourtimes.widget.bulletview;

import rx.functions.Action1;

/**
 * The bullet view's tick: each tick may move one queued bullet into a free lane.
 */
public class ShootTickAction implements Action1<Long> {

    private final BulletView view;

    public ShootTickAction(BulletView view) {
        this.view = view;
    }

    @Override
    public void call(Long tick) {
        view.shootBullet();
    }
}
