package com.yy.yylivesdk4cloud;

/**
 * How the published video is encoded.
 */
public class ThunderPublishVideoConfig {
    public int playType;
    public int publishMode;
    public int encodeResolutionWidth;
    public int encodeResolutionHeight;
    public int encodeFrameRate;
    public int encodeBitrate;
    public int encodeType;

    @Override
    public String toString() {
        return "ThunderPublishVideoConfig{" + encodeResolutionWidth + "x" + encodeResolutionHeight + "@" + encodeFrameRate
                + " " + encodeBitrate + "kbps type:" + encodeType + " playType:" + playType + " mode:" + publishMode + "}";
    }
}
