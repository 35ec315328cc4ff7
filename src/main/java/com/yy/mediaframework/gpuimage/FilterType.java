package com.yy.mediaframework.gpuimage;

/**
 * The filters of the camera picture.
 */
public enum FilterType {
    Normal,
    BeautyFace
}
