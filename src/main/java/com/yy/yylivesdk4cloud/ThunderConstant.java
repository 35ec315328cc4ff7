package com.yy.yylivesdk4cloud;

/**
 * Constants of the live SDK's API.
 */
public class ThunderConstant {

    /** The codec of video data an app pushes itself. */
    public enum ThunderVideoEncodeType {
        THUNDERVIDEOENCODE_TYPE_H264,
        THUNDERVIDEOENCODE_TYPE_H265
    }
}
