package com.yy.ourtimes.model;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.ourtimes.statistics.StatReporter;
import com.zalsaza.live.YCMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * Reports the host's (or link user's) upload flow and publish rate, on a background thread.
 */
class UplinkFlowTask implements Observable.OnSubscribe<Object> {

    private final LiveModel liveModel;
    private final YCMessage.AppUplinkFlowInfo info;
    private final Property property;

    UplinkFlowTask(LiveModel liveModel, YCMessage.AppUplinkFlowInfo info, Property property) {
        this.liveModel = liveModel;
        this.info = info;
        this.property = property;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        property.putString("uid", String.valueOf(info.uid));
        property.putString("host", String.valueOf(liveModel.isHost()));
        property.putString("publishRate", String.valueOf(info.nPublishRate));
        StatReporter.reportValue("uplink_flow", null, info.flow, property);
        subscriber.onCompleted();
    }
}
