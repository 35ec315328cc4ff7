/*
 * Parses transport config JSON on a dedicated HandlerThread and reports the result through the
 * callback given at construction. parseCommonConfig posts the string as a message. The handler,
 * running on that thread, turns each key and value of the JSON object into integers and passes the
 * finished map to notifyCommonConfigResult, so the callback also runs on that thread.
 */
package com.yy.yylivesdk4cloud;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.yy.yylivesdk4cloud.helper.ThunderLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class TransJsonParseImp implements ITransJsonParseInterface {
    private static final String TAG = "TransJsonParseImp";
    private static final int MESSAGE_COMMON_CONFIG                  = 0;

    private HandlerThread mProcessTransJsonParseThread;
    private Handler mProcessTransJsonParseHandler;
    private ITransConfigCallbackInterface mCallback;
    private boolean mReady = false;

    public TransJsonParseImp(ITransConfigCallbackInterface callback){
        mCallback = callback;

        mProcessTransJsonParseThread = new HandlerThread("TransJsonParseThread");
        mProcessTransJsonParseThread.start();

        mProcessTransJsonParseHandler = new Handler(mProcessTransJsonParseThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (!mReady){
                    ThunderLog.warn(TAG," mProcessTransJsonParseThread not Ready !");
                    return;
                }
                try {
                    String value = (String)msg.obj;
                    switch (msg.what) {
                        case MESSAGE_COMMON_CONFIG:
                            handleParseCommonConfig(value);
                            break;
                        default:
                            break;
                    }
                }catch (Exception e) {
                    ThunderLog.error(TAG, " mProcessTransJsonParseThread deal error :" + e.toString());
                }
            }
        };
        // Set only after the handler exists. parseCommonConfig and handleMessage both check it, so
        // nothing is posted or handled before the handler is built.
        mReady = true;
    }

    @Override
    public void parseCommonConfig(String value) {
        if(mReady) {
            Message msg = Message.obtain();
            msg.what = MESSAGE_COMMON_CONFIG;
            msg.obj = value;
            mProcessTransJsonParseHandler.sendMessage(msg);
        }
    }

    private void handleParseCommonConfig(String value){
        if(null == value || value.isEmpty()){
            return;
        }
        // For the input {"7":1,"9":0} the map becomes {7=1, 9=0}.
        HashMap<Integer, Integer> transConfigs = new HashMap<Integer, Integer>();
        try {
            JSONObject jsonObject = new JSONObject(value);
            Iterator<String> keysItr = jsonObject.keys();
            String key = "";
            int keyInt = 0, valInt = 0;
            while(keysItr.hasNext()) {
                key = keysItr.next().toString();
                // Keys must be numeric strings. A non-numeric key or value throws, the catch below
                // returns, and no partial map is delivered. The int casts keep only the low 32
                // bits of out-of-range numbers.
                keyInt = (int)Long.parseLong(key);
                valInt = (int)jsonObject.getLong(key);
                transConfigs.put(keyInt, valInt);
                Log.d(TAG, String.format("key:%d, val:%d", keyInt, valInt));
            }
        } catch (Exception e) {
            Log.d(TAG, "error" + e.toString());
            return;
        }
        // Reached only when every entry parsed. An empty JSON object still gets here and delivers
        // an empty map.
        mCallback.notifyCommonConfigResult(transConfigs);
    }
}
