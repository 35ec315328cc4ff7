package com.yy.mediaframework.gpuimage.custom;

/**
 * Frame data of the effect engine as the capture session hands it on: the picture and the faces
 * found in it.
 */
public class OF {

    public static class OF_FaceFrameData {
        public float[] facePoints;
        public float openMouthIntensity;
    }

    public static class OF_FrameData {
        public byte[] imageData;
        public int width;
        public int height;
        public int widthStep;
        public int format;
        public OF_FaceFrameData[] faceFrameDataArr;
    }
}
