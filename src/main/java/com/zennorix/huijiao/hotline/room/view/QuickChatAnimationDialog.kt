/*
 * Shows two stage users side by side with their avatars and nicknames, then plays an animation on
 * the layout's parent view. Callers must set leftUser and rightUser before the view is created,
 * because onViewCreated reads them once and dismisses the dialog if either is null. The window
 * takes the full ratio, is centered in onActivityCreated, and dims what is behind it by half in
 * onStart.
 */
package com.zennorix.huijiao.hotline.room.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.zennelia.baseall.utils.FP
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennelia.baseall.imageloader.ImageLoader
import com.zennorix.huijiao.base.BaseDialogFragment
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.yy.ourtimes.R

import android.widget.TextView

class QuickChatAnimationDialog : BaseDialogFragment() {
    /**
     * This and rightUser are read only in onViewCreated, so setting them after the view exists has
     * no effect.
     */
    var leftUser: StageUser? = null
    var rightUser: StageUser? = null
    override fun getWidthRatio(): Float {
        return 1.0f
    }

    override fun getHeightRatio(): Float {
        return 1.0f
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes.apply {
                // A dimAmount of 0.5 darkens the content behind the window by half. Assigning the
                // attributes back to the window applies the change.
                this.dimAmount = 0.5f
                window.attributes = this
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setGravity(Gravity.CENTER)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning right after dismiss skips all view setup when a user is missing.
        if (leftUser == null || rightUser == null) {
            dismiss()
            return
        }
        val user1 = view.findViewById<RCImageView>(R.id.left_user)
        val user2 = view.findViewById<RCImageView>(R.id.right_user)
        val userName1 = view.findViewById<TextView>(R.id.first_user_name)
        val userName2 = view.findViewById<TextView>(R.id.second_user_name)
        val root = view.findViewById<View>(R.id.parent)

        // The small avatar is preferred. The code falls back to headerUrl when FP.empty reports
        // smallHeadUrl as empty.
        val headerUrl1 = if (!FP.empty(leftUser?.smallHeadUrl)) {
            leftUser?.smallHeadUrl
        } else {
            leftUser?.headerUrl
        }
        val headUrl2 = if (!FP.empty(rightUser?.smallHeadUrl)) {
            rightUser?.smallHeadUrl
        } else {
            rightUser?.headerUrl
        }
        ImageLoader.getInstance().load(headerUrl1).into(user1)
        ImageLoader.getInstance().load(headUrl2).into(user2)
        userName1.text = leftUser?.nickname
        userName2.text = rightUser?.nickname
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.al)
        // The safe call skips the animation if no view with the parent id is found.
        root?.startAnimation(animation)
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pd, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
