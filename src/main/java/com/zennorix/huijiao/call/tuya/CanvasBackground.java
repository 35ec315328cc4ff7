package com.zennorix.huijiao.call.tuya;

/**
 * A picture set as the doodle's background: where it is (a file of this device, or the address
 * the other user's upload got), the command that set it, when, and whether this user set it.
 */
public class CanvasBackground {
    private final String path;
    private final int commandSeq;
    private final long timeStamp;
    private final boolean mine;

    public CanvasBackground(String path, int commandSeq, long timeStamp, boolean mine) {
        this.path = path;
        this.commandSeq = commandSeq;
        this.timeStamp = timeStamp;
        this.mine = mine;
    }

    public String getPath() {
        return path;
    }

    public int getCommandSeq() {
        return commandSeq;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isMine() {
        return mine;
    }
}
