package com.bralevex.asr;

/**
 * The native library asr_cpu is loaded once when the class is first used; every native method
 * below fails with UnsatisfiedLinkError if it cannot be found.
 */
public class VenusAsr {
    static {
        System.loadLibrary("asr_cpu");
    }

	/**
	 * 初始化 ASR engine
	 **/
	public native static int initASR(String modelPath);

	/**
	 * 另一种 engine 初始化方式: DataStream
	 **/
	public native static int initASR_DataStream(long engineId, char put_frame_control);

	/**
	 * 销毁 ASR engine
	 **/
	public native static int destoryASR(int engineId);

	/**
	 * 获取 asr 的 engine 地址
	 **/
	public native static long getAddrOfASR();


	/**
	 * ASR engine 进行语音识别的接口
	 **/
	public native static float[] applyASR(int engineId,  float[] inputBuf);

}
