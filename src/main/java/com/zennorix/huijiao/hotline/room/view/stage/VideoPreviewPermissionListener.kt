/*
 * Once the permission request succeeds, starts the local camera preview inside the given view
 * group and then turns on video live pushing.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.view.ViewGroup

import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder
import com.zennorix.huijiao.utils.PermissionUtils

internal class VideoPreviewPermissionListener(private val group: ViewGroup): PermissionUtils.CommonPermissionListener {

    override fun onSuccess() {
        AudioEffectHolder.getVideoSDKInstance().startPreviewVideo(group, false)
        AudioEffectHolder.getVideoSDKInstance().startVideoLive(true)
    }

}
