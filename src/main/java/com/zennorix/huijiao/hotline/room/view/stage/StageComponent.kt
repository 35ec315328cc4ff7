package com.zennorix.huijiao.hotline.room.view.stage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zennorix.huijiao.support.widget.WaveView
import com.zennorix.support.AdornHeaderView
import com.zennorix.support.AgeSexComponent
import com.yy.ourtimes.R

/**
 * The views of one seat of the stage: head picture, nickname, the mic-off mark, the speaking
 * waves, the game label, where expressions show, the follow button and the age label. templateId
 * tells the kind of stage the seat belongs to.
 */
class StageComponent(
        var headImg: AdornHeaderView? = null,
        var nickName: TextView? = null,
        var bannedImg: ImageView? = null,
        var waveView: WaveView? = null,
        var pluginGroup: LinearLayout? = null,
        var pluginName: TextView? = null,
        var pluginIcon: ImageView? = null,
        var phizLayout: RelativeLayout? = null,
        var attentionView: TextView? = null,
        var ageSexComponent: AgeSexComponent? = null
) {
    var templateId = 0

    /**
     * The views of a seat laid out as stage_seat (guestStage): found in it by their ids.
     */
    constructor(seat: View) : this(
            seat.findViewById<AdornHeaderView>(R.id.headImg),
            seat.findViewById<TextView>(R.id.nickName),
            seat.findViewById<ImageView>(R.id.bannedImg),
            seat.findViewById<WaveView>(R.id.waveView),
            null, null, null,
            seat.findViewById<RelativeLayout>(R.id.bigPhizLayout),
            seat.findViewById<TextView>(R.id.btnAttention))
}
