/*
 * Wraps the native publishing engine for one room. It caches the channel id, uid, play type,
 * publish mode, audio profile and ownership state, and turns each public call into native start,
 * update or stop publish calls. convertVideoConfig, convertAudioConfig and makeLayout rebuild the
 * configs on each call from the cached fields. mAudioOnly makes convertPlayType report play type
 * 0, so flags must be set before those helpers run. mPublishing picks between starting and
 * updating a publish, and mOwner picks between republishing alone and stopping when an interaction
 * ends.
 */
package com.yy.yylivesdk4cloud;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.yy.mediaframework.gpuimage.custom.ElbeDexWrapper;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 发布房间对象的实现
 */
class ThunderPublishRoomImp implements ThunderPublishRoom {
    private static final String TAG = "ycall-Java";

    /**
     * Set by attachVideoCapture and handed straight to the native layer; nothing else here reads
     * it.
     */
    private ThunderVideoCapture mVideoCapture = null;
    /**
     * Stays null until attachAudioCapture is called; while it is null, every path that starts
     * publishing attaches mDefaultMic first so audio always has a source.
     */
    private ThunderAudioCapture mAudioCapture = null;
    private ThunderDefaultCamera mDefaultCamera = new ThunderDefaultCamera();
    private ThunderDefaultMic mDefaultMic = new ThunderDefaultMic();
    /**
     * Used as the room id for single-channel publishing; startLiveInteract, startAudioInteract and
     * startSinglePublish refuse to run (-1) while it is null.
     */
    private String mChannelId = null;
    /**
     * Zero means syncUserInfo has not run yet: startSinglePublish then returns 0 without
     * publishing, and both enable setters return at once. makeLayout also uses it as the sole
     * speaker id.
     */
    private long mUid = 0;
    /**
     * Decides what ending an interaction does: true republishes this user's own single layout,
     * false stops publishing entirely.
     */
    private boolean mOwner = false;
    /**
     * Chooses between native startPublishLive (false) and updatePublishLive (true); makeLayout
     * also copies it into channel.owner when a speaker list is given.
     */
    private boolean mPublishing = false;
    /**
     * While true, convertPlayType returns 0 for any play type, so video config and layout lookups
     * use play type 0.
     */
    private boolean mAudioOnly = false;
    /*设置是否启动摄像头*/
    private boolean mEnableVideo = false;
    /*设置是否启动麦克风*/
    private boolean mEnableAudio = false;
    /*画质*/
    private int mPublishMode = -1;
    /*播放模式*/
    private int mPlayType = 0;

    /**
     * Cached only so getCurrentPublishInfo can fill them into the native publish info, which is
     * read from the native layer without them.
     */
    private int mCamaraPosition = 0;
    private int mPubOrientation = 0;
    /**
     * The four values from updateProfile, read back only by convertAudioConfig when it builds each
     * audio config.
     */
    private int mChannelProfile = 0;
    private int mAudioProfile = 0;
    private int mCommunitMode = 0;
    private int mScenarioMode = 0;

    public ThunderPublishRoomImp() {

    }

    @Override
    public int startVideoPreview(Object view, int playType, int publishMode) {
        mPlayType = playType;
        mPublishMode = publishMode;
        ThunderLog.info(TAG, "startVideoPreview view:%s", view.toString());
        // The play type is mapped through convertPlayType (so it reads as 0 while mAudioOnly is
        // set), but publishMode is passed unchanged.
        return ThunderNative.startVideoPreview(view, convertPlayType(mPlayType), publishMode);
    }

    @Override
    public int stopVideoPreview() {
        ThunderLog.info(TAG, "stopVideoPreview");
        return ThunderNative.stopVideoPreview();
    }

    @Override
    public int startLiveInteract(ThunderLayout layout) {
        // The do/while(false) block lets each failed check break out with ret = -1 without nested
        // ifs.
        int ret = 0;
        do {
            if (mChannelId == null) {
                ret = -1;
                ThunderLog.info(TAG, "startLiveInteract roomId null");
                break;
            }

            if (layout == null) {
                ret = -1;
                ThunderLog.info(TAG, "startLiveInteract layout error");
                break;
            }

            // Both lists must be non-empty: the layout count picks the single-anchor or
            // multi-channel path below.
            if (layout.layouts.size() == 0 || layout.speakers.size() == 0) {
                ret = -1;
                ThunderLog.info(TAG, "startLiveInteract param error");
                break;
            }

            // Cleared before convertVideoConfig so the video lookup uses play type 1 instead of
            // being forced to 0.
            mAudioOnly = false;
            mPlayType = 1;

            ThunderPublishVideoConfig videoConfig = convertVideoConfig();
            ThunderPublishAudioConfig audioConfig = convertAudioConfig();

            // One channel: this user publishes to that channel's room, starting the publish on
            // first call and updating it afterwards; ownership comes from that channel entry.
            if (layout.layouts.size() == 1) {//是主播
                ThunderChannelLayout layoutItem = layout.layouts.get(0);
                if (mPublishing) {
                    ThunderNative.updatePublishLive(layoutItem.roomId, true, videoConfig, audioConfig, layout);
                } else {
                    mPublishing = true;
                    if (mAudioCapture == null) {//没有进行音频主动配置就用默认的麦克风
                        ThunderNative.attachAudioCapture(mDefaultMic);
                    }
                    ThunderNative.startPublishLive(layoutItem.roomId, true, videoConfig, audioConfig, layout);
                }
                mOwner = layoutItem.owner;
            } else {//组包
                // Several channels: each room gets an update carrying a copy of the layout trimmed
                // to that one channel but sharing the full speaker list.
                for (ThunderChannelLayout layoutItem : layout.layouts) {
                    ThunderLayout tmp = convertLayout(layout, layoutItem);
                    ThunderNative.updatePublishLive(layoutItem.roomId, false, videoConfig, audioConfig, tmp);
                }
                // Always owner here, so a later stopLiveInteract republishes rather than stops.
                mOwner = true;
            }

            ret = 0;
            ThunderLog.info(TAG, "startLiveInteract %s", layout.toString());
        } while (false);

        return ret;
    }

    @Override
    public int stopLiveInteract() {
        int ret;
        ThunderLog.info(TAG, "stopLiveInteract %b", mOwner);
        // As owner the publish continues with a default solo layout (this user as only speaker) at
        // play type 0; otherwise the publish is stopped.
        if (mOwner) {
            mAudioOnly = false;
            mPlayType = 0;
            ThunderPublishVideoConfig videoConfig = convertVideoConfig();
            ThunderPublishAudioConfig audioConfig = convertAudioConfig();
            ThunderLayout layout = makeLayout(null);
            ret = ThunderNative.updatePublishLive(mChannelId, false, videoConfig, audioConfig, layout);
        } else {
            ret = stopSinglePublish();
        }

        return ret;
    }

    @Override
    public int startAudioInteract(ArrayList<String> speakers) {
        int ret = 0;
        do {
            if (mChannelId == null) {
                ret = -1;
                ThunderLog.info(TAG, "startAudioInteract roomId null");
                break;
            }

            if (speakers == null) {
                ret = -1;
                ThunderLog.info(TAG, "startAudioInteract speakers error");
                break;
            }

            // Set before building the configs so convertPlayType returns 0 and the video config
            // and layout rectangle use play type 0.
            mAudioOnly = true;
            mPlayType = 0;
            ThunderPublishVideoConfig videoConfig = convertVideoConfig();
            ThunderPublishAudioConfig audioConfig = convertAudioConfig();
            // Built while mPublishing is still its old value, so on the first call with a
            // non-empty speaker list the channel is marked non-owner; with an empty or null list
            // it is always owner.
            ThunderLayout layout = makeLayout(speakers);
            // Set a second time with the same value; the effective value was already in place for
            // the helpers above.
            mAudioOnly = true;

            if (mPublishing) {
                ThunderNative.updatePublishLive(mChannelId, true, videoConfig, audioConfig, layout);
            } else {
                mPublishing = true;
                if (mAudioCapture == null) {//没有进行音频主动配置就用默认的麦克风
                    ThunderNative.attachAudioCapture(mDefaultMic);
                }
                // Only on a fresh start is the encode resolution zeroed, so the first audio-only
                // publish carries no video size; the update path keeps the config's size.
                videoConfig.encodeResolutionHeight = 0;
                videoConfig.encodeResolutionWidth = 0;
                ThunderNative.startPublishLive(mChannelId, true, videoConfig, audioConfig, layout);
            }
            // mOwner follows makeLayout's owner flag, e.g. first call with speakers ["a","b"]
            // gives false, a repeat call while publishing gives true.
            mOwner = layout.getChannelLayout(0).owner;

            ret = 0;
            ThunderLog.info(TAG, "startAudioInteract %s", layout.toString());
        } while (false);

        return ret;
    }

    @Override
    public int stopAudioInteract() {
        int ret;
        ThunderLog.info(TAG, "stopAudioInteract %b", mOwner);
        if (mOwner) {
            mAudioOnly = false;
            mPlayType = 0;
            ThunderPublishVideoConfig videoConfig = convertVideoConfig();
            ThunderPublishAudioConfig audioConfig = convertAudioConfig();
            ThunderLayout layout = makeLayout(null);
            ret = ThunderNative.updatePublishLive(mChannelId, false, videoConfig, audioConfig, layout);
        } else {
            ret = stopSinglePublish();
        }

        return ret;
    }

    @Override
    public int startSinglePublish(int playType, int videoProfile) {
        int ret = 0;
        do {
            // No uid yet: nothing is published and 0 is returned, so callers cannot tell this from
            // success by the return value.
            if (mUid == 0) {
                ret = 0;
                break;
            }

            if (mChannelId == null) {
                ret = -1;
                ThunderLog.info(TAG, "startPublish roomId null");
                break;
            }
            mPlayType = playType;
            mPublishMode = videoProfile;
            // Flags are set before the configs are built, so convertPlayType sees mAudioOnly false
            // and uses the given play type.
            mPublishing = true;
            mAudioOnly = false;
            mOwner = true;
            if (mAudioCapture == null) {//没有进行音频主动配置就用默认的麦克风
                ThunderNative.attachAudioCapture(mDefaultMic);
            }

            ThunderPublishVideoConfig videoConfig = convertVideoConfig();
            ThunderPublishAudioConfig audioConfig = convertAudioConfig();
            ThunderLayout layout = makeLayout(null);

            ThunderLog.info(TAG, "startPublish %s", layout.toString());
            ret = ThunderNative.startPublishLive(mChannelId, false, videoConfig, audioConfig, layout);
        } while (false);

        return ret;
    }

    @Override
    public int stopSinglePublish() {
        int ret = 0;
        ThunderLog.info(TAG, "stopPublish %s", mChannelId);
        do {
            // Without a channel there is nothing to stop; the flags are left unchanged and 0 is
            // returned.
            if (mChannelId == null) {
                ret = 0;
                break;
            }
            mPublishing = false;
            mOwner = false;
            mAudioOnly = false;

            ret = ThunderNative.stopPublishLive(mChannelId);
        } while (false);

        return ret;
    }

    @Override
    public int updatePublishMode(int publishMode) {
        int ret = 0;
        do {
            // Same mode returns 0 at once; when not publishing, the mode is only stored for the
            // next publish.
            if (mPublishMode == publishMode) {
                ret = 0;
                ThunderLog.info(TAG, "updatePublishMode ignore same");
                break;
            }

            if (!mPublishing) {
                ret = 0;
                mPublishMode = publishMode;
                ThunderLog.info(TAG, "updatePublishMode not publishing");
                break;
            }

            // The supported modes come from the native table for the current (converted) play
            // type; an empty table means publishing is not supported there and -1 is returned.
            HashMap<Integer, String> map = ThunderNative.getSupportModeInfoWithPlayType(convertPlayType(mPlayType));
            if (map.size() == 0) {//说明这个模式下不支持发布
                ret = -1;
                ThunderLog.info(TAG, "updatePublishMode empty");
                break;
            } else {
                boolean exist = false;
                for (Integer module : map.keySet()) {
                    // Integer key is unboxed, so this compares numeric values, not object
                    // identity.
                    if (module == publishMode) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    mPublishMode = publishMode;
                    ThunderPublishVideoConfig videoConfig = convertVideoConfig();
                    // Play type 1 only needs the video encoder reconfigured; other play types
                    // republish the whole solo layout with the new mode.
                    if (mPlayType == 1) {
                        ThunderNative.updateVideoConfig(videoConfig);
                        break;
                    } else {
                        ThunderPublishAudioConfig audioConfig = convertAudioConfig();
                        ThunderLayout layout = makeLayout(null);
                        ThunderNative.updatePublishLive(mChannelId, false, videoConfig, audioConfig, layout);
                    }
                }
                // A mode not in the table leaves mPublishMode unchanged and still returns 0; only
                // this log line shows it was rejected.
                ThunderLog.info(TAG, "updatePublishMode %d %b", publishMode, exist);
            }
        } while (false);

        return ret;
    }

    @Override
    public HashMap<Integer, String> getPublishMode(int playType) {
        return ThunderNative.getSupportModeInfoWithPlayType(convertPlayType(playType));
    }

    @Override
    public int getDefaultPublishMode(int playType) {
        return ThunderNative.getDefaultPublishVideoMode(convertPlayType(playType));
    }

    @Override
    public ThunderPublishInfo getCurrentPublishInfo() {
        // The native info may be null; only a non-null result gets the locally cached orientation
        // and camera position filled in.
        ThunderPublishInfo info = ThunderNative.getPublishInfo();
        if (info != null) {
            info.publishOrientation = mPubOrientation;
            info.cameraPosition = mCamaraPosition;
        }

        return info;
    }

    @Override
    public boolean setCameraPosition(int position) {
        mCamaraPosition = position;
        ThunderLog.info(TAG, "setCameraPosition %d", position);
        return ThunderNative.setCameraPosition(position);
    }

    @Override
    public void setPublishOrientation(int mode) {
        mPubOrientation = mode;
        ThunderNative.setOrientation(mode);
    }

    @Override
    public int setWatermark(int posX, int posY, Bitmap bitmap) {
        ThunderLog.info(TAG, "setWatermark in (%d,%d)", posX, posY);

        return ThunderNative.setWatermark(posX, posY, bitmap);
    }

    @Override
    public int setFaceBeautyLevel(float level) {
        // Clamps into [0, 1] with a small tolerance: 1.5 becomes 1.0, -0.2 becomes 0.0, and
        // 1.0000005 passes through as is.
        if (level >= 1.000001f) {
            level = 1.0f;
        } else if (level < 0.000001f) {
            level = 0.0f;
        }

        ThunderLog.info(TAG, "setFaceBeautyLevel %f", level);
        return ThunderNative.setFaceBeautyLevel(level);
    }

    @Override
    public boolean setMicVolume(int scale) {
        // Clamps into 0..100, e.g. 150 becomes 100 and -5 becomes 0.
        if (scale < 0) {
            scale = 0;
        } else if (scale > 100) {
            scale = 100;
        }

        ThunderLog.info(TAG, "setMicVolume %d", scale);
        return ThunderNative.setMicVolume(scale);
    }

    @Override
    public ElbeDexWrapper getBeautyFilter() {
        return ThunderBridgeLib.getInstance().getBeautyFilter();
    }

    /**
     * Returns the same default microphone instance that the publish paths attach when no capture
     * was set.
     */
    public ThunderDefaultMic getDefaluteMic() {
        return mDefaultMic;
    }

    @Override
    public void attachAudioCapture(ThunderAudioCapture audioCapture) {
        // A null capture falls back to the default mic, so mAudioCapture is non-null after this
        // and later publish starts stop attaching the default.
        if (audioCapture == null) {
            mAudioCapture = mDefaultMic;
        } else {
            mAudioCapture = audioCapture;
        }

        ThunderLog.info(TAG, "attachAudioCapture %s", mAudioCapture.toString());
        ThunderNative.attachAudioCapture(mAudioCapture);
    }

    @Override
    public void attachVideoCapture(ThunderVideoCapture videoCapture) {
        mVideoCapture = videoCapture;
        ThunderLog.info(TAG, "attachVideoCapture %s", mVideoCapture.toString());
        ThunderNative.attachVideoCapture(mVideoCapture);
    }

    @Override
    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    @Override
    public void syncUserInfo(long uid, int appId) {
        ThunderLog.info(TAG, "syncUserInfo" + uid);
        mUid = uid;
    }

    @Override
    public void updateProfile(int channelProfile, int audioProfile, int commuitMode, int scenarioMode) {
        mChannelProfile = channelProfile;
        mAudioProfile = audioProfile;
        mCommunitMode = commuitMode;
        mScenarioMode = scenarioMode;
    }

    public int startCapture() {
        ThunderLog.info(TAG, "start capture");
        return ThunderNative.startCapture();
    }

    public int stopCapture() {
        ThunderLog.info(TAG, "stop capture");
        return ThunderNative.stopCapture();
    }

    private ThunderPublishVideoConfig convertVideoConfig() {
        ThunderPublishVideoConfig ret = null;
        // The native layer maps the converted play type and the current publish mode to encoder
        // settings; no fields are filled in here.
        ret = ThunderNative.getRemoteVideoConfig(convertPlayType(mPlayType), mPublishMode);
        return ret;
    }

    private ThunderPublishAudioConfig convertAudioConfig() {
        // Every audio config built here uses the profile fields cached by updateProfile and sets
        // bUseAudioProfile so that profile applies.
        ThunderPublishAudioConfig ret = new ThunderPublishAudioConfig(5);
        ret.bUseAudioProfile = true;
        ret.audioConfig = mAudioProfile;
        ret.commutMode = mCommunitMode;
        ret.scenarioMode = mScenarioMode;
        ret.roomConfig = mChannelProfile;
        return ret;
    }

    /**
     * Copies the canvas size and speaker list but keeps only the given channel, so each room in a
     * multi-channel interaction gets its own one-channel layout.
     */
    private ThunderLayout convertLayout(ThunderLayout fromLayout, ThunderChannelLayout fromChannel) {
        ArrayList<ThunderChannelLayout> channels = new ArrayList<>();
        channels.add(fromChannel);

        ThunderLayout toLayout = new ThunderLayout();
        toLayout.width = fromLayout.width;
        toLayout.height = fromLayout.height;
        toLayout.layouts = channels;
        toLayout.speakers = fromLayout.speakers;

        return toLayout;
    }

    private ThunderLayout makeLayout(ArrayList<String> speakers) {
        // The channel rectangle spans the full encode size for the current play type and mode,
        // e.g. a 640x360 encoder gives Rect(0,0,640,360); the outer width and height stay 0.
        ThunderPublishVideoConfig videoConfig = ThunderNative.getRemoteVideoConfig(convertPlayType(mPlayType), mPublishMode);
        Rect area = new Rect(0, 0, videoConfig.encodeResolutionWidth, videoConfig.encodeResolutionHeight);
        ThunderChannelLayout channel = new ThunderChannelLayout();
        channel.roomId = mChannelId;
        channel.layoutNo = 0;
        channel.layout = area;

        ArrayList<ThunderChannelLayout> channels = new ArrayList<>();
        channels.add(channel);

        ThunderLayout layout = new ThunderLayout();
        layout.width = 0;
        layout.height = 0;
        layout.layouts = channels;

        // With no speakers this user is the only speaker, its uid as a string, and always owner;
        // otherwise the given list is used and ownership follows mPublishing.
        if (speakers == null || speakers.isEmpty()) {
            channel.owner = true;
            ArrayList<String> tmp = new ArrayList<>();
            tmp.add(String.valueOf(mUid));
            layout.speakers = tmp;
        } else {
            channel.owner = mPublishing;
            layout.speakers = speakers;
        }

        return layout;
    }

    private int convertPlayType(int playType) {
        int ret = 0;
        // Audio-only always yields 0; otherwise 0 and 1 pass through, 2 becomes 5, and any other
        // value is returned unchanged.
        if (!mAudioOnly) {
            switch (playType) {
                case 0:
                    ret = 0;
                    break;
                case 1:
                    ret = 1;
                    break;
                case 2:
                    ret = 5;
                    break;
                default:
                    ret = playType;
                    break;
            }
        }

        return ret;
    }

    public void setAudioEnable(boolean enable) {
        // Ignored before syncUserInfo or when the flag would not change, so repeated calls do not
        // restart publishing.
        if (mUid == 0) {
            return;
        }

        if (mEnableAudio == enable) {
            return;
        }


        //设置麦克风标记
        mEnableAudio = enable;

        //如果enable为true，开启麦克风
        if (enable) {

            ThunderNative.setAudioSourceType(0);
            //如果摄像头和麦克风同时开启，则调用 startSinglePublish
            if (mEnableVideo) {
                mAudioOnly = false;
                // With video already on, this runs the full single publish, which also sets
                // mPublishing and mOwner.
                startSinglePublish(mPlayType, mPublishMode);
            }
            //摄像头不开启，则调用 startPublishLive
            else {
                // Set before makeLayout so the layout rectangle is sized from play type 0; the
                // video config is empty, publishing audio only.
                mAudioOnly = true;
                ThunderPublishAudioConfig audioConfig = convertAudioConfig();
                ThunderPublishVideoConfig videoConfig = new ThunderPublishVideoConfig();
                ThunderLayout layout = makeLayout(null);

                //没有进行音频主动配置就用默认的麦克风
                if (mAudioCapture == null) {
                    ThunderNative.attachAudioCapture(mDefaultMic);
                }
                ThunderNative.startPublishLive(mChannelId, false, videoConfig, audioConfig, layout);
                mPublishing = true;
            }

        }
        //关闭麦克风
        else {
            // Turning audio off never leaves the audio-only flag set; with video on, audio
            // publishing is stopped and the video publish updated, otherwise the whole publish is
            // stopped.
            mAudioOnly = false;
            //1.麦克风和摄像头都开启
            if (mEnableVideo) {
                ThunderPublishAudioConfig audioConfig = convertAudioConfig();
                ThunderPublishVideoConfig videoConfig = convertVideoConfig();
                ThunderLayout layout = makeLayout(null);
                ThunderNative.stopPublishAudio();
                ThunderNative.updatePublishLive(mChannelId, false, videoConfig, audioConfig, layout);
            }
            //2.摄像头关，停止发布
            else {
                ThunderNative.stopPublishLive(mChannelId);
                mPublishing = false;
            }

        }

    }

    public void setVideoEnable(boolean enable) {
        if (mUid == 0) {
            return;
        }

        if (mEnableVideo == enable) {
            return;
        }
        //设置摄像头标记
        mEnableVideo = enable;

        //如果enable为true，开启摄像头
        if (enable) {
            // Video needs real play-type lookups, so audio-only is cleared before any config is
            // built.
            mAudioOnly = false;
            //如果摄像头和麦克风同时开启，则调用 startSinglePublish
            if (mEnableAudio) {

                startSinglePublish(mPlayType, mPublishMode);
            }
            //麦克风不开启，则调用 startPublishLive
            else {
                ThunderPublishVideoConfig videoConfig = convertVideoConfig();
                // Video-only start: the audio config is built from 0 instead of the cached
                // profile, so no profile fields are set.
                ThunderPublishAudioConfig audioConfig = new ThunderPublishAudioConfig(0);
                ThunderLayout layout = makeLayout(null);
                ThunderNative.startPublishLive(mChannelId, false, videoConfig, audioConfig, layout);
                mPublishing = true;
            }

        }
        //关闭摄像头
        else {
            //1.麦克风和摄像头都开启
            if (mEnableAudio) {
                // Audio remains, so the publish switches to audio-only: empty video config, layout
                // sized from play type 0, video stream stopped first.
                mAudioOnly = true;
                ThunderPublishVideoConfig videoConfig = new ThunderPublishVideoConfig();
                ThunderPublishAudioConfig audioConfig = convertAudioConfig();
                ThunderLayout layout = makeLayout(null);
                ThunderNative.stopPublishVideo();
                ThunderNative.updatePublishLive(mChannelId, false, videoConfig, audioConfig, layout);
            }
            //2.麦克风关，停止发布
            else {
                mAudioOnly = false;
                ThunderNative.stopPublishLive(mChannelId);
                mPublishing = false;
            }

        }
    }

    public int updatePlayTypeAndPublishMode(int playType, int videoMode) {
        int ret = 0;
        do {
            // Both values unchanged returns 0 without a native call; otherwise the pair is
            // validated before anything is stored.
            if (mPlayType == playType && mPublishMode == videoMode) {
                ret = 0;
                ThunderLog.info(TAG, "updatePlayTypeAndPublishMode ignore same");
                break;
            }
            boolean isParamValid = isPublishParamValid(playType, videoMode);
            ThunderLog.info(TAG, "updatePlayTypeAndPublishMode %d %d %b", playType, videoMode, isParamValid);
            if (!isParamValid) {//说明这个模式下不支持发布
                ret = -1;
                break;
            } else {

                // With video enabled the whole publish is updated; otherwise only the encoder
                // config is refreshed, while both values are stored either way.
                if (mEnableVideo) {
                    mPlayType = playType;
                    mPublishMode = videoMode;

                    ThunderPublishVideoConfig videoConfig = convertVideoConfig();
                    ThunderPublishAudioConfig audioConfig = convertAudioConfig();
                    ThunderLayout layout = makeLayout(null);
                    ThunderNative.updatePublishLive(mChannelId, false, videoConfig, audioConfig, layout);

                } else {
                    mPlayType = playType;
                    mPublishMode = videoMode;
                    ThunderNative.updateVideoConfig(convertVideoConfig());

                }

            }
        } while (false);

        return ret;
    }

    private boolean isPublishParamValid(int playType, int videoMode) {
        boolean ret = false;

        // Validation uses convertPlayType, so while mAudioOnly is set the table for play type 0 is
        // checked whatever playType is passed.
        HashMap<Integer, String> map = ThunderNative.getSupportModeInfoWithPlayType(convertPlayType(playType));
        if (map.size() == 0) {//说明这个模式下不支持发布
            ret = false;
            ThunderLog.info(TAG, "updatePlayTypeAndPublishMode empty");
        } else {
            // Mode -1 (the initial mPublishMode) is accepted whenever the table is non-empty; any
            // other mode must be a key of the table.
            if (videoMode == -1) {
                ret = true;
            }

            for (Integer tmpMode : map.keySet()) {
                if (tmpMode == videoMode) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }
}
