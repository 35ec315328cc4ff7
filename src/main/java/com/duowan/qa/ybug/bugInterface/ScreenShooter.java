/*
 * Captures a screenshot to a JPEG named by timestamp in the cache capture directory and hands the
 * path to a one-shot callback. Before any GL frame is seen, Falcon captures the activity at once.
 * After onDrawFrame has run, screenShooterActivity only sets a pending flag, and the next
 * onDrawFrame reads the frame through GlCaptureHelper. All state is static, so a second request
 * before the callback fires replaces the first callback.
 */
package com.duowan.qa.ybug.bugInterface;

import android.app.Activity;

import com.duowan.qa.ybug.util.Falcon;
import com.duowan.qa.ybug.util.KCache;
import com.duowan.qa.ybug.util.ScreenInfo;
import com.duowan.qa.ybug.util.GlCaptureHelper;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class ScreenShooter {

	/**
	 * Set on the first onDrawFrame and never reset, so from then on every capture waits for the
	 * next frame.
	 */
	private static boolean frameReady = false;
	private static boolean capturePending = false;
	private static ScreenShooterCallback callback;
	private static String imagePath;

	public interface ScreenShooterCallback {
		public void doImageFile(String imgfile);
	}

	public static void screenShooterActivity(Activity activity, ScreenShooterCallback onimage) {
		callback = onimage;
		imagePath = buildImagePath(KCache.getCapturePath());
		ensureParentDir(imagePath);
		if (frameReady) {
			// OpenGL 渲染中，等待下一帧截图
			requestCapture();
		} else {
			try {
				File file = new File(imagePath);
				Falcon.takeScreenshot(activity, file);
				if (callback != null) {
					callback.doImageFile(imagePath);
					callback = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getImageFilename() throws IOException {
		String filePath = buildImagePath(KCache.getCapturePath());
		ensureParentDir(filePath);
		File file = new File(filePath);
		file.createNewFile();
		return filePath;
	}

	private static void ensureParentDir(String filePath) {
		File target = new File(filePath);
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	private static String buildImagePath(String basePath) {
		File baseDir = new File(basePath);
		if (!baseDir.exists()) {
			baseDir.mkdirs();
		}
		// The result is "<basePath>/<current millis>.jpeg", so two calls in the same millisecond
		// give the same path.
		return String.format("%s/%s.jpeg", basePath, System.currentTimeMillis());
	}

	public static void onDrawFrame(GL10 gl) throws Throwable {
		frameReady = true;
		if (capturePending) {
			capturePending = false;
			try {
				captureFrame(gl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void requestCapture() {
		capturePending = true;
	}

	private static void captureFrame(GL10 gl) throws Throwable {
		// The frame path makes a new file name here rather than reusing the imagePath stored by
		// screenShooterActivity.
		String filePath = buildImagePath(KCache.getCapturePath());
		GlCaptureHelper.captureImage(gl, filePath, ScreenInfo.getWidth(), ScreenInfo.getHeight());
		if (callback != null) {
			callback.doImageFile(filePath);
			callback = null;
		}
	}
}
