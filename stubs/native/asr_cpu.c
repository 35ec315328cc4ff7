/*
 * Stand-in for the speech recognition engine library "asr_cpu" (VenusAsr). There is no model
 * here: initASR hands out an engine id for any model path, and applyASR gives back the samples it
 * was handed, unrecognised.
 */
#include <jni.h>

static jint nextEngine = 0;

JNIEXPORT jint JNICALL Java_com_bralevex_asr_VenusAsr_initASR(JNIEnv *env, jclass clazz, jstring modelPath)
{
    if (modelPath == NULL) {
        return -1;
    }
    return ++nextEngine;
}

JNIEXPORT jint JNICALL Java_com_bralevex_asr_VenusAsr_initASR_1DataStream(JNIEnv *env, jclass clazz, jlong engineAddr, jchar putFrameControl)
{
    return engineAddr != 0 ? ++nextEngine : -1;
}

JNIEXPORT jint JNICALL Java_com_bralevex_asr_VenusAsr_destoryASR(JNIEnv *env, jclass clazz, jint engineId)
{
    return engineId > 0 && engineId <= nextEngine ? 0 : -1;
}

JNIEXPORT jlong JNICALL Java_com_bralevex_asr_VenusAsr_getAddrOfASR(JNIEnv *env, jclass clazz)
{
    return (jlong) (nextEngine > 0 ? nextEngine : 0);
}

JNIEXPORT jfloatArray JNICALL Java_com_bralevex_asr_VenusAsr_applyASR(JNIEnv *env, jclass clazz, jint engineId, jfloatArray input)
{
    if (input == NULL || engineId <= 0 || engineId > nextEngine) {
        return NULL;
    }
    jsize n = (*env)->GetArrayLength(env, input);
    jfloatArray out = (*env)->NewFloatArray(env, n);
    jfloat *data = (*env)->GetFloatArrayElements(env, input, NULL);
    (*env)->SetFloatArrayRegion(env, out, 0, n, data);
    (*env)->ReleaseFloatArrayElements(env, input, data, JNI_ABORT);
    return out;
}
