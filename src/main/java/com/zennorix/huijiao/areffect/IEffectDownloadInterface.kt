/*
 * Callbacks that the effect manager uses to make its listener refresh one row or replace the whole
 * list of items.
 */
package com.zennorix.huijiao.areffect

interface IEffectDownloadInterface {
    fun updateItemView(emoticonsItem: EmoticonsItem)

    fun updateRecyclerView(list:List<EmoticonsItem>)
}
