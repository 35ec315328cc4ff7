/*
 * Forwards the common transport config to the native layer. onConfig hands its JSON string to a
 * TransJsonParseImp, which parses it on its own thread. The parser then calls
 * notifyCommonConfigResult with an integer map, which is passed on to ThunderNative.setArgoConfig.
 */
package com.yy.yylivesdk4cloud;

import android.util.Log;

import com.yy.yylivesdk4cloud.helper.ThunderNative;

import java.util.HashMap;

public class TransConfigManager implements ITransConfigCallbackInterface{
    private static final String TAG = "cfg_TransConfigManage";
    private static final String ARGO_CONFIG_KEY_COMMON_CONFIG      = "TransCommonConfig";

    public static final String[] ARGO_CONFIG_KEYS = new String[]{
        ARGO_CONFIG_KEY_COMMON_CONFIG
    };

    private ITransJsonParseInterface mTransJsonParseImp;

    /**
     * Lazy holder: JVM class initialization creates INSTANCE once, on the first instance() call.
     */
    private static class SingletonHolder {
        private final static TransConfigManager INSTANCE = new TransConfigManager();
    }

    private TransConfigManager() {
        mTransJsonParseImp = new TransJsonParseImp(this);
    }

    public static TransConfigManager instance() {
        return SingletonHolder.INSTANCE;
    }

    public void onConfig(String sn, String value) {
        // Null or empty strings are dropped here, so the parser never receives them.
        if (null == sn || null == value || value.isEmpty())
        {
            return;
        }
        Log.d(TAG," onConfig " + sn + " : " + value);

        switch(sn){
            case ARGO_CONFIG_KEY_COMMON_CONFIG:
                mTransJsonParseImp.parseCommonConfig(value);
                break;
        }
    }

    @Override
    public void notifyCommonConfigResult(HashMap<Integer, Integer> value) {
        // An empty map, which an empty JSON object produces, stops here.
        if(null == value || value.isEmpty())
            return;
        ThunderNative.setArgoConfig(value);
    }
}
