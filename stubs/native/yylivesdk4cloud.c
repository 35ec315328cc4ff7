/*
 * Stand-in for the live engine library "yylivesdk4cloud" (ThunderNative). There is no media
 * server: the engine keeps the room joined, what is published and the settings it is given.
 * Joining a room reports the media link connected (notification 33) and the room's streams (24),
 * which are only this user's own published video here. Video goes through the Java video engine
 * (ThunderVideoEngineImp), made at init: preview, encode and publish calls are handed to it, and
 * a video stream the app starts playing with a ThunderPlayerView is bound to that view there
 * (startPlayVideoStream, then onVideoStreamArrive with the stream id uid << 32), and unbound when
 * stopped. Publishing reports the stream published (0). Notifications go to every handler of the
 * dispatcher given to init. Encoded frames are dropped; nothing is sent or played.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define MODE_COUNT 5
#define DEFAULT_MODE 2

/* mode, width, height, frame rate, kbps - the same levels as VideoConfigManager */
static const int MODES[MODE_COUNT][5] = {
    {1, 320, 180, 15, 200},
    {2, 640, 360, 15, 500},
    {3, 960, 544, 20, 1000},
    {4, 1280, 720, 24, 1500},
    {5, 1920, 1080, 30, 3000},
};

static jobject dispatcher = NULL;
static jobject videoEngine = NULL;
static jlong appId = 0;
static jlong myUid = 0;
static char roomName[128];
static char publishStream[128];
static int videoPublishing = 0;
static int curPlayType = 0;
static int curMode = DEFAULT_MODE;
static int cameraPosition = 0;
static int orientation = 0;
static int netState = 0;
static jboolean inBackground = JNI_FALSE;
static jboolean loudSpeaker = JNI_TRUE;
static jboolean hardwareDecoder[3] = {JNI_TRUE, JNI_TRUE, JNI_TRUE};

/* Posts the notification to every handler the dispatcher has. */
static void post(JNIEnv *env, int what, jobject obj)
{
    if (dispatcher == NULL || obj == NULL) {
        return;
    }
    jclass dCls = (*env)->GetObjectClass(env, dispatcher);
    jobjectArray handlers = (jobjectArray) (*env)->CallObjectMethod(env, dispatcher,
            (*env)->GetMethodID(env, dCls, "collectNotificationHandlers", "()[Ljava/lang/Object;"));
    if (handlers == NULL || (*env)->ExceptionCheck(env)) {
        return;
    }
    jclass msgCls = (*env)->FindClass(env, "android/os/Message");
    jmethodID obtain = (*env)->GetStaticMethodID(env, msgCls, "obtain", "(Landroid/os/Handler;ILjava/lang/Object;)Landroid/os/Message;");
    jmethodID send = (*env)->GetMethodID(env, msgCls, "sendToTarget", "()V");
    jsize n = (*env)->GetArrayLength(env, handlers);
    for (jsize i = 0; i < n; i++) {
        jobject h = (*env)->GetObjectArrayElement(env, handlers, i);
        jobject msg = (*env)->CallStaticObjectMethod(env, msgCls, obtain, h, what, obj);
        (*env)->CallVoidMethod(env, msg, send);
        (*env)->DeleteLocalRef(env, msg);
        (*env)->DeleteLocalRef(env, h);
        if ((*env)->ExceptionCheck(env)) {
            return;
        }
    }
}

static jobject newObject(JNIEnv *env, const char *cls, int status)
{
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(I)V"), status);
}

static jobject publishStatus(JNIEnv *env, jstring stream, jboolean video, int status)
{
    jclass c = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/ThunderNotification$PublishStatusInfo");
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;ZI)V"), stream, video, status);
}

static jmethodID engineMethod(JNIEnv *env, const char *name, const char *sig)
{
    jclass cls = (*env)->GetObjectClass(env, videoEngine);
    jmethodID mid = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    return mid;
}

static void callVoid(JNIEnv *env, const char *name, const char *sig, ...)
{
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, videoEngine, engineMethod(env, name, sig), args);
    va_end(args);
}

static jint callInt(JNIEnv *env, const char *name, const char *sig, ...)
{
    va_list args;
    va_start(args, sig);
    jint r = (*env)->CallIntMethodV(env, videoEngine, engineMethod(env, name, sig), args);
    va_end(args);
    return r;
}

static jboolean callBoolean(JNIEnv *env, const char *name, const char *sig, ...)
{
    va_list args;
    va_start(args, sig);
    jboolean r = (*env)->CallBooleanMethodV(env, videoEngine, engineMethod(env, name, sig), args);
    va_end(args);
    return r;
}

static jobject callObject(JNIEnv *env, const char *name, const char *sig, ...)
{
    va_list args;
    va_start(args, sig);
    jobject r = (*env)->CallObjectMethodV(env, videoEngine, engineMethod(env, name, sig), args);
    va_end(args);
    return r;
}

static const int *modeOf(int mode)
{
    for (int i = 0; i < MODE_COUNT; i++) {
        if (MODES[i][0] == mode) {
            return MODES[i];
        }
    }
    return MODES[DEFAULT_MODE - 1];
}

static jobject videoConfig(JNIEnv *env, int playType, int mode)
{
    const int *m = modeOf(mode);
    jclass cls = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/ThunderPublishVideoConfig");
    jobject cfg = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetIntField(env, cfg, (*env)->GetFieldID(env, cls, "playType", "I"), playType);
    (*env)->SetIntField(env, cfg, (*env)->GetFieldID(env, cls, "publishMode", "I"), m[0]);
    (*env)->SetIntField(env, cfg, (*env)->GetFieldID(env, cls, "encodeResolutionWidth", "I"), m[1]);
    (*env)->SetIntField(env, cfg, (*env)->GetFieldID(env, cls, "encodeResolutionHeight", "I"), m[2]);
    (*env)->SetIntField(env, cfg, (*env)->GetFieldID(env, cls, "encodeFrameRate", "I"), m[3]);
    (*env)->SetIntField(env, cfg, (*env)->GetFieldID(env, cls, "encodeBitrate", "I"), m[4]);
    return cfg;
}

static void readConfig(JNIEnv *env, jobject cfg)
{
    jclass cls = (*env)->GetObjectClass(env, cfg);
    curPlayType = (*env)->GetIntField(env, cfg, (*env)->GetFieldID(env, cls, "playType", "I"));
    curMode = (*env)->GetIntField(env, cfg, (*env)->GetFieldID(env, cls, "publishMode", "I"));
    (*env)->DeleteLocalRef(env, cls);
}

/* Starts encoding in the video engine with the config and reports the stream published. */
static jint startVideo(JNIEnv *env, jstring stream, jobject cfg)
{
    readConfig(env, cfg);
    const char *s = (*env)->GetStringUTFChars(env, stream, NULL);
    strncpy(publishStream, s, sizeof(publishStream) - 1);
    (*env)->ReleaseStringUTFChars(env, stream, s);
    callObject(env, "startEncodeVideo", "(ZZII)Lcom/yy/yylivesdk4cloud/video/ThunderVideoEngineImp$YVideoPublishVideoConfig;",
            JNI_FALSE, JNI_FALSE, curPlayType, curMode);
    if ((*env)->ExceptionCheck(env)) {
        return -1;
    }
    videoPublishing = 1;
    post(env, 0, publishStatus(env, stream, JNI_TRUE, 0));
    return 0;
}

static jboolean updateVideo(JNIEnv *env, jobject cfg)
{
    readConfig(env, cfg);
    if (videoEngine != NULL && videoPublishing) {
        callObject(env, "updatePublishVideoConfig", "(ZZII)Lcom/yy/yylivesdk4cloud/video/ThunderVideoEngineImp$YVideoPublishVideoConfig;",
                JNI_FALSE, JNI_FALSE, curPlayType, curMode);
    }
    return !(*env)->ExceptionCheck(env);
}

static jint stopVideo(JNIEnv *env)
{
    if (videoEngine == NULL) {
        return -1;
    }
    if (videoPublishing) {
        callInt(env, "stopEncodeVideo", "()I");
        videoPublishing = 0;
    }
    return 0;
}

/*
 * Binds (start) or unbinds each video stream of the list that has a ThunderPlayerView to show it
 * in, through the video engine.
 */
static void playStreams(JNIEnv *env, jobject streams, int start)
{
    if (streams == NULL || videoEngine == NULL) {
        return;
    }
    jclass listCls = (*env)->GetObjectClass(env, streams);
    jint n = (*env)->CallIntMethod(env, streams, (*env)->GetMethodID(env, listCls, "size", "()I"));
    jmethodID get = (*env)->GetMethodID(env, listCls, "get", "(I)Ljava/lang/Object;");
    jclass sCls = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/ThunderStream");
    jclass viewCls = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/ThunderPlayerView");
    for (jint i = 0; i < n && !(*env)->ExceptionCheck(env); i++) {
        jobject s = (*env)->CallObjectMethod(env, streams, get, i);
        if (s == NULL || !(*env)->GetBooleanField(env, s, (*env)->GetFieldID(env, sCls, "bVideo", "Z"))) {
            continue;
        }
        jstring name = (jstring) (*env)->GetObjectField(env, s, (*env)->GetFieldID(env, sCls, "streamName", "Ljava/lang/String;"));
        jlong uid = (*env)->GetLongField(env, s, (*env)->GetFieldID(env, sCls, "speakerUid", "J"));
        jobject view = (*env)->GetObjectField(env, s, (*env)->GetFieldID(env, sCls, "toView", "Ljava/lang/Object;"));
        jint scale = (*env)->GetIntField(env, s, (*env)->GetFieldID(env, sCls, "scaleMode", "I"));
        jlong streamId = (jlong) ((unsigned long long) uid << 32);
        if (name != NULL && start) {
            if (view != NULL && (*env)->IsInstanceOf(env, view, viewCls)) {
                callInt(env, "startPlayVideoStream", "(Ljava/lang/String;Ljava/lang/Object;I)I", name, view, scale);
                callInt(env, "onVideoStreamArrive", "(Ljava/lang/String;J)I", name, streamId);
            }
        } else if (name != NULL) {
            callInt(env, "onVideoStreamStop", "(Ljava/lang/String;J)I", name, streamId);
            callInt(env, "stopPlayVideoStream", "(Ljava/lang/String;)I", name);
        }
        (*env)->DeleteLocalRef(env, s);
    }
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_init(JNIEnv *env, jclass clazz, jlong p0, jlong p1, jobject p2, jobject p3, jobject p4)
{
    if (dispatcher != NULL) {
        (*env)->DeleteGlobalRef(env, dispatcher);
    }
    dispatcher = (*env)->NewGlobalRef(env, p4);
    appId = p0;
    if (videoEngine == NULL) {
        jclass cls = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/video/ThunderVideoEngineImp");
        jobject engine = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
        if ((*env)->ExceptionCheck(env)) {
            return -1;
        }
        (*env)->CallVoidMethod(env, engine, (*env)->GetMethodID(env, cls, "init", "()V"));
        if ((*env)->ExceptionCheck(env)) {
            return -1;
        }
        videoEngine = (*env)->NewGlobalRef(env, engine);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_fini(JNIEnv *env, jclass clazz)
{
    if (dispatcher != NULL) {
        (*env)->DeleteGlobalRef(env, dispatcher);
        dispatcher = NULL;
    }
    roomName[0] = 0;
    videoPublishing = 0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableLog(JNIEnv *env, jclass clazz, jboolean p0, jobject p1, jint p2, jstring p3)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_fetchedLogConfig(JNIEnv *env, jclass clazz)
{

}

JNIEXPORT jstring JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getVersion(JNIEnv *env, jclass clazz)
{
    return (*env)->NewStringUTF(env, "1.0.0");
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getVersionInt(JNIEnv *env, jclass clazz)
{
    return 10000;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setAreaType(JNIEnv *env, jclass clazz, jint p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setSceneId(JNIEnv *env, jclass clazz, jlong p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_updateToken(JNIEnv *env, jclass clazz, jbyteArray p0, jbyteArray p1)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_joinMedia__JJJ(JNIEnv *env, jclass clazz, jlong p0, jlong p1, jlong p2)
{
    myUid = p0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_joinMedia__Ljava_lang_String_2JJ(JNIEnv *env, jclass clazz, jstring p0, jlong p1, jlong p2)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_leaveMedia(JNIEnv *env, jclass clazz)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_joinChannel(JNIEnv *env, jclass clazz, jstring p0, jstring p1, jboolean p2, jint p3)
{
    const char *room = (*env)->GetStringUTFChars(env, p0, NULL);
    strncpy(roomName, room, sizeof(roomName) - 1);
    (*env)->ReleaseStringUTFChars(env, p0, room);
    post(env, 33, newObject(env, "com/yy/yylivesdk4cloud/ThunderNotification$TransLinkStatus", 1));
    jclass listCls = (*env)->FindClass(env, "java/util/ArrayList");
    jobject streams = (*env)->NewObject(env, listCls, (*env)->GetMethodID(env, listCls, "<init>", "()V"));
    if (videoPublishing) {
        jclass sCls = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/ThunderStream");
        jobject s = (*env)->NewObject(env, sCls, (*env)->GetMethodID(env, sCls, "<init>", "()V"));
        (*env)->SetLongField(env, s, (*env)->GetFieldID(env, sCls, "appId", "J"), appId);
        (*env)->SetObjectField(env, s, (*env)->GetFieldID(env, sCls, "streamName", "Ljava/lang/String;"), (*env)->NewStringUTF(env, publishStream));
        (*env)->SetLongField(env, s, (*env)->GetFieldID(env, sCls, "speakerUid", "J"), myUid);
        (*env)->SetBooleanField(env, s, (*env)->GetFieldID(env, sCls, "bVideo", "Z"), JNI_TRUE);
        (*env)->CallBooleanMethod(env, streams, (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z"), s);
    }
    jclass nCls = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/ThunderNotification$StreamsNotify");
    jobject n = (*env)->NewObject(env, nCls, (*env)->GetMethodID(env, nCls, "<init>", "(Ljava/lang/String;Ljava/util/ArrayList;)V"), p0, streams);
    post(env, 24, n);
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_leaveChannel(JNIEnv *env, jclass clazz)
{
    roomName[0] = 0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setChannelName(JNIEnv *env, jclass clazz, jstring p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setUserInfo(JNIEnv *env, jclass clazz, jlong p0, jint p1)
{
    myUid = p0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setUserRole(JNIEnv *env, jclass clazz, jint p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setVoiceOnlySdk(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableLowLatency(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setRoomConfig(JNIEnv *env, jclass clazz, jint p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_tbPublishGroup(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableWebSdkCompatibility(JNIEnv *env, jclass clazz, jboolean p0)
{
    if (videoEngine != NULL) {
        callVoid(env, "setWebSdkCompatibility", "(Z)V", p0);
    }
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setArgoConfig(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setHttpsBinaryResponse(JNIEnv *env, jclass clazz, jstring p0, jbyteArray p1, jint p2, jint p3, jint p4)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setHttpsTextResponse(JNIEnv *env, jclass clazz, jstring p0, jstring p1, jint p2, jint p3, jint p4)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_resolveServiceData(JNIEnv *env, jclass clazz, jstring p0, jint p1, jbyteArray p2)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_sendUserAppMsgData(JNIEnv *env, jclass clazz, jbyteArray p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_notifyNetState(JNIEnv *env, jclass clazz, jint p0)
{
    netState = p0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_notifyAppBackground(JNIEnv *env, jclass clazz, jboolean p0)
{
    inBackground = p0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableVad(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setPlayVolumeInterval(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setCaptureVolumeInterval(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{

}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_startAudioSaver(JNIEnv *env, jclass clazz, jstring p0, jint p1, jint p2)
{
    return p0 != NULL;
}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopAudioSaver(JNIEnv *env, jclass clazz)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setExternalAudioProcessor(JNIEnv *env, jclass clazz, jlong p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableAudioPlaySepctrum(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setAudioPlaySepctrumInfo(JNIEnv *env, jclass clazz, jint p0, jint p1)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableAudioDataIndication(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableCapturePcmDataCallBack(JNIEnv *env, jclass clazz, jboolean p0, jint p1, jint p2)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableRenderPcmDataCallBack(JNIEnv *env, jclass clazz, jboolean p0, jint p1, jint p2)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_registerAudioFrameObserver(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setRecordingAudioFrameParameters(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jint p3)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setPlaybackAudioFrameParameters(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jint p3)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_attachAudioCapture(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_startPublishAudio(JNIEnv *env, jclass clazz, jstring p0, jobject p1, jobject p2)
{
    if (p0 == NULL) {
        return -1;
    }
    post(env, 0, publishStatus(env, p0, JNI_FALSE, 0));
    return 0;
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopPublishAudio(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setMicVolume(JNIEnv *env, jclass clazz, jint p0)
{
    return p0 >= 0 && p0 <= 100;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setAudioSourceType(JNIEnv *env, jclass clazz, jint p0)
{

}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableInEarMonitor(JNIEnv *env, jclass clazz, jboolean p0)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setSoundEffect(JNIEnv *env, jclass clazz, jint p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setVoiceChanger(JNIEnv *env, jclass clazz, jint p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_EnableEqualizer(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_SetGqGains(JNIEnv *env, jclass clazz, jintArray p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_EnableCompressor(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_SetCompressorParam(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jint p3, jint p4, jint p5)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_EnableLimiter(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setLimiterParameter(JNIEnv *env, jclass clazz, jfloat p0, jfloat p1, jfloat p2, jfloat p3, jfloat p4, jfloat p5, jfloat p6, jfloat p7, jfloat p8)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_EnableReverb(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setReverbExParameter(JNIEnv *env, jclass clazz, jfloat p0, jfloat p1, jfloat p2, jfloat p3, jfloat p4, jfloat p5, jfloat p6, jfloat p7, jfloat p8)
{

}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_startVideoPreview(JNIEnv *env, jclass clazz, jobject p0, jint p1, jint p2)
{
    if (videoEngine == NULL || p0 == NULL) {
        return -1;
    }
    return callInt(env, "startPreview", "(Ljava/lang/Object;II)I", p0, p1, p2);
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopVideoPreview(JNIEnv *env, jclass clazz)
{
    return videoEngine == NULL ? -1 : callInt(env, "stopPreview", "()I");
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setPreviewRenderMode(JNIEnv *env, jclass clazz, jint p0)
{
    if (videoEngine != NULL) {
        callVoid(env, "setPreviewScaleMode", "(I)V", p0);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_attachVideoCapture(JNIEnv *env, jclass clazz, jobject p0)
{
    if (videoEngine != NULL && p0 != NULL) {
        callVoid(env, "attachVideoCapture", "(Ljava/lang/Object;)V", p0);
    }
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_startCapture(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopCapture(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_startPublishVideo(JNIEnv *env, jclass clazz, jstring p0, jobject p1, jobject p2)
{
    if (videoEngine == NULL || p0 == NULL || p2 == NULL) {
        return -1;
    }
    return startVideo(env, p0, p2);
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopPublishVideo(JNIEnv *env, jclass clazz)
{
    return stopVideo(env);
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_startPublishLive(JNIEnv *env, jclass clazz, jstring p0, jboolean p1, jobject p2, jobject p3, jobject p4)
{
    if (videoEngine == NULL || p0 == NULL) {
        return -1;
    }
    if (p3 != NULL) {
        post(env, 0, publishStatus(env, p0, JNI_FALSE, 0));
    }
    return p2 != NULL ? startVideo(env, p0, p2) : 0;
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_updatePublishLive(JNIEnv *env, jclass clazz, jstring p0, jboolean p1, jobject p2, jobject p3, jobject p4)
{
    if (videoEngine == NULL || p0 == NULL) {
        return -1;
    }
    if (p2 != NULL && videoPublishing) {
        return updateVideo(env, p2) ? 0 : -1;
    }
    return p2 != NULL ? startVideo(env, p0, p2) : 0;
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopPublishLive(JNIEnv *env, jclass clazz, jstring p0)
{
    return stopVideo(env);
}

JNIEXPORT jobject JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getSupportModeInfoWithPlayType(JNIEnv *env, jclass clazz, jint p0)
{
    jclass mapCls = (*env)->FindClass(env, "java/util/HashMap");
    jobject map = (*env)->NewObject(env, mapCls, (*env)->GetMethodID(env, mapCls, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, mapCls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jclass intCls = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, intCls, "valueOf", "(I)Ljava/lang/Integer;");
    for (int i = 0; i < MODE_COUNT; i++) {
        char name[32];
        snprintf(name, sizeof(name), "%dx%d", MODES[i][1], MODES[i][2]);
        jobject key = (*env)->CallStaticObjectMethod(env, intCls, valueOf, MODES[i][0]);
        (*env)->CallObjectMethod(env, map, put, key, (*env)->NewStringUTF(env, name));
    }
    return map;
}

JNIEXPORT jobject JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getRemoteVideoConfig(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return videoConfig(env, p0, p1);
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getDefaultPublishVideoMode(JNIEnv *env, jclass clazz, jint p0)
{
    return DEFAULT_MODE;
}

JNIEXPORT jobject JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getVideoConfig(JNIEnv *env, jclass clazz)
{
    return videoConfig(env, curPlayType, curMode);
}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_updateVideoConfig(JNIEnv *env, jclass clazz, jobject p0)
{
    if (p0 == NULL) {
        return JNI_FALSE;
    }
    return updateVideo(env, p0);
}

JNIEXPORT jobject JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getPublishInfo(JNIEnv *env, jclass clazz)
{
    jclass cls = (*env)->FindClass(env, "com/yy/yylivesdk4cloud/ThunderPublishInfo");
    jobject info = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "cameraPosition", "I"), cameraPosition);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "publishOrientation", "I"), orientation);
    return info;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_disableHardEncoder(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setCameraPosition(JNIEnv *env, jclass clazz, jint p0)
{
    if (videoEngine == NULL) {
        return JNI_FALSE;
    }
    cameraPosition = p0;
    return callBoolean(env, "setCameraPosition", "(I)Z", p0);
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setOrientation(JNIEnv *env, jclass clazz, jint p0)
{
    orientation = p0;
    if (videoEngine != NULL) {
        callObject(env, "setOrientation", "(I)Lcom/yy/yylivesdk4cloud/video/ThunderVideoEngineImp$YVideoPublishVideoConfig;", p0);
    }
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setWatermark(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    return videoEngine == NULL ? -1 : callInt(env, "setPubWatermark", "(FFLjava/lang/Object;)I", (jdouble) p0, (jdouble) p1, p2);
}

JNIEXPORT jint JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setFaceBeautyLevel(JNIEnv *env, jclass clazz, jfloat p0)
{
    return videoEngine == NULL ? -1 : callInt(env, "setPubFaceBeautyLevel", "(F)I", (jdouble) p0);
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableMirror(JNIEnv *env, jclass clazz, jboolean p0)
{
    if (videoEngine != NULL) {
        callVoid(env, "setMirror", "(Z)V", p0);
    }
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enablePreviewMirror(JNIEnv *env, jclass clazz, jboolean p0)
{
    if (videoEngine != NULL) {
        callVoid(env, "setPreviewMirror", "(Z)V", p0);
    }
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopAndRecoverVideoEncode(JNIEnv *env, jclass clazz, jboolean p0)
{
    if (videoEngine != NULL) {
        callVoid(env, "stopAndRecoverVideoEncode", "(Z)V", p0);
    }
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setLivePublishRtmpParam(JNIEnv *env, jclass clazz, jboolean p0, jstring p1, jstring p2)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_updatePublishStreamUrl(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_queryTransCodingChannelStream(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_updateTranscodingParams(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_updateTranscodingUserStreams(JNIEnv *env, jclass clazz, jobject p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_startPlayStreams(JNIEnv *env, jclass clazz, jobject p0, jobject p1)
{
    playStreams(env, p0, 1);
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_stopPlayStreams(JNIEnv *env, jclass clazz, jobject p0, jobject p1)
{
    playStreams(env, p0, 0);
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableLoudSpeaker(JNIEnv *env, jclass clazz, jboolean p0)
{
    loudSpeaker = p0;
}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_getLoudSpeakerEnabled(JNIEnv *env, jclass clazz)
{
    return loudSpeaker;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableAllMute(JNIEnv *env, jclass clazz, jboolean p0)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableMute(JNIEnv *env, jclass clazz, jboolean p0, jstring p1)
{

}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setSpeakerVolume(JNIEnv *env, jclass clazz, jint p0)
{
    return p0 >= 0 && p0 <= 100;
}

JNIEXPORT jboolean JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setPlayVolume(JNIEnv *env, jclass clazz, jint p0, jstring p1)
{
    return p0 >= 0 && p0 <= 100 && p1 != NULL;
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setVideoFrameObserver(JNIEnv *env, jclass clazz, jstring p0, jobject p1)
{
    if (videoEngine != NULL && p0 != NULL) {
        callVoid(env, "setVideoFrameObserver", "(Ljava/lang/String;Ljava/lang/Object;)V", p0, p1);
    }
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_setPlayViewScaleMode(JNIEnv *env, jclass clazz, jobject p0, jint p1)
{
    if (videoEngine != NULL && p0 != NULL) {
        callVoid(env, "setPlayVideoViewScaleMode", "(Ljava/lang/Object;I)V", p0, p1);
    }
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_enableHardwareDecoder(JNIEnv *env, jclass clazz, jboolean p0, jint p1)
{
    if (p1 >= 0 && p1 < 3) {
        hardwareDecoder[p1] = p0;
    }
}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_onVideoRenderEvent(JNIEnv *env, jclass clazz, jlong p0, jobject p1)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_onFirstFrameRenderNotify(JNIEnv *env, jclass clazz, jlong p0, jlong p1, jlong p2, jlong p3, jint p4)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_helper_ThunderNative_onUpdateVideoSizeChanged(JNIEnv *env, jclass clazz, jlong p0, jint p1, jint p2)
{

}

JNIEXPORT void JNICALL Java_com_yy_yylivesdk4cloud_video_ThunderVideoEngineImp_onVideoEncodedFrame(JNIEnv *env, jobject thiz, jlong p0, jbyteArray p1, jint p2, jlong p3, jlong p4, jint p5, jint p6, jboolean p7)
{

}
