/*
 * Wraps a media-library video view in a FrameLayout and links it to at most one video stream at a
 * time. The child view is picked by device capability: a hardware H.264 view, then an OpenGL ES
 * 2.0 view, then a plain one. linkToVideoStream first unlinks any current stream and then
 * registers and links the view. Unlinking releases the view and sets needInit, so the next link
 * re-initialises the same view instead of building another. Playback callbacks set the volatile
 * videoState at once and post the rest of their work to the main thread through task objects.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalsaza.live.YCConstant;
import com.zalsaza.live.YCMedia;
import com.zalsaza.live.YCMediaRequest;
import com.zalsaza.live.YCMessage;
import com.zalsaza.live.utils.Hw264Config;
import com.zalsaza.live.video.H264DecRender;
import com.zalsaza.live.video.PlayNotify;
import com.zalsaza.live.video.YCSpVideoView;
import com.zalsaza.live.video.YCTXVideoView;
import com.zalsaza.live.video.YCVideoView;
import com.zalsaza.live.video.glutils.tools.GLVersionUtils;
import com.zalsaza.live.video.glvideo.YCGLVideoView;
import com.yy.androidlib.util.logging.Logger;

/**
 * 封装视频播放
 */
public class VideoViewLayout extends FrameLayout implements PlayNotify.PlayListner {

    /**
     * videoState moves to 1 on play start or resume, to 2 on pause, and back to 0 on play end,
     * link or unlink.
     */
    public static final int STATE_NOT_PLAYING = 0;
    public static final int STATE_VIDEO_PLAYING = 1;
    public static final int STATE_VIDEO_PAUSED = 2;

    private static final String TAG = "VideoView";

    /**
     * Shared by all instances; each posted task carries the layout it belongs to.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private YCSpVideoView mVideoView = null;
    PlayNotify.PlayListner playListener;
    private YCMessage.VideoStreamInfo videoStream;
    /**
     * Volatile so a write from one thread, such as a library callback, is seen by getVideoState
     * and isPlaying on another.
     */
    private volatile int videoState = STATE_NOT_PLAYING;
    /**
     * Set when unlinking releases the current view, so the next link calls init() on it before
     * reuse.
     */
    boolean needInit = false;

    public VideoViewLayout(Context context) {
        super(context);
        initView();
    }

    public VideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        // In the layout editor no video view is created and mVideoView stays null;
        // linkToVideoStream builds one if needed.
        if (!isInEditMode()) {
            mVideoView = createVideoView();
            addView((View)mVideoView);
            mVideoView.setPlayListner(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {

        if (mVideoView != null) {
            mVideoView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }

    public void setPlayListener(PlayNotify.PlayListner playListener) {

        this.playListener = playListener;
    }

    private YCSpVideoView createVideoView() {
        YCSpVideoView videoView = null;
        // Runs the one-time H.264 configuration before isHw264Enabled is queried on the next line.
        Hw264Config.doH264ConfigOnce();
        if (Hw264Config.isHw264Enabled() && H264DecRender.IsAvailable()) {
            videoView = new YCTXVideoView(getContext());
            Logger.info(TAG, "YSpVideoView: YTXVideoView selected");
        } else if (GLVersionUtils.isGLES20Supported()) {
            videoView = new YCGLVideoView(getContext());
            Logger.info(TAG, "YSpVideoView: YGLVideoView selected");
        } else {
            videoView = new YCVideoView(getContext());
            Logger.info(TAG, "YSpVideoView: YVideoView selected");
        }

        ((View)videoView).setKeepScreenOn(true);
        // ClipToBounds scale mode is set on every created view, whichever type was chosen.
        videoView.setScaleMode(YCConstant.ScaleMode.ClipToBounds);
        return videoView;
    }

    /**
     * 获取播放视频的view
     */
    public YCSpVideoView getExistingView() {
        YCSpVideoView yVideoView = mVideoView;
        // If no view is cached, scans the children for the first YCSpVideoView and caches it.
        // Returns null if there is none.
        if (yVideoView == null) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) instanceof YCSpVideoView) {
                    yVideoView =  (YCSpVideoView)getChildAt(i);
                    mVideoView = yVideoView;
                    break;
                }
            }
        }
        return mVideoView;
    }

    /**
     * 链接到视频流
     */
    public void linkToVideoStream(final YCMessage.VideoStreamInfo videoStream) {
        Logger.info(TAG, "link to video stream, userGroup: %d, streamId: %d", videoStream.userGroupId, videoStream.streamId);
        // Unlinking first keeps the at-most-one-stream rule, even when the same stream is linked
        // again.
        unlinkCurrentVideoStream();

        // mVideoView is null after release(). removeAllViews drops the old released child before a
        // fresh view is added.
        if (mVideoView == null) {
            removeAllViews();
            mVideoView = createVideoView();
            mVideoView.setPlayListner(this);
            addView((View)mVideoView);
            needInit = false;
        } else {
            // The view was released by the unlink above or an earlier one, so it must be
            // re-initialised and given the listener again.
            if (needInit) {
                mVideoView.init();
                mVideoView.setPlayListner(this);
                needInit = false;
            }
        }

        // Stays not-playing until the library reports OnPlayStart.
        videoState = STATE_NOT_PLAYING;

        // The view is registered with the media engine before linking; unlinking removes it in the
        // reverse order.
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCAddSpVideoView(mVideoView));
         Logger.info(TAG, "link to stream start: %d", System.currentTimeMillis());
        mVideoView.linkToStream(videoStream.userGroupId, videoStream.streamId);
        Logger.info(TAG, "link to stream end: %d", System.currentTimeMillis());

        // Stored last, so hasVideoStream turns true only after linking finished without throwing.
        this.videoStream = videoStream;
    }

    /**
     * 取消链接当前视频流
     */
    public void unlinkCurrentVideoStream() {
        Logger.info(TAG, "unlink current video stream, videoStream is null ? %b", videoStream == null);
        // With no stream linked this does nothing, but videoState is still reset below.
        if (videoStream != null) {
            final long userGroupId = videoStream.userGroupId;
            final long streamId = videoStream.streamId;
            Logger.info(TAG, "unlink current video stream, userGroup: %d, streamId: %d", userGroupId, streamId);
            YCSpVideoView yVideoView = getExistingView();
            if (yVideoView != null) {
                yVideoView.unLinkFromStream(userGroupId, streamId);
                YCMedia.getInstance().requestMethod(new YCMediaRequest.YCRemoveSpVideoView(yVideoView));
                yVideoView.release();
                // needInit is set only when the released view is the cached one, because only that
                // view is reused by the next link.
                if (yVideoView == mVideoView) {
                    needInit = true;
                }
            } else {
                // The stream reference is still cleared below, so the layout counts as unlinked
                // even though nothing was unlinked.
                Logger.error(TAG, "unlink video stream while video view is null");
            }
            videoStream = null;
        }
        videoState = STATE_NOT_PLAYING;
    }

    /**
     * 是否已经链接了视频流
     */
    public boolean hasVideoStream() {

        return videoStream != null;
    }

    /**
     * 判断当前视频宽度是否不小于720
     */
    public boolean isVideoHighQuality() {
        // For example, a width of 1280 or 720 returns true and 640 returns false; with no stream
        // linked it returns false.
        return videoStream != null && videoStream.width >= 720;
    }

    /**
     * 判断当前视频是否为指定的视频
     */
    public boolean isCurrentVideoStream(final YCMessage.VideoStreamInfo vsi) {
        // Matches on userGroupId and streamId only. A null on either side gives false.
        return videoStream != null && vsi != null
                && videoStream.userGroupId == vsi.userGroupId
                && videoStream.streamId == vsi.streamId;
    }

    /**
     * 让视频呈现在顶层Overlay上
     */
    public void moveToTopOverlay() {
        // Only views that are GLSurfaceViews get the overlay z-order; other view types are left
        // unchanged.
        if (mVideoView instanceof GLSurfaceView) {
            ((GLSurfaceView) mVideoView).setZOrderMediaOverlay(true);
        }
    }

    @Override
    public void OnPlayStart() {
        Logger.info(TAG, "on play video start: %s", this);
        // State is updated immediately on the calling thread, while UI-side handling runs later on
        // the main thread.
        videoState = STATE_VIDEO_PLAYING;
        MAIN_HANDLER.post(new PlayStartTask(this));
    }

    @Override
    public void OnPlayEnd() {
        Logger.info(TAG, "on play video end: %s", this);
        videoState = STATE_NOT_PLAYING;
        MAIN_HANDLER.post(new PlayEndTask(this));
    }

    /**
     * 视频Surface准备好
     */
    @Override
    public void OnVideoSurfaceReady(final long ms) {
        Logger.info(TAG, "on video surface ready: %s", this);
        MAIN_HANDLER.post(new SurfaceReadyTask(this,ms));
    }

    /**
     * 视频流到达
     */
    @Override
    public void OnStreamArrive(final long ms) {
        Logger.info(TAG, "on stream arrive: %s", this);
        MAIN_HANDLER.post(new StreamArriveTask(this,ms));
    }

    /**
     * 暂停播放视频
     */
    @Override
    public void OnPlayPause(final long ms) {
        Logger.info(TAG, "on play video pause: %d, %s", ms, this);
        // Paused counts as not playing for isPlaying.
        videoState = STATE_VIDEO_PAUSED;
        MAIN_HANDLER.post(new PlayPauseTask(this,ms));
    }

    /**
     * 恢复播放视频
     */
    @Override
    public void OnPlayResume(final long ms) {
        Logger.info(TAG, "on play video resume: %d, %s", ms, this);
        videoState = STATE_VIDEO_PLAYING;
        MAIN_HANDLER.post(new PlayResumeTask(this,ms));
    }

    /**
     * 从Surface准备好到流到达
     */
    @Override
    public void FromSurfaceReadyToStreamArrive(final long ms) {
        Logger.info(TAG, "duration statistics, step: FromSurfaceReadyToStreamArrive, duration: %d", ms);
        MAIN_HANDLER.post(new SurfaceToArriveTask(this,ms));

    }

    /**
     * 从流到达到首个输出帧播放
     */
    @Override
    public void FromStreamArriveToFirstOutFrame(final long ms) {
        Logger.info(TAG, "duration statistics, step: FromStreamArriveToFirstOutFrame, duration: %d", ms);

        MAIN_HANDLER.post(new ArriveToFrameTask(this,ms));
    }

    @Override
    public void FromFirstFrameToFirstOutFrameCounts(final long ms) {

        // Unlike the other duration callbacks, this one posts without logging.
        MAIN_HANDLER.post(new FirstFrameCountTask(this,ms));
    }

    /*
     * 释放视频view
     */
    public void release() {
        // The released child stays attached; the next linkToVideoStream sees the null field,
        // removes it and builds a new view.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
    }

    public int getVideoState() {
        return videoState;
    }

    public boolean isPlaying() {
        // Returns false when paused as well as when stopped.
        return videoState == STATE_VIDEO_PLAYING;
    }

    public YCSpVideoView getVideoView() {
        return mVideoView;
    }
}
