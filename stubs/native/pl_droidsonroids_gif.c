/*
 * Stand-in for the GIF decoder library "pl_droidsonroids_gif" of android-gif-drawable (served,
 * but its native library can't be had on the host), loaded by its LibraryLoader. It reads the
 * GIF header for real - the signature and the picture's size - but decodes no frames: a GIF is
 * one still frame of its size that draws nothing. Data that is not a GIF is refused with the
 * library's GifIOException (103, not a GIF file), as the real decoder does.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <fcntl.h>

typedef struct {
    int width, height;
} Gif;

static void throwGifError(JNIEnv *env, int code)
{
    jclass type = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(ILjava/lang/String;)V");
    jobject error = (*env)->NewObject(env, type, init, code, NULL);
    (*env)->Throw(env, (jthrowable) error);
}

/* A handle for the first 10 bytes of the data, or 0 with the error thrown. */
static jlong openHead(JNIEnv *env, const unsigned char *head, long len)
{
    if (len < 10 || (memcmp(head, "GIF87a", 6) != 0 && memcmp(head, "GIF89a", 6) != 0)) {
        throwGifError(env, len < 0 ? 101 : 103);
        return 0;
    }
    Gif *gif = malloc(sizeof(Gif));
    gif->width = head[6] | (head[7] << 8);
    gif->height = head[8] | (head[9] << 8);
    return (jlong) (intptr_t) gif;
}

static jlong openFd(JNIEnv *env, int fd, long offset)
{
    unsigned char head[10];
    long len = lseek(fd, offset, SEEK_SET) < 0 ? -1 : read(fd, head, sizeof(head));
    close(fd);
    return openHead(env, head, len);
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_extractNativeFileDescriptor(JNIEnv *env, jclass c, jobject fileDescriptor, jboolean closeOriginal)
{
    jclass type = (*env)->GetObjectClass(env, fileDescriptor);
    int fd = (*env)->GetIntField(env, fileDescriptor, (*env)->GetFieldID(env, type, "fd", "I"));
    int copy = dup(fd);
    if (closeOriginal) {
        close(fd);
    }
    if (copy < 0) {
        throwGifError(env, 101);
    }
    return copy;
}

/* A descriptor for the library to put the data's descriptor into (with dup2). */
JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jclass c)
{
    int fd = open("/dev/null", O_RDONLY);
    if (fd < 0) {
        throwGifError(env, 101);
    }
    return fd;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openNativeFileDescriptor(JNIEnv *env, jclass c, jint fd, jlong offset)
{
    return openFd(env, fd, (long) offset);
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openFile(JNIEnv *env, jclass c, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(p, O_RDONLY);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (fd < 0) {
        throwGifError(env, 101);
        return 0;
    }
    return openFd(env, fd, 0);
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openByteArray(JNIEnv *env, jclass c, jbyteArray bytes)
{
    unsigned char head[10];
    long len = (*env)->GetArrayLength(env, bytes);
    (*env)->GetByteArrayRegion(env, bytes, 0, len < 10 ? len : 10, (jbyte *) head);
    return openHead(env, head, len);
}

JNIEXPORT void JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_free(JNIEnv *env, jclass c, jlong handle)
{
    free((Gif *) (intptr_t) handle);
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getWidth(JNIEnv *env, jclass c, jlong handle)
{
    return handle == 0 ? 0 : ((Gif *) (intptr_t) handle)->width;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getHeight(JNIEnv *env, jclass c, jlong handle)
{
    return handle == 0 ? 0 : ((Gif *) (intptr_t) handle)->height;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getNumberOfFrames(JNIEnv *env, jclass c, jlong handle)
{
    return 1;
}

/* One still frame: nothing drawn, no next frame. */
JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_renderFrame(JNIEnv *env, jclass c, jlong handle, jobject bitmap)
{
    return -1;
}

JNIEXPORT jboolean JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_isOpaque(JNIEnv *env, jclass c, jlong handle)
{
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getNativeErrorCode(JNIEnv *env, jclass c, jlong handle)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getDuration(JNIEnv *env, jclass c, jlong handle)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getLoopCount(JNIEnv *env, jclass c, jlong handle)
{
    return 1;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getAllocationByteCount(JNIEnv *env, jclass c, jlong handle)
{
    return sizeof(Gif);
}

JNIEXPORT jboolean JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_reset(JNIEnv *env, jclass c, jlong handle)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_setOptions(JNIEnv *env, jclass c, jlong handle, jchar sampleSize, jboolean opaque)
{
}

JNIEXPORT void JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_saveRemainder(JNIEnv *env, jclass c, jlong handle)
{
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_restoreRemainder(JNIEnv *env, jclass c, jlong handle)
{
    return -1;
}

JNIEXPORT jboolean JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_isAnimationCompleted(JNIEnv *env, jclass c, jlong handle)
{
    return JNI_TRUE;
}
