// The views of layout flow_fragment_subtitle_anim, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_subtitle_anim

import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R
import com.dalrivio.veflow.widget.ColorDragView
import com.dalrivio.veflow.widget.SeekBarDoubleView

/**
 * rvSort and viewpager repeat names from the anim, filter, segmentation, sticker_style and
 * subtitle_bubble packages. The imported package decides which getter a call binds to, but every
 * one of them looks up the same shared id.
 */
val Fragment.rvSort: RecyclerView get() = requireView().findViewById(R.id.rvSort)
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById(R.id.viewpager)
/**
 * Typed as SeekBarDoubleView, as in the anim package, while barCycleDuration below is a plain
 * SeekBar. The two need different listener types.
 */
val Fragment.barAnimDuration: SeekBarDoubleView get() = requireView().findViewById(R.id.barAnimDuration)
val Fragment.barCycleDuration: SeekBar get() = requireView().findViewById(R.id.barCycleDuration)
/**
 * The mask package also declares colorView as a ColorDragView, with the same id.
 */
val Fragment.colorView: ColorDragView get() = requireView().findViewById(R.id.colorView)
val Fragment.hsvColor: HorizontalScrollView get() = requireView().findViewById(R.id.hsvColor)
val Fragment.flColor: FrameLayout get() = requireView().findViewById(R.id.flColor)
