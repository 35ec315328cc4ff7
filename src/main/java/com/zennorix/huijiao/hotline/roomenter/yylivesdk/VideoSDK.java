package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elbedex.ElbeDex;
import com.yy.yylivesdk4cloud.ThunderEngine;
import com.yy.yylivesdk4cloud.ThunderVideoCanvas;
import com.zennorix.huijiao.hotline.videoroom.gift.IArGiftEffect;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video of a video room, through the live SDK's engine (the one the app shares): joining the
 * room's video, the user's own camera picture (preview) and sending it (going live), the other
 * users' pictures, and the effects drawn over the camera picture by the effect engine (the
 * chosen magic effect, and AR gifts played one at a time for their length).
 */
public class VideoSDK {

    private static final String TAG = "VideoSDK";
    /** Room config 0: ThunderBolt (video) mode. */
    private static final int VIDEO_MODE = 0;
    /** How long an AR gift effect plays when the effect does not tell its length. */
    static final int AR_GIFT_DEFAULT_MILLIS = 3000;

    private ThunderEngine engine;
    private String roomName;
    private boolean previewing;
    private boolean living;
    private final Map<String, View> remoteViews = new LinkedHashMap<>();
    private int effectContext;
    private int effectHandle;
    private String effectPath = "";
    private int arGiftHandle;

    private synchronized ThunderEngine engine() {
        if (engine == null) {
            engine = YYLiveSdk.engine();
        }
        return engine;
    }

    /**
     * Joins the video of a room as the user; true when the engine took the join.
     */
    public boolean joinRoom(int roomId) {
        ThunderEngine e = engine();
        e.setRoomConfig(VIDEO_MODE, 0);
        e.enableVideoEngine();
        int ret = e.joinRoom(String.valueOf(UserInfoUtil.getMyUserIdInt()).getBytes(), String.valueOf(roomId),
                String.valueOf(UserInfoUtil.getMyUserIdInt()));
        LogUtil.i(TAG, "joinRoom " + roomId + " = " + ret);
        if (ret == 0) {
            roomName = String.valueOf(roomId);
        }
        return ret == 0;
    }

    public void leaveRoom() {
        if (roomName == null) {
            return;
        }
        startVideoLive(false);
        stopPreviewVideo();
        remoteViews.clear();
        engine().leaveRoom();
        engine().disableVideoEngine();
        roomName = null;
    }

    /**
     * Shows the user's camera picture in container (mirrored for the front camera when mirror).
     */
    public void startPreviewVideo(ViewGroup container, boolean mirror) {
        if (container == null) {
            return;
        }
        ThunderEngine e = engine();
        e.enableVideoEngine();
        View view = (View) e.CreateRendererView(container.getContext(), 1);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        e.setLocalVideoCanvas(new ThunderVideoCanvas(view, 0, String.valueOf(UserInfoUtil.getMyUserIdInt())));
        e.startVideoPreview();
        previewing = true;
    }

    public void stopPreviewVideo() {
        if (previewing) {
            engine().stopVideoPreview();
            previewing = false;
        }
    }

    /** Starts (or stops) sending the user's camera picture and voice to the room. */
    public void startVideoLive(boolean start) {
        if (living == start) {
            return;
        }
        engine().stopLocalVideoStream(!start);
        engine().stopLocalAudioStream(!start);
        living = start;
    }

    /** Shows a user's picture in container. */
    public void subscribeRemoteUser(ViewGroup container, String uid) {
        if (container == null || TextUtils.isEmpty(uid)) {
            return;
        }
        View view = (View) engine().CreateRendererView(container.getContext(), 2);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        engine().setRemoteVideoCanvas(new ThunderVideoCanvas(view, 0, uid));
        remoteViews.put(uid, view);
    }

    /**
     * Draws the effect of the file over the camera picture, instead of the one before; an empty
     * path draws none.
     */
    public synchronized void showEffect(String path) {
        int context = effectContext();
        if (effectHandle != 0) {
            ElbeDex.destroyEffect(context, effectHandle);
            effectHandle = 0;
        }
        effectPath = path == null ? "" : path;
        if (!effectPath.isEmpty()) {
            effectHandle = ElbeDex.createEffectFromFile(context, effectPath, new File(effectPath).getParent());
            LogUtil.i(TAG, "showEffect " + effectPath + " = " + effectHandle);
        }
    }

    /**
     * Plays an AR gift's effect file over the picture for its length; the listener hears when it
     * ends (at once when the effect can't be made).
     */
    public synchronized void showArGiftEffect(String path, final IArGiftEffect listener) {
        int context = effectContext();
        arGiftHandle = TextUtils.isEmpty(path) ? 0 : ElbeDex.createEffectFromFile(context, path, new File(path).getParent());
        if (arGiftHandle == 0) {
            if (listener != null) {
                listener.onArGiftEffectFinish();
            }
            return;
        }
        ElbeDex.OF_EffectInfo info = new ElbeDex.OF_EffectInfo();
        ElbeDex.getEffectInfo(context, arGiftHandle, info);
        final int handle = arGiftHandle;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (VideoSDK.this) {
                ElbeDex.destroyEffect(effectContext, handle);
                if (arGiftHandle == handle) {
                    arGiftHandle = 0;
                }
            }
            if (listener != null) {
                listener.onArGiftEffectFinish();
            }
        }, info.duration > 0 ? info.duration : AR_GIFT_DEFAULT_MILLIS);
    }

    private int effectContext() {
        if (effectContext == 0) {
            effectContext = ElbeDex.createContext();
        }
        return effectContext;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isLiving() {
        return living;
    }

    /** The effect drawn now over the camera picture ("" for none). */
    public synchronized String getEffectPath() {
        return effectHandle != 0 ? effectPath : "";
    }

    /** Whether an AR gift's effect is playing. */
    public synchronized boolean isArGiftPlaying() {
        return arGiftHandle != 0;
    }

    /** The users whose pictures are shown, in the order they were first shown. */
    public Map<String, View> getRemoteViews() {
        return remoteViews;
    }
}
