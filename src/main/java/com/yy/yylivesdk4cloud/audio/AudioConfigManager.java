/*
 * Holds the latest parsed audio settings for six named config keys and answers lookups against
 * them. onConfig routes each raw string by key to the matching method of an AudioJsonParseImp,
 * which is built in the constructor with this instance as its callback. The parser reports back
 * through the notify methods, which store the array under its key, or clear the store when the
 * array is null or empty. Three of the notify methods also push the first array element into the
 * audio engine through IAudioLibJniInit. The getters read only what the notify methods last stored
 * and return null until then.
 */
package com.yy.yylivesdk4cloud.audio;

import android.util.Log;

import com.yy.audioengine.IAudioLibJniInit;
import com.yy.yylivesdk4cloud.helper.ThunderLog;

import java.util.HashMap;

public class AudioConfigManager implements IAudioConfigCallbackInterface {
    private static final String TAG = "cfg_AudioConfigManage";
    private static final String ARGO_CONFIG_KEY_AUDIO_CODEC             = "Android_AudioCodec";
    private static final String ARGO_CONFIG_KEY_AUDIO_PREPROC           = "Android_AudioPreProcess";
    private static final String ARGO_CONFIG_KEY_AUDIO_OPENSLES          = "Android_OpenSlEs";
    private static final String ARGO_CONFIG_KEY_AUDIO_DEVICE_MODE       = "Android_Audio_Device_Mode";
    private static final String ARGO_CONFIG_KEY_AUDIO_KARAOKE_COMP      = "Android_Audio_Karaoke_Comp";
    private static final String ARGO_CONFIG_KEY_AUDIO_EFFECT            = "Android_Audio_Effect";

    /**
     * Public list of all six keys that onConfig dispatches on.
     */
    public static final String[] ARGO_CONFIG_KEYS = new String[]{
            ARGO_CONFIG_KEY_AUDIO_CODEC, ARGO_CONFIG_KEY_AUDIO_PREPROC, ARGO_CONFIG_KEY_AUDIO_OPENSLES,
            ARGO_CONFIG_KEY_AUDIO_DEVICE_MODE, ARGO_CONFIG_KEY_AUDIO_KARAOKE_COMP, ARGO_CONFIG_KEY_AUDIO_EFFECT
    };

    /**
     * Each map is only ever written under its own single key constant, so it holds at most one
     * array: the most recent non-empty parse result for that key.
     */
    private HashMap<String, AudioCodecConfig[]> mAudioEncodeConfigs;
    private HashMap<String, AudioPreProcConfig[]> mAudioPreProcConfigs;
    private HashMap<String, AudioOpenSlEsConfig[]> mAudioOpenSlEsConfig;
    private HashMap<String, AudioDeviceModeConfig[]> mAudioDeviceModeConfig;
    private HashMap<String, AudioKaraokeCompensateConfig[]> mAudioKaraokeCompConfig;
    private HashMap<String, AudioEffectConfig[]> mAudioEffectConfig;

    private IAudioJsonParseInterface mAudioJsonParseImp;

    private static class SingletonHolder {
        private final static AudioConfigManager INSTANCE = new AudioConfigManager();
    }

    private AudioConfigManager() {
        mAudioEncodeConfigs = new HashMap<String, AudioCodecConfig[]>();
        mAudioPreProcConfigs = new HashMap<String, AudioPreProcConfig[]>();
        mAudioOpenSlEsConfig = new HashMap<String, AudioOpenSlEsConfig[]>();
        mAudioDeviceModeConfig = new HashMap<String, AudioDeviceModeConfig[]>();
        mAudioKaraokeCompConfig = new HashMap<String, AudioKaraokeCompensateConfig[]>();
        mAudioEffectConfig = new HashMap<String, AudioEffectConfig[]>();

        mAudioJsonParseImp = new AudioJsonParseImp(this);
    }

    public static AudioConfigManager instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Looks up by array position, not by a field. With a stored array of length 3, type 2 returns
     * the third entry and type 3 returns null, as does any call made before a codec config has
     * arrived.
     */
    public AudioCodecConfig getAudioCodecConfigByType(int type) {
        AudioCodecConfig[] curConfigs = mAudioEncodeConfigs.get(ARGO_CONFIG_KEY_AUDIO_CODEC);
        AudioCodecConfig codecConfig = null;
        if(null != curConfigs && type < curConfigs.length) {
            codecConfig = curConfigs[type];
        }
        return codecConfig;
    }

    /**
     * Scans the whole array, matching sceneId against type. It does not stop early, so if two
     * entries share a sceneId the later one is returned. Returns null when nothing is stored or
     * nothing matches.
     */
    public AudioPreProcConfig getAudioPreProcConfigByType(int type) {
        AudioPreProcConfig[] curConfigs = mAudioPreProcConfigs.get(ARGO_CONFIG_KEY_AUDIO_PREPROC);
        AudioPreProcConfig preProcConfig = null;
        if (null != curConfigs) {
            for (int i = 0; i < curConfigs.length; i++) {
                if (type == curConfigs[i].sceneId) {
                    preProcConfig = curConfigs[i];
                }
            }
        }
        return preProcConfig;
    }

    /**
     * Same scan as the pre-process lookup but keyed on id, again returning the last match or null.
     */
    public AudioEffectConfig getAudioEffectConfigByType(int type) {
        AudioEffectConfig[] curConfigs = mAudioEffectConfig.get(ARGO_CONFIG_KEY_AUDIO_EFFECT);
        AudioEffectConfig effectConfig = null;
        if (null != curConfigs) {
            for (int i = 0; i < curConfigs.length; i++) {
                if (type == curConfigs[i].id) {
                    effectConfig = curConfigs[i];
                }
            }
        }
        return effectConfig;
    }

    public void onConfig(String sn, String value) {
        // Unlike the transport manager, an empty value is not rejected here and is passed through
        // to the parser.
        if (null == sn || null == value) {
            return;
        }

        Log.d("AudioConfig"," onConfig " + sn + " : " + value);

        // Keys outside the six constants fall through without effect.
        switch (sn) {
            case ARGO_CONFIG_KEY_AUDIO_CODEC:
                mAudioJsonParseImp.parseAudioEncodeConfig(value);
                break;
            case ARGO_CONFIG_KEY_AUDIO_PREPROC:
                mAudioJsonParseImp.parseAudioPreProcConfig(value);
                break;
            case ARGO_CONFIG_KEY_AUDIO_OPENSLES:
                mAudioJsonParseImp.parseAudioOpensSlEsConfig(value);
                break;
            case ARGO_CONFIG_KEY_AUDIO_DEVICE_MODE:
                mAudioJsonParseImp.parseAudioDeviceModeConfig(value);
                break;
            case ARGO_CONFIG_KEY_AUDIO_KARAOKE_COMP:
                mAudioJsonParseImp.parseAudioKaraokeCompConfig(value);
                break;
            case ARGO_CONFIG_KEY_AUDIO_EFFECT:
                mAudioJsonParseImp.parseAudioEffectConfig(value);
                break;
        }
    }

    @Override
    public void notifyAudioEncodeJsonConfigResult(AudioCodecConfig[] value) {
        // A null or empty result wipes the stored codec array, so later getAudioCodecConfigByType
        // calls return null rather than keep the previous config.
        if(null == value || value.length == 0) {
            mAudioEncodeConfigs.clear();
            ThunderLog.error(TAG, "Audio Encode JsonParse error!");
            return;
        }
        for(int i = 0; i < value.length; i++) {
            ThunderLog.info(TAG," notifyAudioEncodeJsonConfigResult :" + i + ":" + value[i].toString());
        }
        // Stores the caller's array reference itself, and the getters hand out its elements
        // directly.
        mAudioEncodeConfigs.put(ARGO_CONFIG_KEY_AUDIO_CODEC, value);
    }

    @Override
    public void notifyAudioPreProcJsonConfigResult(AudioPreProcConfig[] value) {
        if(null == value || value.length == 0) {
            mAudioPreProcConfigs.clear();
            ThunderLog.error(TAG, "Audio PreProc JsonParse error!");
            return;
        }
        for(int i = 0; i < value.length; i++) {
            ThunderLog.info(TAG," notifyAudioPreProcJsonConfigResult :" + i + ":" + value[i].toString());
        }
        mAudioPreProcConfigs.put(ARGO_CONFIG_KEY_AUDIO_PREPROC, value);
    }

    @Override
    public void notifyAudioOpenSlEsJsonConfigResult(AudioOpenSlEsConfig[] value) {
        if(null == value || value.length == 0) {
            mAudioOpenSlEsConfig.clear();
            ThunderLog.error(TAG, "Audio OpenSlEs JsonParse error!");
            return;
        }
        for(int i = 0; i < value.length; i++) {
            ThunderLog.info(TAG," notifyAudioOpenSlEsJsonConfigResult :" + i + ":" + value[i].toString());
        }
        mAudioOpenSlEsConfig.put(ARGO_CONFIG_KEY_AUDIO_OPENSLES, value);

        // Only the first element is sent to the engine; further entries are stored but not pushed.
        // Storing happens first, so the map is updated even if these native calls throw.
        IAudioLibJniInit.SetAndroidOpenSlEsParam(value[0].inputNumSLBuffer,
                value[0].inputNum10msBuffer,value[0].outputNumSLBuffer,
                value[0].outputNum10msBuffer,value[0].openslesPlayerBuffers);
        IAudioLibJniInit.EnableOpenSlEsOutputNewLogic(value[0].enableOpenSlEsOutputNewLogic);
    }

    @Override
    public void notifyAudioDeviceModeJsonConfigResult(AudioDeviceModeConfig[] value) {
        // Wrapped in try, so an exception thrown anywhere in this body is logged at info level
        // instead of propagating to the parser that delivered the result.
        try {
            if (null == value || value.length == 0) {
                mAudioDeviceModeConfig.clear();
                ThunderLog.error(TAG, "Audio Device Mode JsonParse error!");
                return;
            }
            for (int i = 0; i < value.length; i++) {
                ThunderLog.info(TAG, " notifyAudioDeviceModeJsonConfigResult :" + i + ":" + value[i].toString());
            }
            // The array is stored before the native call, so a failing call still leaves the new
            // config in the map.
            mAudioDeviceModeConfig.put(ARGO_CONFIG_KEY_AUDIO_DEVICE_MODE, value);

            // The twelve fields of the first entry are packed by position into one int array, so
            // reordering these lines changes which value lands in which slot.
            IAudioLibJniInit.SetAudioAdaptationConfig(new int[]{
                value[0].audioLoudMode,
                value[0].inputLoudStreamType,
                value[0].outputLoudStreamType,
                value[0].audioMode,
                value[0].inputStreamType,
                value[0].outputStreamType,
                value[0].audioHDMode,
                value[0].inputHDStreamType,
                value[0].outputHDStreamType,
                value[0].openScraPreduction,
                value[0].useJavaInputOpenslesOutput,
                value[0].oldSoftAecLogicOnLiveBroadcast
            });
        } catch (Exception e) {
            ThunderLog.info(TAG, " notifyAudioDeviceModeJsonConfigResult fail :" + e.getMessage());
        }
    }

    @Override
    public void notifyAudioKaraokeCompJsonConfigResult(AudioKaraokeCompensateConfig[] value) {
        // Same try-and-log handling as the device mode handler. Only compValue of the first entry
        // reaches the engine.
        try {
            if(null == value || value.length == 0) {
                mAudioKaraokeCompConfig.clear();
                ThunderLog.error(TAG, "Audio Karaoke Comp JsonParse error!");
                return;
            }
            for(int i = 0; i < value.length; i++) {
                ThunderLog.info(TAG," notifyAudioKaraokeCompJsonConfigResult :" + i + ":" + value[i].toString());
            }
            mAudioKaraokeCompConfig.put(ARGO_CONFIG_KEY_AUDIO_KARAOKE_COMP, value);

            IAudioLibJniInit.SetAudioKaraokeCompValue(value[0].compValue);
        } catch (Exception e) {
            ThunderLog.info(TAG, " notifyAudioKaraokeCompJsonConfigResult fail :" + e.getMessage());
        }
    }

    @Override
    public void notifyAudioEffectJsonConfigResult(AudioEffectConfig[] value) {
        // Effect configs are stored only for getAudioEffectConfigByType; nothing is pushed to the
        // engine.
        if(null == value || value.length == 0) {
            mAudioEffectConfig.clear();
            ThunderLog.error(TAG, "Audio Effect JsonParse error!");
            return;
        }
        for(int i = 0; i < value.length; i++) {
            ThunderLog.info(TAG," notifyAudioEffectJsonConfigResult :" + i + ":" + value[i].toString());
        }
        mAudioEffectConfig.put(ARGO_CONFIG_KEY_AUDIO_EFFECT, value);
    }
}
