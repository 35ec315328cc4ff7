package com.zennelia.baseall.widget.lottie.value;

/**
 * The state of one animated value at a frame, handed to a SimpleLottieValueCallback.
 */
public class FrameInfo<T> {
}
