package com.yy.ourtimes.entity;

import android.support.annotation.NonNull;

/**
 * Lists account registration sources with byte codes. valueOf(int) maps a code back to a constant
 * and gives UNKONWN when nothing matches.
 */
public enum UserSource {

	PHONE(0x01), EMAIL(0x02), WECHAT(0x03), WEIBO(0x04), FACEBOOK(0x05), TWITTER(0x06), QQ(0x07), NONE(0), UNKONWN(0xff);

    byte value;

    UserSource(int value) {
        // Only values from 0 to 255 are accepted, so each code fits in one unsigned byte.
        if (value < 0 || value >= 256) {
            throw new IllegalArgumentException("Invalid value: " + value);
        }
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    @NonNull
    public static  UserSource valueOf(int value) {
        for (UserSource userSource : UserSource.values()) {
            // getValue returns a signed byte, so the 0xff code is held as -1. valueOf(255)
            // compares -1 with 255, finds no match and reaches UNKONWN through the fallback, while
            // codes 0 to 7 match directly.
            if (userSource.getValue() == value) {
                return userSource;
            }
        }
        return UNKONWN;
    }
}
