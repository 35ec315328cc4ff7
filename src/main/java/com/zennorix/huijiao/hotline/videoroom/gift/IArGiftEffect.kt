/*
 * Callback for when an AR gift effect finishes.
 */
package com.zennorix.huijiao.hotline.videoroom.gift

interface IArGiftEffect {
    fun onArGiftEffectFinish()
}
