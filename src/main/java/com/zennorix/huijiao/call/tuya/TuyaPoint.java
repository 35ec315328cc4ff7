package com.zennorix.huijiao.call.tuya;

/**
 * A point of a stroke, on the doodle's view or relative to it (as it goes to the other user).
 */
public class TuyaPoint {
    private float x;
    private float y;

    public TuyaPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
