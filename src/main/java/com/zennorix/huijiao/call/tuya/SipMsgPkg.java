package com.zennorix.huijiao.call.tuya;

/**
 * A packet of the doodle between the two users of a talk. commandType: 11 a stroke's points
 * (commandPacketContent, base64; a long stroke goes in commandPacketCount packets of one
 * commandSeq, by commandPacketIndex), 12 clear, 13 undo and 14 redo (content: the stroke's id), 15
 * open and 16 close the doodle, 17 asks whether the other side draws and 18 answers, 30 sets the
 * background (backgroundUrl, timeStamp), 31 invites to share the doodle. A stroke carries its
 * colour, width (in dp, doubled) and blend mode (NORMAL, or CLEAR for the eraser).
 */
public class SipMsgPkg {
    private int commandType;
    private int commandSeq;
    private int commandPacketCount;
    private int commandPacketIndex;
    private String commandPacketContent;
    private int drawingLineColor;
    private float drawingLineWidth;
    private String drawingBlendMode;
    private String backgroundUrl;
    private String timeStamp;

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public int getCommandSeq() {
        return commandSeq;
    }

    public void setCommandSeq(int commandSeq) {
        this.commandSeq = commandSeq;
    }

    public int getCommandPacketCount() {
        return commandPacketCount;
    }

    public void setCommandPacketCount(int commandPacketCount) {
        this.commandPacketCount = commandPacketCount;
    }

    public int getCommandPacketIndex() {
        return commandPacketIndex;
    }

    public void setCommandPacketIndex(int commandPacketIndex) {
        this.commandPacketIndex = commandPacketIndex;
    }

    public String getCommandPacketContent() {
        return commandPacketContent;
    }

    public void setCommandPacketContent(String commandPacketContent) {
        this.commandPacketContent = commandPacketContent;
    }

    public int getDrawingLineColor() {
        return drawingLineColor;
    }

    public void setDrawingLineColor(int drawingLineColor) {
        this.drawingLineColor = drawingLineColor;
    }

    public float getDrawingLineWidth() {
        return drawingLineWidth;
    }

    public void setDrawingLineWidth(float drawingLineWidth) {
        this.drawingLineWidth = drawingLineWidth;
    }

    public String getDrawingBlendMode() {
        return drawingBlendMode;
    }

    public void setDrawingBlendMode(String drawingBlendMode) {
        this.drawingBlendMode = drawingBlendMode;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
