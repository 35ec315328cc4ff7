package com.zennorix.huijiao.dynamic.event;

/**
 * The loudness of the voice being recorded, 0 to 100.
 */
public class VolumeEvent {
    private final double volume;

    public VolumeEvent(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
