package com.zennorix.huijiao.hotline.room.view.stage

import com.zennorix.huijiao.hotline.room.bean.StageUser

/**
 * What the stage hands to the room when its seats are used.
 */
interface OnStageUserClickListener {
    /** A user's seat was tapped. */
    fun onUserClick(user: StageUser)

    /** A user's seat was held. */
    fun onLongClick(user: StageUser)

    /**
     * The host tapped an empty guest seat (mikeIndex) to choose a user for it, from those asking
     * (invite false) or by inviting one (invite true).
     */
    fun chooseLinkMicUser(fromStage: Boolean, invite: Boolean, mikeIndex: Int)

    /** A listener tapped an empty guest seat to ask to go on the mic. */
    fun applyLinkMic()

    /** Follow the user. */
    fun addAttention(user: StageUser)
}
