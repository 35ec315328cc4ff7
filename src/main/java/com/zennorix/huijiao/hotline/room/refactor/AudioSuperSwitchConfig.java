/*
 * Fetches the server switch for audio enhancement, applies it to the shared audio effect instance
 * and records the result in the static isOpen flag. One request posts the key and the device
 * model. If the reply's "audio_super_switch" field is 1, the effect is initialised and then given
 * the user's saved preference and the current headset state. Any other value turns the effect off
 * and clears the saved preference.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.HeadSetDetection;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;

public class AudioSuperSwitchConfig {
    private static final String TAG = "AudioSuperSwitchConfig";
    /**
     * 获取音频增强开关配置
     */
    public static void getAudioSuperSwitchConfig() {
        // The URL comes from the after-login helper; the request body is the trailing array read
        // as name, value, name, value.
        String url = ContextUtil.makeUrlAfterLogin("getConfigByKey.do");
        BiLinNetWork.post(new ResponseCallback<String>(String.class) {
                    @Override
                    protected boolean onSuccess(String result) {
                        if (result != null) {
                            try {
                                LogUtil.d(TAG, "getAudioSuperSwitchConfig:" + result);
                                JSONObject jsonObject = JSON.parseObject(result);
                                // fastjson's getIntValue yields 0 for a missing field, so a reply
                                // without the key takes the else branch and switches the feature
                                // off.
                                int audio_super_switch = jsonObject.getIntValue("audio_super_switch");
                                if (audio_super_switch == 1) {
                                    AudioSuperSwitchConfig.isOpen = true;
                                    AudioEffectHolder.getAudioEffectInstance().initAudioSuper(BLHJApplication.getContextObject());
                                    // The on/off state comes from the user's stored choice, so the
                                    // server enabling the feature does not turn it on for a user
                                    // whose stored status is false.
                                    AudioEffectHolder.getAudioEffectInstance().setAudioSuperOnOff(UserInfoUtil.getAudioSuperStatus());
                                    AudioEffectHolder.getAudioEffectInstance().setUsingHeadset(HeadSetDetection.isHeadsetOn());
                                } else {
                                    AudioEffectHolder.getAudioEffectInstance().setAudioSuperOnOff(false);
                                    UserInfoUtil.setAudioSuperStatus(false);
                                    AudioSuperSwitchConfig.isOpen = false;
                                }
                            } catch (Exception e) {
                                // A reply that fails to parse before either branch runs leaves
                                // isOpen and the effect as they were; only the stack trace shows
                                // it.
                                e.printStackTrace();
                            }

                        }
                        return true;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        return false;
                    }
                }, url, null, false, "getConfigByKey", Request.Priority.NORMAL,
                new Object[]{"key", "audio_super_switch",
                        "devicemodel", ContextUtil.getDeviceModel()}
        );
    }

    /**
     * Stays false until a reply with the switch at 1 has been handled, so readers see false before
     * the request completes.
     */
    public static boolean isOpen = false;
}
