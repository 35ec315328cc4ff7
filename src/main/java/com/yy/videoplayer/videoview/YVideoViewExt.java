/*
 * A SurfaceView that links one native view handle to a group and stream id pair and draws decoded
 * frames onto its own surface with a software Canvas. init creates the native view and stores its
 * handle in context, which every later native call that takes a context receives. Surface
 * callbacks pass the Android surface, its state and its size to that handle. To show frames, a
 * caller first gets a direct buffer from createByteBuffer, fills it with pixels, then calls
 * drawCanvas, which copies the buffer into a Bitmap and blits it. newRenderFrameArrived and
 * drawCanvas share the mFrameRendered flag, and together they report missed frames, frame rate and
 * first-frame delay to StateMonitor.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class YVideoViewExt extends SurfaceView implements SurfaceHolder.Callback,
		YSpVideoView {

	/**
	 * Native view handle from CreateView; it stays 0 when the library is not loaded and is set
	 * back to 0 by release.
	 */
	private long 	context = 0;
	/**
	 * Stored by setClearColor and passed to drawColor in drawCanvas.
	 */
	private int 	bgColor = 0;

	/**
	 * State codes passed to SetSurfaceState from the surface callbacks.
	 */
	private static final int kSurfaceCreated = 0;
	private static final int kSurfaceDestroyed = 1;

	/**
	 * Integer scale codes sent to native SetScaleMode; the enum overloads map
	 * VideoConstant.ScaleMode onto them.
	 */
	public static final int kScaleModeFillParent = 0;
	public static final int kScaleModeAspectFit = 1;
	public static final int kScaleModeClipToBounds = 2;

	/**
	 * Rotation codes whose values count quarter turns; setRotateAngle passes its int to native
	 * unchanged.
	 */
	public static final int kRotateAngle0 = 0;
	public static final int kRotateAngle90 = 1;
	public static final int kRotateAngle180 = 2;
	public static final int kRotateAngle270 = 3;

	PlayNotify playNotify;

	/**
	 * drawBmp and bmpByteBuffer are dropped together, and drawCanvas refuses to draw unless both
	 * exist.
	 */
	private Bitmap 			drawBmp 	   = null;
	private ByteBuffer 		bmpByteBuffer  = null;
	/**
	 * Size used for the last bitmap allocation in createByteBuffer.
	 */
	protected int 			picWidth 	   = 0;
	protected int 			picHeight 	   = 0;
	/**
	 * Content width of the last drawn frame, which can be narrower than picWidth; screenshots crop
	 * to it and 0 means nothing has been drawn.
	 */
	int 					mPicRealWidth  = 0;
	VideoConstant.ScaleMode mScaleMode	   = VideoConstant.ScaleMode.AspectFit;
	boolean 				mAutoOrientation = false;
	boolean					mIsReleased = false;
	/**
	 * -1 in both ids means not linked; release only unlinks when one of them is set.
	 */
	private long            mStreamId = -1;
	private long			mGroupId = -1;
	/**
	 * Frame-rate window for drawCanvas; mLastTime of 0 means no frame has been posted yet.
	 */
	private int             mRenderCnt = 0;
	private long 			mCurTime = 0;
	private long 			mLastTime = 0;
	private IVideoInfoCallback mVideoInfoCallback = null;
	
	private boolean			mFirstFrameSeeFlag = false; //视频首帧显示标志
	private long 			mFirstFrameArrivedTime = 0; //视频首帧到达时间
	
	private long			mLastStatisticsTime = 0; //统计频率为6s
	/**
	 * Misses counted by newRenderFrameArrived when drawCanvas did not set mFrameRendered since the
	 * previous arrival.
	 */
	private AtomicInteger	mMissRenderFrameCount = new AtomicInteger(0);
	private AtomicBoolean   mFrameRendered = new AtomicBoolean(false);
	
	public YVideoViewExt(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext(),true);
	}

	public YVideoViewExt(Context context) {
		super(context.getApplicationContext());
		init(context.getApplicationContext(),true);
	}

	public YVideoViewExt(Context context,boolean bEngine) {
		super(context.getApplicationContext());
		init(context.getApplicationContext(),bEngine);
	}
	
	
	/**
	 * The ctx argument is not used. Without the library, no holder callback is registered, so
	 * surface events never reach native code. getWidth and getHeight are still 0 during
	 * construction, so the real size arrives later through surfaceChanged.
	 */
	private void init(Context ctx, boolean bEngine) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[call] LoadLibarary failed, YYVideoView.init context: %d",
					context);
			context = 0;

		} else {
			getHolder().addCallback(this);
			setFocusable(true);
			context = CreateView(this.getWidth(), this.getHeight(),bEngine);
			
			try {
				playNotify = new PlayNotify();
				playNotify.Init();
				mIsReleased= false;
			} catch (Exception e) {
				YMFLog.error(this, "[call] failed to init notifier");
			}
			
			YMFLog.info(this, "[call] YYVideoView.init context: %d",
					context);
		}
	}

	@Override
	public ViewType getViewType() {
		return ViewType.SFView;
	}
	
	@Override
	public boolean setScaleMode(VideoConstant.ScaleMode mode) {
		boolean ret = false;
		mScaleMode = mode;
		if(mode == VideoConstant.ScaleMode.AspectFit) {
			ret = setScaleMode(kScaleModeAspectFit);
		} else if(mode == VideoConstant.ScaleMode.ClipToBounds) {
			ret = setScaleMode(kScaleModeClipToBounds);
		} else if(mode == VideoConstant.ScaleMode.FillParent) {
			ret = setScaleMode(kScaleModeFillParent);			
		}
		return ret;
	}

	@Override
	public VideoConstant.ScaleMode getScaleMode() {
		return mScaleMode;
	}

	@Override
	public boolean setScaleModeEx(int type, VideoConstant.ScaleMode mode) {
		boolean ret = false;
		mScaleMode = mode;
		if(mode == VideoConstant.ScaleMode.AspectFit) {
			ret = setScaleMode(kScaleModeAspectFit);
		} else if(mode == VideoConstant.ScaleMode.ClipToBounds) {
			ret = setScaleMode(kScaleModeClipToBounds);
		} else if(mode == VideoConstant.ScaleMode.FillParent) {
			ret = setScaleMode(kScaleModeFillParent);			
		}
		return ret;
	}

	@Override
	public VideoConstant.ScaleMode getScaleModeEx(int type) {
		return mScaleMode;
	}
	
	@Override
	public void setPlayListner(PlayNotify.PlayListner listner)
	{
		playNotify.setPlayListner(listner);
	}
	
	@Override
	public void linkToStream(long groupId, long streamId) {
		mStreamId = streamId;
		mGroupId = groupId;
		linkToVideo(groupId, streamId);
	}
	
	@Override
	public void unLinkFromStream(long groupId, long streamId) {
		unlinkFromVideo(groupId, streamId);
		mStreamId = -1;
		mGroupId = -1;
	}
	
	@Override
	public void unLinkFromStream() {
		unlinkFromVideo(mGroupId, mStreamId);
		mStreamId = -1;
		mGroupId = -1;
	}
	
	public long getViewContext() {
		return context;
	}

	@Override
	public void init() {
		init(null, true);
	}
	
	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onResume() {
		
	}
	
	@Override
	public void release() {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[call] LoadLibarary failed, YVideoView.release");
			context = 0;

		} else {
			YMFLog.info(this, "[call] YYVideoView.release context: %d", context);
			try {
				mIsReleased = true;
				if (null != playNotify) {
					playNotify.Release();
					playNotify = null;
				}
			} catch (Exception e) {
				if(null != e){
					YMFLog.error(this, e.getMessage());
				}
			}

			getHolder().removeCallback(this);
			
			if(drawBmp != null){
				drawBmp.recycle();
				drawBmp = null;
				bmpByteBuffer = null;
			}
			// Unlink only when an id is set; unLinkFromStream then resets both ids to -1.
			if(mStreamId != -1 || mGroupId != -1){
				unLinkFromStream(mGroupId, mStreamId);
			}
			ReleaseView(context);
			context = 0;

			if(drawBmp != null){
				drawBmp.recycle();
				drawBmp = null;
				bmpByteBuffer = null;
			}
		}
	}

	@Override
	public void stopRender() {
		//do nothing
	}
	
	@Override
	public void setOrientation(OrientationType type,
			int angle, boolean isOrientationLandscape) {
		//do nothing
	}
	
	@Override
	public void onParentSizeChanged(int width, int height) {
		//do nothing
	}

	@Override
	public boolean isReleased() {
		return this.mIsReleased;
	}
	
	@Override
	public YYRenderFrameBuffer getRenderFrameBuffer() {
		//do nothing
		return null;
	}
	
	@Override
	public void setVrStream(boolean vr) {
		//do nothing
	}

	/**
	 * Returns the native result, or false when the library is not loaded.
	 */
	public boolean setScaleMode(int mode) {
		boolean result = false;
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(
					this,
					"[call] LoadLibarary failed, YYVideoView.setScaleMode, mode %d",
					mode);
		} else {
			YMFLog.info(this,
					"[call] YYVideoView.setScaleMode, mode %d",
					mode);
			result = SetScaleMode(context, mode);
		}

		return result;
	}
	
	public boolean setRotateAngle(int rotateAngle){
		boolean result = false;
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(
					this,
					"[call] LoadLibarary failed, YYVideoView.setRotateAngle, rotateAngle %d",
					rotateAngle);
		} else {
			YMFLog.info(this,
					"[call] YYVideoView.setRotateAngle, rotateAngle %d",
					rotateAngle);
			result = SetRotageAngle(context, rotateAngle);
		}

		return result;
	}

	public boolean setClearColor(int color){
		boolean result = false;
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(
					this,
					"[call] LoadLibarary failed, YYVideoView.setClearColor, color %d",
					color);
		} else {
			YMFLog.error(this,
					"[call] YYVideoView setClearColor, color %d",
					color);
			bgColor = color;
			// Color.red and its peers return 0 to 255, and the byte cast keeps the bits but makes
			// values above 127 negative, e.g. 200 becomes -56.
			result = SetClearColor(context,
					(byte) Color.red(color), 
					(byte)Color.green(color), 
					(byte)Color.blue(color));
		}

		return result;
	}
	
	public boolean linkToVideo(long vid1, long vid2) {
		
		// Only linking is synchronized on this view; unlinking is not.
		synchronized (this) {
			boolean result = false;
			if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
				YMFLog.error(
						this,
						"[call] LoadLibarary failed, YYVideoView.linkToVideo groupId %d %d, streamId %d %d, context %d",
						(vid1) >> 32, vid1 & 0xFFFFFFFFL, (vid2) >> 32, vid2 & 0xFFFFFFFFL,
						context);
			} else {
				int res = LinkToVideoStream(context, vid1, vid2);

				YMFLog.info(
						this,
						"[call] YYVideoView.linkFromVideo groupId %d %d, streamId %d %d, res %d, context %d",
						(vid1) >> 32, vid1 & 0xFFFFFFFFL, (vid2) >> 32, vid2 & 0xFFFFFFFFL, res,
						context);
				
				// Ends the notifier's current play with false before binding the new ids, whereas
				// unlinkFromVideo passes true.
				playNotify.EndPlay(false);
				playNotify.setVideoIds(vid1,vid2);
				// The monitor entry is keyed by vid2 alone, matching the NotifyRemoveView call in
				// unlinkFromVideo.
				StateMonitor.instance().NotifyAddView(vid2, 0, VideoConstant.ViewType.NO_GL_VIDEO_VIEW, "YVideoViewExt");
				result = res == 0; //0表示成功
			}

			return result;
		}
	}
	
	@Override
	public void linkToStreamExt(long sid1, long sid2, int streamType){
		// do nothing
	}
	
	@Override
	public void unLinkFromStreamExt(long sid1, long sid2, int streamType){
		unLinkFromStream(sid1, sid2);
	}
	
	public boolean unlinkFromVideo(long vid1, long vid2) {

		boolean result = false;

		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(
					this,
					"[call] LoadLibarary failed, YYVideoView.unlinkFromVideo groupId %d %d, streamId %d %d, context %d",
					(vid1) >> 32, vid1 & 0xFFFFFFFFL, (vid2) >> 32, vid2 & 0xFFFFFFFFL, context);
		} else {
			// The monitor drops the view before the native unlink, whatever its result.
			StateMonitor.instance().NotifyRemoveView(vid2);
			int res =-1;
			res = UnlinkFromVideoStream(context, vid1, vid2);

			// Needed because release sets playNotify to null before it calls unLinkFromStream.
			if (null != playNotify) {
				playNotify.EndPlay(true);
			}

			YMFLog.info(this, "[call] YYVideoView.unlinkFromVideo groupId %d %d, streamId %d %d, res %d context %d",
							(vid1) >> 32, vid1 & 0xFFFFFFFFL, (vid2) >> 32, vid2 & 0xFFFFFFFFL, res, context);

			result = res == 0; //0表示成功
		}

		return result;
	}

	public boolean isLinkToVideo(long vid1, long vid2) {
		boolean bConnected = false;
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this,
					"[call] LoadLibarary failed, YYVideoView.IsLinkToVideoStream");
		} else {
			bConnected = IsLinkToVideoStream(context, vid1, vid2);
		}
		return bConnected;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(
					this,
					"[call] LoadLibarary failed, YYVideoView.SetSurfaceState, context %d, state %d",
					context, kSurfaceCreated);
		} else {
			// The surface is handed to native code before the state changes to created.
			ChangeSurface(context,holder.getSurface());
			YMFLog.info(
					this,
					"[call] YYVideoView.SetSurfaceState, context %d, state %d",
					context, kSurfaceCreated);
			SetSurfaceState(context, kSurfaceCreated);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[call] LoadLibarary failed, YYVideoView.ChangeFrame");
		} else {
			YMFLog.info(
					this,
					"[call] YYVideoView.ChangeFrame, width: %d, height: %d, context: %d",
					width, height, context);

			// The native frame always covers the whole surface from origin 0,0.
			ChangeFrame(context, 0, 0, width, height);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this,
					"[call] LoadLibarary failed, YYVideoView.SetSurfaceState, context: %d state %d.",
							context, kSurfaceDestroyed);

		} else {
			YMFLog.info(this,"[call] YYVideoView.SetSurfaceState, context: %d state %d.",
					context, kSurfaceDestroyed);
			SetSurfaceState(context, kSurfaceDestroyed);
		}
	}

	/**
	 * curFrame is unused. A miss is counted when drawCanvas has not set mFrameRendered since the
	 * previous arrival; the flag starts false, so the first arrival counts as one miss.
	 */
	public void newRenderFrameArrived(int curFrame){
		// The first arrival opens the statistics window.
		if(mLastStatisticsTime == 0){
			mLastStatisticsTime = System.currentTimeMillis();
		}
		
		// 上一帧未渲染即计为丢帧
		if(!mFrameRendered.get()){
			mMissRenderFrameCount.getAndIncrement();
		}
				
		long curTime = System.currentTimeMillis();
		if(curTime - mLastStatisticsTime >= 6 * 1000){
			// Misses per second over a window of at least 6 s, e.g. 12 misses in 6000 ms give
			// 12*1000/6000 = 2.0; getAndSet also resets the count.
			float lostRate = (mMissRenderFrameCount.getAndSet(0) * 1000f)/((float)(curTime - mLastStatisticsTime));
			StateMonitor.NotifyRenderLostRate(mStreamId, lostRate);
			mLastStatisticsTime = curTime;
		}
		
		// Cleared so the next arrival can tell whether drawCanvas ran in between.
		mFrameRendered.set(false);
		
	}

	/**
	 * bytePerPixel is really bits per pixel: 32 selects ARGB_8888 and 16 selects RGB_565, and any
	 * other value returns null with no bitmap. The buffer holds width*height*bits/8 bytes, e.g.
	 * 640x480 at 32 gives 1228800 bytes. picWidth and picHeight are updated even when null is
	 * returned.
	 */
	public ByteBuffer createByteBuffer(int index,int width, int height,
			int bytePerPixel) {
		if (drawBmp != null) {
			drawBmp.recycle();
			drawBmp = null;
			bmpByteBuffer = null;
		}

		picWidth 	= width;
		picHeight 	= height;
		switch (bytePerPixel) {
		case 32:
			try {
				drawBmp = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				YMFLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
				return null;
			}

			break;
		case 16:
			try {
				drawBmp = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError e) {
				YMFLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
				return null;
			}
			break;
		default:
			return null;
		}
		
		if(bmpByteBuffer != null){
			return bmpByteBuffer;
		}else{
			try{
			bmpByteBuffer = ByteBuffer.allocateDirect(width * height
					* bytePerPixel / 8);
			}catch(Throwable e){
				YMFLog.error(this, e.getMessage());
			}
			// Start time for the first-frame delay that drawCanvas reports once.
			mFirstFrameArrivedTime = System.currentTimeMillis();
			return bmpByteBuffer;
		}
	}


	@Override
	public Bitmap getVideoScreenshotExt(int index) {
		return getVideoScreenshot();
	}
	
	@Override
	public Bitmap getVideoScreenshot() {
		// Copies the left mPicRealWidth columns of the bitmap, so the result is null until
		// drawCanvas has run once.
		if (drawBmp != null && !drawBmp.isRecycled() && mPicRealWidth != 0) {
			return Bitmap.createBitmap(drawBmp, 0, 0, mPicRealWidth, picHeight);
		} else {
			return null;
		}
	}

	/**
	 * width is the content width inside the bitmap; only that part is scaled into the dst
	 * rectangle.
	 */
	public void drawCanvas(int videoIndex, int dst_left, int dst_top,
			int dst_right, int dst_down, int width) {
		if(bmpByteBuffer == null){
			YMFLog.error(this, "[call] Invalid draw canvas request, byte buffer is not found!");
			return;
		}
		
		if(drawBmp == null || drawBmp.isRecycled()){
			YMFLog.error(this, "[call] Invalid draw canvas request, draw bitmap is not found!");
			return;
		}
		
		mPicRealWidth = width;
		final Rect src = new Rect(0, 0, width, picHeight);
		final RectF dst = new RectF(dst_left, dst_top, dst_right, dst_down);
		
		try {
			((Buffer)bmpByteBuffer).rewind();
			// The rewind comes first because copyPixelsFromBuffer reads from the buffer's current
			// position and advances it; without it, the second frame would start past the end.
			drawBmp.copyPixelsFromBuffer(bmpByteBuffer);
			playNotify.DrawNotify();
			
			//视频首帧时间
			if(!mFirstFrameSeeFlag){
				YYVideoLibMgr.instance().onFirstFrameSeeNotify(mGroupId,
						mStreamId, System.currentTimeMillis()
								- mFirstFrameArrivedTime);
				mFirstFrameSeeFlag = true;
			}

			// get lock
			Canvas canvas = getHolder().lockCanvas();
			// lockCanvas gives null when no surface is ready; the frame then stays unmarked and
			// the next arrival counts it as missed.
			if (canvas != null) {
				// 清理背景
				canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);

				if(mAutoOrientation){
					// 画面与画布方向不一致时旋转90度显示
					if((width < picHeight) != (canvas.getWidth() < canvas.getHeight())) {									
						caculateNewRenderDstRect(dst);
						canvas.rotate(90f, (dst.left + dst.right)/2f, (dst.top + dst.bottom)/2f);
					}
				}
				canvas.drawBitmap(drawBmp, src, dst, null);

				// unlock
				getHolder().unlockCanvasAndPost(canvas);
				mRenderCnt ++;
				
				mCurTime = TimeUtil.getTickCountLong();
				if(mLastTime == 0){
					mLastTime = mCurTime;
					StateMonitor.NotifyFirstFrameRendered(mStreamId);
				}
				// Reports the number of frames posted in each window of at least one second, then
				// starts a new count.
				if((mCurTime - mLastTime) >= 1000){
					StateMonitor.instance().NotifyRenderFrameRate(mStreamId, mRenderCnt);
					mLastTime = mCurTime;
					mRenderCnt = 0;
				}
				mFrameRendered.set(true);
			} else {
				YMFLog.error(this, "[call] Lock canvas failed!");
			}
		} catch (Throwable e) {
			YMFLog.error(this, e.getMessage());
		}
	}
	
	/**
	 * After the 90 degree turn, the rect's height spans the view width and its width spans the
	 * view height; the larger of the two ratios sets the limit. Example: a 400x300 dst in a
	 * 600x800 view gives ratios 0.5 and 0.5, so y=600 and x=800, and the rect becomes left -100,
	 * right 700, top 100, bottom 700, which fills 600x800 once turned about its centre.
	 */
	private void caculateNewRenderDstRect(RectF dst){
		float height = dst.bottom - dst.top;
		float width = dst.right - dst.left;
		float w = getWidth();
		float h = getHeight();
		float oriscale = height / w;
		float objscale = width / h;
		float x = 0;
		float y = 0;
		if(oriscale >= objscale){
			y = w;
			x = width/oriscale;
		}else{
			x = h;
			y = height/objscale;
		}
		dst.left = (w - x) / 2f;
		dst.right = x + dst.left;
		dst.top = (h - y) / 2f;
		dst.bottom = y + dst.top;
		
	}

	@Override
	public void setVideoInfoCallback(IVideoInfoCallback cb) {
		mVideoInfoCallback = cb;
	}
	
	@Override
	public YspVideoViewInfo getVideoViewInfo(long vid1) {
		return null;
	}

	/**
	 * The two ints are the initial width and height.
	 */
	private native long CreateView(int param1, int param2, boolean bEngine);

	private native void ChangeFrame(long context, int param1, int param2,
			int param3, int param4);
	
	private native void ChangeSurface(long context, Object surface);

	private native void ReleaseView(long context);

	private native int LinkToVideoStream(long context, long vid1, long vid2);

	private native boolean IsLinkToVideoStream(long context, long vid1,
			long vid2);

	private native int UnlinkFromVideoStream(long context, long vid1, long vid2);

	private native boolean SetClearColor(long context, byte red, byte green,
			byte blue);

	private native void SetSurfaceState(long context, int state);
	
	private native boolean SetScaleMode(long context, int mode);
	
	private native boolean SetRotageAngle(long context, int rotateAngle);

	public native static int LoadTest();

}
