/*
 * Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (not served)
 * makes for the layout i0: each is the fragment's view of that id, found with findViewById.
 */
package kotlinx.android.synthetic.main.i0

import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.yy.ourtimes.R
import com.zennorix.support.wave.WaveView

private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById<T>(id)

val Fragment.rootView: ViewGroup get() = v(R.id.rootView)
val Fragment.btnCotinue: TextView get() = v(R.id.btnCotinue)
val Fragment.textCoundown: TextView get() = v(R.id.textCoundown)
val Fragment.textOver: TextView get() = v(R.id.textOver)
val Fragment.heartView: WaveView get() = v(R.id.heartView)
val Fragment.heartText: TextView get() = v(R.id.heartText)
val Fragment.imgBg: ImageView get() = v(R.id.imgBg)
val Fragment.imgStart: ImageView get() = v(R.id.imgStart)
val Fragment.imgQuickSuccess: ImageView get() = v(R.id.imgQuickSuccess)
val Fragment.tipLeft: TextView get() = v(R.id.tipLeft)
val Fragment.tipRight: TextView get() = v(R.id.tipRight)
