/*
 * Stand-in for the media SDK's native codec helper library "mediacodec": only the colour
 * conversion the Java code declares (DoublescreenRender.RBGAtoYUV), done for real.
 */
#include <jni.h>

static unsigned char clamp255(int v)
{
    return (unsigned char) (v < 0 ? 0 : (v > 255 ? 255 : v));
}

/* RGBA (4 bytes a pixel) to I420: the Y plane, then U and V at half size each way. */
JNIEXPORT void JNICALL Java_com_zalsaza_live_gpuimage_adapter_DoublescreenRender_RBGAtoYUV
  (JNIEnv *env, jclass clazz, jbyteArray rgbaArray, jint width, jint height, jbyteArray yuvArray)
{
    jsize rgbaLen = (*env)->GetArrayLength(env, rgbaArray);
    jsize yuvLen = (*env)->GetArrayLength(env, yuvArray);
    if (width <= 0 || height <= 0 || rgbaLen < width * height * 4 || yuvLen < width * height * 3 / 2) {
        return;
    }
    jbyte *rgba = (*env)->GetByteArrayElements(env, rgbaArray, NULL);
    jbyte *yuv = (*env)->GetByteArrayElements(env, yuvArray, NULL);
    unsigned char *y = (unsigned char *) yuv;
    unsigned char *u = y + width * height;
    unsigned char *v = u + (width / 2) * (height / 2);
    for (int j = 0; j < height; j++) {
        for (int i = 0; i < width; i++) {
            const unsigned char *p = (const unsigned char *) rgba + (j * width + i) * 4;
            int r = p[0], g = p[1], b = p[2];
            y[j * width + i] = clamp255(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
            if ((j & 1) == 0 && (i & 1) == 0 && i / 2 < width / 2 && j / 2 < height / 2) {
                int k = (j / 2) * (width / 2) + i / 2;
                u[k] = clamp255(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                v[k] = clamp255(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
            }
        }
    }
    (*env)->ReleaseByteArrayElements(env, rgbaArray, rgba, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, yuvArray, yuv, 0);
}
