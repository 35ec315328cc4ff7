package com.yy.mediaframework.gpuimage.custom;

/**
 * A GPU process the app runs over the camera texture before it is encoded.
 */
public interface IGPUProcess {
}
