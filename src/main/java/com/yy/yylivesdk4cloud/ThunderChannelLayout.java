package com.yy.yylivesdk4cloud;

import android.graphics.Rect;

/**
 * Where one room's video goes in a mixed picture, and whether this user owns that room.
 */
public class ThunderChannelLayout {
    public String roomId;
    public int layoutNo;
    public Rect layout;
    public boolean owner;

    @Override
    public String toString() {
        return "{" + roomId + " #" + layoutNo + " " + layout + (owner ? " owner" : "") + "}";
    }
}
