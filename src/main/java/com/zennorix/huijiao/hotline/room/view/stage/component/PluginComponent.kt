package com.zennorix.huijiao.hotline.room.view.stage.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The label of a seat telling the game (plugin) the seat's user plays: an icon and a name
 * (pluginIcon, pluginName).
 */
class PluginComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
