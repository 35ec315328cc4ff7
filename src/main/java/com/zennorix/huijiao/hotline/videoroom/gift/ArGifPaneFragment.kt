/*
 * Shows gifts in a swipeable pager inside a parent fragment, and reports selection and paging back
 * to that parent through IGiftPackageView under the fixed key KEY_FRAGMENT_POSITION. onCreateView
 * inflates the layout and wires the pager, adapter and listeners. After that, setGiftData pushes
 * new gift lists through bindGifts. The current page index is tracked in currentPagePos so
 * updateFlowIndicator can resend it to the parent later.
 */
package com.zennorix.huijiao.hotline.videoroom.gift

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.restart.RestartAppWhileRestoreFragment
import com.yy.ourtimes.R

class ArGifPaneFragment : RestartAppWhileRestoreFragment() {

    private var currentPagePos = 0
    private var viewPager: ViewPager? = null
    private var adapter: GiftViewPagerAdapter? = null
    private var emptyView: View? = null
    private var callbackView: IGiftPackageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.n3, container, false)

        initViews(view)

        return view
    }

    private fun initViews(view: View) {
        var parentFragment = parentFragment
        // A null parent leaves callbackView null, so every callback call below is skipped; a
        // parent that does not implement IGiftPackageView throws ClassCastException here.
        callbackView = parentFragment as IGiftPackageView?

        viewPager = view.findViewById(R.id.gift_view_pager) as ViewPager
        adapter = GiftViewPagerAdapter(activity!!, viewPager!!, KEY_FRAGMENT_POSITION)

        adapter?.setSelectedGiftChangedListener(object : GiftViewPagerAdapter.OnSelectedGiftChangedListener {
            override fun onSelectedGiftChanged(selectedGift: GiftModel.GiftItemData) {
                this@ArGifPaneFragment.onGiftSelected(selectedGift)
            }

            override fun onCheckPackagePageNull() {
            }
        })

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Stored so updateFlowIndicator can restore the indicator to the page the user is
                // on.
                currentPagePos = position
                callbackView?.setFlowIndicatorSelectedPos(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Sent last, once the adapter and both listeners are attached.
        callbackView?.initViewFinish(KEY_FRAGMENT_POSITION)
    }

    private fun onGiftSelected(selectedGift: GiftModel.GiftItemData?) {
        // Reports the new gift first, then calls clearSelected with the same key; the two calls
        // run in this order.
        callbackView?.selectedItemChanged(selectedGift, KEY_FRAGMENT_POSITION)

        callbackView?.clearSelected(KEY_FRAGMENT_POSITION)
    }

    private fun updateEmptyState(empty: Boolean) {
        if (empty) {
            emptyView?.setVisibility(View.VISIBLE)
            viewPager?.setVisibility(View.GONE)
        } else {
            emptyView?.setVisibility(View.GONE)
            viewPager?.setVisibility(View.VISIBLE)
        }
    }

    fun setGiftData(gifts: List<GiftModel.GiftItemData>) {
        // The adapter exists only after onCreateView, so lists passed before the view is created
        // are dropped, not queued.
        if (adapter != null) {
            bindGifts(gifts)
        }
    }

    private fun bindGifts(list: List<GiftModel.GiftItemData>?) {
        adapter?.let { page ->
            page.setData(list)
            // page.count is read after setData, so the indicator gets the page count of the new
            // list.
            callbackView?.setFlowIndicator(page.count, KEY_FRAGMENT_POSITION)
            page.notifyDataSetChanged()
            // 清除已经选中的礼物
            page.clearSelectedGift()
        }

        // A null list and an empty list are both treated as empty.
        updateEmptyState(list.isNullOrEmpty())

        LogUtil.d("ArGifPaneFragment", "pageAdapter:" + (adapter == null).toString())
    }

    fun clearSelectedGift() {
        adapter?.clearSelectedGift()
    }

    fun notifyDataChange() {
        adapter?.notifyDataSetChanged()
    }

    fun updateFlowIndicator() {
        // Does nothing unless both the adapter and the parent callback exist.
        adapter?.let { page ->
            callbackView?.let { callback ->
                callback.setFlowIndicator(page.count, KEY_FRAGMENT_POSITION)
                callback.setFlowIndicatorSelectedPos(currentPagePos)
            }
        }
    }

    companion object {
        /**
         * Key passed with every parent callback to identify this pane.
         */
        private const val KEY_FRAGMENT_POSITION = 3
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
