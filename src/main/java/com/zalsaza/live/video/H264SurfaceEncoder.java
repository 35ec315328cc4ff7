/*
 * Drives an Android MediaCodec H.264 encoder that takes frames through an input Surface and passes
 * the encoded output to a listener. Init releases any previous codec, creates an encoder and tries
 * to avoid one whose name starts with OMX.google. It then configures constant-bitrate surface
 * input with the best advertised profile and level and starts the codec. Callers render into
 * getInputSurface and then call drainEncoder once per frame with that frame's timestamp;
 * timestamps are queued in milliseconds and paired in FIFO order with encoded frames. Static
 * helpers scan the codec list for a preferred encoder name and keep it in static fields shared by
 * all instances. Init and DeInit lock the instance, but drainEncoder does not.
 */
package com.zalsaza.live.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.zalsaza.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class H264SurfaceEncoder
{
    /**
     * Values returned by getBitrateControllMethod, which picks one from the static codec name
     * alone.
     */
    public enum BitrateControllMethod {
        UNKNOWN,
        ADJUST_TIMESTAMP,
        ADJUST_FRAMERATE
    }

    /**
     * Non-null from a successful Init until DeInit, which always sets it back to null.
     */
    MediaCodec mEncoder;

    MediaFormat mediaFormat;

    /**
     * FIFO of frame timestamps in milliseconds: drainEncoder adds one per non-end-of-stream call
     * and removes one per non-empty output frame, so the pairing relies on the encoder emitting
     * frames in input order.
     */
    Queue<Long> mPtsQueue;
    /**
     * Set only after start() succeeds and cleared by DeInit; drainEncoder re-runs Init whenever
     * this is false.
     */
    boolean mInitialized = false;

    int mWidth;
    int mHeight;
    int mFps;
    int mLevel;
    int mProfile;
    /**
     * Bits per second, stored as kbps * 1024; for example, 800 kbps becomes 819200.
     */
    int mBps;
    PureHardEncodeWay.OnHardEncodeWaySyncListener mListener;
    MediaCodec.BufferInfo mBufferInfo;
    private Surface mInputSurface;

    final int mPtsMapLength = 100;
    /**
     * Key/timestamp pairs with room for 100 entries; setPtsPair treats a slot as free only when
     * its key is -1, the value resetPtsMap writes.
     */
    long[][] mPtsMap = new long[mPtsMapLength][2];

    /**
     * Compares prefixes without regard to case, so "omx.qcom.video.encoder.avc" also maps to
     * ADJUST_TIMESTAMP; any other known name maps to ADJUST_FRAMERATE.
     */
    public BitrateControllMethod getBitrateControllMethod()
    {
        if (null == mCodecName)
        {
            return BitrateControllMethod.UNKNOWN;
        }
        if (mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase()))
        {
            return BitrateControllMethod.ADJUST_TIMESTAMP;
        }
        else
        {
            return BitrateControllMethod.ADJUST_FRAMERATE;
        }
    }

    public H264SurfaceEncoder()
    {
    }

    /**
     * API level 18 is needed for MediaCodec.createInputSurface, which Init relies on.
     */
    public static boolean IsAvailable()
    {
        if (Build.VERSION.SDK_INT < 18)
        {
            return false;
        }

        return true;
    }

    /**
     * Static, so every instance shares it; written by upDateCodecIgnoreCodecWhiteList and
     * overwritten by Init with the name of the codec it actually created.
     */
    static String mCodecName = null;

    /**
     * Set only by findCodecNameAndSetColorFormat, and only ever to YUV420 semi-planar there.
     */
    static int mColorFormat = 0;

    /**
     * Searches with the whitelist bypassed, so any encoder that is not disabled can be chosen;
     * returns whether a name was found.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList()
    {
        mCodecName = findCodecNameAndSetColorFormat("video/avc", true);
        return mCodecName != null;
    }

    static AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);
    public static String crashTsFirst = "mEncoderoderCrashTsFirst";
    public static String crashTsSecond = "mEncoderoderCrashTsSecond";

    public static String getCodecName()
    {
        return mCodecName;
    }

    static int supportedColorFormats[] = new int[]{
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
    };

    /**
     * Walks the codec's formats in the codec's own order and returns the first one in
     * supportedColorFormats, or 0 when none matches.
     */
    static int getSupportedColorFormat(MediaCodecInfo codecInfo)
    {
        for (int colorFormat : codecInfo.getCapabilitiesForType("video/avc").colorFormats)
        {
            for (int i = 0; i < supportedColorFormats.length; i++)
            {
                if (supportedColorFormats[i] == colorFormat)
                {
                    return colorFormat;
                }
            }
        }

        return 0;
    }

    public Surface getInputSurface()
    {
        return mInputSurface;
    }

    private void resetPtsMap()
    {
        for (int i = 0; i < mPtsMapLength; i++)
        {
            mPtsMap[i][0] = -1;
            mPtsMap[i][1] = -1;
        }
    }

    /**
     * Stores the pair in the first free slot; when every slot is taken, the pair is dropped
     * without notice.
     */
    private void setPtsPair(long key, long ptsMs)
    {
        for (int i = 0; i < mPtsMapLength; i++)
        {
            if (mPtsMap[i][0] == -1)
            {
                mPtsMap[i][0] = key;
                mPtsMap[i][1] = ptsMs;
                break;
            }
        }
    }

    //get pts by key
    private long getAndRemoveEncodePts(long key)
    {
        // A matching key frees its slot and returns the stored value; a miss returns key / 1000,
        // so key 2,500,000 yields 2500.
        int emptyCount = 0;
        for (int i = 0; i < mPtsMapLength; i++)
        {
            if (mPtsMap[i][0] == key)
            {
                long pts = mPtsMap[i][1];
                mPtsMap[i][0] = -1;
                mPtsMap[i][1] = -1;
                return pts;
            } else if (mPtsMap[i][0] == -1)
            {
                emptyCount++;
            }
        }

        // a full map only holds stale entries, so clear it
        if (emptyCount == 0)
        {
            YCLog.error(this, "pts doesn't map with empty slots, reset pts");
            resetPtsMap();
        }
        YCLog.error(this, "pts not found " + key / 1000);
        return key / 1000;
    }

    /**
     * Returns 0 when the encoder started and -1 otherwise; exceptions are caught and logged, so
     * failure shows only in the return value.
     */
    public int Init(int width, int height, int fps, int kbps,
                    PureHardEncodeWay.OnHardEncodeWaySyncListener listener)
    {
        synchronized (H264SurfaceEncoder.this)
        {
            try
            {
                if (!IsAvailable())
                {
                    YCLog.error("H264SurfaceEncoder", "h264 hardware encoder is not available");
                    return -1;
                }

                // Releases any codec from an earlier Init before a new one is built.
                DeInit();
                YCLog.info("H264SurfaceEncoder", "Init.");

                mWidth = width;
                mHeight = height;
                mFps = fps;
                mBps = kbps * 1024;
                int retryCount = 3;

                // retryCount is decremented after each check, so it ends at -1 only when all three
                // created encoders had OMX.google. names; a break on the first try leaves it at 2.
                while (retryCount-- > 0)
                {
                    mEncoder = MediaCodec.createEncoderByType("video/avc");
                    mCodecName = mEncoder.getName();
                    if (mCodecName.startsWith("OMX.google."))
                    {
                        mEncoder.release();
                    } else
                    {
                        break;
                    }
                }

                if (retryCount < 0)
                {
                    // Last resort: requests a specific encoder by name instead of by type.
                    mCodecName = "OMX.qcom.video.encoder.avc";
                    mEncoder = MediaCodec.createByCodecName(mCodecName);
                }

                mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);

                MediaCodecInfo.CodecCapabilities capabilities = mEncoder.getCodecInfo().getCapabilitiesForType("video/avc");
                MediaCodecInfo.CodecProfileLevel[] plv = capabilities.profileLevels;
                mLevel = 0;
                mProfile = 0;

                int profileIDC;
                // Keeps the highest profile value at or below 0x40 and, among equal profiles, the
                // highest level; for example, {1/512, 8/2048, 8/4096} gives profile 8, level 4096.
                for (MediaCodecInfo.CodecProfileLevel ppl : plv)
                {
                    if (ppl.profile > 0x40)
                        continue;
                    profileIDC = ppl.profile;
                    if (mProfile < profileIDC)
                    {
                        mProfile = profileIDC;
                        mLevel = ppl.level;
                    } else if (mProfile == profileIDC && mLevel < ppl.level)
                    {
                        mProfile = profileIDC;
                        mLevel = ppl.level;
                    }
                }

                // When no usable profile was found, both keys are left out and the codec's
                // defaults apply.
                if (mProfile > 0)
                {
                    mLevel = mLevel < 8192 ? mLevel : 8192; // cap at AVC level 4.2
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
                    mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
                }

                // COLOR_FormatSurface is required for createInputSurface, which must come after
                // configure and before start.
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3); // 3 seconds between I-frames
                mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                mInputSurface = mEncoder.createInputSurface();


                mBufferInfo = new MediaCodec.BufferInfo();
                mEncoder.start();
                mInitialized = true;
                mListener = listener;
                // A fresh queue on each successful Init discards timestamps left over from the
                // previous codec.
                mPtsQueue = new LinkedList<>();
                YCLog.info("H264SurfaceEncoder", "codec=" + mCodecName + " start success, level = " + mLevel + ", profile = " + mProfile);
            } catch (Exception e)
            {
                YCLog.error(this, e.getMessage());
            }

            return mInitialized ? 0 : -1;
        }
    }

    /**
     * mEncoder is set to null in finally even if stop or release throws, so a later Init never
     * reuses a half-torn-down codec.
     */
    public void DeInit()
    {
        synchronized (H264SurfaceEncoder.this)
        {
            try
            {
                if (mEncoder != null)
                {
                    mInitialized = false;
                    mEncoder.stop();
                    mEncoder.release();
                }
            } catch (Throwable e)
            {
                YCLog.error(this, e.getMessage());

            } finally
            {
                mEncoder = null;
            }
        }
    }

    /**
     * Queues the frame's timestamp and then takes output without blocking until the codec has
     * nothing ready; an end-of-stream call only signals the codec and returns.
     */
    public void drainEncoder(boolean endOfStream, long key, long ptsUs)
    {
        // Each dequeue waits at most 10 ms.
        int TIMEOUT_USEC = 10000;
        try
        {
            if (!mInitialized)
            {
                // Rebuilds with the last settings, turning mBps back into kbps; for example,
                // 819200 gives 800.
                Init(mWidth, mHeight, mFps, mBps / 1024, mListener);
            }

            if (!endOfStream)
            {
                // The queued value is in milliseconds. For example, ptsUs 2,500,000 is queued as
                // 2500.
                mPtsQueue.offer(ptsUs / 1000L);
            } else
            {
                mEncoder.signalEndOfInputStream();
                return;
            }
            ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();

            // Ends when a dequeue times out or an end-of-stream buffer is released; the cached
            // buffer array is refreshed when the codec reports that its buffers changed.
            for (; ; )
            {
                int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER)
                {
                    if (!endOfStream)
                    {
                        break;
                    } else
                    {
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
                {
                    encoderOutputBuffers = mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
                {
                } else if (encoderStatus < 0)
                {
                } else
                {
                    ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                    if (encoderOutputBuffer == null)
                    {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                    }
                    // Narrows the buffer view to the valid bytes the listener should read.
                    encoderOutputBuffer.position(mBufferInfo.offset);
                    encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);

                    // Codec-config data goes to the listener as a header, and size is zeroed so it
                    // is neither sent as a frame nor paired with a queued timestamp.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                    {
                        mListener.OnEncodedHeaderAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size);
                        mBufferInfo.size = 0;
                    }

                    if (mBufferInfo.size != 0)
                    {
                        // Takes the oldest queued millisecond timestamp as this frame's pts.
                        long pts = mPtsQueue.poll();

                        // dts is the encoder's own time in ms plus 3000; for example,
                        // presentationTimeUs 2,500,000 gives 5500.
                        long dtsOffsetMs = 3000L; // fixed offset added to the encoder timestamp
                        long dts = dtsOffsetMs + mBufferInfo.presentationTimeUs / 1000L;
                        mListener.OnEncodedDataAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size, pts, dts);
                    }
                    // Every dequeued index must be returned here, or the codec runs out of output
                    // buffers.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);

                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    {
                        break;
                    }
                }
            }
        } catch (Throwable t)
        {
            // Any failure tears the codec down, and the next drainEncoder call re-creates it
            // because mInitialized is then false.
            DeInit();
            YCLog.error(this, t.getMessage());
        }
    }

    /**
     * Gathers encoders for the MIME type, skipping disabled names, and returns the first one whose
     * name starts with a prefix in supportedH264HwCodecPrefixes. If none matches and
     * ignoreCodecWhiteList is true, it falls back to the encoder with the lowest list index.
     * Otherwise, or when there are no candidates, it returns null.
     */
    private static String findCodecNameAndSetColorFormat(String mimeType, boolean ignoreCodecWhiteList)
    {
        // Below API 17 no search is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            return null;
        }
        // Prefer a whitelisted hardware encoder; optionally fall back to any
        // other encoder that is not a known software one.
        List<MediaCodecInfo> mediaCodecInfos = new ArrayList<>();
        // Walks the list from the last index down, so higher-index codecs are tried first for the
        // whitelist match.
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--)
        {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder() && isSupportMime(codecInfo, mimeType))
            {
                if (isDisabledCodec(codecInfo.getName()))
                {
                    continue;
                }

                mediaCodecInfos.add(codecInfo);
            }
        }
        for (MediaCodecInfo codecInfo : mediaCodecInfos)
        {
            int index = 0;
            for (index = 0; index < unSupportedH264HwCodecPrefixes.length; index++)
            {
                if (codecInfo.getName().startsWith(unSupportedH264HwCodecPrefixes[index]))
                {
                    break;
                }
            }
            // index reaches the array length only when no exclusion prefix matched.
            if (index >= unSupportedH264HwCodecPrefixes.length)
            {
                for (index = 0; index < supportedH264HwCodecPrefixes.length; index++)
                {
                    if (codecInfo.getName().startsWith(supportedH264HwCodecPrefixes[index]))
                    {
                        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                        return codecInfo.getName();
                    }
                }
            }
        }

        if (ignoreCodecWhiteList == false)
        {
            return null;
        }

        if (mediaCodecInfos.size() == 0)
        {
            return null;
        }

        // The list was built in reverse, so its last element is the encoder with the lowest index
        // in MediaCodecList.
        MediaCodecInfo codecInfo = mediaCodecInfos.get(mediaCodecInfos.size() - 1);

        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        return codecInfo.getName();
    }

    /**
     * A name is disabled when it has one of the listed software-style prefixes, ends in ".sw.dec",
     * or lacks the "OMX." prefix; for example, "OMX.google.h264.encoder" is disabled.
     */
    private static boolean isDisabledCodec(String codecName)
    {
        boolean isDisableCodec = codecName.startsWith("OMX.google.");
        isDisableCodec = isDisableCodec || codecName.startsWith("OMX.PV.");
        isDisableCodec = isDisableCodec || codecName.startsWith("OMX.ittiam");
        isDisableCodec = isDisableCodec || codecName.endsWith(".sw.dec");
        isDisableCodec = isDisableCodec || (!codecName.startsWith("OMX."));

        return isDisableCodec;
    }

    /**
     * Matches the MIME type against each supported type without regard to case.
     */
    private static boolean isSupportMime(MediaCodecInfo codecInfo, String mimeType)
    {
        String[] types = codecInfo.getSupportedTypes();
        boolean isfound = false;
        for (int j = 0; j < types.length; j++)
        {
            if (mimeType.equalsIgnoreCase(types[j]))
            {
                isfound = true;
                break;

            }
        }

        return isfound;
    }

    /**
     * Checked in this order for each candidate, but candidate order decides which codec wins.
     */
    private static final String[] supportedH264HwCodecPrefixes =
            {
                    "OMX.IMG.", //imagination technologies
                    "OMX.Exynos.AVC.Encoder",
                    "OMX.qcom.", //qualcomm
            };
    /**
     * Empty, so the exclusion check in findCodecNameAndSetColorFormat never drops a candidate.
     */
    private static final String[] unSupportedH264HwCodecPrefixes =
            {
            };
}
