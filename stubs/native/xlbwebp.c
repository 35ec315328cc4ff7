/*
 * Stand-in for the animated WebP decoder library "xlbwebp" (WebpUtils). It reads the WebP
 * container for real - the canvas size, the frames with their place, delay, blending and
 * disposal - but decodes no pixels: each frame's data is its size in transparent pixels
 * (4 bytes each). Data that is not a WebP file gives 0 frames and null.
 */
#include <jni.h>
#include <string.h>

typedef struct {
    int x, y, width, height, delay, blend, dispose;
} Frame;

static unsigned int le16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static unsigned int le24(const unsigned char *p) { return p[0] | (p[1] << 8) | (p[2] << 16); }
static unsigned int le32(const unsigned char *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((unsigned int) p[3] << 24); }

/* The size of a still image's VP8 or VP8L data; 0 when it cannot be read. */
static int stillSize(const unsigned char *tag, const unsigned char *d, unsigned int len, int *w, int *h)
{
    if (memcmp(tag, "VP8 ", 4) == 0 && len >= 10 && d[3] == 0x9d && d[4] == 0x01 && d[5] == 0x2a) {
        *w = le16(d + 6) & 0x3fff;
        *h = le16(d + 8) & 0x3fff;
        return 1;
    }
    if (memcmp(tag, "VP8L", 4) == 0 && len >= 5 && d[0] == 0x2f) {
        unsigned int bits = le32(d + 1);
        *w = (bits & 0x3fff) + 1;
        *h = ((bits >> 14) & 0x3fff) + 1;
        return 1;
    }
    return 0;
}

/*
 * Reads the frames (at most max, when max > 0) into frames (which may be NULL to count) and the
 * canvas size; returns the frame count, or -1 for data that is not WebP.
 */
static int parse(const unsigned char *b, int size, Frame *frames, int max, int *canvasW, int *canvasH)
{
    if (size < 20 || memcmp(b, "RIFF", 4) != 0 || memcmp(b + 8, "WEBP", 4) != 0) {
        return -1;
    }
    int count = 0;
    int pos = 12;
    *canvasW = *canvasH = 0;
    while (pos + 8 <= size) {
        const unsigned char *tag = b + pos;
        unsigned int len = le32(b + pos + 4);
        const unsigned char *d = b + pos + 8;
        if (len > (unsigned int) (size - pos - 8)) {
            break;
        }
        if (memcmp(tag, "VP8X", 4) == 0 && len >= 10) {
            *canvasW = le24(d + 4) + 1;
            *canvasH = le24(d + 7) + 1;
        } else if (memcmp(tag, "ANMF", 4) == 0 && len >= 16) {
            if (max <= 0 || count < max) {
                if (frames != NULL) {
                    Frame *f = &frames[count];
                    f->x = le24(d) * 2;
                    f->y = le24(d + 3) * 2;
                    f->width = le24(d + 6) + 1;
                    f->height = le24(d + 9) + 1;
                    f->delay = le24(d + 12);
                    f->blend = (d[15] >> 1) & 1;
                    f->dispose = d[15] & 1;
                }
                count++;
            }
        } else if (count == 0 && (memcmp(tag, "VP8 ", 4) == 0 || memcmp(tag, "VP8L", 4) == 0)) {
            int w, h;
            if (stillSize(tag, d, len, &w, &h)) {
                if (*canvasW == 0) {
                    *canvasW = w;
                    *canvasH = h;
                }
                if (frames != NULL) {
                    Frame *f = &frames[0];
                    memset(f, 0, sizeof(Frame));
                    f->width = w;
                    f->height = h;
                }
                count = 1;
            }
        }
        pos += 8 + len + (len & 1);
    }
    return count;
}

JNIEXPORT jint JNICALL Java_com_quaderel_webpanimation_WebpUtils_decodeFrameCount(JNIEnv *env, jclass clazz, jbyteArray data, jint size)
{
    if (data == NULL || size <= 0 || size > (*env)->GetArrayLength(env, data)) {
        return 0;
    }
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    int w, h;
    int count = parse((const unsigned char *) b, size, NULL, 0, &w, &h);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return count < 0 ? 0 : count;
}

static jobjectArray decode(JNIEnv *env, jbyteArray data, jint size, jint limit, jint sample)
{
    if (data == NULL || size <= 0 || size > (*env)->GetArrayLength(env, data)) {
        return NULL;
    }
    if (sample < 1) {
        sample = 1;
    }
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    int w, h;
    int count = parse((const unsigned char *) b, size, NULL, limit, &w, &h);
    if (count <= 0) {
        (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
        return NULL;
    }
    Frame frames[count];
    parse((const unsigned char *) b, size, frames, limit, &w, &h);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);

    jclass cls = (*env)->FindClass(env, "com/quaderel/webpanimation/WebpFrameData");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(IIIIIIIIIF[B)V");
    jobjectArray result = (*env)->NewObjectArray(env, count, cls, NULL);
    for (int i = 0; i < count; i++) {
        Frame *f = &frames[i];
        int fw = f->width / sample > 0 ? f->width / sample : 1;
        int fh = f->height / sample > 0 ? f->height / sample : 1;
        jbyteArray pixels = (*env)->NewByteArray(env, fw * fh * 4);
        jobject frame = (*env)->NewObject(env, cls, ctor, w / sample, h / sample, i, f->x / sample, f->y / sample,
                fh, fw, f->blend, f->dispose, (jfloat) f->delay, pixels);
        (*env)->SetObjectArrayElement(env, result, i, frame);
        (*env)->DeleteLocalRef(env, pixels);
        (*env)->DeleteLocalRef(env, frame);
    }
    return result;
}

JNIEXPORT jobjectArray JNICALL Java_com_quaderel_webpanimation_WebpUtils_decodeWithFrameData(JNIEnv *env, jclass clazz, jbyteArray data, jint size)
{
    return decode(env, data, size, 0, 1);
}

JNIEXPORT jobjectArray JNICALL Java_com_quaderel_webpanimation_WebpUtils_decodeWithFrameDataLimit(JNIEnv *env, jclass clazz, jbyteArray data,
        jint size, jint frameCount, jint inSampleSize)
{
    return decode(env, data, size, frameCount > 0 ? frameCount : 0, inSampleSize);
}
