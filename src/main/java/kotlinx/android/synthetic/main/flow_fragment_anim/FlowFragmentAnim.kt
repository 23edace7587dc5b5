// The views of layout flow_fragment_anim, as kotlinx.android.synthetic gave them to a Fragment.
package kotlinx.android.synthetic.main.flow_fragment_anim

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R
import com.dalrivio.veflow.widget.SeekBarDoubleView

/**
 * requireView() throws IllegalStateException while the fragment has no view, that is before
 * onCreateView returns or after onDestroyView. These getters therefore only work between those two
 * points, and every access repeats the search of the tree.
 */
val Fragment.rvSort: RecyclerView get() = requireView().findViewById(R.id.rvSort)
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById(R.id.viewpager)
val Fragment.btnPlay: ImageView get() = requireView().findViewById(R.id.btnPlay)
val Fragment.btnShrink: ImageView get() = requireView().findViewById(R.id.btnShrink)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
val Fragment.btnSure: ImageView get() = requireView().findViewById(R.id.btnSure)
val Fragment.llMenu: LinearLayout get() = requireView().findViewById(R.id.llMenu)
/**
 * The view with this id must be a SeekBarDoubleView, or the cast fails at the call site.
 */
val Fragment.barAnimDuration: SeekBarDoubleView get() = requireView().findViewById(R.id.barAnimDuration)
