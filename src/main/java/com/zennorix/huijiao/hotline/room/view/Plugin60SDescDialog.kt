/*
 * Shows a dialog at full width and height ratio (1.0 each) of BaseDialogFragment, built from a
 * fixed layout. It closes itself when its commit button is clicked, and the click is routed
 * through clickWithTrigger rather than a plain click listener.
 */
package com.zennorix.huijiao.hotline.room.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.zennelia.baseall.utils.clickWithTrigger
import com.zennorix.huijiao.base.BaseDialogFragment
import com.yy.ourtimes.R

class Plugin60SDescDialog : BaseDialogFragment() {
    override fun getWidthRatio(): Float {
        return 1.0f
    }

    override fun getHeightRatio(): Float {
        return 1.0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The button id comes from com.zennorix.huijiao.activity.R, not from the imported R that
        // supplies the layout.
        requireView().findViewById<Button>(com.zennorix.huijiao.activity.R.id.btnCommit)
            .clickWithTrigger {
                dismiss()
            }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.g7, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
