/*
 * Runs the video room stage, which has one host seat at mikeIndex 0 and two guest seats at
 * mikeIndex 1 (left) and 2 (right). Each seat gets a StageComponentAdapter, click and long-press
 * handlers, and a quick-gift icon. Lists from updateStageUsers go into updateStageViews. That
 * method sets each seat's visibility and calls subscribeVideo, which starts the local preview,
 * subscribes to a remote stream or stops the local push, using the layout's tag as the uid last
 * bound to it. Gift config resolves the host and guest gift items for sendGift, and VideoViewModel
 * LiveData drives the notice and the 60-second plugin. EventBus2 registration in viewCreated is
 * paired with the unregister at the end of unInitView.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.constraint.Group
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import bilin.Quickchat

import com.zennorix.huijiao.bean.VideoGiftConfigBean
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.room.refactor.VideoViewModel
import com.zennorix.huijiao.hotline.room.view.stage.component.PluginComponent
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder
import com.zennorix.huijiao.hotline.videoroom.gift.GiftModel
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.manager.Plugin60sSwitchManager
import com.zennorix.huijiao.manager.VideoGiftConfigManager
import com.zennorix.huijiao.support.widget.WaveView
import com.zennorix.huijiao.utils.NewHiidoSDKUtil
import com.zennorix.huijiao.utils.PermissionUtils
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.UserInfoUtil
import com.zennorix.support.AdornHeaderView
import com.zennorix.support.AgeSexComponent
import com.zennelia.baseall.utils.clickWithTrigger
import com.zennorix.huijiao.ext.ImageLoader
import com.zennorix.huijiao.ext.ViewUtils
import com.zennorix.huijiao.hotline.room.view.stage.component.StageComponentAdapter
import com.zennorix.huijiao.hotline.videoroom.gift.GiftBarChangeEvent
import com.zennorix.huijiao.hotline.videoroom.gift.GiftListService
import com.zennorix.huijiao.hotline.videoroom.event.RoleChangeEvent
import com.yy.ourtimes.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VidioStageFragment : BaseStageFragment() {
    private val tag = "VidioStageFragment"

    /**
     * Set by applyGiftConfig when a list item's id equals the config's anchorGiftID. While no
     * match has been found it stays null, and sendGift then preselects nothing.
     */
    private var hostGiftItem: GiftModel.GiftItemData? = null
    /**
     * Set from the config's guestGiftID. Both guest seats share this one item.
     */
    private var guestGiftItem: GiftModel.GiftItemData? = null

    override fun getResourceId(): Int {
        return R.layout.hv
    }

    /**
     * Does all of the stage's setup in one pass: it registers on the bus, sets up observers and
     * adds the three seat adapters in the order host, left guest, right guest.
     */
    override fun viewCreated(view: View) {

        LogUtil.i(tag, "viewCreated")

        EventBus2.register(this)

        // The reply arrives through noticeText, which is observed just below.
        mVide0ViewModel.requestChannelAnnouncement()
        mVide0ViewModel.noticeText.observe(this, Observer {
            it?.let {
                // If the layout has no notice view, the update is skipped quietly.
                val textView = view.findViewById<TextView>(R.id.textNotice) ?: return@Observer
                // Measures the text against two lines at the view's current width. Example: the
                // third line starts at character 40, so the index is 39, and the text becomes its
                // first 36 characters plus the four-character "...>" marker. An index of -1 means
                // the text fits, and like any value up to 3 it leaves the text whole.
                val ellipsizeIndex = getEllipsizeIndex(textView, it, textView.width, 2)
                LogUtil.i(tag, "textView $ellipsizeIndex")
                textView.text = if (ellipsizeIndex <= 3) {
                    it
                } else {
                    it.substring(0, ellipsizeIndex - 3) + "...>"
                }
            }
        })

        // The hint shows only while the notice text is empty.
        view.findViewById<TextView>(R.id.textNotice).hint = "本频道暂无公告，快去提醒主播添加吧～"
        // Reports the click together with the room sid. The announcement dialog opens only when
        // the host activity is an AudioRoomActivity.
        view.findViewById<TextView>(R.id.textNotice).clickWithTrigger {
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.CLICK_ROOM_NOTICE, RoomData.getInstance().roomSid.toString())
            if (activity is AudioRoomActivity) {
                (activity as AudioRoomActivity).gameModule?.openTitleAnnouncementDialog()
            }
        }

        // These host seat views all come from the top-level layout. The guest seats below look up
        // the same inner ids, but scoped to their own containers.
        val headImg = view.findViewById<AdornHeaderView>(R.id.headImg)
        val nickName = view.findViewById<TextView>(R.id.nickName)
        val bannedImg = view.findViewById<ImageView>(R.id.bannedImg)
        val waveView = view.findViewById<WaveView>(R.id.waveView)
        val pluginLayout = view.findViewById<PluginComponent>(R.id.pluginHost) as LinearLayout
        val pluginName = view.findViewById<PluginComponent>(R.id.pluginHost).findViewById<TextView>(R.id.pluginName)
        val pluginIcon = view.findViewById<PluginComponent>(R.id.pluginHost).findViewById<ImageView>(R.id.pluginIcon)
        val phizLayout = view.findViewById<RelativeLayout>(R.id.bigPhizLayout)
        val btnAttention = view.findViewById<TextView>(R.id.btnAttention)
        componentList.add(StageComponentAdapter(StageComponent(headImg, nickName, bannedImg, waveView, pluginLayout, pluginName, pluginIcon, phizLayout, attentionView = btnAttention, ageSexComponent = view.findViewById<AgeSexComponent>(R.id.ageView)).apply {
            templateId = 4
        }))

        // This value is read once and captured by the click handlers below, so a later role change
        // does not switch which branch they take.
        val isHost = RoomData.getInstance().isHost
        // Hosts see the invite wording and others see the join wording. For hosts,
        // updateLinkMicHint later replaces this text when the role changes.
        val guestText = context?.getString(if (isHost) {
            R.string.video_room_link_mic_host_invite
        } else {
            R.string.video_room_link_mic
        })
        // Both guest containers reuse the same inner ids, so each lookup runs inside its own
        // container through run.
        view.findViewById<View>(R.id.guestVidioLeft).run {
            componentList.add(StageComponentAdapter(StageComponent(findViewById<View>(R.id.guestStage)).apply {
                templateId = 4

                pluginGroup = findViewById<PluginComponent>(R.id.plugin) as LinearLayout
                this.pluginName = findViewById<PluginComponent>(R.id.plugin).findViewById<TextView>(R.id.pluginName)
                this.pluginIcon = findViewById<PluginComponent>(R.id.plugin).findViewById<ImageView>(R.id.pluginIcon)
                ageSexComponent = findViewById<AgeSexComponent>(R.id.ageView)
            }))
            (findViewById<View>(R.id.content) as TextView).text = guestText
        }
        view.findViewById<View>(R.id.guestVidioRight).run {
            componentList.add(StageComponentAdapter(StageComponent(findViewById<View>(R.id.guestStage)).apply {
                templateId = 4

                pluginGroup = findViewById<PluginComponent>(R.id.plugin) as LinearLayout
                this.pluginName = findViewById<PluginComponent>(R.id.plugin).findViewById<TextView>(R.id.pluginName)
                this.pluginIcon = findViewById<PluginComponent>(R.id.plugin).findViewById<ImageView>(R.id.pluginIcon)
                ageSexComponent = findViewById<AgeSexComponent>(R.id.ageView)
            }))
            (findViewById<View>(R.id.content) as TextView).text = guestText
        }

        // The observer acts only on true. subscribeVideo does nothing until liveSdkSuccess is
        // true, so this call replays the current users once the SDK is ready.
        mViewModel.liveSdkSuccess.observe(this, Observer {
            if (it != null) {
                if (it) {
                    updateStageViews()
                }
            }
        })

        // Copies the switch value into RoomData. Null values leave the previous setting in place.
        Plugin60sSwitchManager.getInstance().observe(this, Observer {
            LogUtil.i(tag, "Plugin60sSwitchData" + it)
            if (it != null) {
                RoomData.getInstance().isPlugin60s = it
            }
        })

        VideoGiftConfigManager.getInstance().observe(this, Observer { videoGiftConfigBean: VideoGiftConfigBean? ->
            LogUtil.i(tag, "快捷礼物配置信息:$videoGiftConfigBean")
            applyGiftConfig(videoGiftConfigBean)
        })

        // The gift goes only to a user with a positive id in seat 0. Otherwise the uid is null and
        // sendGift does nothing.
        view.findViewById<ImageView>(R.id.imgGiftHost)?.clickWithTrigger {
            sendGift(hostGiftItem, stageUsers?.firstOrNull { it.mikeIndex == 0 && it.userId > 0}?.userId)
        }
        // The two guest icons differ only in the seat index they look up (1 or 2). Both send
        // guestGiftItem.
        leftGiftImg?.clickWithTrigger {
            sendGift(guestGiftItem, stageUsers?.firstOrNull { it.mikeIndex == 1 && it.userId > 0}?.userId)
        }
        rightGiftImg?.clickWithTrigger {
            sendGift(guestGiftItem, stageUsers?.firstOrNull { it.mikeIndex == 2 && it.userId > 0 }?.userId)
        }

        // A host seat with no user id above zero ignores the click.
        view.findViewById<FrameLayout>(R.id.hostVidio)?.clickWithTrigger {
            val stageUser = stageUsers?.firstOrNull { it.mikeIndex == 0 && it.userId > 0 }
            if (stageUser != null) {
                mUserClickListener?.onUserClick(stageUser)
            }
        }

        // A guest seat counts as occupied only when its mikestatus is 1, whereas the host seat
        // checks userId > 0. On an empty seat, the host opens the link-mic chooser for seat 1. A
        // visitor applies to link mic unless they already sit in the other guest seat.
        view.findViewById<View>(R.id.guestVidioLeft)?.clickWithTrigger {
            val stageUser = stageUsers?.firstOrNull { it.mikeIndex == 1 }?.let {
                return@let if (it.mikestatus == 1) {
                    it
                } else {
                    null
                }
            }
            if (stageUser != null) {
                mUserClickListener?.onUserClick(stageUser)
            } else {
                if (isHost) {
                    mUserClickListener?.chooseLinkMicUser(true, false, 1)
                    // The second value is "1" when the role status count is above zero and "2"
                    // otherwise. A missing status counts as zero.
                    reportEvent("1", if ((roleStatus?.count ?: 0) > 0) "1" else "2")
                } else {
                    //Visitor View Guest Click Listener
                    val stageUser1 = stageUsers?.firstOrNull { it.mikeIndex == 2 }?.let {
                        // Compares the seat's user id, as text, against the current user's id.
                        return@let if (it.userId.toString() == UserInfoUtil.getMyUserId()) {
                            it
                        } else {
                            null
                        }
                    }
                    if (stageUser1 == null) {
                        // This does the same lookup as the roleStatus property.
                        val roleStatus = (activity as AudioRoomActivity).audioRoomUserModule?.roleStatusWrapper
                        val isLoading = roleStatus?.audienceStatus ?: null
                        // A null status is not LOADING, so a visitor whose status is unknown can
                        // still apply. Only a request that is already pending is blocked.
                        if (isLoading != AudienceStatus.LOADING) {
                            mUserClickListener?.applyLinkMic()
                            reportEvent("2", "3")
                        }
                    }
                }

            }
        }

        // Mirrors the left seat with the indexes swapped: this seat is 2, the host chooser targets
        // 2, and the other seat checked is 1.
        view.findViewById<View>(R.id.guestVidioRight)?.clickWithTrigger {
            val stageUser = stageUsers?.firstOrNull { it.mikeIndex == 2 }?.let {
                return@let if (it.mikestatus == 1) {
                    it
                } else {
                    null
                }
            }
            if (stageUser != null) {
                mUserClickListener?.onUserClick(stageUser)
            } else {
                if (isHost) {
                    mUserClickListener?.chooseLinkMicUser(true, false, 2)
                    reportEvent("1", if ((roleStatus?.count ?: 0) > 0) "1" else "2")
                } else {
                    //Visitor View Guest Click Listener
                    val stageUser1 = stageUsers?.firstOrNull { it.mikeIndex == 1 }?.let {
                        return@let if (it.userId.toString() == UserInfoUtil.getMyUserId()) {
                            it
                        } else {
                            null
                        }
                    }
                    if (stageUser1 == null) {
                        // Reads the roleStatus property, which is fetched again from the activity
                        // on each access.
                        val isLoading = roleStatus?.audienceStatus
                        if (isLoading != AudienceStatus.LOADING) {
                            mUserClickListener?.applyLinkMic()
                            reportEvent("2", "3")
                        }
                    }
                }
            }
        }

        // Returns true in every case, so the long press is consumed even when the seat is empty.
        view.findViewById<FrameLayout>(R.id.hostVidio)?.setOnLongClickListener {
            stageUsers?.firstOrNull { it.mikeIndex == 0 && it.userId > 0 }?.let {
                mUserClickListener?.onLongClick(it)
            }
            true
        }
        // The guest long-press needs only a user at the index. Unlike the click handlers, it
        // checks neither userId nor mikestatus.
        view.findViewById<View>(R.id.guestVidioLeft)?.setOnLongClickListener {
            stageUsers?.firstOrNull { it.mikeIndex == 1 }?.let {
                mUserClickListener?.onLongClick(it)
            }
            true
        }

        view.findViewById<View>(R.id.guestVidioRight)?.setOnLongClickListener {
            stageUsers?.firstOrNull { it.mikeIndex == 2 }?.let {
                mUserClickListener?.onLongClick(it)
            }
            true
        }

        // Null values leave the plugin as it is. True shows the plugin fragment and false hides
        // it.
        mVide0ViewModel.plugin60sIsOpen.observe(this, Observer {
            if (it != null) {
                if (it) {
                    showPlugin60s()
                } else {
                    hidePlugin60s()
                }
            }
        })

        // The request is sent after the observer above is attached, and the result comes back
        // through plugin60sIsOpen.
        mVide0ViewModel.requestPlugin60sInfo()

    }

    private fun reportEvent(from: String, to: String) {
        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.CLICK_VIDEO_GUEST_SEAT, from, to)
    }

    /**
     * Fetched again from the activity's user module on every read. It is null when that module is
     * absent.
     */
    private val roleStatus: RoleStatusWrapper?
        get() {
            val mAudioRoomUserModule = (activity as AudioRoomActivity).audioRoomUserModule
            return mAudioRoomUserModule?.roleStatusWrapper
        }

    /**
     * Applies only to hosts. A current role of 2 takes first priority and shows the wait text.
     * Otherwise a LOADING audience status shows the in-queue text. Both of these hide the invite
     * icons, and any other state shows the default text with the icons. The two guest seats always
     * get the same text.
     */
    private fun updateLinkMicHint(roleStatusWrapper: RoleStatusWrapper?) {
        roleStatusWrapper ?: return

        if (!RoomData.getInstance().isHost) {
            return
        }

        val text: String = when {
            roleStatusWrapper.roleWrapper?.role == 2 -> {
                setInviteIconVisible(false)
                getString(R.string.video_room_link_mic_host_wait)
            }
            roleStatusWrapper.audienceStatus == AudienceStatus.LOADING -> {
                setInviteIconVisible(false)
                getString(R.string.video_room_link_mic_host_inqueue)
            }
            else -> {
                setInviteIconVisible(true)
                getString(R.string.video_room_link_mic)
            }
        }
        view?.findViewById<View>(R.id.guestVidioLeft)?.let {
            val textView = it.findViewById<TextView>(R.id.content)
            textView?.text = text
        }
        view?.findViewById<View>(R.id.guestVidioRight)?.let {
            val textView = it.findViewById<TextView>(R.id.content)
            textView?.text = text
        }
    }

    /**
     * Toggles the invite icon in both guest seats together.
     */
    private fun setInviteIconVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.visible(view?.findViewById<View>(R.id.guestVidioLeft)?.findViewById<ImageView>(R.id.videoInviteIv))
            ViewUtils.visible(view?.findViewById<View>(R.id.guestVidioRight)?.findViewById<ImageView>(R.id.videoInviteIv))
        } else {
            ViewUtils.gone(view?.findViewById<View>(R.id.guestVidioLeft)?.findViewById<ImageView>(R.id.videoInviteIv))
            ViewUtils.gone(view?.findViewById<View>(R.id.guestVidioRight)?.findViewById<ImageView>(R.id.videoInviteIv))
        }
    }

    /**
     * EventBus delivers these events on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: RoleChangeEvent) {
        // Events that carry no wrapper are ignored.
        event.roleStatusWrapper?.let { updateLinkMicHint(it) }
    }

    /**
     * Re-applies the latest config value, because the matching list positions may have moved when
     * the gift bar changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: GiftBarChangeEvent) {
        if (event.changed) {
            LogUtil.i(tag, "礼物栏有变化，重新刷新快捷礼物")
            applyGiftConfig(VideoGiftConfigManager.getInstance().value)
        }
    }

    /**
     * Every String BusEvent arrives here, but only KEY_REFRESH_NOTICE is handled. Its data is set
     * as it is, without the two-line truncation that noticeText gets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: BusEvent<String>) {
        if (event.key == BusEvent.KEY_REFRESH_NOTICE) {
            LogUtil.i(tag, "刷新公告")
            view?.findViewById<TextView>(R.id.textNotice)?.text = event.data
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: Quickchat.QuickChatStatusChangePushResult) {
        LogUtil.i(tag, "Quickchat.QuickChatStatusChangePushResult")
        // The view model handles the push, and the resulting state comes back through its
        // LiveData.
        mVide0ViewModel.dealPushInfo(event)
    }

    /**
     * Scans the video gift list for the anchor and guest ids. Each match writes its list index
     * into positon, stores the item and loads its icon, and one item can match both ids. If the
     * list is null, or no item matches, the items from earlier calls are kept.
     */
    private fun applyGiftConfig(videoGiftConfigBean: VideoGiftConfigBean?) {
        val videoGiftListInitializer = GiftListService.getVideoGiftListInitializer()
        val list = videoGiftListInitializer.getGiftList()
        if (list != null) {
            LogUtil.i(tag, "VideoGiftConfigBean: $videoGiftConfigBean" )
            LogUtil.i(tag, "getGiftListInitializer: ${list.size}")
            list.forEachIndexed { index, item ->
                val itemData: GiftModel.GiftItemData = item as GiftModel.GiftItemData
                if (itemData.id == videoGiftConfigBean?.anchorGiftID) {
                    itemData.positon = index
                    hostGiftItem = itemData
                    val imageView = view?.findViewById<ImageView>(R.id.imgGiftHost)
                    if (imageView != null) {
                        LogUtil.i(tag, "匹配到主播的礼物")
                        ImageLoader.loadImage(imageView, imageView.context, itemData.iconUrl)
                    }
                }
                if (itemData.id == videoGiftConfigBean?.guestGiftID) {
                    LogUtil.i(tag, "匹配到嘉宾的礼物")
                    itemData.positon = index
                    guestGiftItem = itemData
                    leftGiftImg?.let {
                        ImageLoader.loadImage(it, it.context, itemData.iconUrl)
                    }
                    rightGiftImg?.let {
                        ImageLoader.loadImage(it, it.context, itemData.iconUrl)
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless both the main module and a seat uid are present. It opens the gift panel
     * for that uid first, then sets the preselected item, which may be null.
     */
    private fun sendGift(item: GiftModel.GiftItemData?, uid: Int?) {
        val audioRoomMainModule = activity?.let { (it as AudioRoomActivity).audioRoomMainModule}
        if (audioRoomMainModule != null && uid != null) {
            audioRoomMainModule.onClickGiftButton(true, uid)
            mVide0ViewModel.selectGiftItem.value = item
        }
    }

    /**
     * The room type has no effect on this stage.
     */
    override fun setRoomType(roomType: Int) {

    }

    /**
     * The base class stores the list in stageUsers, and then the seats are redrawn from it.
     */
    override fun updateStageUsers(users: List<StageUser>) {
        super.updateStageUsers(users)
        LogUtil.i(tag, stageUsers?.size.toString())
        updateStageViews()
    }

    /**
     * Updates only the seat that matches each user's mikeIndex. Indexes outside 0 to 2 are
     * ignored, and seats with no entry in the list keep their current state.
     */
    private fun updateStageViews() {
        stageUsers?.forEach { user ->
            when {
                user.mikeIndex == 0 -> {
                    if (user.userId > 0) {
                        view?.findViewById<Group>(R.id.hostGroup)?.let {
                            ViewUtils.visible(it)
                        }
                        view?.findViewById<TextView>(R.id.textWithoutHost)?.let {
                            ViewUtils.gone(it)
                        }
                        // The gift icon shows only once applyGiftConfig has loaded a drawable, and
                        // never on the current user's own seat.
                        var  showGiftHost = view?.findViewById<ImageView>(R.id.imgGiftHost)?.drawable != null
                        view?.findViewById<ImageView>(R.id.imgGiftHost)?.let {
                            ViewUtils.visibilityBy(it, showGiftHost && user.userId != UserInfoUtil.getMyUserIdInt())
                        }
                    } else {
                        // INVISIBLE hides the host details but keeps the space they take in the
                        // layout, unlike the GONE used for the other views.
                        view?.findViewById<Group>(R.id.hostGroup)?.visibility = View.INVISIBLE
                        view?.findViewById<TextView>(R.id.textWithoutHost)?.let {
                            ViewUtils.visible(it)
                        }
                        view?.findViewById<ImageView>(R.id.imgGiftHost)?.let {
                            ViewUtils.gone(it)
                        }
                    }
                    // Called for empty seats too. A uid of zero or less lets subscribeVideo stop
                    // the local push if this layout last showed the current user.
                    view?.findViewById<FrameLayout>(R.id.hostVidio)?.let {
                        subscribeVideo(it, user.userId)
                    }
                }
                user.mikeIndex == 1 -> {
                    view?.findViewById<View>(R.id.guestVidioLeft)?.let {
                        val view = it.findViewById<View>(R.id.ableGroup)
                        if (user.userId > 0) {
                            if (view != null) {
                                ViewUtils.visible(view)
                            }
                            // The same rule as the host seat: the icon needs a loaded drawable and
                            // must not be on the current user's own seat.
                            val shouldShowGiftGuest = leftGiftImg?.drawable != null
                            leftGiftImg?.let {
                                ViewUtils.visibilityBy(it, shouldShowGiftGuest && user.userId != UserInfoUtil.getMyUserIdInt())
                            }
                        } else {
                            if (view != null) {
                                ViewUtils.gone(view)
                            }
                            leftGiftImg?.let {
                                ViewUtils.gone(it)
                            }
                        }
                        // The video goes into the guestVidio child of this seat, not into the seat
                        // container itself.
                        subscribeVideo(it.findViewById(R.id.guestVidio), user.userId)
                    }
                }
                user.mikeIndex == 2 -> {
                    view?.findViewById<View>(R.id.guestVidioRight)?.let {
                        val view = it.findViewById<View>(R.id.ableGroup)
                        if (user.userId > 0) {
                            if (view != null) {
                                ViewUtils.visible(view)
                            }
                            val showGiftGuest = rightGiftImg?.drawable != null
                            rightGiftImg?.let {
                                ViewUtils.visibilityBy(it, showGiftGuest && user.userId != UserInfoUtil.getMyUserIdInt())
                            }
                        } else {
                            if (view != null) {
                                ViewUtils.gone(view)
                            }
                            rightGiftImg?.let {
                                ViewUtils.gone(it)
                            }
                        }
                        subscribeVideo(it.findViewById(R.id.guestVidio), user.userId)
                    }
                }
            }
        }
    }

    /**
     * Only the adapters of type StageComponentAdapter get the refresh.
     */
    override fun refreshAttentionView(){
        componentList?.onEach {
            if (it is StageComponentAdapter) {
                it.refreshAttentionView()
            }
        }
    }

    /**
     * The layout's tag holds the uid last bound to it, so a repeated call with the same uid skips
     * the SDK. The current user's uid requests preview permission and then pushes video. Any other
     * positive uid subscribes to that remote stream. A uid of zero or less stops the push and the
     * preview only if the tag held the current user. Example: with the tag at 1001 as the own id,
     * a uid of -1 stops both and sets the tag to -1.
     */
    private fun subscribeVideo(videoLayout: ViewGroup, uid: Int) {
        LogUtil.i(tag, "subscribeVidio ${videoLayout.tag},$uid")
        // While liveSdkSuccess is null or false the method returns early, so neither the SDK nor
        // the tag is touched.
        val sdkSuccess = mViewModel.liveSdkSuccess.value ?: return
        if (sdkSuccess) {
            LogUtil.i(tag, "sdkSuccess")
            if (uid == UserInfoUtil.getMyUserIdInt()) { //自己
                if (videoLayout.tag != null && videoLayout.tag as Int == uid) {
                    LogUtil.i(tag, "已经开播过了 $uid")
                } else {
                    LogUtil.i(tag, "开播 $uid ")
                    PermissionUtils.videoPreviewPermission(activity, VideoPreviewPermissionListener(videoLayout))
                }
            } else if (uid > 0) { //收流
                if (videoLayout.tag != null && videoLayout.tag as Int == uid) {
                    LogUtil.i(tag, "已经订阅过了 $uid")
                } else {
                    LogUtil.i(tag, "订阅 $uid ")
                    AudioEffectHolder.getVideoSDKInstance().subscribeRemoteUser(videoLayout, uid.toString())
                }
            } else { //消除上一个用户视频画面
                if (videoLayout.tag != null && videoLayout.tag as Int == UserInfoUtil.getMyUserIdInt()) {
                    LogUtil.i(tag, "停止开播推流 ${videoLayout.tag}")
                    AudioEffectHolder.getVideoSDKInstance().startVideoLive(false)
                    AudioEffectHolder.getVideoSDKInstance().stopPreviewVideo()
                }
            }
            // The tag is set right after the request, whatever the permission outcome, so a later
            // call with the same uid will not ask again.
            videoLayout.tag = uid
        }
    }

    /**
     * Reuses the child fragment found by its tag when it exists. A new instance receives
     * mUserClickListener only when it is created.
     */
    private fun showPlugin60s() {
        val layout = view?.findViewById<FrameLayout>(R.id.plugin60sContainer)
        layout?.visibility = View.VISIBLE
        val fragment = childFragmentManager.findFragmentByTag("Video60SPluginFragment")
        if (fragment == null) {
            val fragment = Video60SPluginFragment()
            fragment.mUserClickListener = mUserClickListener
            childFragmentManager.beginTransaction().replace(R.id.plugin60sContainer, fragment, "Video60SPluginFragment").commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Hides the fragment without removing it, so showPlugin60s can show the same instance again
     * with its state intact.
     */
    private fun hidePlugin60s() {
        val fragment = childFragmentManager.findFragmentByTag("Video60SPluginFragment")
        if (fragment != null) {
            childFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        }
        val layout = view?.findViewById<FrameLayout>(R.id.plugin60sContainer)
        layout?.visibility = View.GONE
    }

    /**
     * Passes -1 to every seat, which stops the push on the seat showing the current user and
     * resets the tags. Then each video view is removed. All of this happens only while the SDK is
     * ready, because subscribeVideo returns early otherwise.
     */
    override fun unInitView() {
        view?.findViewById<FrameLayout>(R.id.hostVidio)?.let {
            subscribeVideo(it, -1)
            it.removeAllViews()
        }
        view?.findViewById<View>(R.id.guestVidioLeft)?.let {
            it.findViewById<ViewGroup>(R.id.guestVidio)?.let {
                subscribeVideo(it, -1)
                it.removeAllViews()
            }
        }
        view?.findViewById<View>(R.id.guestVidioRight)?.let {
            it.findViewById<ViewGroup>(R.id.guestVidio)?.let {
                subscribeVideo(it, -1)
                it.removeAllViews()
            }
        }
        EventBus2.unregister(this)
    }

    // Index of the first character past maxLines at the given width (minus one), or -1 if the text fits
    private fun getEllipsizeIndex(textView: TextView, text: String, width: Int, maxLines: Int): Int {
        // Uses the TextView's own paint so the measurement follows its font, with no extra line
        // spacing or padding.
        val textPaint = textView.paint
        val staticLayout = StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)

        return if (staticLayout.lineCount > maxLines) {
            staticLayout.getLineStart(maxLines) - 1
        } else -1
    }

    /**
     * Cached on first read, including a null result if it is read before the view exists.
     */
    private val leftGiftImg: ImageView? by lazy {
        view?.findViewById<View>(R.id.guestVidioLeft)?.findViewById<ImageView>(R.id.imgGift)
    }

    private val rightGiftImg: ImageView? by lazy {
        view?.findViewById<View>(R.id.guestVidioRight)?.findViewById<ImageView>(R.id.imgGift)
    }

    /**
     * Scoped to the activity, so every fragment of that activity that asks gets the same instance.
     * The first access needs the fragment to be attached.
     */
    private val mVide0ViewModel: VideoViewModel by lazy { ViewModelProviders.of(activity!!).get(VideoViewModel::class.java) }

}
