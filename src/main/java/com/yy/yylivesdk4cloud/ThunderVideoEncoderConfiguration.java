/*
 * Pairs a play type with a publish mode. The no-argument constructor gives play type 0 and mode
 * -1, while the two-argument form stores the values exactly as passed.
 */
package com.yy.yylivesdk4cloud;

public class ThunderVideoEncoderConfiguration {
    public ThunderVideoEncoderConfiguration() {
        playType = 0;
        publishMode = -1;
    }
    public ThunderVideoEncoderConfiguration(int play_type, int mode) {
        playType = play_type;
        publishMode = mode;
    }
    public int playType;
    public int publishMode;             // 发布模式
}
