/*
 * Recomputes whether a wired or Bluetooth headset is connected whenever a headset-plug or
 * Bluetooth headset connection broadcast arrives. Both results are kept in static flags and their
 * combined value is pushed into the audio effect holder. isHeadsetOn reads the same flags, so it
 * reflects the last broadcast this receiver handled.
 */
package com.zennorix.huijiao.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;

public class HeadSetDetection extends BroadcastReceiver {

    /**
     * Static, so every receiver instance and isHeadsetOn share one state.
     */
    private static boolean wiredHeadsetOn = false;
    private static boolean bluetoothHeadsetOn = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.i("HeadSetDetection", "收到广播：" + action);
        // All other actions are logged and otherwise ignored.
        if (Intent.ACTION_HEADSET_PLUG.equals(action)
                || BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Both states are queried fresh rather than read from the intent, so the plug event
            // for one kind still refreshes the other.
            wiredHeadsetOn = audioManager.isWiredHeadsetOn();

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter (no Bluetooth on the device) counts as no Bluetooth headset.
            bluetoothHeadsetOn = bluetoothAdapter != null
                    && (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    == BluetoothProfile.STATE_CONNECTED);
            LogUtil.i("HeadSetDetection", "耳机状态:" + wiredHeadsetOn + ",蓝牙耳机状态："+ bluetoothHeadsetOn);
            AudioEffectHolder.getAudioEffectInstance().setUsingHeadset(wiredHeadsetOn || bluetoothHeadsetOn);
        }

    }

    /**
     * True for a wired or a Bluetooth headset; it stays false until the first matching broadcast
     * arrives.
     */
    public static boolean isHeadsetOn(){
        return wiredHeadsetOn || bluetoothHeadsetOn;
    }
}
