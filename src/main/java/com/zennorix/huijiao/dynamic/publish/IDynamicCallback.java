package com.zennorix.huijiao.dynamic.publish;

/**
 * What the parts of the publish screen tell the screen.
 */
public interface IDynamicCallback {

    /** The recorded voice was confirmed: it is to be published. */
    void publishVoice();

    /** The recorded voice was dropped. */
    void cancelPublishVoice();

    /** The voice stopped playing (or started, as the recorder tells it). */
    void playCompleted();

    /** A topic was chosen. */
    void selectTag(String tagName);

    /** The chosen topic at index was taken away. */
    void closeTag(int index);
}
