/*
 * Shows a bottom dialog with a five-column grid of magic effects. The items come from the shared
 * EffectRequestUtil instance and are drawn by MagicAdapter. onCreateView builds the adapter from
 * the manager's current list with a default item prepended, then registers the fragment as the
 * manager's listener. After that, list and row updates arrive through updateRecyclerView and
 * updateItemView and are posted to the grid. A click starts a download when one is needed, moves
 * the highlight, reports the change, plays the effect and saves the chosen id, which MagicAdapter
 * reads back to restore the selection next time.
 */
package com.zennorix.huijiao.areffect

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.zennelia.baseall.utils.ScreenUtil
import com.zennorix.huijiao.dimen.DimenUtil
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.utils.ConfigPrefs
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewHiidoSDKUtil
import com.yy.ourtimes.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MagicPreDialogFragment : DialogFragment(), IEffectActionListener, IEffectDownloadInterface {

    companion object {
    }


    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null

    var adapter : MagicAdapter? = null
    private var effectManager : EffectRequestUtil? = null

    var onDismissListener : DialogInterface.OnDismissListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.h6, container, false)
        // A window feature has to be requested before the dialog receives its content view, so
        // this is done here rather than in onActivityCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        recyclerView = view.findViewById(R.id.recycler_view) as RecyclerView
        emptyView = view.findViewById(R.id.rl_nodata)

        // Fetched before initAdapter, because initAdapter reads the manager's current list.
        effectManager= EffectRequestUtil.getInstance()

        initAdapter()
        effectManager?.setListener(this)
        return view
    }

    /**
     * Clears the dismiss callback, the adapter's listener and the manager's listener, so none of
     * them keeps calling into this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        onDismissListener = null
        adapter?.release()
        effectManager?.setListener(null)
        LogUtil.i("MagicPreDialogFragment onDestroy")
    }

    /**
     * Removes this instance from the manager before the normal show adds it again. Any failure of
     * the removal is ignored.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        if(manager != null){
            try {
                manager.beginTransaction()?.remove(this)?.commit()
            }catch (e:Exception){
            }
        }

        super.show(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        LogUtil.i("MagicPreDialogFragment onDismiss")
        onDismissListener?.onDismiss(dialog)
    }

    /**
     * Runs on GlobalScope, so the write happens off the caller's thread and is not cancelled when
     * the dialog closes.
     */
    private fun saveLastItem(id:Int){
        GlobalScope.launch {
            ConfigPrefs.getInstance().putInt("emoticons_effect_id",id)
        }
    }

    /**
     * Relies on item.position, which the click handler sets. View.post makes the notify run on the
     * grid's UI thread.
     */
    override fun updateItemView(item: EmoticonsItem) {
        recyclerView?.post {
            adapter?.notifyItemChanged(item.position)
        }
    }

    /**
     * The default item is prepended into the passed list in place. The empty state is checked
     * after that, so a list holding only the default item counts as non-empty.
     */
    override fun updateRecyclerView(list: List<EmoticonsItem>) {

        LogUtil.i("MagicPreDialogFragment updateRecyclerView ${list.size}")
        recyclerView?.post {
            adapter?.run {
                addDefaultItem(list as MutableList<EmoticonsItem>)
                updateEmptyState(list.size)

                this.list = list
                notifyDataSetChanged()
            }
        }
    }

    /**
     * A size of 0 hides the grid and shows the rl_nodata view instead. Any other size does the
     * reverse.
     */
    private fun updateEmptyState(size: Int) {
        when (size) {
            0 -> {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
            else -> {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        }
    }

    /**
     * Called by MagicAdapter while binding the selected row. The effect is looked up by the item's
     * url, and an empty url is used when the item is null.
     */
    override fun showEffect(magicItem: EmoticonsItem?) {

        val effect = effectManager?.getEmoticonsEffect(magicItem?.url?:"")
        playEffect(effect)
    }

    private fun playEffect(effect: EmoticonsEffect?){
        // An empty path is passed when no effect was found.
        AudioEffectHolder.getVideoSDKInstance().showEffect(effect?.filePath?:"")
    }

    /**
     * Prepends the default item unless its iconUrl is null or empty, or the first item already has
     * the same iconUrl. For example, [A, B] becomes [D, A, B], and a second call leaves it
     * unchanged, so initAdapter and later updates never add D twice.
     */
    private fun addDefaultItem (list:MutableList<EmoticonsItem>){
        EffectRequestUtil.getDefaultEmoticonItem()?.iconUrl?.takeIf { it.isNotEmpty() }?.let {url ->
            if(!list.isEmpty()){
                if(url != list[0].iconUrl){
                    list.add(0, EffectRequestUtil.getDefaultEmoticonItem()!!)
                }
            }else{
                list.add(0, EffectRequestUtil.getDefaultEmoticonItem()!!)
            }

        }
    }

    private fun initAdapter(){


        // Reports the previous and the newly clicked ids together with the host uid and room sid.
        // A previous id of -1 is reported as 0.
        fun reportSelection(oldEmototiconsItemId :Int,clickEmoticonsItemId:Int) {
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.et,
                    (if (oldEmototiconsItemId == -1) 0 else oldEmototiconsItemId).toString(),
                    clickEmoticonsItemId.toString(),
                    RoomData.getInstance().hostUid.toString(),
                    RoomData.getInstance().roomSid.toString())
        }


        // An empty list is used when there is no manager, and addDefaultItem may still add the
        // default item to it.
        val data = effectManager?.getEmoticonsList()?:ArrayList()
        addDefaultItem(data)
        adapter = MagicAdapter(
                R.layout.qd,
                data
        )
        updateEmptyState(data.size)
        adapter?.mIEffectListener = this

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as EmoticonsItem
            // The download icon is hidden right away. The when block below then sets the progress
            // bar for the item's state.
            view.findViewById<View>(R.id.icon_down).visibility = View.GONE

            item?.let { emoticonsItem ->
                emoticonsItem.position = position

                // 0: not downloaded yet, 1: downloading
                when (emoticonsItem.state) {
                    0 -> {
                        effectManager?.downloadEmoticonsEffect(emoticonsItem)
                        view.findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
                    }
                    1 -> {
                        view.findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
                    }
                    else -> {


                        view.findViewById<View>(R.id.progress_bar).visibility = View.GONE
                    }
                }

                val magicAdapter = adapter as MagicAdapter
                // Clicking the row that is already selected only updates its download views. There
                // is no report, no replay and no save.
                if(position != magicAdapter.lastSelectedPosition){

                    reportSelection(magicAdapter.lastSelectedItemId,emoticonsItem.id)


                    view.background = context?.resources?.getDrawable(R.drawable.gi)

                    magicAdapter.lastSelectedItemId = emoticonsItem.id
                    val oldViewHolder = adapter.getViewByPosition(recyclerView,magicAdapter.lastSelectedPosition,R.id.parent)
                    oldViewHolder?.background = null
                    adapter.notifyItemChanged(magicAdapter.lastSelectedPosition)

                    magicAdapter.lastSelectedPosition = position
                    playEffect(effectManager?.getEmoticonsEffect(emoticonsItem.url))

                    saveLastItem(emoticonsItem.id)
                }

            }

        }
        recyclerView?.apply {
            // The span of 5 must match the col value given to MagicItemDecoration below.
            layoutManager = GridLayoutManager(this@MagicPreDialogFragment.context, 5)


            var spacing = DimenUtil.getDp2px(16)
            addItemDecoration(MagicItemDecoration(spacing, 5,ScreenUtil.getScreenWidth(this@MagicPreDialogFragment.context)))
            this.adapter = this@MagicPreDialogFragment.adapter
        }

    }


    /**
     * Makes the window full width and 220dp tall at the bottom of the screen, with a transparent
     * background and no dimming behind it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = true
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.pj)
            setBackgroundDrawable(ColorDrawable(0x00000000))
            setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtil.getDp2px(220)
            )
            attributes.dimAmount = 0.0f
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
