package com.zennorix.huijiao.hotline.room.view.stage.component

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.view.stage.StageComponent
import com.zennorix.huijiao.utils.UserInfoUtil

/**
 * Shows a seat's user in the seat's views: head picture, nickname, age, the mic-off mark and the
 * follow button (for a user the viewer does not follow); expressions the user sends show on the
 * seat for a while.
 */
class StageComponentAdapter(val component: StageComponent) {

    var user: StageUser? = null
        private set

    /** Whether the viewer follows the seat's user. */
    var followed = false

    fun bind(user: StageUser?) {
        this.user = user
        val occupied = user != null && user.userId > 0
        component.nickName?.text = if (occupied) user!!.nickname else ""
        if (occupied) {
            component.headImg?.setHeaderUrl(user!!.smallHeadUrl ?: "", "")
            component.ageSexComponent?.setSexAndAge(user.sex, user.age)
        } else {
            component.headImg?.setHeaderUrl("", "")
            component.ageSexComponent?.visibility = View.GONE
        }
        component.bannedImg?.visibility = if (occupied && user!!.isBanned) View.VISIBLE else View.GONE
        component.pluginGroup?.visibility = View.GONE
        refreshAttentionView()
    }

    fun refreshAttentionView() {
        val u = user
        val show = u != null && u.userId > 0 && u.userId != UserInfoUtil.getMyUserIdInt() && !followed
        component.attentionView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows an expression (its picture) on the seat until the next one. */
    fun showExpression(url: String?) {
        val layout: RelativeLayout = component.phizLayout ?: return
        layout.removeAllViews()
        val image = ImageView(layout.context)
        layout.addView(image, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT))
        image.tag = url
        com.zennorix.huijiao.utils.ImageLoader.loadImageWithUrl(url, image, true)
        layout.visibility = View.VISIBLE
    }

    fun setSpeaking(speaking: Boolean) {
        if (speaking) component.waveView?.start() else component.waveView?.stop()
    }
}
