/*
 * Callback through which MagicAdapter asks its host to play the effect of the selected item.
 */
package com.zennorix.huijiao.areffect

interface IEffectActionListener{


    fun showEffect(magicItem: EmoticonsItem?)
}
