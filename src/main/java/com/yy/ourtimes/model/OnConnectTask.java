package com.yy.ourtimes.model;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.ourtimes.statistics.StatReporter;

import rx.Observable;
import rx.Subscriber;

/**
 * The network came back: counted (with the room the user is in) on a background thread.
 */
class OnConnectTask implements Observable.OnSubscribe<Object> {

    private final LiveModel liveModel;

    OnConnectTask(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        Property property = new Property();
        property.putString("lid", String.valueOf(liveModel.getLid()));
        property.putString("host", String.valueOf(liveModel.isHost()));
        StatReporter.reportProperty("network_connect", null, property);
        subscriber.onCompleted();
    }
}
