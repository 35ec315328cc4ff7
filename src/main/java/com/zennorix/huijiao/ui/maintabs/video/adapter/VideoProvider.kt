/*
 * Binds one live-room entry to a row of a multi-type list and handles taps on it. convert fills in
 * the host line, a shortened title and the viewer count. It then takes the cover, name, age and
 * gender from a mic user when there is one, or from the host when there is not. It also sets a
 * status label from whether the room is active and which sexes are on the mic. onClick reports a
 * stats event for the first rows, notifies the listener, records the entry source and opens the
 * room.
 */
package com.zennorix.huijiao.ui.maintabs.video.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zennelia.baseall.imageloader.ImageLoader
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennorix.huijiao.ext.extraLong
import com.zennorix.huijiao.ext.visible
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.ui.ImageDetailLauncher
import com.zennorix.huijiao.ui.maintabs.video.bean.MikeUserInfo
import com.zennorix.huijiao.ui.maintabs.video.bean.RecommandLivingList
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity
import com.zennorix.huijiao.utils.NewHiidoSDKUtil
import com.zennorix.huijiao.utils.config.LiveSrcStat
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.yy.ourtimes.R

class VideoProvider(val context: Context?, val listener:OnItemClickListener?) : BaseItemProvider<VideoEntity, BaseViewHolder>() {

    override fun viewType(): Int = 0
    override fun layout(): Int = R.layout.ll

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, data: VideoEntity, position: Int) {
        val videoInfo = data.videoInfo
        // Writes the row index back into the entity, so the entity carries its latest bound
        // position.
        data.position = position

        val avatar = helper.getView<RCImageView>(R.id.image_avatar)
        val hostNickname = helper.getView<TextView>(R.id.host_nickname)
        val liveTitle = helper.getView<TextView>(R.id.live_title)
        val roomManNum = helper.getView<TextView>(R.id.room_man_num)
        val liveCover = helper.getView<RCImageView>(R.id.live_cover)
        val genderIcon = helper.getView<ImageView>(R.id.ivGenderIcon)
        val userName = helper.getView<TextView>(R.id.user_name)
        val age = helper.getView<TextView>(R.id.tvAge)
        val liveStatus = helper.getView<TextView>(R.id.live_status)
        val liveStatusLayout = helper.getView<RelativeLayout>(R.id.live_status_layout)

        val ageContainer = helper.getView<LinearLayout>(R.id.ageContainer)

        var nickName = videoInfo.livingHostInfo.nickName
        hostNickname.setText("主持" + nickName.extraLong(4))

        // A null or empty title becomes "带你找CP". A title over 6 characters is cut to its first 6
        // plus "...", so "周末一起来聊天吧" shows "周末一起来聊...", while a title of exactly 6 characters is
        // shown whole.
        var title: String? = videoInfo.title
        var roomTitle: String = ""
        if (title != null) {
            if (title.isNotEmpty()) {
                if (title.length > 6) {
                    roomTitle = title.substring(0,6) + "..."
                } else {
                    roomTitle = title
                }
            } else {
                roomTitle = "带你找CP"
            }
        } else {
            roomTitle = "带你找CP"
        }
        liveTitle.setText(roomTitle)
        roomManNum.text = videoInfo.userCount.toString() + "人"
        ImageLoader.getInstance().load(videoInfo.livingHostInfo.smallUrl).into(avatar)
        // The mic user whose userId equals showUid is preferred; if none matches, the first one is
        // used. For example, with ids [7, 9] and showUid 9, user 9 is bound.
        if (videoInfo.mikeUserInfos != null && videoInfo.mikeUserInfos.size > 0) {
            var userList = videoInfo.mikeUserInfos.filter { it.userId == videoInfo.showUid }
            if (userList.isNotEmpty()) {
                bindMikeUser(userName, age, liveCover, userList[0], genderIcon, ageContainer)
            } else {
                bindMikeUser(userName, age, liveCover, videoInfo.mikeUserInfos[0], genderIcon, ageContainer)
            }
        } else {
            //没有麦上用户时显示主播信息
            age.text = videoInfo.livingHostInfo.age.toString()
            nickName = videoInfo.livingHostInfo.nickName
            userName.text = nickName.extraLong(6)
            // Sex 0 picks one icon and background pair; any other value picks the other pair, the
            // same mapping bindMikeUser uses.
            genderIcon.setImageResource(if (videoInfo.livingHostInfo.sex == 0) R.drawable.a7x else R.drawable.a7w)
            ageContainer.setBackgroundResource(if (videoInfo.livingHostInfo.sex == 0) R.drawable.mj else R.drawable.mi)
            ImageLoader.getInstance().load(videoInfo.livingHostInfo.smallUrl).placeholder(R.drawable.a5p).into(liveCover)
        }

        // An ended room always shows "已结束", whoever is on the mic.
        if (!data.isActive) {
            liveStatusLayout.visibility = View.VISIBLE
            liveStatus.text = "已结束"
        } else {

            val missBoy = !hasMikeUserOfSex(videoInfo, "boy")
            val missGirl = !hasMikeUserOfSex(videoInfo, "girl")

            //全缺或都不缺时不显示
            if (missBoy || missGirl) {
                if (!missGirl) {
                    liveStatus.text = "缺小哥哥"
                    liveStatusLayout.visibility = View.VISIBLE
                } else if (!missBoy) {
                    liveStatusLayout.visibility = View.VISIBLE
                    liveStatus.text = "缺小姐姐"
                } else{
                    liveStatusLayout.visibility = View.GONE
                }
            } else{
                liveStatusLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true if any mic user has the sex for str, where "boy" maps to 1 and any other string
     * to 0. A null or empty list gives false. The single-user branch gives the same answer as the
     * loop.
     */
    private fun hasMikeUserOfSex(list: RecommandLivingList, str: String): Boolean {
        if (list.mikeUserInfos == null || list.mikeUserInfos.size <= 0) {
            return false
        }

        if (list.mikeUserInfos.size == 1) {
            return if ("boy" == str) {
                list.mikeUserInfos[0].sex == 1
            } else list.mikeUserInfos[0].sex == 0
        } else {
            for (userInfo in list.mikeUserInfos) {
                val intSex = if ("boy" == str) 1 else 0
                if (userInfo.sex == intSex) {
                    return true
                }
            }
            return false
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: VideoEntity?, position: Int) {
        super.onClick(helper, data, position)
        // super.onClick has already run, but nothing is reported and no room opens without the
        // entity, its videoInfo and its host.
        if (data == null || data.videoInfo == null || data.videoInfo.livingHostInfo == null) {
            return
        }
        // Rows 0 through 50 are reported; later rows still notify the listener and open the room,
        // but send no stats event.
        if(position <= 50) {
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.VIDEO_LIST_ITEM_CLICK,(position).toString(),data.videoInfo.liveId.toString(),data.videoInfo.livingHostInfo.userId.toString())
        }
        listener?.onClick(data)
        // The entry source is set before enterVideoRoom is called.
        RoomData.getInstance().liveEnterSrc = LiveSrcStat.VIDEO_LIST_ITEM
        ImageDetailLauncher.enterVideoRoom(context, data.videoInfo.livingHostInfo.userId, data.videoInfo.liveId)
    }

    private fun bindMikeUser(userName: TextView, age: TextView, liveCover: RCImageView, user: MikeUserInfo, genderIcon: ImageView, ageContainer: LinearLayout) {
        age.visible()
        userName.visible()
        genderIcon.visible()
        liveCover.visible()
        // An empty smallUrl sets a fixed drawable and skips the image load; otherwise the image
        // loads with a placeholder.
        if (user!!.smallUrl.isEmpty()) {
            liveCover.setImageResource(R.drawable.a5o)
        } else {
            ImageLoader.getInstance().load(user!!.smallUrl).placeholder(R.drawable.a5p).into(liveCover)
        }
        age.text = user!!.age.toString()
        val nickName = user!!.nickName
        userName.text = nickName.extraLong(6)
        genderIcon.setImageResource(if (user!!.sex == 0) R.drawable.a7x else R.drawable.a7w)
        ageContainer.setBackgroundResource(if (user!!.sex == 0) R.drawable.mj else R.drawable.mi)
    }

    /**
     * Receives the tapped entity before the room is opened.
     */
    interface OnItemClickListener {
        fun onClick(data: VideoEntity?)
    }
}
