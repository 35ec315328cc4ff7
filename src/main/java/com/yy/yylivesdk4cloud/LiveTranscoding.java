package com.yy.yylivesdk4cloud;

import java.util.ArrayList;

/**
 * A transcoding task: its mode and where each user's video goes in the transcoded picture.
 */
public class LiveTranscoding {

    /** A user of the picture: room, uid and area. */
    public static class TranscodingUser {
        public String roomId;
        public String uid;
        public int layoutX;
        public int layoutY;
        public int layoutW;
        public int layoutH;
        public int zOrder;

        @Override
        public String toString() {
            return uid + "@" + roomId + "(" + layoutX + "," + layoutY + " " + layoutW + "x" + layoutH + " z" + zOrder + ")";
        }
    }

    private int mTransCodingMode;
    private ArrayList<TranscodingUser> mUsers = new ArrayList<>();

    public void setTransCodingMode(int mode) {
        mTransCodingMode = mode;
    }

    public int getTransCodingMode() {
        return mTransCodingMode;
    }

    public void setUsers(ArrayList<TranscodingUser> users) {
        mUsers = users;
    }

    public ArrayList<TranscodingUser> getUsers() {
        return mUsers;
    }
}
