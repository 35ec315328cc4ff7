/*
 * Stand-in for the video player library "yyvideoplayer" (the views of YVideoViewExt and
 * YVideoViewMultiVideo, YYRenderFrameBuffer and VideoPlayer). There is no decoder here: each view
 * or render buffer is a handle that keeps the stream it is linked to, its size, surface, scale
 * mode and rotation; no picture ever arrives, so nothing is rendered and the run-time figures are
 * 0. LoadTest answers 0, which tells the Java side the library is loaded.
 */
#include <jni.h>
#include <string.h>

#define MAX_TARGETS 256

typedef struct {
    int used;
    int linked;
    jlong group;
    jlong stream;
    int width, height;
    int hasSurface;
    int scaleMode;
    int angle;
} Target;

static Target targets[MAX_TARGETS];

static jlong newTarget(void)
{
    for (int i = 0; i < MAX_TARGETS; i++) {
        if (!targets[i].used) {
            memset(&targets[i], 0, sizeof(Target));
            targets[i].used = 1;
            return i + 1;
        }
    }
    return 0;
}

static Target *targetOf(jlong h)
{
    if (h < 1 || h > MAX_TARGETS || !targets[h - 1].used) {
        return NULL;
    }
    return &targets[h - 1];
}

static void freeTarget(jlong h)
{
    Target *t = targetOf(h);
    if (t != NULL) {
        t->used = 0;
    }
}

JNIEXPORT jlong JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_CreateView(JNIEnv *env, jobject thiz, jint p0, jint p1, jboolean p2)
{
    return newTarget();
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_ChangeFrame(JNIEnv *env, jobject thiz, jlong p0, jint p1, jint p2, jint p3, jint p4)
{
    Target *t = targetOf(p0);
    if (t != NULL) {
        t->width = p3;
        t->height = p4;
    }
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_ChangeSurface(JNIEnv *env, jobject thiz, jlong p0, jobject p1)
{
    Target *t = targetOf(p0);
    if (t != NULL) {
        t->hasSurface = p1 != NULL;
    }
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_ReleaseView(JNIEnv *env, jobject thiz, jlong p0)
{
    freeTarget(p0);
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_LinkToVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    if (t == NULL) {
        return -1;
    }
    t->linked = 1;
    t->group = p1;
    t->stream = p2;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_IsLinkToVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    return t != NULL && t->linked && t->group == p1 && t->stream == p2;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_UnlinkFromVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    if (t == NULL || !t->linked || t->group != p1 || t->stream != p2) {
        return -1;
    }
    t->linked = 0;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_SetClearColor(JNIEnv *env, jobject thiz, jlong p0, jbyte p1, jbyte p2, jbyte p3)
{
    return targetOf(p0) != NULL;
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_SetSurfaceState(JNIEnv *env, jobject thiz, jlong p0, jint p1)
{
    Target *t = targetOf(p0);
    if (t != NULL) {
        t->hasSurface = p1 == 0;
    }
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_SetScaleMode(JNIEnv *env, jobject thiz, jlong p0, jint p1)
{
    Target *t = targetOf(p0);
    if (t == NULL || p1 < 0 || p1 > 2) {
        return JNI_FALSE;
    }
    t->scaleMode = p1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_SetRotageAngle(JNIEnv *env, jobject thiz, jlong p0, jint p1)
{
    Target *t = targetOf(p0);
    if (t == NULL || p1 < 0 || p1 > 3) {
        return JNI_FALSE;
    }
    t->angle = p1;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_videoview_YVideoViewExt_LoadTest(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_LinkToVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    if (t == NULL) {
        return -1;
    }
    t->linked = 1;
    t->group = p1;
    t->stream = p2;
    return 0;
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_ReleaseView(JNIEnv *env, jobject thiz, jlong p0)
{
    freeTarget(p0);
}

JNIEXPORT jlong JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_CreateView(JNIEnv *env, jobject thiz, jint p0, jint p1, jint p2, jboolean p3)
{
    return newTarget();
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_ChangeFrame(JNIEnv *env, jobject thiz, jlong p0, jint p1, jint p2, jint p3, jint p4)
{
    Target *t = targetOf(p0);
    if (t != NULL) {
        t->width = p3;
        t->height = p4;
    }
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_ChangeSurface(JNIEnv *env, jobject thiz, jlong p0, jobject p1)
{
    Target *t = targetOf(p0);
    if (t != NULL) {
        t->hasSurface = p1 != NULL;
    }
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_SetSurfaceState(JNIEnv *env, jobject thiz, jlong p0, jint p1)
{
    Target *t = targetOf(p0);
    if (t != NULL) {
        t->hasSurface = p1 == 0;
    }
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_IsLinkToVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    return t != NULL && t->linked && t->group == p1 && t->stream == p2;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_UnlinkFromVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    if (t == NULL || !t->linked || t->group != p1 || t->stream != p2) {
        return -1;
    }
    t->linked = 0;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_SetRotageAngle(JNIEnv *env, jobject thiz, jlong p0, jint p1)
{
    Target *t = targetOf(p0);
    if (t == NULL || p1 < 0 || p1 > 3) {
        return JNI_FALSE;
    }
    t->angle = p1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_SetScaleMode(JNIEnv *env, jobject thiz, jlong p0, jint p1)
{
    Target *t = targetOf(p0);
    if (t == NULL || p1 < 0 || p1 > 2) {
        return JNI_FALSE;
    }
    t->scaleMode = p1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_SetClearColor(JNIEnv *env, jobject thiz, jlong p0, jbyte p1, jbyte p2, jbyte p3)
{
    return targetOf(p0) != NULL;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_videoview_YVideoViewMultiVideo_LoadTest(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_GetCurrentPictureDataRGB565(JNIEnv *env, jobject thiz, jlong p0, jobject p1)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_renderFrame(JNIEnv *env, jobject thiz, jlong p0)
{
    return JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_createRenderFrameBufferContext(JNIEnv *env, jobject thiz, jboolean p0)
{
    return newTarget();
}

JNIEXPORT void JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_release(JNIEnv *env, jobject thiz, jlong p0)
{
    freeTarget(p0);
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_linkToVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    if (t == NULL) {
        return -1;
    }
    t->linked = 1;
    t->group = p1;
    t->stream = p2;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_unLinkFromVideoStream(JNIEnv *env, jobject thiz, jlong p0, jlong p1, jlong p2)
{
    Target *t = targetOf(p0);
    if (t == NULL || !t->linked || t->group != p1 || t->stream != p2) {
        return -1;
    }
    t->linked = 0;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_newFrameArrived(JNIEnv *env, jobject thiz, jlong p0)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_setFrameRendered(JNIEnv *env, jobject thiz, jlong p0)
{
    return targetOf(p0) != NULL;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_getCurFramePts(JNIEnv *env, jobject thiz, jlong p0)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_yy_videoplayer_render_YYRenderFrameBuffer_LoadTest(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_yy_videoplayer_VideoPlayer_nativeGetPlayerInfo(JNIEnv *env, jclass clazz, jlong p0, jint p1)
{
    return 0;
}
