package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YVideoViewExt;

/**
 * The view a remote video is played in. prepareView makes the video player's view inside it for
 * the decoder kind (0 software, 1 hardware); linking plays a stream in it.
 */
public class ThunderPlayerView extends FrameLayout {

    private YSpVideoView mVideoView;
    private int mViewType = 0;
    private long mStreamId = -1;
    private VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit;

    public ThunderPlayerView(Context context) {
        super(context);
    }

    /**
     * Makes the video view for the decoder kind, replacing the one there was. The kind is kept as
     * the view type; both kinds draw on a plain surface view.
     */
    public void prepareView(int viewType) {
        unPrepareView();
        mViewType = viewType;
        YVideoViewExt view = new YVideoViewExt(getContext());
        mVideoView = view;
        view.setScaleMode(mScaleMode);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the video view out and frees it. */
    public void unPrepareView() {
        if (mVideoView != null) {
            mVideoView.release();
            removeView((View) mVideoView);
            mVideoView = null;
        }
        mStreamId = -1;
    }

    /** 1 for a hardware decoding view, 0 otherwise. */
    public int getViewType() {
        return mViewType;
    }

    public YSpVideoView getYspVideoView() {
        return mVideoView;
    }

    /** Plays the stream; a software view is made first when none is prepared. */
    public void linkToStream(long streamId) {
        if (mVideoView == null) {
            prepareView(0);
        }
        mVideoView.linkToStream(0, streamId);
        mStreamId = streamId;
    }

    public void unLinkFromStream(long streamId) {
        if (mVideoView != null && streamId != -1) {
            mVideoView.unLinkFromStream(0, streamId);
        }
        if (streamId == mStreamId) {
            mStreamId = -1;
        }
    }

    public void unLinkFromStream() {
        if (mVideoView != null) {
            mVideoView.unLinkFromStream();
        }
        mStreamId = -1;
    }

    /** The stream linked now, -1 when none. */
    public long getStreamId() {
        return mStreamId;
    }

    /** 0 fills the view, 1 fits the whole picture, 2 fills and crops; false for another mode. */
    public boolean setScaleMode(int mode) {
        VideoConstant.ScaleMode scaleMode;
        switch (mode) {
            case 0:
                scaleMode = VideoConstant.ScaleMode.FillParent;
                break;
            case 1:
                scaleMode = VideoConstant.ScaleMode.AspectFit;
                break;
            case 2:
                scaleMode = VideoConstant.ScaleMode.ClipToBounds;
                break;
            default:
                return false;
        }
        mScaleMode = scaleMode;
        return mVideoView == null || mVideoView.setScaleMode(scaleMode);
    }
}
