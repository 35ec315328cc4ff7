package com.yy.yylivesdk4cloud.video.serviceConfig;

/**
 * The transcoding settings of each transcoding mode, as the JSON the engine takes.
 */
public class TranscodingConfigManager {

    private static final TranscodingConfigManager INSTANCE = new TranscodingConfigManager();

    private static final int[][] MODES = {
            // mode, width, height, fps, kbps
            {1, 320, 180, 15, 200},
            {2, 640, 360, 15, 500},
            {3, 960, 544, 20, 1000},
            {4, 1280, 720, 24, 1500},
            {5, 1920, 1080, 30, 3000},
    };

    public static TranscodingConfigManager instance() {
        return INSTANCE;
    }

    /** The mode's settings as JSON, or "" for an unknown mode. */
    public String getTranscodingCfgByMode(int mode) {
        for (int[] m : MODES) {
            if (m[0] == mode) {
                return "{\"mode\":" + m[0] + ",\"width\":" + m[1] + ",\"height\":" + m[2]
                        + ",\"fps\":" + m[3] + ",\"bitrate\":" + m[4] + "}";
            }
        }
        return "";
    }
}
