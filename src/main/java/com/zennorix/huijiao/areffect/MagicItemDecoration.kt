/*
 * Adds spacing around grid cells. The first row gets half of space above it, and every row gets
 * space below it. When the width left after col cells of 52dp, plus 3dp of padding at each end, is
 * positive, that surplus per column is split between each cell's left and right.
 */
package com.zennorix.huijiao.areffect

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zennorix.huijiao.dimen.DimenUtil

class MagicItemDecoration(
        var space: Int = 0,
        var col: Int = 5,
        var screenWidth: Int = 0
          ) : RecyclerView.ItemDecoration() {

    private var itemSize = DimenUtil.getDp2px(52)
    private var paddingStart = DimenUtil.getDp2px(3)
    private var paddingEnd = DimenUtil.getDp2px(3)
    private var itemWidth = (screenWidth - paddingStart -paddingEnd)/col

    /**
     * These values are computed once, from the constructor arguments. For example, with
     * screenWidth 1080 and 3px per dp: (1080 - 9 - 9 - 5*156)/5 = 56, so each side gets 28.
     */
    private var extraSpace = (screenWidth - paddingStart -paddingEnd - col* itemSize)/col


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if ((parent.getChildAdapterPosition(view) / col) == 0){
            outRect.top = space/2
        }else{
            outRect.top = 0
        }
        if(extraSpace > 0){
            outRect.left = extraSpace/2
            outRect.right = extraSpace/2
        }
        outRect.bottom = space
    }
}
