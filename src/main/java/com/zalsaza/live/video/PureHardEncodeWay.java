package com.zalsaza.live.video;

import com.zalsaza.live.gpuimage.adapter.DoublescreenRender;

/**
 * The all-hardware encode path: frames rendered by DoublescreenRender go to a surface encoder,
 * whose output reaches the listener below.
 */
public class PureHardEncodeWay {

    /**
     * Receives the encoded H.264 header (SPS/PPS) and frames; the same callbacks as
     * DoublescreenRender's listener.
     */
    public interface OnHardEncodeWaySyncListener extends DoublescreenRender.OnHardEncodeWaySyncListener {
    }
}
