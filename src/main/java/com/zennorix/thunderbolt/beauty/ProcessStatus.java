package com.zennorix.thunderbolt.beauty;

/**
 * State of an effect run over the camera picture, as reported to an OfProcessListener.
 */
public enum ProcessStatus {
    RUNNING,
    FINISHED,
    FAILED
}
