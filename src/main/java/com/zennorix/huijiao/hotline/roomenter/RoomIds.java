package com.zennorix.huijiao.hotline.roomenter;

/**
 * The ids a room is entered by: the room's id (sid) and the entrance it was entered from (entId,
 * 0 when none).
 */
public class RoomIds {

    private final int sid;
    private final int entId;

    private RoomIds(Builder builder) {
        this.sid = builder.sid;
        this.entId = builder.entId;
    }

    public int getSid() {
        return sid;
    }

    public int getEntId() {
        return entId;
    }

    public static class Builder {
        private int sid;
        private int entId;

        public Builder setSid(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setEntId(int entId) {
            this.entId = entId;
            return this;
        }

        public RoomIds build() {
            return new RoomIds(this);
        }
    }
}
