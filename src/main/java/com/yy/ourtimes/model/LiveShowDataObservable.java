package com.yy.ourtimes.model;

import com.yy.httpproxy.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the server for the live show that anchorUid hosts now; emits it and completes, or fails
 * with the server's message.
 */
class LiveShowDataObservable implements Observable.OnSubscribe<UserModel.UserLiveShowData> {

    private final UserModel userModel;
    private final long uid;
    private final long anchorUid;

    LiveShowDataObservable(UserModel userModel, long uid, long anchorUid) {
        this.userModel = userModel;
        this.uid = uid;
        this.anchorUid = anchorUid;
    }

    @Override
    public void call(final Subscriber<? super UserModel.UserLiveShowData> subscriber) {
        userModel.httpClient.request("/liveShow/getLidOfUser", new UserModel.GetLidOfUserData(uid, anchorUid),
                new ResponseCallback<UserModel.UserLiveShowData>(UserModel.UserLiveShowData.class) {
                    @Override
                    public void onSuccess(UserModel.UserLiveShowData result) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new IllegalStateException(code + ": " + message));
                        }
                    }
                });
    }
}
