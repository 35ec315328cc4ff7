package com.zalsaza.live.gpuimage.adapter;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Hardware H.264 encoder fed through a Surface. The render thread draws each frame into
 * {@link #getInputSurface()} and calls {@link #frameAvailableSoon}; the encoder's own thread takes
 * the output and hands the header and the frames to the listener.
 */
public class Hw264Encoder {

    private static final String TAG = "Hw264Encoder";
    private static final String MIME = "video/avc";

    private final MediaCodec mEncoder;
    private final DoublescreenRender.OnHardEncodeWaySyncListener mListener;
    private final HandlerThread mThread;
    private final Handler mHandler;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private volatile Surface mInputSurface;
    private volatile boolean mShutdown = false;

    public Hw264Encoder(int width, int height, int bitrate, int frameRate,
                        DoublescreenRender.OnHardEncodeWaySyncListener listener) throws IOException {
        mListener = listener;
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        mEncoder = MediaCodec.createEncoderByType(MIME);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.post(() -> {
            mInputSurface = mEncoder.createInputSurface();
            mEncoder.start();
        });
    }

    /** Null until the encoder's thread has started the codec. */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * A frame will be drawn to the input surface: the encoder's thread takes what the codec has
     * ready. The first call (start) also asks the codec for a key frame.
     */
    public void frameAvailableSoon(boolean start) {
        mHandler.post(() -> {
            if (mShutdown || mInputSurface == null) {
                return;
            }
            if (start) {
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mEncoder.setParameters(params);
            }
            drain();
        });
    }

    /** New bitrate in bits per second. */
    public void setBitrate(int bitrate) {
        mHandler.post(() -> {
            if (mShutdown || mInputSurface == null) {
                return;
            }
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            mEncoder.setParameters(params);
        });
    }

    /** Stops and releases the codec on its thread, then ends the thread. */
    public void shutdown() {
        mHandler.post(() -> {
            mShutdown = true;
            try {
                if (mInputSurface != null) {
                    mEncoder.stop();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop", e);
            }
            mEncoder.release();
            mThread.quitSafely();
        });
    }

    private void drain() {
        while (true) {
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
            if (index < 0) {
                return;
            }
            ByteBuffer data = mEncoder.getOutputBuffer(index);
            if (data != null && mListener != null && mBufferInfo.size > 0) {
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mListener.OnEncodedHeaderAvailable(data, mBufferInfo.size, mBufferInfo.flags);
                } else {
                    long ptsMs = mBufferInfo.presentationTimeUs / 1000;
                    mListener.OnEncodedDataAvailable(data, mBufferInfo.offset, mBufferInfo.size, ptsMs, System.currentTimeMillis());
                }
            }
            mEncoder.releaseOutputBuffer(index, false);
        }
    }
}
