package com.yy.yylivesdk4cloud;

import java.util.ArrayList;

/**
 * A mixed picture: its size, the rooms laid out in it and the users who speak.
 */
public class ThunderLayout {
    public int width;
    public int height;
    public ArrayList<ThunderChannelLayout> layouts = new ArrayList<>();
    public ArrayList<String> speakers = new ArrayList<>();

    /** The room layout with the given number, or null. */
    public ThunderChannelLayout getChannelLayout(int layoutNo) {
        for (ThunderChannelLayout l : layouts) {
            if (l.layoutNo == layoutNo) {
                return l;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ThunderLayout{" + width + "x" + height + " " + layouts + " speakers " + speakers + "}";
    }
}
