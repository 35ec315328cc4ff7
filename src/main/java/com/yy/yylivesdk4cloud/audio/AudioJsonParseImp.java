package com.yy.yylivesdk4cloud.audio;

import android.os.Handler;
import android.os.HandlerThread;

import com.yy.yylivesdk4cloud.helper.ThunderLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the audio settings on a thread of its own and hands each result to the callback on
 * that thread; a setting that does not parse is reported as null.
 */
public class AudioJsonParseImp implements IAudioJsonParseInterface {

    private static final String TAG = "AudioJsonParseImp";

    private final IAudioConfigCallbackInterface mCallback;
    private final Handler mHandler;

    public AudioJsonParseImp(IAudioConfigCallbackInterface callback) {
        mCallback = callback;
        HandlerThread thread = new HandlerThread("AudioJsonParseThread");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    private interface ItemParser<T> {
        T parse(JSONObject o) throws JSONException;
    }

    private <T> T[] parseArray(String json, T[] empty, ItemParser<T> parser) {
        try {
            JSONArray array = new JSONArray(json);
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(parser.parse(array.getJSONObject(i)));
            }
            return list.toArray(empty);
        } catch (JSONException e) {
            ThunderLog.error(TAG, "parse error %s", e.toString());
            return null;
        }
    }

    @Override
    public void parseAudioEncodeConfig(final String json) {
        mHandler.post(() -> mCallback.notifyAudioEncodeJsonConfigResult(parseArray(json, new AudioCodecConfig[0], o -> {
            AudioCodecConfig c = new AudioCodecConfig();
            c.codec = o.getInt("codec");
            c.sampleRate = o.optInt("sampleRate");
            c.channels = o.optInt("channels");
            c.bitrate = o.optInt("bitrate");
            return c;
        })));
    }

    @Override
    public void parseAudioPreProcConfig(final String json) {
        mHandler.post(() -> mCallback.notifyAudioPreProcJsonConfigResult(parseArray(json, new AudioPreProcConfig[0], o -> {
            AudioPreProcConfig c = new AudioPreProcConfig();
            c.sceneId = o.getInt("sceneId");
            c.aec = o.optBoolean("aec");
            c.ns = o.optBoolean("ns");
            c.agc = o.optBoolean("agc");
            return c;
        })));
    }

    @Override
    public void parseAudioOpensSlEsConfig(final String json) {
        mHandler.post(() -> mCallback.notifyAudioOpenSlEsJsonConfigResult(parseArray(json, new AudioOpenSlEsConfig[0], o -> {
            AudioOpenSlEsConfig c = new AudioOpenSlEsConfig();
            c.inputNumSLBuffer = o.getInt("inputNumSLBuffer");
            c.inputNum10msBuffer = o.getInt("inputNum10msBuffer");
            c.outputNumSLBuffer = o.getInt("outputNumSLBuffer");
            c.outputNum10msBuffer = o.getInt("outputNum10msBuffer");
            c.openslesPlayerBuffers = o.getInt("openslesPlayerBuffers");
            c.enableOpenSlEsOutputNewLogic = o.optBoolean("enableOpenSlEsOutputNewLogic");
            return c;
        })));
    }

    @Override
    public void parseAudioDeviceModeConfig(final String json) {
        mHandler.post(() -> mCallback.notifyAudioDeviceModeJsonConfigResult(parseArray(json, new AudioDeviceModeConfig[0], o -> {
            AudioDeviceModeConfig c = new AudioDeviceModeConfig();
            c.audioLoudMode = o.getInt("audioLoudMode");
            c.inputLoudStreamType = o.getInt("inputLoudStreamType");
            c.outputLoudStreamType = o.getInt("outputLoudStreamType");
            c.audioMode = o.getInt("audioMode");
            c.inputStreamType = o.getInt("inputStreamType");
            c.outputStreamType = o.getInt("outputStreamType");
            c.audioHDMode = o.getInt("audioHDMode");
            c.inputHDStreamType = o.getInt("inputHDStreamType");
            c.outputHDStreamType = o.getInt("outputHDStreamType");
            c.openScraPreduction = o.optInt("openScraPreduction");
            c.useJavaInputOpenslesOutput = o.optInt("useJavaInputOpenslesOutput");
            c.oldSoftAecLogicOnLiveBroadcast = o.optInt("oldSoftAecLogicOnLiveBroadcast");
            return c;
        })));
    }

    @Override
    public void parseAudioKaraokeCompConfig(final String json) {
        mHandler.post(() -> mCallback.notifyAudioKaraokeCompJsonConfigResult(parseArray(json, new AudioKaraokeCompensateConfig[0], o -> {
            AudioKaraokeCompensateConfig c = new AudioKaraokeCompensateConfig();
            c.compValue = o.getInt("compValue");
            return c;
        })));
    }

    @Override
    public void parseAudioEffectConfig(final String json) {
        mHandler.post(() -> mCallback.notifyAudioEffectJsonConfigResult(parseArray(json, new AudioEffectConfig[0], o -> {
            AudioEffectConfig c = new AudioEffectConfig();
            c.id = o.getInt("id");
            c.params = o.optString("params");
            return c;
        })));
    }
}
