/*
 * Declares what an agent exposes. It gives access to its environment and recorded steps, lets
 * callers start and invoke it, and provides hooks that host activities, fragments and a GL
 * renderer use to forward key, touch, lifecycle and frame events. It also takes callbacks that run
 * before and after sending.
 */
package com.duowan.qa.ybug.bugInterface;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.qa.ybug.util.AgentEnv;
import com.duowan.qa.ybug.util.StepStore;

import javax.microedition.khronos.opengles.GL10;

public interface IAgent {
    // ----- 内部引擎相关 -----

	AgentEnv getEnv();
	
	/**
	 * 当前事件类型
	 */
	int currentInvocationEvent();

	/**
	 * 重置步骤栈
	 */
	void clearSteps();

	void invoke();

	boolean isStarted();

	boolean isYBugOk();

	void startServiceWithEvent(int event);

	/**
	 * 每帧绘制回调
	 */
	void onDrawFrame(GL10 gl);

	// ----- 步骤收集相关 -----

	/**
	 * 日志输出
	 */
	void log(String message);

	/**
	 * 添加控件到步骤栈
	 */
	void addViewToSteps(View view);

	/**
	 * 添加用户步骤
	 */
	void addUserStep(String description);

	// ----- 系统事件相关 -----

	void onDispatchKeyEvent(Activity activity, KeyEvent keyEvent);

	void onDispatchTouchEvent(Activity activity, MotionEvent ev);

	/**
	 * Resume and pause have both Activity and support Fragment overloads, so hosts of either kind
	 * can report visibility.
	 */
	void onResume(Activity activity);

	void onResume(Fragment fragment);

	void onPause(Activity activity);

	void onPause(Fragment fragment);

	// ----- 回调设置相关 -----

	void setBeforeSendingCallback(PlatformCallback callback);

	void setAfterSendingCallback(PlatformCallback callback);


    StepStore getSteps();
}
