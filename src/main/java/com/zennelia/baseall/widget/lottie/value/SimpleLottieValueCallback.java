package com.zennelia.baseall.widget.lottie.value;

/**
 * Supplies a value of type T for each frame from the given FrameInfo.
 */
public interface SimpleLottieValueCallback<T> {
  T getValue(FrameInfo<T> frameInfo);
}
