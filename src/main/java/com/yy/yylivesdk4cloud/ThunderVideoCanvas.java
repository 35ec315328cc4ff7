/*
 * Bundles a render target object, a render mode and a uid. ThunderRtcVideoEngine.setupLocalVideo
 * reads only mView.
 */
package com.yy.yylivesdk4cloud;

public class ThunderVideoCanvas {
    public int mRenderMode;
    public Object mView = null;
    public String mUid;

    public ThunderVideoCanvas(Object view, int renderMode, String uid) {
        mView = view;
        mRenderMode = renderMode;
        mUid = uid;
    }
}
