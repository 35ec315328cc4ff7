package com.yy.mediaframework.gpuimage.custom;

import com.elbedex.ElbeDex;
import com.yy.mediaframework.VideoLiveSessionZalsaZa;
import com.yy.mediaframework.gpuimage.FilterType;
import com.yy.mediaframework.gpuimage.util.GLTexture;
import com.yy.mediaframework.utils.YMFLog;

/**
 * The beauty filter of a capture session, run by the ElbeDex effect engine: one engine context
 * with one filter of the chosen type, whose strength is its first parameter.
 */
public class ElbeDexWrapper {

    private static final String TAG = "ElbeDexWrapper";

    private int mContext = ElbeDex.OF_INVALID_HANDLE;
    private int mFilter = ElbeDex.OF_INVALID_HANDLE;
    private FilterType mFilterType = FilterType.Normal;
    private VideoLiveSessionZalsaZa mSession;

    public ElbeDexWrapper() {
        mContext = ElbeDex.createContext();
    }

    /** Makes the engine's filter of this type, replacing the one before. */
    public void setFilterType(FilterType type) {
        mFilterType = type;
        if (mFilter != ElbeDex.OF_INVALID_HANDLE) {
            ElbeDex.destroyFilter(mContext, mFilter);
            mFilter = ElbeDex.OF_INVALID_HANDLE;
        }
        if (type != FilterType.Normal) {
            mFilter = ElbeDex.createFilter(mContext, type.name());
        }
        YMFLog.info(TAG, "filter %s: %d", type, mFilter);
    }

    /** The colour lookup picture of the filter. */
    public void setLookupTable(String path) {
        if (mFilter != ElbeDex.OF_INVALID_HANDLE) {
            ElbeDex.setLookupTable(mContext, mFilter, path);
        }
    }

    /** The filter's strength, 0 to 1. */
    public void setBeautyParam(float level) {
        if (mFilter != ElbeDex.OF_INVALID_HANDLE) {
            ElbeDex.setFilterParamf(mContext, mFilter, 0, level);
        }
        if (mSession != null) {
            mSession.setBeautyParam(level);
        }
    }

    /** The session whose picture the filter runs over, or null when it is gone. */
    public void setVideoLiveSessionZalsaZa(VideoLiveSessionZalsaZa session) {
        mSession = session;
    }

    /** Makes sure both textures exist before the engine draws from one into the other. */
    public static void checkTextureId(GLTexture input, GLTexture output) {
        input.create();
        output.create();
    }

    /** After an effect drew input into output, the output is the next effect's input. */
    public static void swap(GLTexture input, GLTexture output) {
        input.swapWith(output);
    }
}
