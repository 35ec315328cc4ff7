/*
 * Drives the stage overlay for a timed quick-chat round in a video room. It observes four LiveData
 * values on the activity-scoped VideoViewModel: countdown, heart value, quick-chat info and push
 * results. The quick-chat step decides the base layout: a heart wave, a countdown with a continue
 * button, all children hidden, or a full heart. Push results add short-lived overlays and an
 * animation dialog. One-time tips are gated by ConfigPrefs booleans. Transient views are hidden by
 * coroutine delays, and the animation dialog is dismissed by a main-looper handler that onDestroy
 * clears.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.content.ContextCompat
import android.view.View

import bilin.Quickchat.QuickChatInfo
import bilin.Quickchat.QuickChatStatusChangePushResult

import com.zennelia.baseall.utils.clickWithTrigger
import com.zennorix.huijiao.ext.allChildGone
import com.zennorix.huijiao.ext.gone
import com.zennorix.huijiao.ext.visible
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.room.refactor.TemplateViewModel
import com.zennorix.huijiao.hotline.room.refactor.VideoViewModel
import com.zennorix.huijiao.hotline.room.view.Plugin60SDescDialog
import com.zennorix.huijiao.hotline.room.view.QuickChatAnimationDialog
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.utils.ConfigPrefs
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewHiidoSDKUtil
import com.zennorix.huijiao.utils.UserInfoUtil
import com.zennorix.support.wave.WaveProgressController
import com.tencent.mars.xlog.Log
import com.yy.ourtimes.R

import kotlinx.android.synthetic.main.i0.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Video60SPluginFragment : BaseStageFragment() {
    companion object {
        private const val TAG = "Video60SPluginFragment"
    }

    /**
     * Built from heartView near the end of viewCreated and used only through safe calls, so
     * heart-wave start is skipped while it is still null.
     */
    private var waveController: WaveProgressController? = null

    /**
     * Kept so that showDescDialog can dismiss the previous instance before showing a new one.
     */
    private var descDialog: Plugin60SDescDialog? = null

    /**
     * Holds the current animation dialog so both a new show and the delayed dismissRunnable can
     * reach it.
     */
    private var quickChatDialog: QuickChatAnimationDialog? = null

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity; the first access throws if the fragment is detached.
     */
    private val videoViewModel by lazy {
        ViewModelProviders.of(activity!!).get(VideoViewModel::class.java)
    }

    private val templateViewModel by lazy {
        ViewModelProviders.of(activity!!).get(TemplateViewModel::class.java)
    }

    override fun getResourceId(): Int {
        return R.layout.i0
    }

    /**
     * Bound to the main looper and used only to post dismissRunnable; onDestroy clears it.
     */
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Acts only on a resumed dialog, and dismissAllowingStateLoss avoids the exception a plain
     * dismiss throws after state has been saved.
     */
    private val dismissRunnable = Runnable {
        if (quickChatDialog != null && quickChatDialog?.isResumed == true) {
            quickChatDialog?.dismissAllowingStateLoss()
        }
    }
    /**
     * 设置房间类型
     *
     * @param roomType
     */
    override fun setRoomType(roomType: Int) {

    }

    /**
     * 刷新关注
     */
    override fun refreshAttentionView() {

    }

    @SuppressLint("SetTextI18n")
    override fun viewCreated(view: View) {
        btnCotinue?.clickWithTrigger {
            videoViewModel.plugin60sIsOpen.value = false
        }

        //观察倒计时更新
        videoViewModel.countdownTime.observe(this, Observer {
            it?.let {
                // Clamps non-positive values, so a countdown of -2 is shown as "0".
                textCoundown.text = if(it > 0) "$it" else "0"
            }
        })

        //监听心跳更新
        videoViewModel.heartTime.observe(this, Observer {
            it?.let { progress ->
                updateHeartProgress(progress)
            }
        })

        //监听quickchatInfo改变
        videoViewModel.quickchatInfo.observe(this, Observer {
            it?.let {
                handleStepChange(it)
            }
        })

        videoViewModel.quickchatPushInfo.observe(this, Observer {
            it?.let { info ->
                handlePushResult(info)
            }
        })

        //点击继续聊
        btnCotinue.clickWithTrigger(1000) {
            LogUtil.i(TAG, "点击继续聊")
            // Scans all stage users and keeps the last match, so with [host on mike 0, me on mike
            // 1, B on mike 2] the chosen user is B; if none matches, nothing is sent.
            var otherUser: StageUser? = null
            stageUsers.forEach {
                if(it.userId != UserInfoUtil.getMyUserIdInt() && it.mikeIndex != 0) {
                    otherUser = it
                }
            }
            otherUser?. let {
                videoViewModel.plugin60sCotinue(it.userId.toLong())
                mUserClickListener?.addAttention(it)
            }
            // Runs whether or not another user was found.
            reportQuickChatEvent()
        }

        // Created after the observers are registered; see the note on waveController.
        waveController = WaveProgressController(heartView)

        imgBg?.clickWithTrigger {
            showDescDialog()
        }

        heartView?.clickWithTrigger {
            showDescDialog()
        }
    }


    /**
     * Dismissing first keeps at most one description dialog from this fragment on screen.
     */
    private fun showDescDialog() {
        descDialog?.dismiss()

        descDialog = Plugin60SDescDialog()
        descDialog?.show(childFragmentManager, "Plugin60SDescDialog")
    }

    /**
     * Requires the host activity to be an AudioRoomActivity, or the cast throws.
     */
    private fun showQuickChatDialog() {
        val activity = activity as AudioRoomActivity
        val roomUsers = activity.getAudioRoomUserModule()?.stageUsers
        roomUsers?.apply {
            // Proceeds only when the fragment's stageUsers holds exactly three entries; left and
            // right are then taken from the activity's list by mike index 1 and 2, and either may
            // be null.
            if (stageUsers.size != 3) {
                return@apply
            }

            val left = firstOrNull { it.mikeIndex == 1 }
            val right = firstOrNull { it.mikeIndex == 2 }

            LogUtil.d(TAG, "showQuickChatSuccessAnimation left = ${left?.nickname} right =${right?.nickname}")
            quickChatDialog?.dismiss()

            quickChatDialog = QuickChatAnimationDialog()
            quickChatDialog?.leftUser = left
            quickChatDialog?.rightUser = right
            quickChatDialog?.show(childFragmentManager, "QuickChatAnimationDialog")
            // Each call posts another five-second dismissal without removing earlier ones.
            scheduleDismiss()
        }
    }

    private fun scheduleDismiss() {
        // 5 * 1000 gives a delay of 5000 ms.
        handler.postDelayed(dismissRunnable, 5 * 1000)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, including any scheduled dismissRunnable.
        handler.removeCallbacksAndMessages(null)
    }
    @SuppressLint("SetTextI18n")
    private fun updateHeartProgress(progress: Int) {
        // Clamps to the range 10..100, so 5 gives ratio 0.1 and "10%", and 150 gives ratio 1.0 and
        // "100%".
        val temp = progress.coerceAtLeast(10).coerceAtMost(100)
        heartView?.apply {
            setWaterLevelRatio(temp / 100f)
        }

        heartText?.apply {
            text = "$temp%"
        }
    }

    /**
     * 根据状态更新当前界面展示
     */
    private fun updateQuickChatState(quickchatInfo: QuickChatInfo) {
        // Only INPROGRESS shows the countdown and button; every other status shows the over state.
        if (quickchatInfo.qtStauts == QuickChatInfo.QT_STATUS.INPROGRESS) {
            //速配进行中不需要展示心值
            textCoundown.visible()
            textOver.gone()
            //如果我在速聊列表中才会显示按钮
            val myIdInList = quickchatInfo.chatersList.firstOrNull { it == UserInfoUtil.getMyUserIdInt().toLong() }
            //如果没有我就不展示
            if (myIdInList == null) {
                LogUtil.i(TAG, "我不在速聊的人里面，那只需要处理亮灯逻辑")
                btnCotinue.gone()
                //只需要处理亮灯逻辑
                updateStageBackground(quickchatInfo.quickchatseletedList, false)
                return
            }
            // Shown once per device through the prefs flag. Position 0 in chatersList shows the
            // left tip and position 1 the right tip. Any other position shows nothing and leaves
            // the flag false, so the tip can still appear later.
            if (!ConfigPrefs.getInstance().getBoolean("isFirstPlayGuest",false)) {
                when(quickchatInfo.chatersList.lastIndexOf(myIdInList)) {
                    0 -> {
                        tipLeft.background = ContextCompat.getDrawable(context!!, R.drawable.abv)
                        tipLeft.text = resources.getString(R.string.video_room_60s_tip_notice)
                        ConfigPrefs.getInstance().putBoolean("isFirstPlayGuest", true)
                        tipLeft.showViewForSeconds(5)
                    }
                    1 -> {
                        tipRight.background = ContextCompat.getDrawable(context!!, R.drawable.abu)
                        tipRight.text = resources.getString(R.string.video_room_60s_tip_notice)
                        tipRight.showViewForSeconds(5)
                        ConfigPrefs.getInstance().putBoolean("isFirstPlayGuest", true)
                    }
                }
            }
            //判断是不是已经点了继续聊天的按钮
            LogUtil.i(TAG, "判断是不是已经点了继续聊天的按钮")
            btnCotinue.visible()
            val seleted = quickchatInfo.quickchatseletedList.firstOrNull { it == UserInfoUtil.getMyUserIdInt().toLong() }
            if (seleted != null) {
                //已经点了继续了，不能再点
                btnCotinue?.isEnabled = false
                btnCotinue.text = "等待回应"
                btnCotinue.background = ContextCompat.getDrawable(context!!, R.drawable.abi)
            } else {
                //没点过，可以继续点亮
                btnCotinue?.isEnabled = true
                btnCotinue.text = "想继续聊"
                btnCotinue.background = ContextCompat.getDrawable(context!!, R.drawable.abh)
            }
            updateStageBackground(quickchatInfo.quickchatseletedList, true)
        } else {
            //只展示速聊结束
            btnCotinue.gone()
            textCoundown.gone()
            textOver.visible()
            imgBg.visible()
        }
    }

    //更新点亮背景
    //isAllowTip 是否允许弹出提示
    private fun updateStageBackground(list: MutableList<Long>, isAllowTip: Boolean) {
        // Only a list of exactly one selected id picks a side image. Zero, or two or more,
        // selected ids fall to the else branch and show abj.
        when(list.size) {
            1 -> {
                // A selected id that matches no stage user leaves stageUser null, which is handled
                // below.
                val stageUser = stageUsers.firstOrNull { it.userId.toLong() == list[0] }
                stageUser?.also {
                    imgBg.visible()
                    when(it.mikeIndex) {
                        1 -> {
                            imgBg.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.abk))
                            // These tips ignore the isFirstPlayGuest flag and only set it, so they
                            // appear every time the other chatter is the single selected one.
                            // Example: the selected user is on mike 1 and is not me, so abk is
                            // shown with the right-side tip.
                            if (isAllowTip && it.userId != UserInfoUtil.getMyUserIdInt()) {
                                tipRight.background = ContextCompat.getDrawable(context!!, R.drawable.abw)
                                tipRight.text = resources.getString(R.string.video_room_60s_tip_other)
                                tipRight.showViewForSeconds(5)
                                ConfigPrefs.getInstance().putBoolean("isFirstPlayGuest", true)
                            }
                        }
                        2 -> {
                            imgBg.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.abl))
                            if (isAllowTip && it.userId != UserInfoUtil.getMyUserIdInt()) {
                                tipLeft.background = ContextCompat.getDrawable(context!!, R.drawable.abx)
                                tipLeft.text = resources.getString(R.string.video_room_60s_tip_other)
                                tipLeft.showViewForSeconds(5)
                                ConfigPrefs.getInstance().putBoolean("isFirstPlayGuest", true)
                            }
                        }
                        else -> {}
                    }
                }

                // Covers the case where the single selected id is not on stage.
                if (stageUser == null) {
                    imgBg.visible()
                    imgBg.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.abj))
                }
            }
            else -> {
                imgBg.visible()
                imgBg.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.abj))
            }
        }
    }

    //处理推送 开始了 快速匹配的动画
    private fun handlePushResult(pushInfo: QuickChatStatusChangePushResult) {
        LogUtil.i(TAG, "pushInfo:$pushInfo")
        // A null changeType is ignored.
        pushInfo.changeType?. apply {
            when(this) {
                QuickChatStatusChangePushResult.CHANGE_TYPE.START -> {
                    textCoundown.visible()
                    textOver.gone()
                    imgStart.showViewForSeconds(3)
                    // The host tip appears once per device, and only when myRole is 3; other roles
                    // leave the flag unset.
                    if (!ConfigPrefs.getInstance().getBoolean("isFirstPlayHost",false)) {
                        templateViewModel?.myRole?.value?.apply {
                            if(this == 3) {
                                tipRight.background = ContextCompat.getDrawable(context!!, R.drawable.abu)
                                tipRight.text = resources.getString(R.string.video_room_60s_tip_host)
                                tipRight.showViewForSeconds(5)
                                ConfigPrefs.getInstance().putBoolean("isFirstPlayHost", true)
                            }
                        }
                    }
                }
                // Success shows its overlay for three seconds and hides the countdown and button.
                QuickChatStatusChangePushResult.CHANGE_TYPE.QUICK_CHAT_SUC_RESULT -> {
                    //统一用配对成功表现
                    btnCotinue.gone()
                    textCoundown.gone()
                    imgQuickSuccess.showViewForSeconds(3)
                }
                QuickChatStatusChangePushResult.CHANGE_TYPE.QUICK_CHAT_FAIL_RESULT -> {
                    btnCotinue.gone()
                    textCoundown.gone()
                    textOver.visible()
                }
                // The end of free chat plays the pairing animation dialog, which closes itself
                // after five seconds.
                QuickChatStatusChangePushResult.CHANGE_TYPE.FREE_OVER_CHAT_RESULT -> {
                    btnCotinue.gone()
                    textCoundown.gone()
                    showQuickChatDialog()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Launches a coroutine that shows the view, waits, then hides it. Overlapping calls each hide
     * at their own end, so calls at t=0 for 5 s and at t=3 for 5 s leave the view hidden from t=5.
     */
    private fun View.showViewForSeconds(timeInSeconds: Int) {
        launch {
            visible()
            delay((timeInSeconds * 1000).toLong())
            gone()
        }
    }

    //处理状态改变
    private fun handleStepChange(quickchatInfo: QuickChatInfo) {
        Log.i("Video60SPluginFragment", "Video60SPluginFragment quickchatInfo $quickchatInfo")
        // A null stepType changes nothing, and steps other than the four listed are ignored
        // because the when has no else branch.
        quickchatInfo.stepType?.apply {
            when(this) {
                // Free chat clears the heart text; the heartTime observer fills it in on the next
                // update.
                QuickChatInfo.STEP_TYPE.FREE_CHAT -> {
                    btnCotinue.gone()
                    textCoundown.gone()
                    textOver.gone()
                    imgBg.gone()
                    heartView.visible()
                    heartText.visible()
                    heartText.text = ""
                    waveController?.start()
                }
                QuickChatInfo.STEP_TYPE.QUICK_START -> {
                    heartView.gone()
                    heartText.gone()
                    textOver.gone()
                    //判断我自己的状态是不是已经匹配成功了
                    updateQuickChatState(quickchatInfo)
                }
                QuickChatInfo.STEP_TYPE.NO_START -> {
                    rootView?.apply {
                        // Hides every direct child of the root view; later steps show again only
                        // the views they name.
                        allChildGone()
                    }
                }
                QuickChatInfo.STEP_TYPE.END_CHAT -> {
                    //只展示结束界面
                    textCoundown.gone()
                    imgBg.gone()
                    textOver.gone()
                    btnCotinue.gone()
                    heartView.visible()
                    heartText.visible()
                    heartText.text = "100%"
                    // Fixes the heart at full and bypasses the 10..100 clamp in
                    // updateHeartProgress.
                    heartView.setWaterLevelRatio(1.0f)
                }
            }
        }
    }

    override fun unInitView() {
        // Dismisses with state loss allowed so that teardown after state saving does not throw,
        // and does so before the base class tears down the view.
        descDialog?.dismissAllowingStateLoss()

        super.unInitView()
    }

    private fun reportQuickChatEvent() {
        try {
            val hostId = RoomData.getInstance().hostUid
            val myUserId = UserInfoUtil.getMyUserIdInt()
            // Picks the first stage user who is neither the host nor me and has a positive id.
            // With no such user, the value is null and is sent as the text "null".
            val currentStageUserId: Int? = stageUsers.firstOrNull {
                val userId = it.userId
                userId != hostId && userId != myUserId && userId > 0
            }?.userId
            // "hostuid,roomid,userid"
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.eu, hostId.toString(),
                    RoomData.getInstance().roomSid.toString(), currentStageUserId.toString())
        }catch (e: Exception) {
            // Any failure while building or sending the report is printed and swallowed, so it
            // does not interrupt the continue-click handler.
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
