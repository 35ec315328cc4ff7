package com.yy.yylivesdk4cloud;

/**
 * How the local video is published now: which camera and orientation.
 */
public class ThunderPublishInfo {
    public int cameraPosition;
    public int publishOrientation;
}
