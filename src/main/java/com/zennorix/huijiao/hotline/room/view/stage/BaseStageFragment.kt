package com.zennorix.huijiao.hotline.room.view.stage

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.refactor.TemplateViewModel
import com.zennorix.huijiao.hotline.room.view.stage.component.StageComponentAdapter

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Base of the room's stage parts: made from one layout, set up in viewCreated once its view is
 * there. It keeps the stage's seats (componentList, by seat number) and the users on them
 * (stageUsers), which updateStageUsers shows and hands on to the stage parts inside it. Its
 * coroutines run on the main thread while it lives.
 */
abstract class BaseStageFragment : BaseFragment(), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + MainThread

    val componentList: MutableList<StageComponentAdapter> = ArrayList()

    var stageUsers: MutableList<StageUser> = ArrayList()

    var mUserClickListener: OnStageUserClickListener? = null

    protected val mViewModel: TemplateViewModel by lazy {
        ViewModelProviders.of(activity!!).get(TemplateViewModel::class.java)
    }

    abstract fun viewCreated(view: View)

    abstract fun setRoomType(roomType: Int)

    abstract fun refreshAttentionView()

    override fun initView(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? BaseStageFragment)?.let {
            stageUsers = ArrayList(it.stageUsers)
        }
        viewCreated(view)
        bindSeats()
    }

    open fun updateStageUsers(users: List<StageUser>) {
        stageUsers = ArrayList(users)
        bindSeats()
        if (isAdded) {
            childFragmentManager.fragments.filterIsInstance<BaseStageFragment>().forEach {
                it.updateStageUsers(users)
            }
        }
    }

    /** The seat of seat number mikeIndex, null when the stage has none. */
    fun seat(mikeIndex: Int): StageComponentAdapter? = componentList.getOrNull(mikeIndex)

    private fun bindSeats() {
        componentList.forEachIndexed { index, seat ->
            seat.bind(stageUsers.firstOrNull { it.mikeIndex == index })
            seat.component.attentionView?.setOnClickListener {
                seat.user?.let { user -> mUserClickListener?.addAttention(user) }
            }
        }
    }

    override fun unInitView() {
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /** Runs coroutines on the main thread, their delays on its clock. */
    @OptIn(InternalCoroutinesApi::class)
    private object MainThread : CoroutineDispatcher(), Delay {

        override fun dispatch(context: CoroutineContext, block: Runnable) {
            Handler(Looper.getMainLooper()).post(block)
        }

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            val handler = Handler(Looper.getMainLooper())
            val resume = Runnable { continuation.resume(Unit) }
            handler.postDelayed(resume, timeMillis)
            continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
        }
    }
}
