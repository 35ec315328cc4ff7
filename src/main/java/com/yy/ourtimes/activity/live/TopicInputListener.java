package com.yy.ourtimes.activity.live;

/**
 * A '#' typed in the live title opens the topic panel of the prepare screen.
 */
public class TopicInputListener implements TopicSearchController.Listener {

    private final PrepareLiveActivity activity;

    public TopicInputListener(PrepareLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopicInputStart() {
        activity.showTopicPanel();
    }
}
