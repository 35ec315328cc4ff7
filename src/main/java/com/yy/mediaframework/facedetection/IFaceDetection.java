package com.yy.mediaframework.facedetection;

/**
 * A face detector the capture session can run over the camera frames.
 */
public interface IFaceDetection {
}
