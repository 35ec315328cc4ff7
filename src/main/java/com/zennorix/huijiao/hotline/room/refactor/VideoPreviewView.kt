/*
 * Runs a preview panel inside rootView. The close and apply controls stop the SDK video preview
 * and then call the listener. A checkbox stores the "audienceOnMikePreview" setting. A
 * MagicPreDialogFragment is placed into its container only when the host is an AudioRoomActivity.
 * setBlurBg takes a snapshot of the activity window, scales and blurs it, and shows it as the
 * panel background, and startPreviewVideo draws the SDK preview into the pre_live view.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zennorix.huijiao.areffect.MagicPreDialogFragment
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder
import com.zennorix.huijiao.utils.BitmapUtil
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewHiidoSDKUtil
import com.zennorix.support.stackblur.ImageBlur
import com.yy.ourtimes.R

import java.lang.ref.SoftReference

class VideoPreviewView(val activity: Activity, val rootView: ViewGroup, val listener: VideoPreviewViewInterface){
    val TAG: String = "VideoPreviewView"
    /**
     * These hold rootView's size at construction. A view that has not been laid out yet reports 0,
     * and setBlurBg then replaces the 0 with the screen size.
     */
    var height:Int = 0
    var width:Int = 0
    init {
        height = rootView.height
        width = rootView.width
        // The preview is stopped before the listener callback, so it has already ended when the
        // listener runs.
        rootView.findViewById<ImageView>(R.id.bt_close).setOnClickListener(View.OnClickListener {
            AudioEffectHolder.getVideoSDKInstance().stopPreviewVideo()
            listener.closeVideoPreviewView()
        })

        rootView.findViewById<TextView>(R.id.tv_apply_link).setOnClickListener(View.OnClickListener {
            AudioEffectHolder.getVideoSDKInstance().stopPreviewVideo()
            listener.applyLink()
        })

        // The stored value (default false) is restored before the change listener is attached, so
        // restoring it neither writes the config back nor reports an event.
        rootView.findViewById<CheckBox>(R.id.sw_preview).isChecked = ContextUtil.getBooleanConfig("audienceOnMikePreview", false)
        rootView.findViewById<CheckBox>(R.id.sw_preview)
                .setOnCheckedChangeListener { _, isChecked ->
                    ContextUtil.setBooleanConfig("audienceOnMikePreview", isChecked)
                    // Only switching on is reported. Switching off just saves the config.
                    if (isChecked) { NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.AUDIENCE_PREVIEW_SWITCH_ON, "") }
                }
        val magicPreDialogFragment = MagicPreDialogFragment()
        // For any other activity the fragment is created but never attached, and the container
        // stays empty.
        if (activity is AudioRoomActivity) {
            activity.supportFragmentManager.beginTransaction().replace(R.id.magicPreDialogFragmentLayout,
                    magicPreDialogFragment).commit()
        }
    }

    fun setBlurBg(){
        val decorView = activity?.window!!.decorView
        // The drawing cache must be enabled and built so that drawingCache returns a bitmap of the
        // whole window.
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache(true)

        // This fallback applies when rootView had no size at construction.
        if (height == 0 || width == 0 ) {
            val metrics = activity.resources!!.displayMetrics
            height =  metrics!!.heightPixels
            width = metrics!!.widthPixels
        }
        try {
            // If there is no cache, the !! throws, and the catch below logs it and leaves the
            // background unchanged.
            var bitmap: Bitmap? = decorView.drawingCache!!
            bitmap = BitmapUtil.getScaledBitmap(bitmap, width, height, 0.6f, false)
            bitmap = ImageBlur.doBlurJniArray(bitmap, 60, true)

            // A null result from scaling or blurring leaves the current background in place.
            if (null != bitmap) {
                val bitmapRef = SoftReference<Bitmap>(bitmap)
                val bgImage = rootView.findViewById<ImageView>(R.id.root_layout_audience_video_pre)
                bgImage.setImageDrawable(BitmapDrawable(activity.resources, bitmapRef.get()))
            }

        }catch (e: Exception){
            e.printStackTrace()
            LogUtil.d(TAG, "setBlurBg error")
        }

    }




    /**
     * Hiding uses INVISIBLE, so the row keeps its layout space. The button text is updated whether
     * or not the row is shown.
     */
    fun setNextPreviewVisible(visible : Boolean, content : String){
        if(visible){
            rootView.findViewById<LinearLayout>(R.id.ll_next_preview).visibility = View.VISIBLE
        }else{
            rootView.findViewById<LinearLayout>(R.id.ll_next_preview).visibility = View.INVISIBLE
        }
        rootView.findViewById<TextView>(R.id.tv_apply_link).text = content
    }

    /**
     * The preview keeps running until the close or apply handler stops it.
     */
    fun startPreviewVideo(){
        val videoSDKInstance = AudioEffectHolder.getVideoSDKInstance()
        videoSDKInstance.startPreviewVideo(rootView.findViewById(R.id.pre_live), true)
    }

}
