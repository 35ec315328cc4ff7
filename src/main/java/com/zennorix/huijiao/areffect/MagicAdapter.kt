/*
 * Binds each effect item into a grid cell. For each cell it loads the icon, highlights the
 * selected item and shows a download icon or a progress bar according to the item's state. The
 * selection starts from the id saved under "emoticons_effect_id". It is tracked in
 * lastSelectedItemId and lastSelectedPosition, which the hosting fragment rewrites on clicks.
 * Binding the selected row also asks mIEffectListener to play that row's effect.
 */
package com.zennorix.huijiao.areffect

import android.widget.ImageView
import com.zennorix.huijiao.utils.ConfigPrefs
import com.zennorix.huijiao.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yy.ourtimes.R

/**
 * 魔法表情
 */
class MagicAdapter(
        var resId: Int,
        var list: List<EmoticonsItem>
) : BaseQuickAdapter<Any, BaseViewHolder>(resId,list){


    /**
     * Read once, when the adapter is built. MagicPreDialogFragment.saveLastItem writes the same
     * key.
     */
    var lastSelectedItemId = ConfigPrefs.getInstance().getInt("emoticons_effect_id")

    /**
     * Stays -1 until the selected row has been bound. The fragment compares each clicked position
     * against it.
     */
    var lastSelectedPosition = -1

    var mIEffectListener:IEffectActionListener? = null

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindItem(helper, item as EmoticonsItem?)
    }


    protected fun bindItem(holder: BaseViewHolder?, item: EmoticonsItem?) {
        if (holder == null || item == null) {
            return
        }
        ImageLoader.loadImageWithUrl(
                item.iconUrl,
                holder.getView<ImageView>(com.yy.pushsvc.R.id.icon),
                false, false
                ,R.color.af, R.color.af)

        // With nothing saved yet, the first item counts as selected
        if (lastSelectedItemId == -1 && holder.adapterPosition == 0 || item.id == lastSelectedItemId) {
            // Because && binds tighter than ||, this branch runs either for row 0 when no id is
            // saved or for any row whose id matches the saved one. Every rebind of that row calls
            // showEffect again.
            holder.setBackgroundRes(R.id.parent,R.drawable.gi)
            lastSelectedPosition = holder.adapterPosition
            mIEffectListener?.showEffect(item)
        } else {
            holder.setBackgroundRes(R.id.parent,0)
        }
        // 0: not downloaded yet, 1: downloading
        when (item.state) {
            0 -> {
                holder.setVisible(R.id.icon_down, true)
                holder.setVisible(R.id.progress_bar, false)
            }
            1 -> {
                holder.setVisible(R.id.icon_down, false)
                holder.setVisible(R.id.progress_bar, true)
            }
            else -> {
                holder.setVisible(R.id.icon_down, false)
                holder.setVisible(R.id.progress_bar, false)
            }
        }
    }

    /**
     * Called from the fragment's onDestroy, so that later binds no longer call back into a
     * destroyed fragment.
     */
    fun release() {
        mIEffectListener = null
    }

}
