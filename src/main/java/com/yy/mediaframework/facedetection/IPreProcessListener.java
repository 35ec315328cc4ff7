package com.yy.mediaframework.facedetection;

/**
 * Hears the state of the effects applied to the camera picture.
 */
public interface IPreProcessListener {

    /** The effect with the given tag and index reported result (0 running, 7 finished, others errors). */
    void animationCallbackBlock(String tag, int index, int result);
}
