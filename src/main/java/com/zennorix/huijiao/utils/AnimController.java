package com.zennorix.huijiao.utils;

/**
 * The ends of the matching animations of the random call's circle (RandomCircleView).
 */
public class AnimController {

    /**
     * Told when the circle has gone back to its first place.
     */
    public interface OrignAnimatorEndListener {
        void end();
    }

    /**
     * Told when the circle has moved down out of the way.
     */
    public interface DownAnimatorEndListener {
        void end();
    }
}
