/*
 * Stand-in for the effect engine library "orangefilterjni" (ElbeDex). Nothing is drawn: the
 * engine keeps its contexts and the filters, effects, avatars, games and AR cameras made in them
 * as handles (1 and up, 0 is none), with their parameters, and answers each call with the
 * engine's result codes - 0 for success, the error code for a handle it does not know. An effect
 * file must be readable; its "version" comes from the file when it is JSON (4 otherwise).
 * sendMessage hands the message to the Java listener of its id (ElbeDex.onReceiveMessage) and
 * returns its answer. nv12DownSample scales an NV12 picture for real.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define OF_SUCCESS 0
#define OF_NOT_INIT 2
#define OF_INVALID_INPUT 3
#define OF_INVALID_FILTER 5
#define OF_INVALID_EFFECT 6
#define OF_OPEN_EFFECT_FILE_ERROR 8
#define OF_PARSE_DATA_ERROR 12
#define OF_RES_NOT_EXIST 13

#define KIND_CONTEXT 1
#define KIND_FILTER 2
#define KIND_EFFECT 3
#define KIND_AVATAR 4
#define KIND_GAME 5
#define KIND_CAMERA 6

#define MAX_OBJECTS 512
#define MAX_PARAMS 8

typedef struct {
    int kind;
    jint context;
    char type[64];
    float params[MAX_PARAMS];
    int version;
    int mirror;
    int playing;
} Object;

static Object objects[MAX_OBJECTS];
static jint logLevel = 1;
static jobject logListener = NULL;

static jint newHandle(int kind, jint context)
{
    for (int i = 0; i < MAX_OBJECTS; i++) {
        if (objects[i].kind == 0) {
            memset(&objects[i], 0, sizeof(Object));
            objects[i].kind = kind;
            objects[i].context = context;
            objects[i].version = 4;
            return i + 1;
        }
    }
    return 0;
}

static int isKind(jint h, int kind)
{
    return h >= 1 && h <= MAX_OBJECTS && objects[h - 1].kind == kind;
}

static int isChild(jint context, jint h, int kind)
{
    return isKind(context, KIND_CONTEXT) && isKind(h, kind) && objects[h - 1].context == context;
}

static int freeChild(jint context, jint h, int kind)
{
    if (!isChild(context, h, kind)) {
        return 0;
    }
    objects[h - 1].kind = 0;
    return 1;
}

static jint freeContext(jint context)
{
    if (!isKind(context, KIND_CONTEXT)) {
        return OF_INVALID_INPUT;
    }
    for (int i = 0; i < MAX_OBJECTS; i++) {
        if (objects[i].kind != 0 && objects[i].context == context) {
            objects[i].kind = 0;
        }
    }
    objects[context - 1].kind = 0;
    return OF_SUCCESS;
}

static jint setPlaying(jint context, jint h, int playing)
{
    if (!isChild(context, h, KIND_EFFECT)) {
        return OF_INVALID_EFFECT;
    }
    objects[h - 1].playing = playing;
    return OF_SUCCESS;
}

static int readable(JNIEnv *env, jstring path)
{
    if (path == NULL) {
        return 0;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) {
        return 0;
    }
    fclose(f);
    return 1;
}

/* The number after "version": in JSON text, 4 when there is none. */
static int jsonVersion(const char *text)
{
    const char *v = text == NULL ? NULL : strstr(text, "\"version\"");
    if (v == NULL) {
        return 4;
    }
    v = strchr(v, ':');
    return v == NULL ? 4 : atoi(v + 1);
}

static int fileVersion(JNIEnv *env, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) {
        return 4;
    }
    char buf[4096];
    size_t n = fread(buf, 1, sizeof(buf) - 1, f);
    fclose(f);
    buf[n] = 0;
    return jsonVersion(buf);
}

static jint setLog(JNIEnv *env, jobject listener)
{
    if (logListener != NULL) {
        (*env)->DeleteGlobalRef(env, logListener);
        logListener = NULL;
    }
    if (listener != NULL) {
        logListener = (*env)->NewGlobalRef(env, listener);
    }
    return OF_SUCCESS;
}

/* NV12 (Y plane, then interleaved UV at half size) scaled by nearest neighbour. */
static jint downSample(JNIEnv *env, jbyteArray src, jbyteArray dst, jint w, jint h, jint nw, jint nh)
{
    if (src == NULL || dst == NULL || w <= 0 || h <= 0 || nw <= 0 || nh <= 0
            || (*env)->GetArrayLength(env, src) < w * h * 3 / 2 || (*env)->GetArrayLength(env, dst) < nw * nh * 3 / 2) {
        return OF_INVALID_INPUT;
    }
    jbyte *s = (*env)->GetByteArrayElements(env, src, NULL);
    jbyte *d = (*env)->GetByteArrayElements(env, dst, NULL);
    for (int y = 0; y < nh; y++) {
        for (int x = 0; x < nw; x++) {
            d[y * nw + x] = s[(y * h / nh) * w + (x * w / nw)];
        }
    }
    for (int y = 0; y < nh / 2; y++) {
        for (int x = 0; x < nw / 2; x++) {
            int sy = y * (h / 2) / (nh / 2);
            int sx = x * (w / 2) / (nw / 2);
            d[nw * nh + y * nw + 2 * x] = s[w * h + sy * w + 2 * sx];
            d[nw * nh + y * nw + 2 * x + 1] = s[w * h + sy * w + 2 * sx + 1];
        }
    }
    (*env)->ReleaseByteArrayElements(env, src, s, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, dst, d, 0);
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setLogCallback(JNIEnv *env, jclass clazz, jobject p0)
{
    return setLog(env, p0);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setLogCallback2(JNIEnv *env, jclass clazz, jobject p0)
{
    return setLog(env, p0);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setLogLevel(JNIEnv *env, jclass clazz, jint p0)
{
    logLevel = p0;
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getLogLevel(JNIEnv *env, jclass clazz)
{
    return logLevel;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_extractAssets(JNIEnv *env, jclass clazz, jobject p0, jstring p1)
{
    return p0 != NULL && p1 != NULL ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createContext(JNIEnv *env, jclass clazz)
{
    return newHandle(KIND_CONTEXT, 0);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createContextExt(JNIEnv *env, jclass clazz, jstring p0)
{
    return newHandle(KIND_CONTEXT, 0);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_destroyContext(JNIEnv *env, jclass clazz, jint p0)
{
    return freeContext(p0);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createFilter(JNIEnv *env, jclass clazz, jint p0, jstring p1)
{
    if (!isKind(p0, KIND_CONTEXT) || p1 == NULL) {
        return 0;
    }
    jint h = newHandle(KIND_FILTER, p0);
    if (h != 0) {
        const char *t = (*env)->GetStringUTFChars(env, p1, NULL);
        strncpy(objects[h - 1].type, t, sizeof(objects[h - 1].type) - 1);
        (*env)->ReleaseStringUTFChars(env, p1, t);
    }
    return h;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_destroyFilter(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return freeChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jfloat JNICALL Java_com_elbedex_ElbeDex_getFilterDefaultParamf(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getFilterParamCount(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isChild(p0, p1, KIND_FILTER) ? MAX_PARAMS : 0;
}

JNIEXPORT jfloat JNICALL Java_com_elbedex_ElbeDex_getFilterParamf(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{
    return isChild(p0, p1, KIND_FILTER) && p2 >= 0 && p2 < MAX_PARAMS ? objects[p1 - 1].params[p2] : 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getFilterParamfData(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jobject p3)
{
    return isChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jfloat JNICALL Java_com_elbedex_ElbeDex_setFilterParamf(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jfloat p3)
{
    if (!isChild(p0, p1, KIND_FILTER) || p2 < 0 || p2 >= MAX_PARAMS) {
        return 0;
    }
    objects[p1 - 1].params[p2] = p3;
    return p3;
}

JNIEXPORT jobject JNICALL Java_com_elbedex_ElbeDex_getFilterParamData(JNIEnv *env, jclass clazz, jint p0, jint p1, jstring p2)
{
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setFilterParamData(JNIEnv *env, jclass clazz, jint p0, jint p1, jstring p2, jobject p3)
{
    return isChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setFilterExtData(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    return isChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getFilterExtData(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    return isChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jboolean JNICALL Java_com_elbedex_ElbeDex_isAllowSameInputOutput(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_elbedex_ElbeDex_getFilterType(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return (*env)->NewStringUTF(env, isChild(p0, p1, KIND_FILTER) ? objects[p1 - 1].type : "");
}

JNIEXPORT jstring JNICALL Java_com_elbedex_ElbeDex_getFilterSubType(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getRequiredFrameData(JNIEnv *env, jclass clazz, jint p0, jintArray p1)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getRequiredInputCount(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isChild(p0, p1, KIND_FILTER) ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getRequiredOutputCount(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isChild(p0, p1, KIND_FILTER) ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_applyFilter(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jint p3, jint p4, jint p5, jint p6, jint p7, jint p8, jint p9, jobject p10)
{
    return isChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_apply3dArFilter(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jint p3, jint p4, jint p5, jint p6, jint p7, jint p8, jint p9, jobject p10)
{
    return isChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_set3dArData(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jstring p3, jstring p4)
{
    return isChild(p0, p1, KIND_FILTER) ? OF_SUCCESS : OF_INVALID_FILTER;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setLookupTable(JNIEnv *env, jclass clazz, jint p0, jint p1, jstring p2)
{
    if (!isChild(p0, p1, KIND_FILTER)) {
        return OF_INVALID_FILTER;
    }
    return readable(env, p2) ? OF_SUCCESS : OF_RES_NOT_EXIST;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_applyEffect(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jint p3, jint p4, jint p5, jint p6, jint p7, jint p8, jint p9, jobject p10)
{
    return isChild(p0, p1, KIND_EFFECT) ? OF_SUCCESS : OF_INVALID_EFFECT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_applyFrame(JNIEnv *env, jclass clazz, jint p0, jint p1, jobjectArray p2, jobjectArray p3)
{
    return isChild(p0, p1, KIND_EFFECT) ? OF_SUCCESS : OF_INVALID_EFFECT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_prepareFrameData(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jobject p3)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_applyDoubleEffect(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jfloat p3, jboolean p4, jint p5, jint p6, jint p7, jint p8, jint p9, jint p10, jint p11, jint p12, jobject p13)
{
    return isChild(p0, p1, KIND_EFFECT) ? OF_SUCCESS : OF_INVALID_EFFECT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createEffectFromFile(JNIEnv *env, jclass clazz, jint p0, jstring p1, jstring p2)
{
    if (!isKind(p0, KIND_CONTEXT) || !readable(env, p1)) {
        return 0;
    }
    jint h = newHandle(KIND_EFFECT, p0);
    if (h != 0) {
        objects[h - 1].version = fileVersion(env, p1);
    }
    return h;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createEffectFromData(JNIEnv *env, jclass clazz, jint p0, jstring p1, jstring p2)
{
    if (!isKind(p0, KIND_CONTEXT) || p2 == NULL) {
        return 0;
    }
    jint h = newHandle(KIND_EFFECT, p0);
    if (h != 0) {
        const char *json = (*env)->GetStringUTFChars(env, p2, NULL);
        objects[h - 1].version = jsonVersion(json);
        (*env)->ReleaseStringUTFChars(env, p2, json);
    }
    return h;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_updateEffectFromFile(JNIEnv *env, jclass clazz, jint p0, jint p1, jstring p2, jstring p3)
{
    if (!isChild(p0, p1, KIND_EFFECT)) {
        return OF_INVALID_EFFECT;
    }
    if (!readable(env, p3)) {
        return OF_OPEN_EFFECT_FILE_ERROR;
    }
    objects[p1 - 1].version = fileVersion(env, p3);
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_updateEffectFromData(JNIEnv *env, jclass clazz, jint p0, jint p1, jstring p2, jstring p3)
{
    if (!isChild(p0, p1, KIND_EFFECT)) {
        return OF_INVALID_EFFECT;
    }
    if (p3 == NULL) {
        return OF_PARSE_DATA_ERROR;
    }
    const char *json = (*env)->GetStringUTFChars(env, p3, NULL);
    objects[p1 - 1].version = jsonVersion(json);
    (*env)->ReleaseStringUTFChars(env, p3, json);
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_destroyEffect(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return freeChild(p0, p1, KIND_EFFECT) ? OF_SUCCESS : OF_INVALID_EFFECT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getEffectInfo(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    if (!isChild(p0, p1, KIND_EFFECT) || p2 == NULL) {
        return OF_INVALID_EFFECT;
    }
    jclass cls = (*env)->GetObjectClass(env, p2);
    (*env)->SetIntField(env, p2, (*env)->GetFieldID(env, cls, "version", "I"), objects[p1 - 1].version);
    (*env)->SetIntField(env, p2, (*env)->GetFieldID(env, cls, "duration", "I"), 0);
    (*env)->DeleteLocalRef(env, cls);
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setEffectParam(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jfloat p3)
{
    if (!isChild(p0, p1, KIND_EFFECT) || p2 < 0 || p2 >= MAX_PARAMS) {
        return OF_INVALID_INPUT;
    }
    objects[p1 - 1].params[p2] = p3;
    return OF_SUCCESS;
}

JNIEXPORT jfloat JNICALL Java_com_elbedex_ElbeDex_getEffectParam(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{
    return isChild(p0, p1, KIND_EFFECT) && p2 >= 0 && p2 < MAX_PARAMS ? objects[p1 - 1].params[p2] : 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setEffectTrackData(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    return isChild(p0, p1, KIND_EFFECT) ? OF_SUCCESS : OF_INVALID_EFFECT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_playEffectAnimation(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return setPlaying(p0, p1, 1);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_pauseEffectAnimation(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return setPlaying(p0, p1, 0);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_restartEffectAnimation(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return setPlaying(p0, p1, 1);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_seekEffectAnimation(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{
    return isChild(p0, p1, KIND_EFFECT) && p2 >= 0 ? OF_SUCCESS : OF_INVALID_EFFECT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_clearCachedResource(JNIEnv *env, jclass clazz, jint p0)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createAvatar(JNIEnv *env, jclass clazz, jint p0, jstring p1, jint p2)
{
    return isKind(p0, KIND_CONTEXT) && readable(env, p1) ? newHandle(KIND_AVATAR, p0) : 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_applyAvatar(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    return isChild(p0, p1, KIND_AVATAR) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_reconstructAvatar(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2, jstring p3)
{
    return isChild(p0, p1, KIND_AVATAR) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_destroyAvatar(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return freeChild(p0, p1, KIND_AVATAR) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setAvatarConfigBool(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jboolean p3)
{
    return isChild(p0, p1, KIND_AVATAR) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_initFaceDanceGame(JNIEnv *env, jclass clazz)
{
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_unInitFaceDanceGame(JNIEnv *env, jclass clazz)
{
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setGameData(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    return isKind(p0, KIND_CONTEXT) && p2 != NULL ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_getProfilerInfo(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setEffectMirrorMode(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{
    if (!isChild(p0, p1, KIND_EFFECT)) {
        return OF_INVALID_EFFECT;
    }
    objects[p1 - 1].mirror = p2;
    return OF_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_sendGameEvent(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jobject p3)
{
    return isChild(p0, p1, KIND_GAME) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_startGame(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isChild(p0, p1, KIND_GAME) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_pauseGame(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isChild(p0, p1, KIND_GAME) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_resumeGame(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isChild(p0, p1, KIND_GAME) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_stopGame(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isChild(p0, p1, KIND_GAME) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createGameFromFile(JNIEnv *env, jclass clazz, jint p0, jstring p1, jstring p2)
{
    return isKind(p0, KIND_CONTEXT) && readable(env, p1) ? newHandle(KIND_GAME, p0) : 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_destroyGame(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return freeChild(p0, p1, KIND_GAME) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_applyGameRGBA(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2, jint p3, jint p4, jint p5, jint p6, jint p7, jint p8, jint p9, jobject p10)
{
    return isChild(p0, p1, KIND_GAME) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_sendGameEventJson(JNIEnv *env, jclass clazz, jint p0, jint p1, jstring p2)
{
    return isChild(p0, p1, KIND_GAME) && p2 != NULL ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_nv12DownSample(JNIEnv *env, jclass clazz, jbyteArray p0, jbyteArray p1, jint p2, jint p3, jint p4, jint p5)
{
    return downSample(env, p0, p1, p2, p3, p4, p5);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setConfigInt(JNIEnv *env, jclass clazz, jint p0, jint p1, jint p2)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setConfigFloat(JNIEnv *env, jclass clazz, jint p0, jint p1, jfloat p2)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setConfigBool(JNIEnv *env, jclass clazz, jint p0, jint p1, jboolean p2)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jstring JNICALL Java_com_elbedex_ElbeDex_sendMessage(JNIEnv *env, jclass clazz, jint p0, jint p1, jstring p2)
{
    if (!isKind(p0, KIND_CONTEXT)) {
        return NULL;
    }
    jmethodID mid = (*env)->GetStaticMethodID(env, clazz, "onReceiveMessage", "(ILjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, clazz, mid, p1, p2);
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_setMessageCallbackListener(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isKind(p0, KIND_CONTEXT) ? OF_SUCCESS : OF_NOT_INIT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_createArCameraJni(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return isKind(p0, KIND_CONTEXT) ? newHandle(KIND_CAMERA, p0) : 0;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_destroyArCameraJni(JNIEnv *env, jclass clazz, jint p0, jint p1)
{
    return freeChild(p0, p1, KIND_CAMERA) ? OF_SUCCESS : OF_INVALID_INPUT;
}

JNIEXPORT jint JNICALL Java_com_elbedex_ElbeDex_applyArCamera(JNIEnv *env, jclass clazz, jint p0, jint p1, jobject p2, jobject p3)
{
    return isChild(p0, p1, KIND_CAMERA) ? OF_SUCCESS : OF_INVALID_INPUT;
}
