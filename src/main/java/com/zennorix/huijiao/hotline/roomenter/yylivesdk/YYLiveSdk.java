package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import com.yy.yylivesdk4cloud.ThunderEngine;
import com.yy.yylivesdk4cloud.ThunderEventHandler;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.LogUtil;

/**
 * The app's voice, through the live SDK's engine (one per app): the voice room of a
 * talk (join, leave), and the audio of the device in it (the microphone, and whether the other
 * user is heard from the loudspeaker or the earpiece, or from a headset when one is in).
 */
public class YYLiveSdk {

    private static final String APP_ID = "1240050001";

    private static final Voice voice = new Voice();
    private static final AudioSDK audio = new AudioSDK();
    private static boolean started;
    private static final ThunderEventHandler events = new ThunderEventHandler() {
        @Override
        public void onJoinRoomSuccess(String room, String uid, int elapsed) {
            voice.onJoined(room);
        }
    };

    public static Voice getVoiceInstance() {
        return voice;
    }

    public static AudioSDK getAudioSDKInstance() {
        return audio;
    }

    /** The engine, made the first time (it stays until the app ends); the video of a room uses it too. */
    static synchronized ThunderEngine engine() {
        started = true;
        return ThunderEngine.createEngine(BLHJApplication.app, APP_ID, 0, events);
    }

    /**
     * The voice room of a talk.
     */
    public static class Voice {
        private String room;
        private boolean inRoom;
        private IJoinRoomCallback joinCallback;

        /**
         * Joins the room of a channel as uid; the callback hears when it is joined.
         *
         * @param roomType the kind of room (2: a talk's channel)
         * @param subId    a part of the room, 0 for all of it
         */
        public void joinRoom(int uid, int channelId, int roomType, int subId, IJoinRoomCallback callback) {
            ThunderEngine engine = engine();
            if (room != null) {
                leaveRoom();
            }
            room = String.valueOf(channelId);
            joinCallback = callback;
            int result = engine.joinRoom(new byte[0], room, String.valueOf(uid));
            LogUtil.i("YYLiveSdk", "joinRoom " + room + " as " + uid + ": " + result);
            if (result != 0 && callback != null) {
                joinCallback = null;
                callback.onResult(result);
            }
        }

        void onJoined(String joined) {
            if (joined == null || !joined.equals(room)) {
                return;
            }
            inRoom = true;
            audio.route();
            IJoinRoomCallback callback = joinCallback;
            joinCallback = null;
            if (callback != null) {
                callback.onResult(0);
            }
        }

        public void leaveRoom() {
            if (room == null) {
                return;
            }
            LogUtil.i("YYLiveSdk", "leaveRoom " + room);
            engine().leaveRoom();
            room = null;
            inRoom = false;
            joinCallback = null;
            audio.micOpen = false;
        }

        public boolean isInRoom() {
            return inRoom;
        }

        /** The room joined (or being joined); null when none. */
        public String getRoom() {
            return room;
        }
    }

    /**
     * The audio of the device in the voice room.
     */
    public static class AudioSDK {
        private boolean micOpen;
        private boolean speakerOn;

        /**
         * Lets the other users hear the microphone; onOpened, if any, is told when it is open.
         */
        public void openMic(Runnable onOpened) {
            ThunderEngine engine = engine();
            engine.enableAudioEngine();
            engine.stopLocalAudioStream(false);
            micOpen = true;
            if (onOpened != null) {
                onOpened.run();
            }
        }

        public boolean isMicOpen() {
            return micOpen;
        }

        /** The other users are heard from the loudspeaker (true) or the earpiece. */
        public void setSpeakerOn(boolean on) {
            speakerOn = on;
            route();
        }

        public boolean isSpeakerOn() {
            return speakerOn;
        }

        /** A headset came in or went out: the sound goes to it, or back to where it was. */
        public void onHeadsetChanged() {
            route();
        }

        /** Whether the engine plays from the loudspeaker. */
        public boolean isLoudspeakerEnabled() {
            return engine().isLoudspeakerEnabled();
        }

        void route() {
            if (!started) {
                // no voice yet: the route is set when the engine starts
                return;
            }
            boolean headset = AudioEffectHolder.getAudioEffectInstance().isUsingHeadset();
            engine().enableLoudspeaker(speakerOn && !headset);
        }
    }
}
