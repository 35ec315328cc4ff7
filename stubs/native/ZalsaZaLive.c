/*
 * Stand-in for the media SDK's native engine library "ZalsaZaLive" (ChannelSession and
 * RenderFrameBuffer). There is no media server here: the engine keeps, for this process, which
 * sessions are logged in to which channel (sid) and which of them publish video, and tells the
 * others as a media server would. A session's stream id is its uid shifted into the high 32 bits.
 *
 * Events to a session go to ChannelSession.handleMediaEvent(type, data), little-endian:
 *   101 video link:   int state (1 = connected)                      - after a login
 *   102 video stream: long sid, long streamId, int state (1 arrived, 0 stopped),
 *                     int width, int height, int kbps, int fps        - streams of the channel
 * A render target (RenderFrameBuffer) added to a logged-in session and linked to a stream of
 * that session's channel plays while the stream is published; its events go to
 * RenderFrameBuffer.onPlayEvent (1 stream arrived, 2 play start, 3 pause, 4 resume, 5 end).
 * The camera is ChannelSession's CameraClient: StartCamera and SwitchCamera call its
 * startCamera(int) and switchCamera(boolean). Nothing is decoded, encoded or drawn.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <time.h>

#define MAX_SESSIONS 64
#define MAX_TARGETS 256
#define MAX_COMMON_CONFIGS 32

#define EV_VIDEO_LINK 101
#define EV_VIDEO_STREAM 102

#define PLAY_STREAM_ARRIVE 1
#define PLAY_START 2
#define PLAY_PAUSE 3
#define PLAY_RESUME 4
#define PLAY_END 5

typedef struct {
    int used;
    jobject obj;
    int logged;
    int appid;
    unsigned int sid;
    unsigned int uid;
    int publishing;
    int videoPaused;
    int voiceEnabled;
    int micOpened;
    int micConnected;
    int width, height, fps, kbps;
    int codeRate;
    int networkState;
    int commonKeys[MAX_COMMON_CONFIGS];
    int commonValues[MAX_COMMON_CONFIGS];
    int commonCount;
} Session;

typedef struct {
    int used;
    jobject obj;
    Session *session;
    int linked;
    jlong group;
    jlong stream;
    int playing;
} Target;

static Session sessions[MAX_SESSIONS];
static Target targets[MAX_TARGETS];
static pthread_mutex_t lock;
static pthread_once_t lockOnce = PTHREAD_ONCE_INIT;

static int speakerVolume = 80;
static int loudspeakerOn = 0;
static int vadEnabled = 1;

static void initLock(void)
{
    pthread_mutexattr_t attr;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&lock, &attr);
}

static void enter(void)
{
    pthread_once(&lockOnce, initLock);
    pthread_mutex_lock(&lock);
}

static void leave(void)
{
    pthread_mutex_unlock(&lock);
}

static Session *sessionOf(jlong ctx)
{
    if (ctx < 1 || ctx > MAX_SESSIONS || !sessions[ctx - 1].used) {
        return NULL;
    }
    return &sessions[ctx - 1];
}

static Target *targetOf(jlong ctx)
{
    if (ctx < 1 || ctx > MAX_TARGETS || !targets[ctx - 1].used) {
        return NULL;
    }
    return &targets[ctx - 1];
}

static jlong groupOf(Session *s)
{
    return (jlong) s->sid;
}

static jlong streamOf(Session *s)
{
    return (jlong) ((unsigned long long) s->uid << 32);
}

static void putInt(unsigned char *p, int v)
{
    unsigned int u = (unsigned int) v;
    p[0] = u & 0xff;
    p[1] = (u >> 8) & 0xff;
    p[2] = (u >> 16) & 0xff;
    p[3] = (u >> 24) & 0xff;
}

static void putLong(unsigned char *p, jlong v)
{
    unsigned long long u = (unsigned long long) v;
    for (int i = 0; i < 8; i++) {
        p[i] = (u >> (8 * i)) & 0xff;
    }
}

/* Hands an event to the session's Java object; returns -1 when Java threw. */
static int sendEvent(JNIEnv *env, Session *s, int type, const unsigned char *data, int len)
{
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) data);
    jclass cls = (*env)->GetObjectClass(env, s->obj);
    jmethodID mid = (*env)->GetMethodID(env, cls, "handleMediaEvent", "(I[B)V");
    (*env)->CallVoidMethod(env, s->obj, mid, type, arr);
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, cls);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

static int sendLink(JNIEnv *env, Session *s, int state)
{
    unsigned char buf[4];
    putInt(buf, state);
    return sendEvent(env, s, EV_VIDEO_LINK, buf, sizeof(buf));
}

/* Tells session s about the stream of publisher p. */
static int sendStream(JNIEnv *env, Session *s, Session *p, int state)
{
    unsigned char buf[36];
    putLong(buf, groupOf(p));
    putLong(buf + 8, streamOf(p));
    putInt(buf + 16, state);
    putInt(buf + 20, p->width);
    putInt(buf + 24, p->height);
    putInt(buf + 28, p->kbps);
    putInt(buf + 32, p->fps);
    return sendEvent(env, s, EV_VIDEO_STREAM, buf, sizeof(buf));
}

static int playEvent(JNIEnv *env, Target *t, int event)
{
    jclass cls = (*env)->GetObjectClass(env, t->obj);
    jmethodID mid = (*env)->GetMethodID(env, cls, "onPlayEvent", "(I)V");
    (*env)->CallVoidMethod(env, t->obj, mid, event);
    (*env)->DeleteLocalRef(env, cls);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

static Session *publisherOf(jlong group, jlong stream)
{
    for (int i = 0; i < MAX_SESSIONS; i++) {
        Session *p = &sessions[i];
        if (p->used && p->logged && p->publishing && groupOf(p) == group && streamOf(p) == stream) {
            return p;
        }
    }
    return NULL;
}

/* Starts playing on t when it is attached, linked and its stream is published. */
static int tryStart(JNIEnv *env, Target *t)
{
    if (t->playing || !t->linked || t->session == NULL || !t->session->logged) {
        return 0;
    }
    if (groupOf(t->session) != t->group || publisherOf(t->group, t->stream) == NULL) {
        return 0;
    }
    t->playing = 1;
    if (playEvent(env, t, PLAY_STREAM_ARRIVE) < 0) {
        return -1;
    }
    if (t->session->videoPaused) {
        return playEvent(env, t, PLAY_PAUSE);
    }
    return playEvent(env, t, PLAY_START);
}

static int startTargetsOf(JNIEnv *env, Session *s)
{
    for (int i = 0; i < MAX_TARGETS; i++) {
        if (targets[i].used && targets[i].session == s && tryStart(env, &targets[i]) < 0) {
            return -1;
        }
    }
    return 0;
}

static int stopPublishing(JNIEnv *env, Session *p)
{
    if (!p->publishing) {
        return 0;
    }
    jlong group = groupOf(p);
    jlong stream = streamOf(p);
    p->publishing = 0;
    for (int i = 0; i < MAX_TARGETS; i++) {
        Target *t = &targets[i];
        if (t->used && t->playing && t->group == group && t->stream == stream) {
            t->playing = 0;
            if (playEvent(env, t, PLAY_END) < 0) {
                return -1;
            }
        }
    }
    for (int i = 0; i < MAX_SESSIONS; i++) {
        Session *s = &sessions[i];
        if (s->used && s != p && s->logged && groupOf(s) == group && sendStream(env, s, p, 0) < 0) {
            return -1;
        }
    }
    return 0;
}

static void detachTargetsOf(Session *s)
{
    for (int i = 0; i < MAX_TARGETS; i++) {
        if (targets[i].used && targets[i].session == s) {
            targets[i].session = NULL;
            targets[i].playing = 0;
        }
    }
}

/* ---- ChannelSession ---- */

JNIEXPORT jlong JNICALL Java_com_zalsaza_live_ChannelSession_Create(JNIEnv *env, jobject thiz)
{
    jlong handle = 0;
    enter();
    for (int i = 0; i < MAX_SESSIONS; i++) {
        if (!sessions[i].used) {
            memset(&sessions[i], 0, sizeof(Session));
            sessions[i].used = 1;
            sessions[i].obj = (*env)->NewGlobalRef(env, thiz);
            sessions[i].voiceEnabled = 1;
            sessions[i].width = 320;
            sessions[i].height = 240;
            sessions[i].fps = 10;
            handle = i + 1;
            break;
        }
    }
    leave();
    return handle;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_Release(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s == NULL) {
        leave();
        return -1;
    }
    stopPublishing(env, s);
    detachTargetsOf(s);
    (*env)->DeleteGlobalRef(env, s->obj);
    memset(s, 0, sizeof(Session));
    leave();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_Login(JNIEnv *env, jobject thiz, jlong ctx,
        jint appid, jint sid, jint uid, jint wanIp, jint wanIsp, jint areaType, jbyteArray signalUrl)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s == NULL) {
        leave();
        return -1;
    }
    if (s->logged) {
        stopPublishing(env, s);
    }
    s->logged = 1;
    s->appid = appid;
    s->sid = (unsigned int) sid;
    s->uid = (unsigned int) uid;
    int ret = sendLink(env, s, 1);
    for (int i = 0; ret == 0 && i < MAX_SESSIONS; i++) {
        Session *p = &sessions[i];
        if (p->used && p != s && p->logged && p->publishing && groupOf(p) == groupOf(s)) {
            ret = sendStream(env, s, p, 1);
        }
    }
    if (ret == 0) {
        startTargetsOf(env, s);
    }
    leave();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_Logout(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s == NULL) {
        leave();
        return -1;
    }
    stopPublishing(env, s);
    for (int i = 0; i < MAX_TARGETS; i++) {
        if (targets[i].used && targets[i].session == s) {
            targets[i].playing = 0;
        }
    }
    s->logged = 0;
    leave();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StartPublishVideo(JNIEnv *env, jobject thiz, jlong ctx, jint appId)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s == NULL || !s->logged) {
        leave();
        return -1;
    }
    if (!s->publishing) {
        s->publishing = 1;
        int ret = 0;
        for (int i = 0; ret == 0 && i < MAX_SESSIONS; i++) {
            Session *o = &sessions[i];
            if (o->used && o != s && o->logged && groupOf(o) == groupOf(s)) {
                ret = sendStream(env, o, s, 1);
            }
        }
        for (int i = 0; ret == 0 && i < MAX_TARGETS; i++) {
            if (targets[i].used) {
                ret = tryStart(env, &targets[i]);
            }
        }
    }
    leave();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StopPublishVideo(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s == NULL || !s->publishing) {
        leave();
        return -1;
    }
    stopPublishing(env, s);
    leave();
    return 0;
}

static jint loggedIn(jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    jint ret = (s != NULL && s->logged) ? 0 : -1;
    leave();
    return ret;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_UpdateToken(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray token)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SendChatText(JNIEnv *env, jobject thiz, jlong ctx,
        jbyteArray text, jint targetType, jint targetId)
{
    return loggedIn(ctx);
}

/* Keeps the video settings: 102 width, 103 height, 104 frame rate, 105 bitrate (kbps). */
JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SetConfigs(JNIEnv *env, jobject thiz, jlong ctx, jint appid, jobject configs)
{
    if (configs == NULL) {
        return -1;
    }
    jclass mapCls = (*env)->GetObjectClass(env, configs);
    jobject entries = (*env)->CallObjectMethod(env, configs,
            (*env)->GetMethodID(env, mapCls, "entrySet", "()Ljava/util/Set;"));
    jclass setCls = (*env)->GetObjectClass(env, entries);
    jobject it = (*env)->CallObjectMethod(env, entries,
            (*env)->GetMethodID(env, setCls, "iterator", "()Ljava/util/Iterator;"));
    jclass itCls = (*env)->GetObjectClass(env, it);
    jmethodID hasNext = (*env)->GetMethodID(env, itCls, "hasNext", "()Z");
    jmethodID next = (*env)->GetMethodID(env, itCls, "next", "()Ljava/lang/Object;");
    jclass entryCls = (*env)->FindClass(env, "java/util/Map$Entry");
    jmethodID getKey = (*env)->GetMethodID(env, entryCls, "getKey", "()Ljava/lang/Object;");
    jmethodID getValue = (*env)->GetMethodID(env, entryCls, "getValue", "()Ljava/lang/Object;");
    jclass numCls = (*env)->FindClass(env, "java/lang/Number");
    jmethodID intValue = (*env)->GetMethodID(env, numCls, "intValue", "()I");

    enter();
    Session *s = sessionOf(ctx);
    jint ret = s == NULL ? -1 : 0;
    while (s != NULL && (*env)->CallBooleanMethod(env, it, hasNext)) {
        jobject e = (*env)->CallObjectMethod(env, it, next);
        jobject k = (*env)->CallObjectMethod(env, e, getKey);
        jobject v = (*env)->CallObjectMethod(env, e, getValue);
        if (k != NULL && v != NULL) {
            int key = (*env)->CallIntMethod(env, k, intValue);
            int value = (*env)->CallIntMethod(env, v, intValue);
            switch (key) {
                case 102: s->width = value; break;
                case 103: s->height = value; break;
                case 104: s->fps = value; break;
                case 105: s->kbps = value; break;
                default: break;
            }
        }
        (*env)->DeleteLocalRef(env, e);
        (*env)->DeleteLocalRef(env, k);
        (*env)->DeleteLocalRef(env, v);
        if ((*env)->ExceptionCheck(env)) {
            ret = -1;
            break;
        }
    }
    leave();
    return ret;
}

static jint attach(JNIEnv *env, jlong ctx, jlong targetCtx)
{
    enter();
    Session *s = sessionOf(ctx);
    Target *t = targetOf(targetCtx);
    if (s == NULL || t == NULL) {
        leave();
        return -1;
    }
    t->session = s;
    tryStart(env, t);
    leave();
    return 0;
}

static jint detach(jlong ctx, jlong targetCtx)
{
    enter();
    Session *s = sessionOf(ctx);
    Target *t = targetOf(targetCtx);
    if (s == NULL || t == NULL || t->session != s) {
        leave();
        return -1;
    }
    t->session = NULL;
    t->playing = 0;
    leave();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_AddView(JNIEnv *env, jobject thiz, jlong ctx, jlong view)
{
    return attach(env, ctx, view);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_RemoveView(JNIEnv *env, jobject thiz, jlong ctx, jlong view)
{
    return detach(ctx, view);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_AddRenderFrameBuffer(JNIEnv *env, jobject thiz, jlong ctx, jlong fb)
{
    return attach(env, ctx, fb);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_RemoveRenderFrameBuffer(JNIEnv *env, jobject thiz, jlong ctx, jlong fb)
{
    return detach(ctx, fb);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SetWaterMark(JNIEnv *env, jobject thiz, jlong ctx,
        jbyteArray image, jint length, jint x, jint y)
{
    return sessionOf(ctx) != NULL && length > 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_Pause(JNIEnv *env, jobject thiz, jlong ctx)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_Resume(JNIEnv *env, jobject thiz, jlong ctx)
{
    return loggedIn(ctx);
}

static jint setVideoPaused(JNIEnv *env, jlong ctx, int paused)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s == NULL) {
        leave();
        return -1;
    }
    if (s->videoPaused != paused) {
        s->videoPaused = paused;
        for (int i = 0; i < MAX_TARGETS; i++) {
            Target *t = &targets[i];
            if (t->used && t->session == s && t->playing && playEvent(env, t, paused ? PLAY_PAUSE : PLAY_RESUME) < 0) {
                break;
            }
        }
    }
    leave();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_PauseVideoPlay(JNIEnv *env, jobject thiz, jlong ctx)
{
    return setVideoPaused(env, ctx, 1);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_ResumeVideoPlay(JNIEnv *env, jobject thiz, jlong ctx)
{
    return setVideoPaused(env, ctx, 0);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SwitchVoice(JNIEnv *env, jobject thiz, jlong ctx, jboolean voiceEnable)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s != NULL) {
        s->voiceEnabled = voiceEnable ? 1 : 0;
    }
    leave();
    return s != NULL ? 0 : -1;
}

JNIEXPORT jboolean JNICALL Java_com_zalsaza_live_ChannelSession_IsVoiceEnabled(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    jboolean ret = s != NULL && s->voiceEnabled;
    leave();
    return ret;
}

static jint setMic(jlong ctx, int opened)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s != NULL) {
        s->micOpened = opened;
    }
    leave();
    return s != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_OpenMic(JNIEnv *env, jobject thiz, jlong ctx)
{
    return setMic(ctx, 1);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_CloseMic(JNIEnv *env, jobject thiz, jlong ctx)
{
    return setMic(ctx, 0);
}

JNIEXPORT jboolean JNICALL Java_com_zalsaza_live_ChannelSession_IsMicOpened(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    jboolean ret = s != NULL && s->micOpened;
    leave();
    return ret;
}

JNIEXPORT jboolean JNICALL Java_com_zalsaza_live_ChannelSession_ConnectMic(JNIEnv *env, jobject thiz, jlong ctx, jint mcId)
{
    enter();
    Session *s = sessionOf(ctx);
    jboolean ret = s != NULL && s->logged;
    if (ret) {
        s->micConnected = 1;
    }
    leave();
    return ret;
}

JNIEXPORT jboolean JNICALL Java_com_zalsaza_live_ChannelSession_DisConnectMic(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    jboolean ret = s != NULL && s->micConnected;
    if (ret) {
        s->micConnected = 0;
    }
    leave();
    return ret;
}

/* Calls a method of the session's CameraClient (field "camera"); -1 without a camera. */
static jint callCamera(JNIEnv *env, jobject session, const char *name, const char *sig, jvalue arg)
{
    jclass cls = (*env)->GetObjectClass(env, session);
    jfieldID fid = (*env)->GetFieldID(env, cls, "camera", "Lcom/zalsaza/live/video/CameraClient;");
    jobject camera = (*env)->GetObjectField(env, session, fid);
    (*env)->DeleteLocalRef(env, cls);
    if (camera == NULL) {
        return -1;
    }
    jclass camCls = (*env)->GetObjectClass(env, camera);
    jmethodID mid = (*env)->GetMethodID(env, camCls, name, sig);
    jboolean ok = (*env)->CallBooleanMethodA(env, camera, mid, &arg);
    (*env)->DeleteLocalRef(env, camCls);
    (*env)->DeleteLocalRef(env, camera);
    return ok && !(*env)->ExceptionCheck(env) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StartCamera(JNIEnv *env, jobject thiz, jlong ctx, jint camDeviceId)
{
    if (sessionOf(ctx) == NULL) {
        return -1;
    }
    jvalue arg;
    arg.i = camDeviceId;
    return callCamera(env, thiz, "startCamera", "(I)Z", arg);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SwitchCamera(JNIEnv *env, jobject thiz, jlong ctx, jboolean front)
{
    if (sessionOf(ctx) == NULL) {
        return -1;
    }
    jvalue arg;
    arg.z = front;
    return callCamera(env, thiz, "switchCamera", "(Z)Z", arg);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StopCamera(JNIEnv *env, jobject thiz, jlong ctx)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SetCameraTouchMode(JNIEnv *env, jobject thiz, jlong ctx, jboolean focus)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jboolean JNICALL Java_com_zalsaza_live_ChannelSession_NativeSetSpeakerVolume(JNIEnv *env, jobject thiz, jint volume)
{
    if (volume < 0 || volume > 100) {
        return JNI_FALSE;
    }
    speakerVolume = volume;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_NativeGetSpeakerVolume(JNIEnv *env, jobject thiz)
{
    return speakerVolume;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_NativeGetSpeakerVolumeRange(JNIEnv *env, jobject thiz)
{
    return 100;
}

JNIEXPORT jboolean JNICALL Java_com_zalsaza_live_ChannelSession_NativeSetLoudspeakerStatus(JNIEnv *env, jobject thiz, jboolean on)
{
    loudspeakerOn = on ? 1 : 0;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsaza_live_ChannelSession_NativeGetLoudspeakerStatus(JNIEnv *env, jobject thiz)
{
    return loudspeakerOn ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_zalsaza_live_ChannelSession_NativeSetVADEnable(JNIEnv *env, jobject thiz, jboolean enable)
{
    vadEnabled = enable ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_onProtoLinkConnected(JNIEnv *env, jobject thiz, jlong ctx, jint linkFlag)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_OnNetworkStateChange(JNIEnv *env, jobject thiz, jlong ctx, jint state)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s != NULL) {
        s->networkState = state;
    }
    leave();
    return s != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StartServerRecord(JNIEnv *env, jobject thiz, jlong ctx, jstring path)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StopServerRecord(JNIEnv *env, jobject thiz, jlong ctx)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StartVideoRecord(JNIEnv *env, jobject thiz, jlong ctx,
        jlong sid, jlong ssid, jbyteArray path)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StopVideoRecord(JNIEnv *env, jobject thiz, jlong ctx, jlong sid, jlong ssid)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StartSubcribeVideo(JNIEnv *env, jobject thiz, jlong ctx, jlong sid, jlong ssid)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_StopSubcribeVideo(JNIEnv *env, jobject thiz, jlong ctx, jlong sid, jlong ssid)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_changeCodeRate(JNIEnv *env, jobject thiz, jlong ctx, jint rate, jint appId)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s != NULL) {
        s->codeRate = rate;
    }
    leave();
    return s != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_GetActuallyFps(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    jint ret = s != NULL && s->publishing ? s->fps : 0;
    leave();
    return ret;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_GetActuallyBitrate(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Session *s = sessionOf(ctx);
    jint ret = s != NULL && s->publishing ? s->kbps : 0;
    leave();
    return ret;
}

JNIEXPORT void JNICALL Java_com_zalsaza_live_ChannelSession_SetCommonConfig(JNIEnv *env, jobject thiz, jlong ctx, jint key, jint value)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s != NULL) {
        int i;
        for (i = 0; i < s->commonCount && s->commonKeys[i] != key; i++) {
        }
        if (i < MAX_COMMON_CONFIGS) {
            s->commonKeys[i] = key;
            s->commonValues[i] = value;
            if (i == s->commonCount) {
                s->commonCount++;
            }
        }
    }
    leave();
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_GetCommonConfig(JNIEnv *env, jobject thiz, jlong ctx, jint key)
{
    jint ret = 0;
    enter();
    Session *s = sessionOf(ctx);
    for (int i = 0; s != NULL && i < s->commonCount; i++) {
        if (s->commonKeys[i] == key) {
            ret = s->commonValues[i];
        }
    }
    leave();
    return ret;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_OnViewPlayEventNotify(JNIEnv *env, jobject thiz, jlong ctx,
        jlong sid, jlong ssid, jint event)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_OnMediaSignalPingRes(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray msg)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_signalBroadcast(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray msg)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_signal2Media(JNIEnv *env, jobject thiz, jlong ctx, jint event, jbyteArray content)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_PushOuterAudioData(JNIEnv *env, jobject thiz, jlong ctx,
        jbyteArray buf, jint len, jint fd, jint ts, jint speex)
{
    return loggedIn(ctx);
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SetExtraMetaData(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray data)
{
    return sessionOf(ctx) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SetBitrate(JNIEnv *env, jobject thiz, jlong ctx, jint bitrate)
{
    enter();
    Session *s = sessionOf(ctx);
    if (s != NULL) {
        s->kbps = bitrate;
    }
    leave();
    return s != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_ChannelSession_SetDefaultAudioProxyAddr(JNIEnv *env, jobject thiz, jlong ctx,
        jstring ip, jshortArray ports)
{
    return sessionOf(ctx) != NULL && ip != NULL ? 0 : -1;
}

JNIEXPORT jlong JNICALL Java_com_zalsaza_live_ChannelSession_nGetTickCount(JNIEnv *env, jclass clazz)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (jlong) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* ---- RenderFrameBuffer ---- */

JNIEXPORT jlong JNICALL Java_com_zalsaza_live_video_RenderFrameBuffer_Create(JNIEnv *env, jobject thiz)
{
    jlong handle = 0;
    enter();
    for (int i = 0; i < MAX_TARGETS; i++) {
        if (!targets[i].used) {
            memset(&targets[i], 0, sizeof(Target));
            targets[i].used = 1;
            targets[i].obj = (*env)->NewGlobalRef(env, thiz);
            handle = i + 1;
            break;
        }
    }
    leave();
    return handle;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_video_RenderFrameBuffer_Release(JNIEnv *env, jobject thiz, jlong ctx)
{
    enter();
    Target *t = targetOf(ctx);
    if (t != NULL) {
        (*env)->DeleteGlobalRef(env, t->obj);
        memset(t, 0, sizeof(Target));
    }
    leave();
    return t != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_video_RenderFrameBuffer_LinkToStream(JNIEnv *env, jobject thiz, jlong ctx,
        jlong userGroupId, jlong streamId)
{
    enter();
    Target *t = targetOf(ctx);
    if (t == NULL) {
        leave();
        return -1;
    }
    t->linked = 1;
    t->group = userGroupId;
    t->stream = streamId;
    t->playing = 0;
    tryStart(env, t);
    leave();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zalsaza_live_video_RenderFrameBuffer_UnLinkFromStream(JNIEnv *env, jobject thiz, jlong ctx,
        jlong userGroupId, jlong streamId)
{
    enter();
    Target *t = targetOf(ctx);
    if (t == NULL || !t->linked || t->group != userGroupId || t->stream != streamId) {
        leave();
        return -1;
    }
    t->linked = 0;
    t->playing = 0;
    leave();
    return 0;
}
