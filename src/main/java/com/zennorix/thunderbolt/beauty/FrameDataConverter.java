package com.zennorix.thunderbolt.beauty;

import com.elbedex.ElbeDex;
import com.yy.mediaframework.gpuimage.custom.OF;

/**
 * Turns the capture session's frame data into the effect engine's.
 */
public class FrameDataConverter {

    public static ElbeDex.OF_FrameData wrapperOF2ElbeDex(OF.OF_FrameData src) {
        ElbeDex.OF_FrameData dst = new ElbeDex.OF_FrameData();
        if (src == null) {
            return dst;
        }
        dst.imageData = src.imageData;
        dst.width = src.width;
        dst.height = src.height;
        dst.widthStep = src.widthStep;
        dst.format = src.format;
        if (src.faceFrameDataArr != null) {
            dst.faceFrameDataArr = new ElbeDex.OF_FaceFrameData[src.faceFrameDataArr.length];
            for (int i = 0; i < src.faceFrameDataArr.length; i++) {
                ElbeDex.OF_FaceFrameData face = new ElbeDex.OF_FaceFrameData();
                if (src.faceFrameDataArr[i] != null) {
                    face.facePoints = src.faceFrameDataArr[i].facePoints;
                    face.openMouthIntensity = src.faceFrameDataArr[i].openMouthIntensity;
                }
                dst.faceFrameDataArr[i] = face;
            }
        }
        return dst;
    }
}
