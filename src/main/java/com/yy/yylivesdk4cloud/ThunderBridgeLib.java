package com.yy.yylivesdk4cloud;

import com.yy.mediaframework.VideoPublish;
import com.yy.mediaframework.facedetection.IFaceDetection;
import com.yy.mediaframework.gpuimage.custom.ElbeDexWrapper;
import com.yy.mediaframework.gpuimage.custom.IGPUProcess;

/**
 * Hands the live SDK's beauty and face settings to the video framework's publisher.
 */
public class ThunderBridgeLib {

    private static final ThunderBridgeLib INSTANCE = new ThunderBridgeLib();

    public static ThunderBridgeLib getInstance() {
        return INSTANCE;
    }

    public void setGPUImageProcessFilter(IGPUProcess process) {
        VideoPublish.getInstance().setGPUImageBeautyFilter(process);
    }

    public ElbeDexWrapper getBeautyFilter() {
        return VideoPublish.getInstance().getElbeDexWrapperObject();
    }

    public void setMobileFaceDetection(IFaceDetection detection) {
        VideoPublish.getInstance().setMobileFaceDetection(detection);
    }
}
