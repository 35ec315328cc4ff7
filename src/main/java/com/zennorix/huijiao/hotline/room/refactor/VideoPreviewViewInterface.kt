/*
 * Lets the preview panel report its close and apply-link actions.
 */
package com.zennorix.huijiao.hotline.room.refactor

interface VideoPreviewViewInterface{
    fun applyLink()
    fun closeVideoPreviewView()
}
