package com.yy.yylivesdk4cloud;

import android.graphics.Bitmap;

import com.yy.mediaframework.gpuimage.custom.ElbeDexWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Publishing into a room: preview, single or interactive (mixed) publishing, captures and the
 * settings of the published picture and sound.
 */
public interface ThunderPublishRoom {

    int startVideoPreview(Object view, int playType, int publishMode);

    int stopVideoPreview();

    int startLiveInteract(ThunderLayout layout);

    int stopLiveInteract();

    int startAudioInteract(ArrayList<String> speakers);

    int stopAudioInteract();

    int startSinglePublish(int playType, int videoProfile);

    int stopSinglePublish();

    int updatePublishMode(int publishMode);

    HashMap<Integer, String> getPublishMode(int playType);

    int getDefaultPublishMode(int playType);

    ThunderPublishInfo getCurrentPublishInfo();

    boolean setCameraPosition(int position);

    void setPublishOrientation(int mode);

    int setWatermark(int posX, int posY, Bitmap bitmap);

    int setFaceBeautyLevel(float level);

    boolean setMicVolume(int scale);

    ElbeDexWrapper getBeautyFilter();

    void attachAudioCapture(ThunderAudioCapture audioCapture);

    void attachVideoCapture(ThunderVideoCapture videoCapture);

    void setChannelId(String channelId);

    void syncUserInfo(long uid, int appId);

    void updateProfile(int channelProfile, int audioProfile, int commuitMode, int scenarioMode);

    int startCapture();

    int stopCapture();

    void setAudioEnable(boolean enable);

    void setVideoEnable(boolean enable);

    int updatePlayTypeAndPublishMode(int playType, int videoMode);
}
