/*
 * Wraps a native render context that hands decoded video frames to Java through a direct
 * ByteBuffer and tracks how many of those frames were never picked up. The constructor creates the
 * native context, and linkToStream/unLinkFromStream attach it to a group/stream id pair that
 * release also uses. A producer sizes the buffer with createByteBufferIfNeed and then publishes
 * the plane layout with setYUVBufferInfo, which marks the data complete. A consumer polls
 * hasFrame, takes the buffer with getFrame, reads the layout getters and calls render or
 * setFrameRendered. Frames published without an intervening getFrame are counted as missed and
 * reported as a per-second rate to StateMonitor.
 */
package com.yy.videoplayer.render;

import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class YYRenderFrameBuffer implements YYSoftDecRender {

    /**
     * -1 means not linked; release checks both ids to decide whether it must unlink before freeing
     * the context.
     */
    private long mStreamId = -1;
    private long mGroupId = -1;

    /**
     * Handle passed to every native call; it stays -1 if the library is not loaded or creation
     * throws, and release sets it to 0.
     */
    private long mContext = -1;
    private ByteBuffer mFrameBuffer = null;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Stored only when the buffer is reallocated and never used in the buffer size.
     */
    private int mPixWidth = 0;
    /**
     * The constructor switches this to RGB565 when not registering, and each setYUVBufferInfo call
     * overwrites it.
     */
    private int mFrameFormat = FORMAT_UNKNOWN;
    /**
     * This field and the six below hold the plane sizes and byte offsets into mFrameBuffer, as
     * last published by setYUVBufferInfo.
     */
    private int mWidthY = 0;
    private int mHeightY = 0;
    private int mWidthUV = 0;
    private int mHeightUV = 0;
    private int mOffsetY = 0;
    private int mOffsetU = 0;
    private int mOffsetV = 0;
    /**
     * Reset to wall-clock milliseconds each time the buffer is reallocated.
     */
    public long mFirstFrameArrivedTime = 0;
    /**
     * Set by getFrame and cleared by setYUVBufferInfo; if it is still false when the next frame is
     * published, that earlier frame counts as missed.
     */
    private AtomicBoolean mFrameRendered = new AtomicBoolean(false);
    private long mLastStatisticsTime = 0;
    /**
     * Missed frames since the last report; the report swaps it back to zero.
     */
    private AtomicInteger mMissRenderFrameCount = new AtomicInteger(0);
    private AtomicLong mLastDecodeTimeStamp = new AtomicLong(0);
    /**
     * Only written by setMissRenderFlag and read by getMissRenderFlag.
     */
    private AtomicBoolean mMissRenderFlag = new AtomicBoolean(false);
    /**
     * False while the buffer is being (re)allocated, true once setYUVBufferInfo has published a
     * layout; checkDataComplete returns it.
     */
    private AtomicBoolean mFrameReady = new AtomicBoolean(false);

    /**
     * 新yuv数据到来回调
     */
    public interface newYUVFrameArrivedCallBack {
        void onNewYUVFrameArrive();
    }

    private newYUVFrameArrivedCallBack mCallback = null;

    /**
     * Plain holder passed to the native RGB565 snapshot call; its public fields are set together
     * through setImage.
     */
    static public class RGB565ImageWithNoPadding {
        public byte[] mData;
        public int mWidth;
        public int mHeight;

        public void setImage(byte[] data, int width, int height) {
            mData = data;
            mWidth = width;
            mHeight = height;
        }
    }

    /**
     * When the library is missing it returns early, leaving mContext at -1 and the format unknown;
     * register=false selects RGB565 before the native context is made.
     */
    public YYRenderFrameBuffer(boolean register) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.YYRenderFrameBuffer");
            return;
        }
        if(!register){
            mFrameFormat = FORMAT_RGB565;
        }
        try {
            mContext = createRenderFrameBufferContext(register);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.createRenderFrameBufferContext "
                    + e.getMessage());
        }
    }

    public void setYUVFrameArriveCallback(newYUVFrameArrivedCallBack callback) {
        mCallback = callback;
    }

    @Override
    public boolean linkToStream(long groupId, long streamId) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.linkToStream");
            return false;
        }
        // A native result of 0 means success; the ids below are stored whatever res is, so release
        // will later see the pair as linked.
        int res = 0;
        try {
            res = linkToVideoStream(mContext, groupId, streamId);

            mStreamId = streamId;
            mGroupId = groupId;
            // Each 64-bit id is logged as its high and low 32-bit halves, e.g. 0x0000000500000007
            // logs as 5 7.
            YMFLog.info(this, "[Render][call]" + " YYRenderFrameBuffer.linkFromVideo groupId %d %d, streamId %d %d, res %d context: %d",
                    groupId >> 32, groupId & 0xffffffffL, streamId >> 32, streamId & 0xffffffffL, res, mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.linkToVideoStream " + e.getMessage());
        }
        return res == 0;
    }

    @Override
    public boolean unLinkFromStream(long groupId, long streamId) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.unLinkFromStream");
            return false;
        }
        int res = 0;
        try {
            res = unLinkFromVideoStream(mContext, groupId, streamId);

            // Resetting to -1 is what tells release that no unlink is still pending.
            mStreamId = -1;
            mGroupId = -1;
            YMFLog.info(this, "[Render][call]" + " YYRenderFrameBuffer.unLinkFromStream groupId %d %d, streamId %d %d, res %d context: %d",
                    groupId >> 32, groupId & 0xffffffffL, streamId >> 32, streamId & 0xffffffffL, res, mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.unLinkFromVideoStream " + e.getMessage());
        }
        return res == 0;
    }

    /**
     * Delegates to the native renderFrame; returns false when the library is missing or the native
     * method cannot be linked.
     */
    public boolean render() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }
        boolean res = false;
        try {
            res = renderFrame(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.newFrameArrived " + e.getMessage());
        }
        return res;
    }

    /**
     * Asks the native context whether a new frame has arrived since the last one was marked
     * rendered.
     */
    public boolean hasFrame() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }
        boolean res = false;
        try {
            res = newFrameArrived(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.newFrameArrived " + e.getMessage());
        }
        return res;
    }

	public boolean setFrameRendered() {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }
        boolean res = false;
        try {
            res = setFrameRendered(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.setFrameRendered " + e.getMessage());
        }
        return res;
	}

    /**
     * Marking the frame as taken here keeps the next setYUVBufferInfo from counting it as missed;
     * the caller gets the same buffer instance, not a copy.
     */
    public ByteBuffer getFrame() {
        mFrameRendered.set(true);
        return mFrameBuffer;
    }

    public long getLastDecodeTimeStamp() {
        return mLastDecodeTimeStamp.get();
    }

    public int getCurFramePts(){
    	return getCurFramePts(mContext);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getPixWidth() {
        return mPixWidth;
    }

    public int getFrameFormat() {
        return mFrameFormat;
    }

    public int getWidthY() {
        return mWidthY;
    }

    public int getHeightY() {
        return mHeightY;
    }

    public int getWidthUV() {
        return mWidthUV;
    }

    public int getHeightUV() {
        return mHeightUV;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public int getOffsetU() {
        return mOffsetU;
    }

    public int getOffsetV() {
        return mOffsetV;
    }

    /**
     * Reallocates only when the size changes or no buffer exists yet; the capacity is
     * bitsPerPixel/8*width*height, e.g. 32 bpp at 1280x720 gives 4*921600 = 3686400 bytes.
     * pixWidth is only taken on this path.
     */
    public ByteBuffer createByteBufferIfNeed(int sourceWidth, int sourceHeight, int bitsPerPixel, int pixWidth) {
        if (mWidth != sourceWidth || mHeight != sourceHeight || mFrameBuffer == null) {
            // Cleared first so checkDataComplete reports false until a layout is published for the
            // new buffer.
            mFrameReady.set(false);
            mWidth = sourceWidth;
            mHeight = sourceHeight;
            mPixWidth = pixWidth;
            YMFLog.info("createByteBufferIfNeed", "[Render]width " + sourceWidth + " height " + sourceHeight + " pixwidth " + pixWidth);
            try {
                // Any Throwable, including OutOfMemoryError, is logged; mFrameBuffer then keeps
                // its previous value, which may be null.
                mFrameBuffer = ByteBuffer.allocateDirect(bitsPerPixel / 8 * sourceWidth * sourceHeight);
            } catch (Throwable e) {
                YMFLog.error(this, "[Render]allocate frame buffer failed: " + e.getMessage());
            }
            mFirstFrameArrivedTime = System.currentTimeMillis();
        }else {
            YMFLog.info("createByteBufferIfNeed", "[Render]width " + sourceWidth + " height " + sourceHeight + " pixwidth " + pixWidth + ", orgin pixWidth:" + mPixWidth + ", frameBuffer:" + mFrameBuffer);
        }
        return mFrameBuffer;
    }

    public boolean checkDataComplete() {
        return mFrameReady.get();
    }

    /**
     * Publishes the layout of the frame now in the buffer and updates the missed-frame statistics.
     */
    public void setYUVBufferInfo(int frameFormat, int widthY, int heightY, int widthUV, int heightUV,
                                 int offsetY, int offsetU, int offsetV) {
        mFrameFormat = frameFormat;
        mWidthY = widthY;
        mHeightY = heightY;
        mWidthUV = widthUV;
        mHeightUV = heightUV;
        mOffsetY = offsetY;
        mOffsetU = offsetU;
        mOffsetV = offsetV;
        if (mLastStatisticsTime == 0)
            mLastStatisticsTime = System.currentTimeMillis();
        // The very first call also counts one miss, because mFrameRendered starts false.
        if (!mFrameRendered.get()) {
            mMissRenderFrameCount.getAndIncrement();
        }
        // report the rate of frames that were never rendered, at most once every 6 seconds
        long now = System.currentTimeMillis();
        if (now - mLastStatisticsTime >= 6000) {
            // The rate is missed frames per second: for example 30 missed over 6000 ms gives
            // 30*1000/6000 = 5.0.
            StateMonitor.NotifyRenderLostRate(mStreamId, mMissRenderFrameCount.getAndSet(0) * 1000f / (now - mLastStatisticsTime));
            mLastStatisticsTime = now;
        }
        // Monotonic tick of the latest published frame, read back through getLastDecodeTimeStamp.
        mLastDecodeTimeStamp.set(TimeUtil.getTickCountLong());
        // The rendered flag is cleared before ready is set, so the new frame starts out as not yet
        // taken.
        mFrameRendered.set(false);
        mFrameReady.set(true);
    }

    @Override
    public long getContext() {
        return mContext;
    }

    public void release() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.release");
            return;
        }
        YMFLog.info(this, "[Render][call]" + " YYRenderFrameBuffer.release");
        try {
			// Unlinks with the stored ids first when either is still set, so the native context is
			// not freed while linked.
			if ( mStreamId != -1 || mGroupId != -1) {
				YMFLog.warn(this, "YYRenderFrameBuffer not unlink stream, release first !");
				unLinkFromStream(mGroupId, mStreamId);
			}

            release(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.release " + e.getMessage());
        }
        // After release the buffer is dropped and later native calls receive context 0.
        mFrameBuffer = null;
        mContext = 0;
    }

    public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding image) {
        boolean res = false;
        try {
            res = GetCurrentPictureDataRGB565(mContext, image);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render][call]" + " LoadLibarary failed, YYRenderFrameBuffer.GetCurrentPictureDataRGB565 " + e.getMessage());
        }
        return res;
    }

    private native boolean GetCurrentPictureDataRGB565(long context, RGB565ImageWithNoPadding image);

    private native boolean renderFrame(long context);

    private native long createRenderFrameBufferContext(boolean register);
    private native void release(long context);
    private native int linkToVideoStream(long context, long groupID, long streamID);
    private native int unLinkFromVideoStream(long context, long groupID, long streamID);
    private native boolean newFrameArrived(long context);
    private native boolean setFrameRendered(long context);
    private native int getCurFramePts(long context);

    public static native int LoadTest();

    /**
     * The callback fires only when notify is true and a callback has been set.
     */
    public void setMissRenderFlag(boolean missRenderFlag, boolean notify) {
        mMissRenderFlag.set(missRenderFlag);
        if (notify && mCallback != null) {
            mCallback.onNewYUVFrameArrive();
        }
    }
    public boolean getMissRenderFlag() {
        return mMissRenderFlag.get();
    }

    /**
     * Values stored in mFrameFormat and returned by getFrameFormat.
     */
    public static final int FORMAT_RGB = 0;
    public static final int FORMAT_NV12 = 1;
    public static final int FORMAT_I420 = 2;
    public static final int FORMAT_RGB565 = 3;
    public static final int FORMAT_UNKNOWN = 4;

    public void pushVideoFrameOut(){
        // Sends the high 32 bits of the stream id and a 4:2:0 frame length of width*height*3/2,
        // e.g. 640x480 gives 460800 bytes, along with the native pts.
        YYVideoLibMgr.instance().onDecodedFrameData(mStreamId>>32, mWidth, mHeight, mFrameBuffer.array(), mWidth*mHeight*3/2, getCurFramePts());
        // Marks the pushed frame as rendered in the native context.
        setFrameRendered();
    }
}
