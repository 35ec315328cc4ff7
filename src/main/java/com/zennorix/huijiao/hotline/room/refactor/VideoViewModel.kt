/*
 * Keeps the room screen's channel notice and timed quick-chat state in LiveData, filled by RPC
 * calls through BiLinNetWork and by server pushes. Query results and pushes both go through
 * dealQuichatInfo. It publishes the switch state, copies it into the RoomData singleton and may
 * start a countdown, with the remaining time taken from the server time minus the chat start time.
 * openOrClosePlugin60s reads that copied flag to choose which way to toggle. Each new countdown
 * cancels the job before it, and onCleared cancels the last one.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.TextUtils
import bilin.Quickchat
import bilin.bcserver.Bcserver
import com.zennelia.baseall.utils.RxSchedulers
import com.zennorix.huijiao.hotline.videoroom.gift.GiftModel
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.mars.rpc.CommonRetReporter
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.network.volley.toolbox.BiLinNetWork
import com.tencent.mars.xlog.Log
import io.reactivex.functions.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoViewModel : ViewModel() {

    companion object {
        const val TAG = "VideoViewModel"
    }

    // 倒计时任务
    private var countDownJob: Job? = null

    // 选中的礼物
    val selectGiftItem: MutableLiveData<GiftModel.GiftItemData> by lazy {
        MutableLiveData<GiftModel.GiftItemData>()
    }

    // 频道公告文案
    val noticeText: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    
    // 倒计时剩余60秒时的提示
    val showAutoMicTip: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // 60s速聊玩法是否开启
    val plugin60sIsOpen: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // 速聊倒计时秒数
    val countdownTime: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    // 畅聊进度百分比
    val heartTime: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Latest chat info from either the query or a push; it is set before any countdown for it
     * starts.
     */
    val quickchatInfo: MutableLiveData<Quickchat.QuickChatInfo> by lazy {
        MutableLiveData<Quickchat.QuickChatInfo>()
    }

    /**
     * Last raw push, stored even when the push carries no chat info.
     */
    val quickchatPushInfo: MutableLiveData<Quickchat.QuickChatStatusChangePushResult> by lazy {
        MutableLiveData<Quickchat.QuickChatStatusChangePushResult>()
    }

    
    /**
     * 频道公告；
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    fun requestChannelAnnouncement() {
        // The request holds only the common header.
        val req = Bcserver.GetRoomNoticeReq.newBuilder()
                .setHeader(
                        CommonRetReporter.getHead()
                )
                .build()
        // The callbacks use setValue, which LiveData accepts only on the main thread, so the
        // composed schedulers must deliver results there.
        BiLinNetWork.rpcRequest("bilin.bcserver2.BCServantObj","GetRoomNotice", req.toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(Consumer {
                    LogUtil.i(TAG, "拉频道公告信息 bytes = ${it!!}")
                    val resp = Bcserver.GetRoomNoticeResp.parseFrom(it)
                    val noticeStr = resp.notice
                    // An empty notice is published as an empty string, the same value the error
                    // path publishes, so observers get a value in every outcome and can clear the
                    // text.
                    if (!TextUtils.isEmpty(noticeStr)) {
                        noticeText.setValue(noticeStr)
                    } else {
                        noticeText.setValue("")
                    }
                    // The common result is reported after the notice is published, whatever its
                    // code.
                    CommonRetReporter.onCommonRetInfoResp(resp.commonret, "GetRoomNotice", null)
                }, Consumer {
                    it.printStackTrace()
                    LogUtil.i(TAG, "requestChannelAnnouncement#Error=${it.message}")
                    ToastUtil.showToast("获取频道公告失败，请稍后再试")
                    noticeText.setValue("")
                })
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    fun requestPlugin60sInfo() {
        val req = Quickchat.QueryQuickChatInfoReq.newBuilder()
                .setHeader(
                        CommonRetReporter.getHead()
                )
                .build()
        BiLinNetWork.rpcRequest("bilin.quickchat.QuickChatServantObj","QueryQuickChatInfo", req.toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(Consumer {
                    LogUtil.i(TAG, "拉取60s速聊玩法信息")
                    // A null payload is ignored, leaving all state unchanged.
                    it?.let {
                        val resp = Quickchat.QueryQuickChatInfoResp.parseFrom(it)
                        dealQuichatInfo(resp.quickChatInfo)
                        CommonRetReporter.onCommonRetInfoResp(resp.commonRet, "QueryQuickChatInfo", null)
                    }
                }, Consumer {
                    it.printStackTrace()
                    LogUtil.i(TAG, "requestPlugin60sInfo#Error=${it.message}")
                })
    }
    

    /**
     * 处理60s速聊相关推送
     */
    fun dealPushInfo(pushInfo: Quickchat.QuickChatStatusChangePushResult) {
        
        // The push is stored before its chat info is handled, so observers of quickchatPushInfo
        // see it first.
        quickchatPushInfo.setValue(pushInfo)
        
        pushInfo.chatInfo?.let {
            dealQuichatInfo(it)
        }
    }
    
    private fun dealQuichatInfo(info: Quickchat.QuickChatInfo?) {
        info?.let {

            // 60s速聊玩法开关
            val isOpen = it.switchState == Quickchat.QuickChatInfo.SWITCH_STATE.OPEN
            LogUtil.i(TAG, "玩法开关" + isOpen)
            plugin60sIsOpen.setValue(isOpen)
            // openOrClosePlugin60s later reads this copy to decide the toggle direction.
            RoomData.getInstance().isPlugin60sIsOpen = isOpen
            
            quickchatInfo.setValue(it)

            // Steps other than the two below start nothing, and a countdown already running keeps
            // going.
            when (it.stepType) {
                // 速聊阶段
                Quickchat.QuickChatInfo.STEP_TYPE.QUICK_START -> {
                    // Only an in-progress quick step starts a countdown; other statuses leave any
                    // current countdown alone.
                    if (it.qtStauts == Quickchat.QuickChatInfo.QT_STATUS.INPROGRESS) {
                        // Example: servertime 1000, currentChatStartTime 980 and firstStepDuration
                        // 60 give diff 20 and time 40, which startCountDown counts down one step
                        // per second.
                        val diff = it.servertime - it.currentChatStartTime
                        val time = (it.firstStepDuration - diff).toInt()
                        Log.i(TAG, "速聊时间差:$time")
                        startCountDown(time, isFast = true)
                    }
                }
                // 畅聊过程
                Quickchat.QuickChatInfo.STEP_TYPE.FREE_CHAT -> {
                    // The free-chat step has no status check. Example: secondStepDuration 300 and
                    // diff 120 give time 180, and the first progress value is (300-180)*100/300 =
                    // 40.
                    val diff = it.servertime - it.currentChatStartTime
                    val time = (it.secondStepDuration - diff).toInt()
                    Log.i(TAG, "畅聊时间差:$time total = ${it.secondStepDuration}")
                    startCountDown(time, it.secondStepDuration.toLong())
                }
                else -> {
                }
            }
        }
    }
    
    /**
     * 切换60s速聊玩法开关；
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    fun openOrClosePlugin60s() {
        // The request asks for the opposite of the cached flag, which is set by dealQuichatInfo or
        // by an earlier successful switch.
        val optType = if (RoomData.getInstance().isPlugin60sIsOpen) {
            Quickchat.QuickChatInfoOptReq.OPT_TYPE.CLOSE
        } else {
            Quickchat.QuickChatInfoOptReq.OPT_TYPE.OPEN
        }
        val req = Quickchat.QuickChatInfoOptReq.newBuilder()
                .setHeader(
                        CommonRetReporter.getHead()
                )
                .setOpt(optType)
                .build()
        BiLinNetWork.rpcRequest("bilin.quickchat.QuickChatServantObj","SwitchChange", req.toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(Consumer {
                    LogUtil.i(TAG, "60s速聊玩法开关")
                    it?.let {
                        val resp = Quickchat.QuickChatInfoOptResp.parseFrom(it)
                        val commonRet = resp.commonRet
                        // Only a result code of 0 flips the cached flag and the LiveData; any
                        // other code leaves both unchanged and is only reported.
                        if (commonRet.ret.number == 0) {
                            val isOpen = optType == Quickchat.QuickChatInfoOptReq.OPT_TYPE.OPEN
                            RoomData.getInstance().isPlugin60sIsOpen = isOpen
                            plugin60sIsOpen.setValue(isOpen)
                        }
                        CommonRetReporter.onCommonRetInfoResp(resp.commonRet, "SwitchChange", null)
                    }
                }, Consumer {
                    it.printStackTrace()
                    LogUtil.i(TAG, "openOrClosePlugin60s#Error=${it.message}")
                })
    }

    /**
     * 60s速聊玩法选择继续聊；
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    fun plugin60sCotinue(toUserId: Long) {
        // The counterparty uid is the only argument. The response is only reported and changes no
        // state here.
        val req = Quickchat.SelectContinueReq.newBuilder()
                .setHeader(
                        CommonRetReporter.getHead()
                )
                .setConterpartyUid(toUserId)
                .build()
        BiLinNetWork.rpcRequest("bilin.quickchat.QuickChatServantObj","SelectContinue", req.toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(Consumer {
                    LogUtil.i(TAG, "60s速聊玩法继续聊")
                    it?.let {
                        val resp = Quickchat.SelectContinueResp.parseFrom(it)
                        CommonRetReporter.onCommonRetInfoResp(resp.commonRet, "SelectContinue", null)
                    }
                }, Consumer {
                    it.printStackTrace()
                    LogUtil.i(TAG, "plugin60sCotinue#Error=${it.message}")
                })
    }

    /**
     * Fast mode posts the remaining seconds; the other mode posts progress as a percentage of
     * total and raises the tip. postValue is used because the coroutine runs on GlobalScope's
     * background dispatcher rather than the main thread.
     */
    private fun startCountDown(time: Int, total : Long = 60, isFast : Boolean = false) {
        countDownJob?.cancel()
        countDownJob = GlobalScope.launch {
            LogUtil.i(TAG, "倒计时 time = $time isFast = $isFast total = $total")
            // A negative time is only logged. The loop is then skipped, so fast mode posts that
            // negative value at once and the other mode posts 100.
            if (time < 0) {
                LogUtil.e(TAG, "startCountDown ERROR !!!")
            }

            var start = time
            while (start > 0) {
                if (isFast) {
                    countdownTime.postValue(start)
                } else {
                    // The tip fires only when the remaining time passes exactly 60, so a countdown
                    // starting below 60 never shows it.
                    if (start == 60) {
                        showAutoMicTip.postValue(true)
                    }
                    // Example: total 300 with start 180 gives 40, and start 1 gives 99; the value
                    // 100 is posted only after the loop.
                    heartTime.postValue(((total.toInt() - start) * 100) / total.toInt())
                }
                delay(1000L)
                start--
            }

            // After a normal run start is 0, so fast mode ends by posting 0.
            if (isFast) {
                countdownTime.postValue(start)
            } else {
                heartTime.postValue(100)
            }

            LogUtil.i(TAG, "结束倒计时")
        }
    }
    
    /**
     * GlobalScope jobs are not tied to the ViewModel, so the countdown is cancelled here to stop
     * posts after clearing.
     */
    override fun onCleared() {
        countDownJob?.cancel()
        super.onCleared()
        
    }
}
