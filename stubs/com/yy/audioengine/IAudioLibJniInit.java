package com.yy.audioengine;

/**
 * Stand-in for the maker's audio engine SDK: the device adaptation settings it is handed. The
 * engine itself is not here, so the settings are kept and nothing else happens.
 */
public class IAudioLibJniInit {

    private static int[] sOpenSlEsParam = new int[0];
    private static boolean sOpenSlEsOutputNewLogic;
    private static int[] sAudioAdaptationConfig = new int[0];
    private static int sKaraokeCompValue;

    public static synchronized void SetAndroidOpenSlEsParam(int inputNumSLBuffer, int inputNum10msBuffer, int outputNumSLBuffer,
                                                            int outputNum10msBuffer, int playerBuffers) {
        sOpenSlEsParam = new int[]{inputNumSLBuffer, inputNum10msBuffer, outputNumSLBuffer, outputNum10msBuffer, playerBuffers};
    }

    public static synchronized void EnableOpenSlEsOutputNewLogic(boolean enable) {
        sOpenSlEsOutputNewLogic = enable;
    }

    public static synchronized void SetAudioAdaptationConfig(int[] config) {
        sAudioAdaptationConfig = config.clone();
    }

    public static synchronized void SetAudioKaraokeCompValue(int value) {
        sKaraokeCompValue = value;
    }
}
