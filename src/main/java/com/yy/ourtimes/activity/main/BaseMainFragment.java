/*
 * Abstract base for the main-screen tab fragments: it gathers the ids of live shows reported as
 * stopped and runs a two-second main-thread timer while any are pending. handleLiveShows hands
 * pending ids to the subclass's applyLiveShows, or cancels the timer once the list is empty; the
 * next stop report starts it again. The fragment also records when it was paused and calls the
 * subclass's refreshData on resume if more than five minutes have passed. The show*State helpers
 * switch the LoadingAnimator and report each switch to the host activity's StateListener.
 */
package com.yy.ourtimes.activity.main;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.widget.LoadingAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseMainFragment extends BaseFragment implements LiveCallbacks.LiveShowStop {

    private static final String TAG = "BaseMainFragment";

    /**
     * Threshold for subclasses; DiscoveryFragment refetches when fewer live items than this remain
     * after stopped shows are removed.
     */
    protected static final int MIN_CONTENT_COUNT = 6;

    private final int intervalMillis = 2000;
    /**
     * Five minutes in milliseconds; onResume refreshes only when the gap since the last pause is
     * strictly greater.
     */
    private final int staleMillis = 300000;

    private Subscription timerSubscription;
    protected List<String> liveShowIds;
    private long lastPauseTime;
    protected LoadingAnimator loadingAnimator;

    private StateListener listener;

    /* Interfaces */

    public interface StateListener {
        void onShowFailView(Fragment fragment);

        void onShowEmptyView(Fragment fragment);

        void onShowLoadingView(Fragment fragment);

        void onShowContentView(Fragment fragment);
    }

    /* Lifecycle */

    public BaseMainFragment() {
        liveShowIds = new ArrayList<>();
        // Starting from construction time means a resume within five minutes of creation does not
        // trigger refreshData before any pause has happened.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements StateListener, and every show*State
        // method calls it.
        if (context instanceof StateListener) {
            listener = (StateListener) context;
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: paused at time T and resumed at T+301000 gives 301000 > 300000, so data
        // reloads; resuming at exactly T+300000 does not.
        if ((System.currentTimeMillis() - lastPauseTime) > staleMillis) {
            refreshData();
        }
    }

    /* Protected methods */

    abstract protected void refreshData();

    /* Private methods */

    // Periodically applies the collected stopped live shows on the main thread
    private void startPolling() {
        // The null check keeps a single timer, so repeated stop reports do not stack extra
        // intervals.
        if (timerSubscription == null) {
            timerSubscription = Observable.interval(intervalMillis, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PollAction(this));
        }
    }

    private void stopPolling() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            // Clearing the reference lets a later startPolling create a fresh subscription.
            timerSubscription = null;
        }
    }

    void handleLiveShows() {
        // An empty list cancels the timer, so it runs only while stopped shows are waiting.
        if (liveShowIds != null && !liveShowIds.isEmpty()) {
            applyLiveShows();
        } else {
            stopPolling();
        }
    }

    abstract protected void applyLiveShows();

    protected void showFailState() {
        loadingAnimator.showFailView();
        loadingAnimator.getFailView().setOnClickListener(new FailClickListener(this));
        listener.onShowFailView(this);
    }

    protected void showEmptyState() {
        loadingAnimator.showEmptyView();
        loadingAnimator.getEmptyView().setOnClickListener(new EmptyClickListener(this));
        listener.onShowEmptyView(this);
    }

    protected void showLoadingState() {
        loadingAnimator.showLoadingView();
        listener.onShowLoadingView(this);
    }

    protected void showContentState() {
        loadingAnimator.showContentView();
        listener.onShowContentView(this);
    }

    /* CallBacks */

    @Override
    public void onLiveShowStop(List<String> liveShowStopList) {
        // Ids accumulate here until the subclass's applyLiveShows consumes and clears them.
        liveShowIds.addAll(liveShowStopList);
        startPolling();
    }

}
