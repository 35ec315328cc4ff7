package com.yy.videoplayer.videoview;

/**
 * What a video view tells about one of its streams; the views here keep none and answer null.
 */
public class YspVideoViewInfo {
}
