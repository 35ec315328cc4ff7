package com.yy.mediaframework.gpuimage.custom;

/**
 * How much the phone can do: the effects chosen get lighter from Level_2 down to Level_0.
 */
public enum PhonePerformanceLevel {
    Level_0,
    Level_1,
    Level_2
}
